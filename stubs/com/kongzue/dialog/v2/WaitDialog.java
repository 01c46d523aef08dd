// Stand-in for kongzue's DialogV2 WaitDialog (not served): only the members this app calls, on android.app.ProgressDialog.
package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitDialog {

    private static ProgressDialog dialog;

    public static void show(Context context, String tip) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(tip);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
