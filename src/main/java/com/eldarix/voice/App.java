package com.eldarix.voice;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.eldarix.voice.utils.AppInfoUtils;
import com.eldarix.voice.utils.SPUtils;
import com.eldarix.voice.utils.ToastUtils;

public class App extends Application {
    private static App instance;

    public static App getIntance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // SPUtils, AppInfoUtils and JumpUtils use this instance as their context.
        instance = this;
        ToastUtils.init(this);
        ARouter.init(this);
        // arouter-api's own group (AutowiredService), so inject() reaches the $$ARouter$$Autowired
        // classes even where ARouter's dex scan finds nothing.
        ARouter.getInstance().addRouteGroup(new com.alibaba.android.arouter.routes.ARouter$$Group$$arouter());
        // Consent was given on an earlier launch (StartActivity stores first_enter=false).
        if (!(boolean) SPUtils.getParam("first_enter", true)) {
            initSDK();
        }
    }

    /**
     * Third-party SDKs; called only once the user has agreed to the agreement and privacy policy.
     */
    public void initSDK() {
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(AppInfoUtils.metadata("TT_APP_ID"))
                .appName(AppInfoUtils.getAppName())
                .build());
        UMConfigure.init(this, AppInfoUtils.metadata("UMENG_APPKEY"), AppInfoUtils.metadata("UMENG_CHANNEL"),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        // BaseActivity reports onResume/onPause itself.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
    }
}
