package com.ralrobex.rmxc.rmrm.net.api;

/**
 * The server's answer: code 200 with data, or another code with the message to show.
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
