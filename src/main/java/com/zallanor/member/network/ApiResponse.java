package com.zallanor.member.network;

/**
 * One answer of the member server: its code, message and data (a JSONObject, or null).
 */
public class ApiResponse {
    private final int code;
    private final String message;
    private final Object data;

    public ApiResponse(int code, String message, Object data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
