/*
 * Holds a report ID string that is set at construction and read back unchanged.
 */
package com.elsano.hblib;

public class ReportIDMessage {
    private String reportID;

    public ReportIDMessage(String reportID) {
        this.reportID = reportID;
    }

    public String getReportID() {
        return reportID;
    }
}
