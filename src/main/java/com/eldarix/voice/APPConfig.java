/*
 * Reads the stored login and settings from SPUtils as static lookups; the string getters pass an
 * empty default. isLogin depends only on a non-empty "token", and isVip parses the stored
 * "logininfo" JSON again on every call.
 */
package com.eldarix.voice;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.eldarix.voice.net.res.LoginRes;
import com.eldarix.voice.utils.AppInfoUtils;
import com.eldarix.voice.utils.SPUtils;

/**
 * The stored login (written by LoginViewModel.login) and the app's settings.
 */
public class APPConfig {

    public static String getToken() {
        return (String) SPUtils.getParam("token", "");
    }

    public static String getUserName() {
        return (String) SPUtils.getParam("username", "");
    }

    public static String getUserPassword() {
        return (String) SPUtils.getParam("userpassword", "");
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Only the login info the server answered makes a user VIP.
     */
    public static boolean isVip() {
        String logininfo = (String) SPUtils.getParam("logininfo", "");
        // With no stored login info the user counts as not VIP, and nothing is parsed.
        if (TextUtils.isEmpty(logininfo)) {
            return false;
        }
        return new Gson().fromJson(logininfo, LoginRes.class).isVip();
    }

    public static String getWXpayId() {
        return AppInfoUtils.metadata("WX_APP_ID");
    }
}
