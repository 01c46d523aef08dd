/*
 * Logs each request's URL and body, adds token, id, agencyChannel and package headers, then logs
 * the response headers and body and passes the response on unchanged. HttpUtils installs it on the
 * shared client, so every HttpApiService call goes through it.
 */
package com.eldarix.voice.net;

import com.eldarix.voice.APPConfig;
import com.eldarix.voice.utils.AppInfoUtils;
import com.eldarix.voice.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpInterceptor implements Interceptor {


    @Override
    public Response intercept( Chain chain ) throws IOException {
        Charset charset = Charset.forName( "utf-8" );
        Request request = chain.request();
        LogUtils.d( "url:" + request.url() );
        Buffer buffer = new Buffer();

        if (request.body()!=null) {
            // The body is copied into a separate Buffer only for logging; the request sent below
            // still carries its own body.
            request.body().writeTo(buffer);
            String body = buffer.readString(charset);
            LogUtils.d("body:" + body);
        }else{
            LogUtils.d("body == null:");
        }
        String id = "voice";
        String token = APPConfig.getToken();
        String agencyChannel = AppInfoUtils.metadata("AGENCY_CHANNEL");
        String pack = AppInfoUtils.getAppPackage();

        // The token is read from APPConfig on every call, so a changed token goes out with the
        // next request without rebuilding the client.
        Response response = chain.proceed(request.newBuilder().addHeader("token",token).addHeader( "id", id ).addHeader( "agencyChannel", agencyChannel ).addHeader( "package", pack ).build());
        try {
            for (String key : response.headers().names()) {
                LogUtils.d( " header:" + key + "=" + response.header(key) );
            }
            // 输出返回值
            if ("application/octet-stream".equals(response.header("Content-Type"))) {
                LogUtils.d("response file: " + response.header("Content-Disposition"));
            } else {
                // peekBody copies the whole body into memory without consuming it, so the caller
                // can still read the returned response; readLine drops line breaks from the logged
                // text.
                ResponseBody responseBody = response.peekBody( Long.MAX_VALUE );
                try (BufferedReader buffereds = new BufferedReader( new InputStreamReader(
                        responseBody.byteStream(), charset ) )) {
                    StringBuilder responseBodys = new StringBuilder();
                    String lines;
                    while ((lines = buffereds.readLine()) != null) {
                        responseBodys.append( lines );
                    }
                    LogUtils.d( "response: " + responseBodys.toString() );
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d(e.getMessage());
        }
        return response;

    }


}
