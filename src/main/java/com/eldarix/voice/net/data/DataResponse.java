package com.eldarix.voice.net.data;

/**
 * The server's JSON answer: {"code": 0, "message": "...", "data": {...}}.
 */
public class DataResponse<T> extends ApiResponse {

    private T data;

    public T getData() {
        return data;
    }

    /**
     * An answer that never came from the server, e.g. when it cannot be reached.
     */
    static <T> DataResponse<T> error(int code, String message) {
        DataResponse<T> response = new DataResponse<>();
        response.code = code;
        response.message = message;
        return response;
    }
}
