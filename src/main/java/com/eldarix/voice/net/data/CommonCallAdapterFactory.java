/*
 * Lets Retrofit interface methods return ApiResponse or DataResponse instead of Call, picking an
 * adapter from the declared return type. Returning null for any other type makes Retrofit try its
 * next registered factory.
 */
package com.eldarix.voice.net.data;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * CallAdapter 工厂类
 */
 public class CommonCallAdapterFactory extends CallAdapter.Factory {

     @Override
     public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
         Class<?> rawType = getRawType(returnType); // returnType 中获取原始类型
         if (returnType == ApiResponse.class) {
             return new ApiResponseCallAdapter<>();
         } else if (rawType == DataResponse.class) {
             return new DataResponseCallAdapter<>(returnType);
         }
         return null;
     }

}
