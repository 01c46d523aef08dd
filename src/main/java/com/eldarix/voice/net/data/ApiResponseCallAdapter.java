package com.eldarix.voice.net.data;

/**
 * Runs the call on the calling thread and returns the parsed ApiResponse, or a failed one, as
 * DataResponseCallAdapter does.
 */
public class ApiResponseCallAdapter<R> extends DataResponseCallAdapter<R> {

    public ApiResponseCallAdapter() {
        super(ApiResponse.class);
    }
}
