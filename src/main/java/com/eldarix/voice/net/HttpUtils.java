/*
 * Holds one shared OkHttp client and Retrofit instance, built once in the static initializer when
 * the class first loads, and hands out service proxies backed by them. downloadAudio uses a
 * separate one-off client without the interceptor.
 */
package com.eldarix.voice.net;

import com.eldarix.voice.net.data.CommonCallAdapterFactory;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 请求相关的工具类
 */
public class HttpUtils {

    static OkHttpClient httpClient;

    static Retrofit retrofit;
    private static final int DEFAULT_TIMEOUT = 10000;

    public static final String API_PREFIX = "/egg/";


    /**
     * Can be overridden with the voice.baseUrl system property, which is read once at class load.
     */
    public static final String BASE_URL = System.getProperty("voice.baseUrl", "https://app.sample-api.example");


    static {
        //        打印拦截请求
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // DEFAULT_TIMEOUT is in milliseconds, giving 10 s each to connect and to read.
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS).readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);

        builder.interceptors().clear();
        builder.addInterceptor(new HttpInterceptor());
        httpClient = builder.build();

        retrofit = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                .build();

    }

    /**
     * Each call creates a new proxy, and all proxies share the one client and its interceptor.
     */
    public static <T> T getService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    //下载音频到本地
    public static void downloadAudio(String url,String filePath){
        try{
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS).readTimeout(DEFAULT_TIMEOUT, TimeUnit.MILLISECONDS);
            OkHttpClient client = builder.build();
            Request request = new Request.Builder().url(url).build();
            // execute blocks the calling thread, so this must run off the Android main thread.
            Response response = client.newCall(request).execute();
            // The whole body is read into memory before the success check below.
            byte[] bytes =  response.body()
                    .bytes();
            Path path = Paths.get(filePath);
            // Only a successful answer is saved. A file that already exists is left as it is, and
            // the new bytes are dropped.
            if (response.isSuccessful() && !Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
                Files.write(path,bytes, StandardOpenOption.CREATE);
            }
        }catch (Exception e){
            // Failures are only printed; the caller gets no signal whether the file was written.
            e.printStackTrace();
        }
    }
}
