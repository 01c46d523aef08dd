/*
 * Drives the launch screen from consent to the main screen. On the first run, when the stored
 * "first_enter" value is still at its default of true, it shows the agreement panel and waits for
 * an agree or decline click; later runs go straight to showAd. showAd either skips ads for VIP
 * users or loads a splash ad, and the ad's error, timeout, skip and time-over callbacks each lead
 * to loginApp. loginApp logs in with saved credentials, and the observer set up in initViewModel
 * handles the result; with no saved credentials it opens the main screen directly.
 */
package com.eldarix.voice.ui.activity.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.App;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.ui.viewmodel.LoginViewModel;
import com.eldarix.voice.utils.JumpUtils;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.SPUtils;
import com.eldarix.voice.utils.ToastUtils;

/**
 * @desc: 启动页
 */
public class StartActivity extends BaseActivity<LoginViewModel> {

    /**
     * Holds the agreement sentence with two tappable links; StartActivity_ViewBinding assigns this
     * and the next two fields by view id.
     */
    @BindView(R.id.tv_start_xieyi)
    TextView mStartXieyiTv;
    /**
     * Agree/decline panel, made visible only while first_enter is still true.
     */
    @BindView(R.id.ll_xieyi)
    LinearLayout mXieyiLayout;
    /**
     * Container whose children are replaced by the splash ad view when one loads.
     */
    @BindView(R.id.rl_root)
    LinearLayout mRootLayout;

    /**
     * Set true when the user taps the go-to-settings button in showGoSettingDialog; initView
     * resets it to false.
     */
    private boolean isGoSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int layoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViewModel() {
        // Receives the result of viewModel.login started by loginApp. Code 0 opens the main screen
        // and closes this one, while any other code only shows the message and leaves the user on
        // this screen.
        viewModel.loginLiveData.observe(this, response -> {
            if (response.getCode() == 0) {
                JumpUtils.goMain();
                finish();
            }else{
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mStartXieyiTv.setText("您可以通过阅读完整的《用户协议》及《隐私政策》了解详尽条款内容");
        // Rebuilds the same sentence as a spannable so parts of it can carry click and color
        // spans; the later setText calls replace the plain text set just above.
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder();
        spannableStringBuilder.append("您可以通过阅读完整的《用户协议》及《隐私政策》了解详尽条款内容");
        // Indexes 10 to 15 are 《用户协议》, and the exclusive end of 16 stops right after the closing
        // bracket. Tapping this part opens web page 0 through JumpUtils.goWeb.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpUtils.goWeb(0,false);
            }
        },10,16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStartXieyiTv.setText(spannableStringBuilder);
        // Tints the same 10–16 range. The final setText at the end of this block passes the
        // builder again once all four spans are attached.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.yellow_theme)),
                10,16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans react to taps; without it the text would only
        // be displayed.
        mStartXieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
        mStartXieyiTv.setText(spannableStringBuilder);
        // Indexes 17 to 22 are 《隐私政策》, which starts right after 及 at index 16. Tapping this part
        // opens web page 1.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JumpUtils.goWeb(1,false);
            }
        },17,23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStartXieyiTv.setText(spannableStringBuilder);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.yellow_theme)),
                17,23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mStartXieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
        mStartXieyiTv.setText(spannableStringBuilder);

        // SPUtils returns the default true when the key was never written, so a fresh install
        // shows the panel. The agree click writes false, so later launches skip it.
        boolean isFirst= (boolean) SPUtils.getParam("first_enter",true);
        if(isFirst){
            mXieyiLayout.setVisibility(View.VISIBLE);
        }else{
            showAd();
        }
        isGoSetting=false;
    }

    /**
     * Logs in only when both the saved name and password are non-empty. If either is empty, it
     * opens the main screen without logging in and closes this one.
     */
    private void loginApp(){
        String name= APPConfig.getUserName();
        String password=APPConfig.getUserPassword();
        if(!TextUtils.isEmpty(name)&&!TextUtils.isEmpty(password)){
            viewModel.login(name,password);
        }else{
            JumpUtils.goMain();
            finish();
        }
    }

    private void getConfig(){
        viewModel.findConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared handler for the agree and decline buttons, told apart by id. Agreeing stores
     * first_enter=false before initializing the SDKs, then continues to the ad. Declining closes
     * the activity without saving anything, so the panel appears again on the next launch.
     */
    @OnClick({R.id.tv_tongyi, R.id.tv_butongyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tongyi:
                SPUtils.setParam("first_enter",false);
                App.getIntance().initSDK();
                showAd();
                break;
            case R.id.tv_butongyi:
                finish();
                break;
        }
    }

    private void showGoSettingDialog(){
        // DialogSettings.style is a static setting of the dialog library, so this value stays in
        // effect for dialogs shown afterwards.
        DialogSettings.style = 2;
        SelectDialog.show(StartActivity.this, "温馨提示", "使用本软件前需要开启上述权限，请去设置界面开启", "去开启",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //去开启进入权限设置页面
                        Intent appDetailSettingIntent = getAppDetailSettingIntent(StartActivity.this);
                        startActivity(appDetailSettingIntent);
                        // Records that the user was sent to the system settings screen.
                        isGoSetting=true;
                    }
                }, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消，直接关闭
                    }
                }).setCanCancel(true);
    }



    /**
     * 获取应用详情页面intent,跳转权限设置页面
     */
    public static Intent getAppDetailSettingIntent(Context context){
        Intent localIntent = new Intent();
        // NEW_TASK lets this intent be started from a context that is not an activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two branches together cover every API level. Level 9 and up use the standard
        // app-details action with a package: URI built from this app's package name. Level 8 and
        // below open the settings app's InstalledAppDetails screen by class name and pass the
        // package as an extra.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO){
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return localIntent;
    }

    /**
     * VIP users go straight to loginApp; everyone else first sees a splash ad sized to the full
     * screen.
     */
    private void showAd(){
        LogUtils.d("isVip="+ APPConfig.isVip());
        if(APPConfig.isVip()){
            loginApp();
        }else{
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int widthPixels = dm.widthPixels;   //屏幕的 像素宽度
            int heightPixels = dm.heightPixels;

            // Requests a preloaded splash ad with the image and express sizes both set to the
            // screen's pixel size, for example 1080 by 2340. The request passes 4000 as the
            // loadSplashAd timeout argument. onError and onTimeout fall back to loginApp, so
            // startup continues without an ad.
            LogUtils.d("showAd="+widthPixels+","+heightPixels);
            //穿山甲开屏广告
            TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(new AdSlot.Builder()
                    .setCodeId("YOUR_SPLASH_CODE_ID")
                    .setImageAcceptedSize(widthPixels,heightPixels)
                    .setExpressViewAcceptedSize(widthPixels,heightPixels)
                    .setAdLoadType(TTAdLoadType.PRELOAD)
                    .build(), new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    LogUtils.d("onError="+s);
                    loginApp();
                }

                @Override
                public void onTimeout() {
                    LogUtils.d("onTimeout=");
                    loginApp();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    if (ttSplashAd == null) {
                        return;
                    }
                    //获取SplashView
                    View view = ttSplashAd.getSplashView();
                    // Attaches the ad only if the view exists, the root is bound and the activity
                    // is not finishing; otherwise login starts at once. removeAllViews clears the
                    // launch layout so the ad alone fills the root.
                    if (view != null && mRootLayout != null&&!isFinishing()) {
                        mRootLayout.removeAllViews();
                        //把SplashView 添加到ViewGroup中
                        mRootLayout.addView(view);
                        //设置开屏广告交互监听，跳过或倒计时结束后登录
                        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                            }

                            @Override
                            public void onAdSkip() {
                                loginApp();
                            }

                            @Override
                            public void onAdTimeOver() {
                                loginApp();
                            }
                        });
                    }else{
                        loginApp();
                    }
                }
            }, 4000);
        }
    }


}
