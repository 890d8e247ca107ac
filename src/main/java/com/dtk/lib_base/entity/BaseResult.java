package com.dtk.lib_base.entity;

/**
 * The API's answer envelope: a status (200 when the call worked), a message and the data.
 */
public class BaseResult<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
