/*
 * Generic reply envelope that Gson fills from JSON. result holds the status code, message holds
 * the server's text and data holds the typed payload. Any field missing from the reply keeps its
 * default: 0 or null.
 */
package com.zensatix.mobile.common.network.company.result;

/**
 * Envelope of every api/* reply. result 0 means success.
 */
public class ApiResult<T> {
    private int result;
    private String message;
    private T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
