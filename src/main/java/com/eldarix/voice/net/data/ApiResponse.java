package com.eldarix.voice.net.data;

/**
 * The server's answer without data: code 0 is success, otherwise message says why.
 */
public class ApiResponse {

    protected int code;

    protected String message;

    public static ApiResponse fail(String message) {
        ApiResponse response = new ApiResponse();
        response.code = -1;
        response.message = message;
        return response;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
