/*
 * Every value lives in one private preferences file, voice_data, opened on each call through
 * App.getIntance(). setParam writes with apply, so the new value is visible at once in memory but
 * reaches disk later.
 */
package com.eldarix.voice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldarix.voice.App;

/**
 * SharedPreferences helper; the stored type follows the value (setParam) or the default (getParam).
 */
public class SPUtils {
    private static final String FILE_NAME = "voice_data";

    private static SharedPreferences sp() {
        return App.getIntance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(String key, Object object) {
        SharedPreferences.Editor editor = sp().edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Anything else, Double and null included, is stored as its String.valueOf text, so
            // null becomes "null".
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object getParam(String key, Object defaultObject) {
        SharedPreferences sp = sp();
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A String or null default reads a string. If the key holds a type other than the
        // default's, the typed getter throws ClassCastException.
        return sp.getString(key, (String) defaultObject);
    }
}
