/*
 * Checks how network failures reach callers: a port with nothing listening, an endpoint the local
 * backend does not serve, a missing clip, and a socket that accepts but never answers. The first
 * test builds its own Retrofit with HttpInterceptor and CommonCallAdapterFactory for the refused
 * call, then uses the app's HttpUtils for the 404 and the missing clip. The other two tests check
 * that downloadAudio gives up on a silent server and that a call blocked inside HttpInterceptor
 * does not delay a second call. The backend is started through TestUtil.backend, and its base URL
 * is read from the voice.baseUrl system property.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eldarix.voice.net.HttpApiService;
import com.eldarix.voice.net.HttpInterceptor;
import com.eldarix.voice.net.HttpUtils;
import com.eldarix.voice.net.data.CommonCallAdapterFactory;
import com.eldarix.voice.net.data.DataResponse;
import com.eldarix.voice.net.req.AesReq;
import com.eldarix.voice.net.res.AesRes;
import com.eldarix.voice.utils.Des3Util;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Issue 4: a call that fails comes back from CommonCallAdapterFactory as a failed DataResponse, not a throw. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    @Test
    public void failedCallsAreFailedResponses() throws Exception {
        int port;
        // Binding port 0 lets the OS pick a free port, and closing the socket at once leaves that
        // port with no listener, so the login call below is refused rather than left to time out.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Built by hand rather than through HttpUtils so the base URL can point at the closed
        // port, while still passing through the same interceptor and call adapter factory.
        HttpApiService down = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port)
                .client(new OkHttpClient.Builder().addInterceptor(new HttpInterceptor()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CommonCallAdapterFactory())
                .build().create(HttpApiService.class);
        // login returns a DataResponse rather than a Call, so the adapter factory must run the
        // request itself; the test expects it to turn the refused connection into a failed
        // response with the fixed message and null data.
        DataResponse<AesRes> refused = down.login(new AesReq("x"));
        assertFalse(refused.isSuccess());
        assertEquals("网络连接失败", refused.getMessage());
        assertNull(refused.getData());

        // the stand-in does not serve getStreet: a non-2xx answer through the app's own HttpUtils
        TestUtil.backend();
        // The local backend has no getStreet route, so the expected code is the HTTP 404 itself
        // and isSuccess is false; the request body is the empty JSON object encoded by Des3Util.
        DataResponse<AesRes> missing = HttpUtils.getService(HttpApiService.class).getStreet(new AesReq(Des3Util.encode("{}")));
        assertEquals(404, missing.getCode());
        assertFalse(missing.isSuccess());
        // nor is a missing clip's error answer saved as the clip
        File clip = new File(System.getProperty("java.io.tmpdir"), "missing.mp3");
        // Deleting first makes the exists check below meaningful, since a file left from an
        // earlier run would pass or fail no matter what this download did.
        clip.delete();
        HttpUtils.downloadAudio(System.getProperty("voice.baseUrl") + "/clips/missing.mp3", clip.getPath());
        assertFalse(clip.exists());
    }

    /** Issue 18: a server that takes the connection but never answers fails the download after 10 s, not hours. */
    @Test
    public void silentServerTimesOut() throws Exception {
        // accept is never called, so the connection is taken by the listen backlog and no bytes
        // ever come back.
        try (ServerSocket silent = new ServerSocket(0)) {
            File file = new File(System.getProperty("java.io.tmpdir"), "silent.mp3");
            // Runs on its own thread so the test can bound the wait; setDaemon keeps a hung
            // download from holding the JVM open after the test.
            Thread download = new Thread(() -> HttpUtils.downloadAudio("http://127.0.0.1:" + silent.getLocalPort() + "/a.mp3", file.getPath()));
            download.setDaemon(true);
            download.start();
            // Waits up to 15 s, which leaves 5 s of margin over the 10 s limit; a thread still
            // alive after that means the download never timed out.
            download.join(15000);
            assertFalse(download.isAlive());
            assertFalse(file.exists());
        }
    }

    /** Issue 18: a call waiting on a slow server does not hold another call through the same interceptor. */
    @Test
    public void slowCallDoesNotHoldOthers() throws Exception {
        TestUtil.backend();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HttpInterceptor()).readTimeout(5, TimeUnit.SECONDS).build();
        try (ServerSocket silent = new ServerSocket(0)) {
            // enqueue runs the call on OkHttp's dispatcher thread, and the empty callbacks ignore
            // its outcome; the call exists only to sit in the interceptor, waiting on the silent
            // socket for up to the 5 s read timeout.
            client.newCall(new Request.Builder().url("http://127.0.0.1:" + silent.getLocalPort()).build()).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) { }
                public void onResponse(Call call, Response response) { }
            });
            // Gives the first call time to reach the interceptor before the second one starts.
            Thread.sleep(300);
            long start = System.currentTimeMillis();
            client.newCall(new Request.Builder().url(System.getProperty("voice.baseUrl") + "/clips/clip1.mp3").build()).execute().close();
            // 2 s is well under the 5 s read timeout, so a pass means the second call did not wait
            // for the first to give up.
            assertTrue(System.currentTimeMillis() - start < 2000);
        }
    }
}
