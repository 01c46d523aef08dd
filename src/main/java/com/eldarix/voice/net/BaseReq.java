/*
 * Base request body whose public fields are filled at construction from the app's metadata,
 * package name and version info and from the device's Build constants, so each subclass inherits
 * them.
 */
package com.eldarix.voice.net;

import android.os.Build;

import com.eldarix.voice.utils.AppInfoUtils;

public class BaseReq {


    public String application = "voice";

    public String agencyChannel = AppInfoUtils.metadata("AGENCY_CHANNEL");

    public String appMarket = AppInfoUtils.metadata("UMENG_CHANNEL");

    public String appPackage = AppInfoUtils.getAppPackage();

    public String appName = AppInfoUtils.getAppName();

    /**
     * The numeric version code becomes a string by concatenation with an empty string.
     */
    public String appVersion = AppInfoUtils.getAppVersionCode() + "";

    public String appVersionName = AppInfoUtils.getAppInfo().versionName;

    public String deviceName = Build.MODEL;

    public String deviceBrand = Build.BRAND;

    public String deviceManufacturer = Build.MANUFACTURER;

    public String devicePlatform = "ANDROID";

}
