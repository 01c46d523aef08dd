/*
 * Renders the personal page. The user name, VIP styling and login/logout label come from
 * APPConfig. Every bound row routes through onViewClicked to a JumpUtils screen, a share chooser
 * or a dialog, and each dialog is held in a field so its buttons can dismiss it. UpdateVipEvent
 * and LoginEvent arrive on the main thread through EventBus and redraw the header, and onDestroy
 * unregisters from the default bus.
 */
package com.eldarix.voice.ui.activity.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialog.v2.CustomDialog;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.event.LoginEvent;
import com.eldarix.voice.event.UpdateVipEvent;
import com.eldarix.voice.ui.viewmodel.EmptyViewModel;
import com.eldarix.voice.utils.JumpUtils;
import com.eldarix.voice.utils.SPUtils;
import com.eldarix.voice.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WoActivity extends BaseActivity<EmptyViewModel> {
    @BindView(R.id.iv_person)
    ImageView mPersonImg;
    @BindView(R.id.tv_name)
    TextView mPersonTv;
    @BindView(R.id.tv_logout)
    TextView mLogoutTv;
    @BindView(R.id.tv_vip_time)
    TextView mVipTimeTv;
    @BindView(R.id.ll_mine_vip)
    LinearLayout mVipLayout;

    /**
     * Each dialog is stored so that its own button listeners, which run later, can call doDismiss
     * on it.
     */
    private CustomDialog mLogoutDialog;
    private CustomDialog mDestroyDialog;
    private CustomDialog mKefuDialog;

    @Override
    protected int layoutId() {
        return R.layout.activity_wo;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // String concatenation turns a null name into the text "null" rather than throwing.
        mPersonTv.setText("" + APPConfig.getUserName());
        // VIP users get a yellow name and lose the buy-VIP row; for everyone else the layout
        // defaults stay.
        if (APPConfig.isVip()) {
            mPersonTv.setTextColor(getResources().getColor(R.color.yellow_theme));
        }
        if (APPConfig.isVip()) {
            mVipLayout.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty is true for both null and "", so a missing name shows the log-in label
        // and a set name shows log-out.
        if (TextUtils.isEmpty(APPConfig.getUserName())) {
            mLogoutTv.setText("立即登录");
        } else {
            mLogoutTv.setText("退出登录");
        }
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_back
            , R.id.ll_mine_vip
            , R.id.ll_mine_user_xieyi
            , R.id.ll_mine_share_app
            , R.id.ll_mine_star
            , R.id.ll_mine_yinsi
            , R.id.ll_destroy_user
            , R.id.ll_mine_about
            , R.id.ll_mine_lib
            , R.id.ll_kefu
            , R.id.iv_help
            , R.id.tv_logout
            , R.id.tv_name})
    public void onViewClicked(View view) {
        // tv_name and ll_mine_star are bound to this method but have no case, so their clicks fall
        // through with no effect.
        switch (view.getId()) {
            case R.id.tv_logout:
                // Uses the same emptiness test as the label set in initView, so the action matches
                // that text: log in for an empty name, confirm logout otherwise.
                if (TextUtils.isEmpty(APPConfig.getUserName())) {
                    JumpUtils.goLogin();
                } else {
                    showLogoutDialog();
                }
                break;
            case R.id.ll_mine_user_xieyi:
                // Passes 0 from the agreement row and 1 from the privacy row; WebActivity treats 0
                // as the user agreement and any other type as the privacy policy.
                JumpUtils.goWeb(0, false);
                break;
            case R.id.ll_mine_yinsi:
                JumpUtils.goWeb(1, false);
                break;
            case R.id.ll_destroy_user:
                // Unlike the logout row, this checks APPConfig.isLogin rather than the stored user
                // name.
                if (APPConfig.isLogin()) {
                    showDestroyDialog();
                } else {
                    JumpUtils.goLogin();
                }
                break;
            case R.id.ll_mine_about:
                JumpUtils.goAbout();
                break;
            case R.id.ll_mine_lib:
                JumpUtils.goLib();
                break;
            case R.id.ll_kefu:
                showKefuDialog();
                break;
            case R.id.ll_mine_share_app:
                try {
                    // Shares the installed package file found at applicationInfo.sourceDir as a
                    // file Uri with any app that matches; if the package lookup fails, the stack
                    // trace is printed and nothing is shared.
                    File file = new File(getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES).applicationInfo.sourceDir);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("*/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    startActivity(Intent.createChooser(intent, "分享到"));
                    // Parses the SDK string; on API 5 or later the chooser opens with no
                    // transition animation.
                    if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
                        overridePendingTransition(0, 0);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                JumpUtils.goHelp();
                break;
            case R.id.ll_mine_vip:
                // Login is checked first: logged-out users go to login, VIP users get a toast, and
                // everyone else goes to the pay screen.
                if (APPConfig.isLogin()) {
                    if (APPConfig.isVip()) {
                        ToastUtils.showToast("您已经是vip了，无需重新开通");
                    } else {
                        JumpUtils.goPay();
                    }
                } else {
                    JumpUtils.goLogin();
                }
                break;
        }
    }

    /**
     * The logout dialog can't be cancelled outside its buttons. Confirming blanks the stored
     * username, password, login info and token, closes this page, opens login and dismisses the
     * dialog.
     */
    private void showLogoutDialog() {
        mLogoutDialog = CustomDialog.show(this, R.layout.dialog_message, (dialog, v) -> {
            dialog.setCanCancel(false);
            TextView title = v.findViewById(R.id.tv_title);
            TextView msg = v.findViewById(R.id.tv_msg);
            TextView ok = v.findViewById(R.id.tv_ok);
            TextView cancel = v.findViewById(R.id.tv_cancel);
            title.setText("温馨提示");
            msg.setText("您确定要退出登录吗？");
            ok.setText("确定");
            cancel.setText("取消");
            v.findViewById(R.id.tv_ok).setOnClickListener(v1 -> {
                SPUtils.setParam("username", "");
                SPUtils.setParam("userpassword", "");
                SPUtils.setParam("logininfo", "");
                SPUtils.setParam("token", "");
                ToastUtils.showToast("退出成功");
                finish();
                JumpUtils.goLogin();
                mLogoutDialog.doDismiss();
            });
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                mLogoutDialog.doDismiss();
            });
        });
    }

    /**
     * The labels are swapped relative to the ids: tv_ok reads cancel and only dismisses, while
     * tv_cancel reads start deregistration and calls JumpUtils.goDestroyUser.
     */
    private void showDestroyDialog() {
        mDestroyDialog = CustomDialog.show(this, R.layout.dialog_message, (dialog, v) -> {
            dialog.setCanCancel(true);
            TextView title = v.findViewById(R.id.tv_title);
            TextView msg = v.findViewById(R.id.tv_msg);
            TextView ok = v.findViewById(R.id.tv_ok);
            TextView cancel = v.findViewById(R.id.tv_cancel);
            title.setText("重要提示");
            msg.setText("尊贵的用户，注销账号会导致您的所有服务不可用，我们将立即删除与您账号有关的所有数据，并且无法恢复。");
            ok.setText("取消");
            cancel.setText("开始注销");
            v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> {
                JumpUtils.goDestroyUser();
                mDestroyDialog.doDismiss();
            });
            v.findViewById(R.id.tv_ok).setOnClickListener(v1 -> {
                mDestroyDialog.doDismiss();
            });
        });
    }

    /**
     * Shows the support layout as it is, with no listeners, and lets it be cancelled.
     */
    private void showKefuDialog() {
        mKefuDialog = CustomDialog.show(this, R.layout.dialog_kefu, (dialog, v) -> {
            dialog.setCanCancel(true);
        });
    }

    /**
     * Sets both states explicitly, so a lost VIP turns the name back to black, shows the buy row
     * and hides the VIP time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(UpdateVipEvent event) {
        if (APPConfig.isVip()) {
            mPersonTv.setTextColor(getResources().getColor(R.color.yellow_theme));
            mVipTimeTv.setVisibility(View.VISIBLE);
            mVipLayout.setVisibility(View.GONE);
        } else {
            mPersonTv.setTextColor(getResources().getColor(R.color.black_theme));
            mVipLayout.setVisibility(View.VISIBLE);
            mVipTimeTv.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats initView's header logic; like it, this only applies VIP styling and never restores
     * the non-VIP look, which the UpdateVipEvent handler does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEventBus(LoginEvent event) {
        mPersonTv.setText("" + APPConfig.getUserName());
        if (APPConfig.isVip()) {
            mPersonTv.setTextColor(getResources().getColor(R.color.yellow_theme));
        }
        if (APPConfig.isVip()) {
            mVipLayout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(APPConfig.getUserName())) {
            mLogoutTv.setText("立即登录");
        } else {
            mLogoutTv.setText("退出登录");
        }
    }


    /**
     * Unregisters after super.onDestroy so that no further events reach this finished page's
     * views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
