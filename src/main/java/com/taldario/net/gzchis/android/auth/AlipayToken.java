/*
 * Plain holder for OAuth token data: access and refresh tokens, two user ids, and two expiry
 * values kept as longs. toString prints every field, so its output contains both token strings.
 */
package com.taldario.net.gzchis.android.auth;

/**
 * 文件名：AlipayToken
 */
public class AlipayToken {

    public String access_token;
    public String alipay_user_id;
    public long expires_in;
    public long re_expires_in;
    public String refresh_token;
    public String user_id;

    @Override
    public String toString() {
        return "AlipayToken{" +
                "access_token='" + access_token + '\'' +
                ", alipay_user_id='" + alipay_user_id + '\'' +
                ", expires_in=" + expires_in +
                ", re_expires_in=" + re_expires_in +
                ", refresh_token='" + refresh_token + '\'' +
                ", user_id='" + user_id + '\'' +
                '}';
    }
}
