/*
 * Generic response wrapper with no setters; status is 0 and msg and data are null unless
 * deserialization fills them.
 */
package com.zennerel.client.bean;

/**
 * 服务器返回的公共结构：状态、提示与数据
 */
public class BaseEntity<T> {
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
