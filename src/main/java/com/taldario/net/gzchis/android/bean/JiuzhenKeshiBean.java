package com.taldario.net.gzchis.android.bean;

import java.util.List;

/**
 * Reply of RecommendDepartment: {"data":[{deptId, deptName, deptImg}, ...]}.
 */
public class JiuzhenKeshiBean {
    private List<DataBean2> data;

    public List<DataBean2> getData() {
        return data;
    }

    public static class DataBean2 {
        private String deptId;
        private String deptName;
        private String deptImg;

        public String getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDeptImg() {
            return deptImg;
        }
    }
}
