/*
 * Account deletion screen. The delete button calls LoginViewModel.destroyUser without a local
 * check, and the answer observed on loginLiveData decides the rest. On success the stored name,
 * password, login info and token are blanked through SPUtils, a toast shows, LoginEvent is posted
 * and the screen closes. On failure the server's message shows and nothing stored changes.
 */
package com.eldarix.voice.ui.activity.setting;

import android.os.Bundle;

import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.event.LoginEvent;
import com.eldarix.voice.ui.viewmodel.LoginViewModel;
import com.eldarix.voice.utils.SPUtils;
import com.eldarix.voice.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 注销账号：确认后由服务器删除用户，并清除本地登录信息
 */
public class DestroyUserActivity extends BaseActivity<LoginViewModel> {

    @Override
    protected int layoutId() {
        return R.layout.activity_destroy_user;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_destroy).setOnClickListener(v -> viewModel.destroyUser());
    }

    @Override
    protected void initViewModel() {
        // destroyUser answers through loginLiveData.
        viewModel.loginLiveData.observe(this, response -> {
            if (response.getCode() == 0) {
                // Cleared as WoActivity's logout clears it.
                SPUtils.setParam("username", "");
                SPUtils.setParam("userpassword", "");
                SPUtils.setParam("logininfo", "");
                SPUtils.setParam("token", "");
                ToastUtils.showToast("注销成功");
                // WoActivity refreshes its name and login label on LoginEvent.
                EventBus.getDefault().post(new LoginEvent());
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {

    }
}
