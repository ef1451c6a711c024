/*
 * Holds a status code, a message string and a list of ContentBean records. Each record carries a
 * user id, its own id, a report type, a report time and a picture, all as Strings. Values are only
 * stored through getters and setters, and nothing parses REPORTTIME or checks REPORTTYPE, so
 * callers must do that themselves.
 */
package com.taldario.net.gzchis.android.module.health.wapper;

import java.util.List;

public class Report {

    private int code;
    private String msgcode;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    /**
     * Returns the stored list reference itself, not a copy, and it is null until one is set.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * This type is separate from HealthBasicInfo.ContentBean despite the shared simple name, so
     * import or qualify the right one.
     */
    public static class ContentBean {

        private String USRGUID;
        private String GUID;
        private String REPORTTYPE;
        private String REPORTTIME;
        private String PICTURE;

        public String getUSRGUID() {
            return USRGUID;
        }

        public void setUSRGUID(String USRGUID) {
            this.USRGUID = USRGUID;
        }

        public String getGUID() {
            return GUID;
        }

        public void setGUID(String GUID) {
            this.GUID = GUID;
        }

        public String getREPORTTYPE() {
            return REPORTTYPE;
        }

        public void setREPORTTYPE(String REPORTTYPE) {
            this.REPORTTYPE = REPORTTYPE;
        }

        public String getREPORTTIME() {
            return REPORTTIME;
        }

        public void setREPORTTIME(String REPORTTIME) {
            this.REPORTTIME = REPORTTIME;
        }

        public String getPICTURE() {
            return PICTURE;
        }

        public void setPICTURE(String PICTURE) {
            this.PICTURE = PICTURE;
        }
    }
}
