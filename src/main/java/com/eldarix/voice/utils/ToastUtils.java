/*
 * Shows short toasts through one shared Toast built from the Context given to init, so init must
 * run before any showToast call. A new message replaces the text and shows at once. A repeat of
 * the last message is shown again only when the clock has moved since the time the previous call
 * stored.
 */
package com.eldarix.voice.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast toast;
    private static Context mContext;
    private static long oneTime;
    private static long twoTime;
    private static String oldMsg;

    public static void init(Context context) {
        mContext = context;
    }

    public static void showToast(int msg) {
        showToast(mContext.getString(msg));
    }

    public static void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            if (msg.equals(oldMsg)) {
                if (twoTime - oneTime > 0) {
                    toast.show();
                }
            } else {
                oldMsg = msg;
                toast.setText(msg);
                toast.show();
            }
        }
        oneTime = twoTime;
    }
}
