/*
 * Lets the user open and close a floating record button in the system window layer. The static
 * overlay ties together the DrawOverlayView, the bound DrawLayerRecordService and a listener that
 * forwards record taps to the service binder. Opening needs the recording permissions and then the
 * draw-over-apps permission; closing removes the window, unbinds and stops the service. The effect
 * list loaded through DataViewModel and the VIP and isChange state are pushed into the view when
 * they change and each time this screen resumes.
 */
package com.eldarix.voice.ui.activity.edit;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.service.DrawLayerBinder;
import com.eldarix.voice.service.DrawLayerRecordService;
import com.eldarix.voice.ui.customerview.DrawOverlayView;
import com.eldarix.voice.ui.customerview.RecordingDialog;
import com.eldarix.voice.ui.viewmodel.DataViewModel;
import com.eldarix.voice.utils.JumpUtils;
import com.eldarix.voice.utils.SPUtils;
import com.eldarix.voice.utils.ToastUtils;

/**
 * Turns the floating window on and off. The overlay, with its bound DrawLayerRecordService, stays
 * after this screen closes, until "关闭". The "isChange" box (VIP only) enables the effect tab.
 */
public class DrawOverlaySettingActivity extends BaseActivity<DataViewModel> {
    /**
     * Static so that a later instance of this screen still finds, and can close, an overlay an
     * earlier one opened. Null means no overlay is showing.
     */
    private static Overlay overlay;
    private CheckBox mChangeCb;
    /**
     * This stays empty until the effect tab loads; an overlay opened before then gets the empty
     * string and is updated by the observer.
     */
    private String effectJson = "";
    // The overlay records through the service: it needs the permissions of ChangeVoiceFragment's rl_record.
    private final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_draw_overlay_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        RxPermissions rxPermissions = new RxPermissions(this);
        // A single grant flag covers all three permissions, so one denial shows the toast and
        // nothing opens.
        findViewById(R.id.tv_open).setOnClickListener(v -> rxPermissions.request(permissions).subscribe(granted -> {
            if (granted) {
                open();
            } else {
                ToastUtils.showToast("应用暂无访问手机存储权限或录音权限，请手动授权后再试");
            }
        }));
        findViewById(R.id.tv_close).setOnClickListener(v -> close());
        mChangeCb = findViewById(R.id.cb_change);
        mChangeCb.setChecked((Boolean) SPUtils.getParam("isChange", false));
        mChangeCb.setOnClickListener(v -> {
            // The click has already toggled the box. A non-VIP check is reverted and sent to
            // payment, while unchecking is always allowed.
            if (mChangeCb.isChecked() && !APPConfig.isVip()) {
                mChangeCb.setChecked(false);
                ToastUtils.showToast("需要升级专业版解锁");
                JumpUtils.goPay();
                return;
            }
            SPUtils.setParam("isChange", mChangeCb.isChecked());
            // A live overlay rereads the setting at once instead of waiting for the next resume.
            if (overlay != null) overlay.view.checkVip();
        });
    }

    @Override
    protected void initViewModel() {
        viewModel.tabDetailLiveData.observe(this, tabListRes -> {
            // The list is serialised back to JSON because the overlay view takes the effect data
            // as a string.
            effectJson = new Gson().toJson(tabListRes);
            if (overlay != null) overlay.view.notifyEffectData(effectJson);
        });
    }

    @Override
    protected void initData() {
        viewModel.getTabListData(DataViewModel.TYPE_EFFECT, "默认");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Collections may have changed while this screen was away.
        if (overlay != null) {
            overlay.view.notifyData();
            overlay.view.checkVip();
        }
    }

    private void open() {
        // Tapping open while an overlay is showing does nothing, so no second view or binding is
        // created.
        if (overlay != null) {
            return;
        }
        // Without the draw permission, the system settings page opens and this call ends; the user
        // has to tap open again after granting it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
            return;
        }
        // The application context keeps the service, binding and window independent of this
        // activity's lifetime.
        Context context = getApplicationContext();
        Intent service = new Intent(context, DrawLayerRecordService.class);
        // The service is started as well as bound, so it keeps running on its own until close
        // stops it.
        context.startService(service);
        overlay = new Overlay(context);
        context.bindService(service, overlay, Context.BIND_AUTO_CREATE);
        // The view receives the effects and the VIP state before it is added to the window.
        overlay.view.notifyEffectData(effectJson);
        overlay.view.checkVip();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // The button is pinned to the right edge, halfway down. FLAG_NOT_FOCUSABLE leaves key
        // input with the app underneath.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        ((WindowManager) context.getSystemService(WINDOW_SERVICE)).addView(overlay.view, params);
    }

    private void close() {
        if (overlay == null) {
            return;
        }
        Context context = getApplicationContext();
        ((WindowManager) context.getSystemService(WINDOW_SERVICE)).removeView(overlay.view);
        context.unbindService(overlay);
        context.stopService(new Intent(context, DrawLayerRecordService.class));
        overlay = null;
    }

    /**
     * The overlay view, its service connection and its listener; it holds only the application
     * context, so it outlives the screen.
     */
    private static class Overlay implements ServiceConnection, RecordingDialog.OnRecordingDialogEventListener {
        private final Context context;
        private final DrawOverlayView view;
        /**
         * This is null until onServiceConnected runs and again after a disconnect; a record tap in
         * that gap throws, and the error is only logged.
         */
        private DrawLayerBinder binder;

        Overlay(Context context) {
            this.context = context;
            view = new DrawOverlayView(context);
            view.setOnRecordingDialogEventListener(this);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (DrawLayerBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }

        @Override
        public void copyString(String info) {
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", info));
            ToastUtils.showToast("文本已复制到剪贴板");
        }

        @Override
        public void startRecord() {
            try {
                binder.startRecord();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void cancelRecord() {
        }

        /**
         * Plays the recording back with the selected effect when the effect tab is shown (VIP and
         * "isChange"), else as recorded ("").
         */
        @Override
        public void finishRecord() {
            try {
                // Both conditions are checked again here, so a user who is no longer VIP hears the
                // plain recording even with the box still checked.
                boolean isChange = APPConfig.isVip() && (Boolean) SPUtils.getParam("isChange", false);
                binder.stopRecord(isChange ? view.getEffect() : "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
