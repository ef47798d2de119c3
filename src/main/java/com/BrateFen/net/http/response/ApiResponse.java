package com.BrateFen.net.http.response;

/**
 * 服务器回复：code 为 0 时 data 是结果的 JSON 字符串，否则 msg 是错误信息
 */
public class ApiResponse<T> {
    /**
     * There are no setters, so these fields are filled from the reply by field name.
     */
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
