package com.eldarix.voice.net.data;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * Runs the call on the calling thread and returns the parsed ApiResponse, or a failed one.
 */
public class ApiResponseCallAdapter<R> implements CallAdapter<R, ApiResponse> {

    @Override
    public Type responseType() {
        return ApiResponse.class;
    }

    @Override
    public ApiResponse adapt(Call<R> call) {
        try {
            Response<R> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                return (ApiResponse) response.body();
            }
            return ApiResponse.fail("服务器错误(" + response.code() + ")");
        } catch (Exception e) {
            e.printStackTrace();
            return ApiResponse.fail("网络连接失败");
        }
    }
}
