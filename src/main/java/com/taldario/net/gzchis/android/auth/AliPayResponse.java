package com.taldario.net.gzchis.android.auth;

/**
 * The "result" JSON of an Alipay app payment: {"alipay_trade_app_pay_response":{code, msg,
 * out_trade_no, total_amount, timestamp, ...}, "sign":..., "sign_type":...}.
 */
public class AliPayResponse {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {
        /** code "10000" is a paid order; timestamp is "yyyy-MM-dd HH:mm:ss" */
        private String code;
        private String msg;
        private String out_trade_no;
        private String total_amount;
        private String timestamp;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
