/*
 * Plain holder pairing a user-info response with its sign string. The nested UserInfo carries id,
 * nickname, gender and avatar, all as strings.
 */
package com.taldario.net.gzchis.android.auth;

/**
 * 文件名：AlipayUserInfo
 */
public class AlipayUserInfo {

    public UserInfo alipay_user_userinfo_share_response;
    public String sign;

    @Override
    public String toString() {
        return "AlipayUserInfo{" +
                "alipay_user_userinfo_share_response=" + alipay_user_userinfo_share_response +
                ", sign='" + sign + '\'' +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer AlipayUserInfo; all four fields stay
     * null until they are assigned.
     */
    public static class UserInfo {

        public String user_id;
        public String nick_name;
        public String gender;
        public String avatar;

        @Override
        public String toString() {
            return "UserInfo{" +
                    "user_id='" + user_id + '\'' +
                    ", nick_name='" + nick_name + '\'' +
                    ", gender='" + gender + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }
}
