/*
 * Plain holder for one row's time, name, file path, upload URL and status string.
 */
package com.elsano.hblib;

public class UploadItem {
    private String time;
    private String name;
    private String path;
    /**
     * Status codes read by the adapter: "1" uploaded, "0" network error with retry, "2" given up,
     * "3" user info missing, "4" insufficient balance, compared with equals.
     */
    private String status;
    private String url;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
