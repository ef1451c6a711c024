package com.elsano.hblib;

public class ExceptionMessage {
    private String msg;

    public ExceptionMessage( String message ){
        this.msg = message;
    }

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

}
