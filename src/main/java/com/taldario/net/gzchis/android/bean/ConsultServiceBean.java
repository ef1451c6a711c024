/*
 * Models a paged reply about consultation orders: a code and a message around a data block that
 * holds paging counts and a list of order rows. Every member is a private field behind a getter
 * and setter pair. Nothing here checks or converts values. Amounts, states, times and ids of an
 * order are all kept as strings; only the paging numbers and R are ints.
 */
package com.taldario.net.gzchis.android.bean;

import java.util.List;

/**
 * 文件名：ConsultServiceBean
 */
public class ConsultServiceBean {

    /**
     * The status code is kept as text, so callers compare strings, not numbers.
     */
    private String code;
    /**
     * Null until set, and the getter returns it unchanged, so callers must check it before reading
     * paging fields.
     */
    private DataBean data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        /**
         * These counters default to 0 when never set, so a reply that lacks them reads as page 0
         * of 0. For example, pageSize 10 with totalRecord 25 fits totalPage 3, but nothing here
         * computes or checks that.
         */
        private int pageNo;
        private int totalPage;
        private int pageSize;
        private int totalRecord;
        /**
         * Null until set. The setter keeps the caller's list object and the getter hands that same
         * object back, so later changes to it show up here.
         */
        private List<ParameterTypeBean> parameterType;

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalRecord() {
            return totalRecord;
        }

        public void setTotalRecord(int totalRecord) {
            this.totalRecord = totalRecord;
        }

        public List<ParameterTypeBean> getParameterType() {
            return parameterType;
        }

        public void setParameterType(List<ParameterTypeBean> parameterType) {
            this.parameterType = parameterType;
        }

        /**
         * One consultation order row.
         */
        public static class ParameterTypeBean {

            /**
             * Under JavaBeans naming, getPATHCODE and getPHOTOID map to the properties PATHCODE
             * and PHOTOID, because names starting with two capitals keep their case. getR maps to
             * r.
             */
            private String PATHCODE;
            private String ordercode;
            private String invoicestate;
            /**
             * The amount is text, so a value such as "12.50" must be parsed before any sum or
             * comparison.
             */
            private String orderamount;
            /**
             * The only int in the row; it reads 0 when never set.
             */
            private int R;
            private String consultationid;
            /**
             * orderstate has a separate display text in orderstatename, and consultationmethod has
             * one in consultationmethodname. Nothing here keeps each pair in step.
             */
            private String orderstate;
            /**
             * Dates and times are stored as unparsed strings, in whatever format the sender used.
             */
            private String createdate;
            private String ftpurl;
            private String docid;
            private String consultationmethod;
            private String consultinghours;
            private String orderid;
            private String orderstatename;
            private String reserstarttime;
            private String docname;
            private String PHOTOID;
            private String consultationmethodname;

            public String getOrderstatename() {
                return orderstatename;
            }

            public void setOrderstatename(String orderstatename) {
                this.orderstatename = orderstatename;
            }

            public String getConsultationmethod() {
                return consultationmethod;
            }

            public void setConsultationmethod(String consultationmethod) {
                this.consultationmethod = consultationmethod;
            }

            public String getOrderid() {
                return orderid;
            }

            public void setOrderid(String orderid) {
                this.orderid = orderid;
            }

            public String getConsultinghours() {
                return consultinghours;
            }

            public void setConsultinghours(String consultinghours) {
                this.consultinghours = consultinghours;
            }

            public String getDocid() {
                return docid;
            }

            public void setDocid(String docid) {
                this.docid = docid;
            }

            public String getFtpurl() {
                return ftpurl;
            }

            public void setFtpurl(String ftpurl) {
                this.ftpurl = ftpurl;
            }

            public String getCreatedate() {
                return createdate;
            }

            public void setCreatedate(String createdate) {
                this.createdate = createdate;
            }

            public String getOrderstate() {
                return orderstate;
            }

            public void setOrderstate(String orderstate) {
                this.orderstate = orderstate;
            }

            public String getConsultationid() {
                return consultationid;
            }

            public void setConsultationid(String consultationid) {
                this.consultationid = consultationid;
            }

            public String getPATHCODE() {
                return PATHCODE;
            }

            public void setPATHCODE(String PATHCODE) {
                this.PATHCODE = PATHCODE;
            }

            public int getR() {
                return R;
            }

            public void setR(int R) {
                this.R = R;
            }

            public String getOrdercode() {
                return ordercode;
            }

            public void setOrdercode(String ordercode) {
                this.ordercode = ordercode;
            }

            public String getInvoicestate() {
                return invoicestate;
            }

            public void setInvoicestate(String invoicestate) {
                this.invoicestate = invoicestate;
            }

            public String getOrderamount() {
                return orderamount;
            }

            public void setOrderamount(String orderamount) {
                this.orderamount = orderamount;
            }

            public String getReserstarttime() {
                return reserstarttime;
            }

            public void setReserstarttime(String reserstarttime) {
                this.reserstarttime = reserstarttime;
            }

            public String getDocname() {
                return docname;
            }

            public void setDocname(String docname) {
                this.docname = docname;
            }

            public String getPHOTOID() {
                return PHOTOID;
            }

            public void setPHOTOID(String PHOTOID) {
                this.PHOTOID = PHOTOID;
            }

            public String getConsultationmethodname() {
                return consultationmethodname;
            }

            public void setConsultationmethodname(String consultationmethodname) {
                this.consultationmethodname = consultationmethodname;
            }
        }
    }
}
