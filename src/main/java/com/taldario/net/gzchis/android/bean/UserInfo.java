package com.taldario.net.gzchis.android.bean;

import java.util.List;

/**
 * Reply of QueryPersonalInformation: {"body":[{usrImg, usrnam, usrid, sex, card, medicalNum}]}.
 */
public class UserInfo {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {
        /** usrImg: avatar image guid; usrnam: name, URL-encoded GBK; usrid: phone; sex: "1" male, "2" female */
        private String usrImg;
        private String usrnam;
        private String usrid;
        private String sex;
        private String card;
        private String medicalNum;

        public String getUsrImg() {
            return usrImg;
        }

        public String getUsrnam() {
            return usrnam;
        }

        public String getUsrid() {
            return usrid;
        }

        public String getSex() {
            return sex;
        }

        public String getCard() {
            return card;
        }

        public String getMedicalNum() {
            return medicalNum;
        }
    }
}
