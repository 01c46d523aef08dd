/*
 * Robolectric tests that drive the account screens through their views against the backend that
 * TestUtil.backend() provides. Results are read from toasts, stored preferences, the next started
 * intent and the latest dialog. Each test gets a phone number built from the nanosecond clock, so
 * it registers its own account. The tap helper fills fields, clicks and waits for a new toast, so
 * each assertion reads the toast that its own click caused.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eldarix.voice.ui.activity.edit.ChangeLibActivity;
import com.eldarix.voice.ui.activity.login.LoginActivity;
import com.eldarix.voice.ui.activity.setting.AboutActivity;
import com.eldarix.voice.ui.activity.setting.DestroyUserActivity;
import com.eldarix.voice.ui.activity.setting.ForgetPasswordActivity;
import com.eldarix.voice.ui.activity.setting.HelpActivity;
import com.eldarix.voice.ui.activity.setting.PayActivity;
import com.eldarix.voice.ui.activity.setting.WoActivity;
import com.eldarix.voice.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 4, 5, 6, 18 and 19: log in, register, forgotten password, the account page, deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * "1" followed by the clock modulo 10^10, e.g. nanoTime 123456789012345 gives "16789012345";
     * leading zeros of the remainder are dropped, so it can be shorter.
     */
    String phone = "1" + System.nanoTime() % 10000000000L;

    @Before
    public void setUp() {
        TestUtil.backend();
    }

    static LoginActivity login() {
        // setup drives the activity through create, start and resume, so its views exist when a
        // test taps them.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Types into the screen's fields, taps the view and returns the toast it leads to. */
    static String tap(Activity a, int view, Object... fields) {
        // fields alternates view ids and texts, e.g. (R.id.et_phone, "1", R.id.et_password, "pw")
        // fills two fields.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) a.findViewById((int) fields[i])).setText((String) fields[i + 1]);
        }
        // Counting toasts before the click lets the wait tell a new toast from an earlier one,
        // even when both have the same text.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(view).performClick();
        TestUtil.waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    static String enter(LoginActivity a, String phone, String password, int button) {
        return tap(a, button, R.id.et_phone, phone, R.id.et_password, password);
    }

    static WoActivity wo() {
        return Robolectric.buildActivity(WoActivity.class).setup().get();
    }

    static Intent open(Activity a, int view) {
        a.findViewById(view).performClick();
        TestUtil.idle();
        return TestUtil.nextIntent();
    }

    static String text(Activity a, int view) {
        return ((TextView) a.findViewById(view)).getText().toString();
    }

    @Test
    public void logIn() {
        // Registering also logs in. Clearing the preferences file afterwards leaves the account on
        // the server while the app is logged out.
        enter(login(), phone, "pw1", R.id.tv_register);
        App.getIntance().getSharedPreferences("voice_data", 0).edit().clear().commit();
        WoActivity wo = wo();
        // With nothing stored, WoActivity labels the button as a login prompt, and tapping it
        // opens LoginActivity.
        assertEquals("立即登录", text(wo, R.id.tv_logout));
        wo.findViewById(R.id.tv_logout).performClick();
        LoginActivity a = TestUtil.next(LoginActivity.class);
        assertEquals("请输入手机号", enter(a, "", "", R.id.tv_login));
        // A wrong password reaches the failure branch of the login observer, which shows the
        // server's message.
        assertEquals("密码错误", enter(a, phone, "bad", R.id.tv_login));
        assertEquals("登录成功", enter(a, phone, "pw1", R.id.tv_login));
        assertTrue(a.isFinishing());
        // The LoginEvent posted on success makes the still-open WoActivity refresh its name and
        // button.
        assertEquals(phone, text(wo, R.id.tv_name));
        assertEquals("退出登录", text(wo, R.id.tv_logout));
    }

    @Test
    public void register() {
        assertEquals("登录成功", enter(login(), phone, "pw1", R.id.tv_register));
        assertEquals(phone, APPConfig.getUserName());
        assertTrue(APPConfig.isLogin());
        // A second registration of the same phone fails, and the register observer shows the
        // server's message.
        assertEquals("该手机号已注册", enter(login(), phone, "pw2", R.id.tv_register));
    }

    @Test
    public void forgottenPassword() throws Exception {
        enter(login(), phone, "old", R.id.tv_register);
        login().findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity f = TestUtil.next(ForgetPasswordActivity.class);
        assertEquals("验证码已发送", tap(f, R.id.tv_verification, R.id.et_name, phone));
        // the code the user would read from the SMS
        Field code = ForgetPasswordActivity.class.getDeclaredField("mVerificationCode");
        code.setAccessible(true);
        // The code check runs first, so a wrong code is refused even though a password is
        // supplied.
        assertEquals("验证码错误", tap(f, R.id.tv_reset_password, R.id.et_verification, "x", R.id.et_password, "new"));
        // Only the code field is retyped; et_name and et_password keep the phone and "new" from
        // the earlier taps.
        assertEquals("密码重置成功", tap(f, R.id.tv_reset_password, R.id.et_verification, code.get(f)));
        assertTrue(f.isFinishing());
        assertEquals("密码错误", enter(login(), phone, "old", R.id.tv_login));
        assertEquals("登录成功", enter(login(), phone, "new", R.id.tv_login));
    }

    @Test
    public void accountPage() {
        enter(login(), phone, "pw1", R.id.tv_register);
        WoActivity wo = wo();
        assertEquals(phone, text(wo, R.id.tv_name));
        assertEquals(HelpActivity.class.getName(), open(wo, R.id.iv_help).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), open(wo, R.id.ll_mine_about).getComponent().getClassName());
        assertEquals(ChangeLibActivity.class.getName(), open(wo, R.id.ll_mine_lib).getComponent().getClassName());
        // The agreement and privacy rows pass type 0 and 1 respectively.
        assertEquals(0, open(wo, R.id.ll_mine_user_xieyi).getIntExtra("type", -1));
        assertEquals(1, open(wo, R.id.ll_mine_yinsi).getIntExtra("type", -1));
        Intent share = open(wo, R.id.ll_mine_share_app);
        // The share row starts a chooser, whose EXTRA_INTENT wraps the ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        open(wo, R.id.ll_kefu); // ButterKnife takes the next click once the looper ran
        assertTrue(TestUtil.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("客服工作时间"));
        wo.findViewById(R.id.tv_logout).performClick();
        Dialog logout = ShadowDialog.getLatestDialog();
        assertTrue(TestUtil.texts(logout.getWindow().getDecorView()).contains("您确定要退出登录吗？"));
        // Confirming logout clears the stored login, closes WoActivity and opens the login screen.
        logout.findViewById(R.id.tv_ok).performClick();
        assertFalse(APPConfig.isLogin());
        assertEquals("", APPConfig.getUserName());
        assertTrue(wo.isFinishing());
        TestUtil.next(LoginActivity.class);
    }

    /** The VIP row and the deletion row send a logged-out user to login; VIP state shows and is refused a second purchase. */
    @Test
    public void gates() {
        WoActivity wo = wo();
        // While logged out, both rows open LoginActivity instead of their own screens.
        assertEquals(LoginActivity.class.getName(), open(wo, R.id.ll_mine_vip).getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), open(wo, R.id.ll_destroy_user).getComponent().getClassName());
        enter(login(), phone, "pw1", R.id.tv_register);
        assertEquals(PayActivity.class.getName(), open(wo, R.id.ll_mine_vip).getComponent().getClassName());
        // Login info with vip true makes a newly built WoActivity hide the row. performClick still
        // fires on the hidden view, so the refusal toast can be checked.
        SPUtils.setParam("logininfo", "{\"vip\":true}");
        wo = wo();
        assertEquals(android.view.View.GONE, wo.findViewById(R.id.ll_mine_vip).getVisibility());
        assertEquals("您已经是vip了，无需重新开通", tap(wo, R.id.ll_mine_vip));
    }

    @Test
    public void deleteAccount() {
        enter(login(), phone, "pw1", R.id.tv_register);
        WoActivity wo = wo();
        wo.findViewById(R.id.ll_destroy_user).performClick();
        // In this flow it is the dialog's cancel button that leads on to DestroyUserActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        DestroyUserActivity d = TestUtil.next(DestroyUserActivity.class);
        assertEquals("注销成功", tap(d, R.id.tv_destroy));
        assertTrue(d.isFinishing());
        assertFalse(APPConfig.isLogin());
        // The LoginEvent from the deletion makes WoActivity show the login prompt again.
        assertEquals("立即登录", text(wo, R.id.tv_logout));
        // The server no longer knows the phone, so logging in with it is refused.
        assertEquals("该手机号未注册", enter(login(), phone, "pw1", R.id.tv_login));
    }

    /** Without a login the server knows, deletion is refused with its message and the stored login stays. */
    @Test
    public void deletionRefused() {
        // A token the server does not accept as a login.
        SPUtils.setParam("token", "stale");
        DestroyUserActivity d = Robolectric.buildActivity(DestroyUserActivity.class).setup().get();
        assertEquals("请先登录", tap(d, R.id.tv_destroy));
        // On a refused answer nothing stored is cleared and the screen stays open.
        assertFalse(d.isFinishing());
        assertEquals("stale", APPConfig.getToken());
    }
}
