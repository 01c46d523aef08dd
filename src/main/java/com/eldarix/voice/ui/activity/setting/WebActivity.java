/*
 * Shows one of two fixed web documents in a WebView, with a matching title. The launching intent
 * supplies type through the autowired fields. initView reads the COMPANY metadata into company.
 * initData then sets up the WebView, whose script bridge receives that value, and loads the page.
 * A type of 0 opens the user agreement and any other value opens the privacy policy, and the back
 * icon closes the screen.
 */
package com.eldarix.voice.ui.activity.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.ui.viewmodel.EmptyViewModel;
import com.eldarix.voice.utils.AppInfoUtils;

public class WebActivity extends BaseActivity<EmptyViewModel> {

    /**
     * Page selector read from the "type" extra; only 0 means the user agreement, so 1, 2 or -1 all
     * load the privacy policy.
     */
    @Autowired
    int type;

    @Autowired
    boolean isShowComfirm;

    @BindView(R.id.webview)
    WebView webview;

    @BindView(R.id.title)
    TextView title;

    /**
     * Company name from the app metadata; it is set in initView and handed to the script bridge
     * when initWebview builds it.
     */
    private String company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected int layoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        company = AppInfoUtils.metadata("COMPANY");
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        initWebview();
        if (type == 0) {
            webview.loadUrl("https://app.docs-host.example/voice_user.html");
            title.setText("用户协议");
        } else {
            title.setText("隐私政策");
            webview.loadUrl("https://app.docs-host.example/voice_yinsi.html");
        }
    }

    /**
     * Finishes only when the clicked view is the back icon.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    public static class JsInterface {
        // 提供供JS调用的 Android 方法
        private Context mContext;
        private String appName = "";
        private String companyName = "";

        /**
         * 注入JS该接口
         */
        public JsInterface(Context context, String appName, String companyName) {
            mContext = context;
            this.appName = appName;
            this.companyName = companyName;
        }


        @JavascriptInterface
        public String getAppName() {
            return appName;
        }

        @JavascriptInterface
        public String getCompanyName() {
            return companyName;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    void initWebview() {
        webview.setHorizontalScrollBarEnabled(false);//水平不显示
        webview.setVerticalScrollBarEnabled(false); //垂直不显示

        //支持js
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Registered after JavaScript is enabled and before any loadUrl, so the page sees
        // LocationObject from its first load.
        webview.addJavascriptInterface(new JsInterface(WebActivity.this, AppInfoUtils.getAppName(), company), "LocationObject");

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕大小
        webSettings.setSupportZoom(false);  //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(false);  //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false); //隐藏原生的缩放控件
        // Serves a cached copy even if it has expired and goes to the network only when nothing is
        // cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // Returning true after loading the URL itself keeps every followed link inside this
        // WebView instead of handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }
}
