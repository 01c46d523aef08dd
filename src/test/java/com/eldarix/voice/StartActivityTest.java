/*
 * Covers StartActivity on first and later launches. Accepting consent should store first_enter as
 * false, initialise UMConfigure and open MainActivity; declining should finish with nothing
 * stored; and the two clickable spans should open WebActivity pages. On later launches, a stored
 * phone and password should log in and reach MainActivity, while a wrong password should leave the
 * screen open with the server's message. The last test calls LoginViewModel directly to see a
 * second registration of the same phone refused.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.eldarix.voice.ui.activity.login.StartActivity;
import com.eldarix.voice.ui.activity.setting.WebActivity;
import com.eldarix.voice.ui.viewmodel.LoginViewModel;
import com.eldarix.voice.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1, 2 and 3: consent, the agreement and privacy pages, auto-login; the server's refusals. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Before
    public void setUp() {
        TestUtil.backend();
    }

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Clicks and idles: ButterKnife re-enables clicks through a message on the main looper. */
    private static void click(android.app.Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestUtil.idle();
    }

    @Test
    public void consentIsStoredAndReachesMain() {
        StartActivity start = start();
        assertEquals(View.VISIBLE, start.findViewById(R.id.ll_xieyi).getVisibility());
        click(start, R.id.tv_tongyi);
        // The read defaults to true, so false here can only have been written by the consent
        // click.
        assertFalse((boolean) SPUtils.getParam("first_enter", true));
        assertTrue(UMConfigure.getInitStatus());
        TestUtil.next(MainActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void declineFinishes() {
        StartActivity start = start();
        click(start, R.id.tv_butongyi);
        assertTrue(start.isFinishing());
        assertNull(TestUtil.nextIntent());
        // Reading with a default of true shows that declining stored either true or nothing at
        // all.
        assertTrue((boolean) SPUtils.getParam("first_enter", true));
    }

    @Test
    public void spansOpenAgreementAndPrivacy() {
        TextView text = start().findViewById(R.id.tv_start_xieyi);
        Spanned s = (Spanned) text.getText();
        // The loop expects spans[0] to be the agreement and spans[1] the privacy policy.
        ClickableSpan[] spans = s.getSpans(0, text.length(), ClickableSpan.class);
        String[][] pages = {{"用户协议", "voice_user.html"}, {"隐私政策", "voice_yinsi.html"}};
        for (int i = 0; i < 2; i++) {
            // Each span must cover exactly the page title together with its 《》 brackets.
            assertEquals("《" + pages[i][0] + "》",
                    s.subSequence(s.getSpanStart(spans[i]), s.getSpanEnd(spans[i])).toString());
            spans[i].onClick(text);
            WebActivity web = TestUtil.next(WebActivity.class);
            assertEquals(pages[i][0], ((TextView) web.findViewById(R.id.title)).getText().toString());
            // Only the file name at the end of the loaded URL is checked, so the host may be
            // anything.
            assertTrue(shadowOf(web.<android.webkit.WebView>findViewById(R.id.webview)).getLastLoadedUrl()
                    .endsWith("/" + pages[i][1]));
            // Back must finish the page; the next round then starts its WebActivity from the next
            // started intent.
            click(web, R.id.iv_back);
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void storedLoginReachesMain() {
        // Registers a real account on the backend so the stored credentials below are valid.
        String phone = TestUtil.register("pw1");
        // first_enter false stands for consent already given, so StartActivity is expected to go
        // straight to the stored login.
        SPUtils.setParam("first_enter", false);
        SPUtils.setParam("username", phone);
        SPUtils.setParam("userpassword", "pw1");
        StartActivity start = start();
        TestUtil.waitFor(start::isFinishing);
        TestUtil.next(MainActivity.class);
        assertTrue(APPConfig.isLogin());
        // A newly registered account is expected not to be a member.
        assertFalse(APPConfig.isVip());
    }

    @Test
    public void wrongStoredPasswordShowsServerMessageAndStays() {
        SPUtils.setParam("first_enter", false);
        SPUtils.setParam("username", TestUtil.register("pw1"));
        SPUtils.setParam("userpassword", "wrong");
        StartActivity start = start();
        // Waits on the toast, because the login answer arrives on another thread and is shown
        // through the main looper.
        TestUtil.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(start.isFinishing());
        assertNull(TestUtil.nextIntent());
        assertFalse(APPConfig.isLogin());
    }

    @Test
    public void registerRefusesExistingPhone() {
        String phone = TestUtil.register("pw1");
        LoginViewModel vm = new LoginViewModel(RuntimeEnvironment.getApplication());
        // Same phone with a different password: the backend must refuse based on the phone alone.
        vm.registered(phone, "pw2");
        TestUtil.waitFor(() -> vm.registeredLiveData.getValue() != null);
        assertEquals("该手机号已注册", vm.registeredLiveData.getValue().getMessage());
        assertFalse(vm.registeredLiveData.getValue().isSuccess());
    }
}
