/*
 * Walks a freshly registered account from the mine screen into PayActivity, selects the second
 * plan, then hands the payment entry activity a success answer and, after that, a cancel answer,
 * both built by answer. Success is expected to close PayActivity, log in again with a new token
 * and restore the membership row; cancel only toasts and finishes. The test writes a VIP flag
 * itself, so seeing it reverted shows the server's login info was reloaded.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.voice.ui.activity.setting.PayActivity;
import com.eldarix.voice.ui.adapter.PayAdapter;
import com.eldarix.voice.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 20: buying membership through the WeChat SDK; billing answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /** WeChat's answer to a PayReq as the SDK reads it from the entry activity's intent. */
    static Intent answer(int errCode) {
        // The tests below send errCode 0 for a completed payment and -2 for a user cancel;
        // toBundle writes the response fields into the extras that the entry activity reads.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle b = new Bundle();
        resp.toBundle(b);
        return new Intent().putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
    }

    @Test
    public void buyMembership() {
        TestUtil.backend();
        // Built from the clock so each run registers a new phone; nanoTime modulo 10^10 leaves at
        // most ten digits after the leading 1.
        String phone = "1" + System.nanoTime() % 10000000000L;
        AccountTest.enter(AccountTest.login(), phone, "pw1", R.id.tv_register);
        AccountTest.wo().findViewById(R.id.ll_mine_vip).performClick();
        PayActivity pay = TestUtil.next(PayActivity.class);
        assertEquals(phone, AccountTest.text(pay, R.id.tv_phone));
        RecyclerView list = pay.findViewById(R.id.recyclerview);
        TestUtil.waitFor(() -> list.getChildCount() == 3);
        assertTrue(TestUtil.texts(list).contains("季度会员"));
        list.getChildAt(1).performClick();
        assertEquals(1, ((PayAdapter) list.getAdapter()).getSelect());
        // With the payment app not installed, the confirm button only shows this toast, so the
        // test completes the purchase by starting the entry activity itself.
        assertEquals("请先安装微信 ", AccountTest.tap(pay, R.id.tv_comfirm));

        // Kept to check that the success path logs in again and receives a different token.
        String token = APPConfig.getToken();
        // VIP set by the test only; the login info the server answers after the payment replaces it
        com.eldarix.voice.utils.SPUtils.setParam("logininfo", "{\"vip\":true}");
        View vipRow = AccountTest.wo().findViewById(R.id.ll_mine_vip);
        assertEquals(View.GONE, vipRow.getVisibility());
        // Setting up the entry activity with errCode 0 drives the success path, and idling one
        // second of looper time lets the work it posts run.
        Robolectric.buildActivity(WXPayEntryActivity.class, answer(0)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestUtil.waitFor(pay::isFinishing);
        assertNotEquals(token, APPConfig.getToken());
        assertEquals("我们已为您开通，如果未生效请重新登录", ShadowToast.getTextOfLatestToast());
        // The login info fetched after payment is expected to overwrite the VIP flag written
        // above, so the row hidden for members shows again.
        assertTrue(!APPConfig.isVip());
        assertEquals(View.VISIBLE, vipRow.getVisibility());

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, answer(-2)).setup().get();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }
}
