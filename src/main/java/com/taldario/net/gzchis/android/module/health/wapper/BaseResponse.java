package com.taldario.net.gzchis.android.module.health.wapper;

/**
 * Reply of the platform's write and check requests: a code, a message code and a content of any
 * shape (Gson fills it as T, an Object for the raw type).
 */
public class BaseResponse<T> {

    public int code;
    private String msgcode;
    private T content;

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

    public T getContent() {
        return content;
    }
}
