package com.taldario.net.gzchis.android.bean;

import java.util.List;

/**
 * 我的咨询小结（consultaion/getconsultaion）的返回
 */
public class MyConsultBriefInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ParameterTypeBean> parameterType;

        public List<ParameterTypeBean> getParameterType() {
            return parameterType;
        }

        public static class ParameterTypeBean {

            private String ftpurl;
            private String docname;
            private String reserstarttime;
            private String RESERENDTIME;
            private String consultationmethod;
            private String ordercode;

            public String getFtpurl() {
                return ftpurl;
            }

            public String getDocname() {
                return docname;
            }

            public String getReserstarttime() {
                return reserstarttime;
            }

            public String getRESERENDTIME() {
                return RESERENDTIME;
            }

            public String getConsultationmethod() {
                return consultationmethod;
            }

            public String getOrdercode() {
                return ordercode;
            }
        }
    }
}
