/*
 * Plain holder pairing a token response with its sign string; toString nests AlipayToken's own
 * text output.
 */
package com.taldario.net.gzchis.android.auth;

/**
 * 文件名：AlipayAccessToken
 */
public class AlipayAccessToken {

    public AlipayToken alipay_system_oauth_token_response;

    public String sign;

    @Override
    public String toString() {
        return "AlipayAccessToken{" +
                "alipay_system_oauth_token_response=" + alipay_system_oauth_token_response +
                ", sign='" + sign + '\'' +
                '}';
    }
}
