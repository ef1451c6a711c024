/*
 * Holds five strings, docguidq, sickguidq, useridq, usernameq and userimgq, each reached only
 * through a plain getter and setter with no checks. Every field starts null and stays null until
 * its setter runs, so a reader must handle null.
 */
package com.taldario.net.gzchis.android.bean;

/**
 * 文件名：CordovaZhenshiInfoBean
 */
public class CordovaZhenshiInfoBean {

    private String docguidq;

    private String sickguidq;

    private String useridq;

    private String usernameq;

    private String userimgq;

    public String getDocguidq() {
        return docguidq;
    }

    public void setDocguidq(String docguidq) {
        this.docguidq = docguidq;
    }

    public String getSickguidq() {
        return sickguidq;
    }

    public void setSickguidq(String sickguidq) {
        this.sickguidq = sickguidq;
    }

    public String getUseridq() {
        return useridq;
    }

    public void setUseridq(String useridq) {
        this.useridq = useridq;
    }

    public String getUsernameq() {
        return usernameq;
    }

    public void setUsernameq(String usernameq) {
        this.usernameq = usernameq;
    }


    public String getUserimgq() {
        return userimgq;
    }

    public void setUserimgq(String userimgq) {
        this.userimgq = userimgq;
    }
}
