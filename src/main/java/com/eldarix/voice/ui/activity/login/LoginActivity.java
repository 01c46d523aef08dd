/*
 * Login screen that can also register. Both buttons first check that phone and password are filled
 * in, then call the LoginViewModel, and the screen reacts to the answers that arrive on its
 * LiveData. A successful login shows a toast, posts LoginEvent on the default EventBus for
 * WoActivity to refresh, and closes the screen. A failed answer shows the message the server sent.
 * Registration chains into a login, so a successful register ends the same way as a login.
 */
package com.eldarix.voice.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.event.LoginEvent;
import com.eldarix.voice.ui.activity.setting.ForgetPasswordActivity;
import com.eldarix.voice.ui.viewmodel.LoginViewModel;
import com.eldarix.voice.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录 / 注册
 */
public class LoginActivity extends BaseActivity<LoginViewModel> {

    private EditText mPhoneEt;
    private EditText mPasswordEt;

    @Override
    protected int layoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPhoneEt = findViewById(R.id.et_phone);
        mPasswordEt = findViewById(R.id.et_password);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // Nothing is sent when checkInput fails, because it has already shown the toast for the
        // first empty field.
        findViewById(R.id.tv_login).setOnClickListener(v -> {
            if (checkInput()) {
                viewModel.login(getPhone(), getPassword());
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(v -> {
            if (checkInput()) {
                viewModel.registered(getPhone(), getPassword());
            }
        });
        findViewById(R.id.tv_forget_password).setOnClickListener(v ->
                startActivity(new Intent(this, ForgetPasswordActivity.class)));
    }

    @Override
    protected void initViewModel() {
        viewModel.loginLiveData.observe(this, response -> {
            // Code 0 means success; any other code shows the message carried by the answer.
            if (response.getCode() == 0) {
                ToastUtils.showToast("登录成功");
                EventBus.getDefault().post(new LoginEvent());
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        // A new account logs in at once with the same phone and password.
        viewModel.registeredLiveData.observe(this, response -> {
            if (response.getCode() == 0) {
                // The fields are read again when the answer arrives, so an edit made while
                // registration was pending is what gets logged in.
                viewModel.login(getPhone(), getPassword());
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Phone is checked before password, so with both empty only the phone prompt shows. Text is
     * trimmed first, so a field holding only spaces counts as empty.
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtils.showToast("请输入手机号");
            return false;
        }
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.showToast("请输入密码");
            return false;
        }
        return true;
    }

    /**
     * Trimmed so that surrounding spaces are never sent; the password is trimmed the same way.
     */
    private String getPhone() {
        return mPhoneEt.getText().toString().trim();
    }

    private String getPassword() {
        return mPasswordEt.getText().toString().trim();
    }
}
