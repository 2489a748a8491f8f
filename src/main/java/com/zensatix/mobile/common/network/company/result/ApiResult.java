package com.zensatix.mobile.common.network.company.result;

/**
 * Envelope of every api/* reply. result 0 means success; code repeats it for the interceptor.
 */
public class ApiResult<T> {
    private int result;
    private int code;
    private String message;
    private T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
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
