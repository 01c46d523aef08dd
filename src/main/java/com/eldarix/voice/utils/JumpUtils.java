/*
 * Each go method builds an explicit Intent for one screen and starts it from the application
 * context. Screens that need input get it as extras: goWeb passes type and isShowComfirm,
 * goChangeAudio passes path, and goTextDetail passes type and tab. The keys must match what the
 * target screens read.
 */
package com.eldarix.voice.utils;

import android.content.Intent;

import com.eldarix.voice.App;
import com.eldarix.voice.MainActivity;
import com.eldarix.voice.ui.activity.edit.ChangeLibActivity;
import com.eldarix.voice.ui.activity.edit.ChangeVoiceActivity;
import com.eldarix.voice.ui.activity.edit.CollectionActivity;
import com.eldarix.voice.ui.activity.edit.DrawOverlaySettingActivity;
import com.eldarix.voice.ui.activity.edit.TextListActivity;
import com.eldarix.voice.ui.activity.login.LoginActivity;
import com.eldarix.voice.ui.activity.setting.AboutActivity;
import com.eldarix.voice.ui.activity.setting.DestroyUserActivity;
import com.eldarix.voice.ui.activity.setting.HelpActivity;
import com.eldarix.voice.ui.activity.setting.PayActivity;
import com.eldarix.voice.ui.activity.setting.WebActivity;
import com.eldarix.voice.ui.activity.setting.WoActivity;

/**
 * Opens the app's screens from the application context; extras carry the names the
 * $$ARouter$$Autowired syringes and the screens read.
 */
public class JumpUtils {

    private static Intent intent(Class<?> cls) {
        // Android rejects starting an activity from a non-activity context without NEW_TASK, which
        // is why every helper goes through this method.
        return new Intent(App.getIntance(), cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void start(Intent intent) {
        App.getIntance().startActivity(intent);
    }

    public static void goMain() {
        start(intent(MainActivity.class));
    }

    public static void goWeb(int type, boolean isShowComfirm) {
        // The "isShowComfirm" key keeps its spelling, since the extra is looked up by this exact
        // string.
        start(intent(WebActivity.class).putExtra("type", type).putExtra("isShowComfirm", isShowComfirm));
    }

    public static void goLogin() {
        start(intent(LoginActivity.class));
    }

    public static void goAbout() {
        start(intent(AboutActivity.class));
    }

    public static void goLib() {
        start(intent(ChangeLibActivity.class));
    }

    public static void goHelp() {
        start(intent(HelpActivity.class));
    }

    public static void goPay() {
        start(intent(PayActivity.class));
    }

    public static void goDestroyUser() {
        start(intent(DestroyUserActivity.class));
    }

    public static void goWo() {
        start(intent(WoActivity.class));
    }

    public static void goDrawOverlay() {
        start(intent(DrawOverlaySettingActivity.class));
    }

    public static void goCollection() {
        start(intent(CollectionActivity.class));
    }

    public static void goChangeAudio(String path) {
        start(intent(ChangeVoiceActivity.class).putExtra("path", path));
    }

    public static void goTextDetail(int type, String tab) {
        // type travels as an int extra and tab as a String extra.
        start(intent(TextListActivity.class).putExtra("type", type).putExtra("tab", tab));
    }
}
