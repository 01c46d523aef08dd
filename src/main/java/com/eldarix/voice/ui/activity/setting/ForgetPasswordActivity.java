/*
 * Resets a password in two steps. The verification button sends the typed phone to
 * LoginViewModel.getVerification, and the code the server returns is kept in mVerificationCode.
 * The reset button compares the typed code with the stored one, then checks the new password, and
 * only after both pass calls forgetPassword with the phone and password. ButterKnife binds the
 * views and routes clicks to onClick through @OnClick. A successful reset answer closes the
 * screen.
 */
package com.eldarix.voice.ui.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.ui.viewmodel.LoginViewModel;
import com.eldarix.voice.utils.ToastUtils;

/**
 * 忘记密码：获取验证码后重设密码
 */
public class ForgetPasswordActivity extends BaseActivity<LoginViewModel> {

    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.iv_logo)
    ImageView logoImg;
    @BindView(R.id.tv_verification)
    TextView tvVerification;
    @BindView(R.id.et_verification)
    EditText mEdVerification;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_reset_password)
    TextView mResetPasswordTv;

    /**
     * The code the server answered; the typed code must match it before the reset is sent.
     */
    private String mVerificationCode;

    @Override
    protected int layoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleTv.setText("忘记密码");
    }

    @Override
    protected void initViewModel() {
        viewModel.verificationLiveData.observe(this, response -> {
            if (response.getCode() == 0) {
                // Every successful request overwrites this, so only the latest code is accepted. A
                // failed request keeps the previous code.
                mVerificationCode = response.getData().getCode();
                ToastUtils.showToast("验证码已发送");
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
        viewModel.forgetPasswordLiveData.observe(this, response -> {
            if (response.getCode() == 0) {
                ToastUtils.showToast("密码重置成功");
                finish();
            } else {
                ToastUtils.showToast(response.getMessage());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_verification, R.id.tv_reset_password, R.id.iv_back})
    public void onClick(View view) {
        // Read once for all three buttons; only the verification branch requires it to be
        // non-empty.
        String phone = etName.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_verification:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast("请输入手机号");
                } else {
                    viewModel.getVerification(phone);
                }
                break;
            case R.id.tv_reset_password:
                String password = etPassword.getText().toString().trim();
                // The field is null until a code has arrived, so resetting before requesting one
                // always reports a wrong code. The typed code is trimmed before the comparison,
                // and the code check runs before the password check.
                if (mVerificationCode == null || !mVerificationCode.equals(mEdVerification.getText().toString().trim())) {
                    ToastUtils.showToast("验证码错误");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast("请输入密码");
                } else {
                    viewModel.forgetPassword(phone, password);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
