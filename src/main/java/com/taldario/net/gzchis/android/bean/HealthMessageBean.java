/*
 * Models a message-list reply: an encode string plus a list of BodyBean entries, each carrying
 * ids, a title, a subtitle, counters and an article URL as strings. JiuzhenListviewAdapter reads
 * the name, subtitle, lookup count and image id of each entry to build a row.
 */
package com.taldario.net.gzchis.android.bean;

import java.util.List;

/**
 * 文件名：HealthMessageBean
 */
public class HealthMessageBean {

    private String encode;
    /**
     * Null until set. The adapter calls size on the list it receives, so this list must be
     * non-null before it is handed over.
     */
    private List<BodyBean> body;

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        private String guid;
        /**
         * Holds only the image id; the adapter appends it to a fixed prefix to form the download
         * URL.
         */
        private String imgGuid;
        private String zxName;
        private String zxViceName;
        /**
         * Both counters are strings, so the adapter can display lookupNum directly. Any arithmetic
         * needs parsing first, for example "41" to 41.
         */
        private String clickAmount;
        private String lookupNum;
        private String zxArticleUrl;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getImgGuid() {
            return imgGuid;
        }

        public void setImgGuid(String imgGuid) {
            this.imgGuid = imgGuid;
        }

        public String getZxName() {
            return zxName;
        }

        public void setZxName(String zxName) {
            this.zxName = zxName;
        }

        public String getZxViceName() {
            return zxViceName;
        }

        public void setZxViceName(String zxViceName) {
            this.zxViceName = zxViceName;
        }

        public String getClickAmount() {
            return clickAmount;
        }

        public void setClickAmount(String clickAmount) {
            this.clickAmount = clickAmount;
        }

        public String getLookupNum() {
            return lookupNum;
        }

        public void setLookupNum(String lookupNum) {
            this.lookupNum = lookupNum;
        }

        public String getZxArticleUrl() {
            return zxArticleUrl;
        }

        public void setZxArticleUrl(String zxArticleUrl) {
            this.zxArticleUrl = zxArticleUrl;
        }
    }
}
