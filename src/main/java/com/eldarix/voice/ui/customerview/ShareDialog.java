/*
 * Bottom sheet with WeChat, QQ and cancel rows. Tapping an app row dismisses the dialog, asks the
 * package manager for that app's launch intent and starts it. The listener's onShare runs only
 * when the app is installed, just before it is launched. Otherwise a toast asks the user to
 * install the app.
 */
package com.eldarix.voice.ui.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.eldarix.voice.R;
import com.eldarix.voice.utils.ToastUtils;

/**
 * Bottom dialog to pick WeChat or QQ: onShare is called, then the chosen app is opened.
 */
public class ShareDialog extends Dialog {
    private Context mContext;
    private OnShowDialogEventListener onShowDialogEventListener;

    public ShareDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // Pins the sheet to the bottom at full width, with its height fitted to the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> share("com.tencent.mm", "请先安装微信"));
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> share("com.tencent.mobileqq", "请先安装QQ"));
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    private void share(String packageName, String notInstalled) {
        dismiss();
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtils.showToast(notInstalled);
            return;
        }
        if (onShowDialogEventListener != null) {
            onShowDialogEventListener.onShare();
        }
        // Needed because mContext may be a non-activity context, and Android rejects starting an
        // activity from one without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void setOnShowDialogEventListener(OnShowDialogEventListener onShowDialogEventListener) {
        this.onShowDialogEventListener = onShowDialogEventListener;
    }

    public interface OnShowDialogEventListener {
        void onShare();
    }
}
