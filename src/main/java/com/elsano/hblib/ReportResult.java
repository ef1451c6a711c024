package com.elsano.hblib;

import org.json.JSONObject;

/**
 * Receives the reply of getHbReports, on the worker thread that asked for it.
 */
public interface ReportResult {
    void result(JSONObject result);
}
