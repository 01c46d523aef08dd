package com.eldarix.voice.net.data;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * Runs the call on the calling thread and returns the parsed DataResponse. A failed call comes back
 * as a DataResponse with a non-zero code, never as an exception.
 */
public class DataResponseCallAdapter<R> implements CallAdapter<R, Object> {

    private final Type responseType;

    public DataResponseCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Object adapt(Call<R> call) {
        try {
            Response<R> response = call.execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body();
            }
            return DataResponse.error(response.code(), "服务器错误(" + response.code() + ")");
        } catch (Exception e) {
            e.printStackTrace();
            return DataResponse.error(-1, "网络连接失败");
        }
    }
}
