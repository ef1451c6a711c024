package com.taldario.net.gzchis.android.bean;

import java.util.List;

/**
 * Reply of Getrecomdoc: {"body":[{docGuid, hospitalId, docId, docNam, dept, positionTitle,
 * imgGuid}, ...]}.
 */
public class RecommendDocBean {
    private List<BodyBean3> body;

    public List<BodyBean3> getBody() {
        return body;
    }

    public static class BodyBean3 {
        private String docGuid;
        private String hospitalId;
        private String docId;
        private String docNam;
        private String dept;
        private String positionTitle;
        private String imgGuid;

        public String getDocGuid() {
            return docGuid;
        }

        public String getHospitalId() {
            return hospitalId;
        }

        public String getDocId() {
            return docId;
        }

        public String getDocNam() {
            return docNam;
        }

        public String getDept() {
            return dept;
        }

        public String getPositionTitle() {
            return positionTitle;
        }

        public String getImgGuid() {
            return imgGuid;
        }
    }
}
