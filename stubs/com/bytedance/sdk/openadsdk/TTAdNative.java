// Stand-in for the bytedance/pangle ad SDK (not served): only the members this app calls. It has no ad to show.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    /** There is never an ad: the error is reported on the main looper, as a failed load would be. */
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(-1, "no ad in this build"));
    }
}
