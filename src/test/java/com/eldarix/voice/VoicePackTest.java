/*
 * Drives MainActivity under Robolectric after TestUtil.backend(), finding clip rows by name in the
 * home pager and recording every media source the MediaPlayer shadow is asked about. The tests
 * check four things: that the tabs become pager pages and that a free clip first streams and then
 * plays from the cache; that pages still play after a recreate or after a page is dropped; that a
 * gated clip asks for login and then for VIP; and that sharing goes through the chosen app's
 * intent and audio focus. The two static share helpers take any share icon view, so they work on
 * whatever screen holds that icon.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.eldarix.voice.ui.activity.login.LoginActivity;
import com.eldarix.voice.ui.activity.setting.PayActivity;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.CollectionManager;
import com.eldarix.voice.utils.SPUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 9 and 10: the voice-pack pages of the main screen, their login/VIP gate and sharing a clip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough to show all clips of a page under the quick replies
public class VoicePackTest {
    /**
     * Every data source the MediaPlayer shadow is asked about, in order; tests read it by index,
     * so the first play is at 0 and a cached replay comes after it.
     */
    private final List<DataSource> played = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() {
        TestUtil.backend();
        // Every source gets MediaInfo(100, 0), a 100 ms clip with no preparation delay, so a short
        // idle of the looper is enough to reach its end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Looks the row up again in the current main's home pager through QuickReplyTest.row, so
     * callers never keep a view that a rebind may have replaced.
     */
    private View clip(String name) {
        return QuickReplyTest.row(main.findViewById(R.id.vp_home), name);
    }

    private DataSource url(int n) {
        // The address a clip should stream from: url(7), for example, is the voice.baseUrl value
        // followed by /clips/clip7.mp3, the path BackendServer answers from its clips folder.
        return DataSource.toDataSource(System.getProperty("voice.baseUrl") + "/clips/clip" + n + ".mp3");
    }

    @Test
    public void audioTabsBecomePagesAndAFreeClipPlaysAndIsCached() {
        clip("喵喵喵");
        TabLayout tabs = main.findViewById(R.id.tab_home);
        assertEquals("热门", tabs.getTabAt(0).getText());
        assertEquals("可爱", tabs.getTabAt(1).getText());
        // The two tabs above give exactly two pager pages.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_home)).getAdapter().getCount());
        clip("叮咚").performClick();
        TestUtil.idle();
        // The first tap streams from the server, so played[0] is url(1) and not a file.
        assertEquals(url(1), played.get(0));
        assertEquals(View.VISIBLE, clip("叮咚").findViewById(R.id.lottie_play).getVisibility());
        // 200 ms is past the 100 ms duration set in setUp, so playback has ended and the row's
        // animation is hidden again.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.INVISIBLE, clip("叮咚").findViewById(R.id.lottie_play).getVisibility());
        File cached = new File(AppFileUtil.getAppCacheSpacePath() + "clip1.mp3");
        // Waited for rather than asserted, since the file need not exist right after the first
        // play.
        TestUtil.waitFor(cached::exists);
        clip("叮咚").performClick();
        // With the file cached, the second tap plays the local path: played[1] is the cache file,
        // not url(1) again.
        assertEquals(DataSource.toDataSource(cached.getPath()), played.get(1));
        clip("叮咚").findViewById(R.id.cb_collection).performClick();
        // Ticking the row's checkbox puts the clip first in the "默认" collection read with 1.
        assertEquals("叮咚", CollectionManager.getInstance().getData("默认", 1).get(0).getName());
        // the pager drops the other tab's page, as it does past its offscreen limit: the clip plays on
        ViewPager vp = main.findViewById(R.id.vp_home);
        // instantiateItem hands back the page already held for position 1, destroyItem removes it,
        // and finishUpdate completes that change.
        vp.getAdapter().destroyItem(vp, 1, vp.getAdapter().instantiateItem(vp, 1));
        vp.getAdapter().finishUpdate(vp);
        // The looper has not run since the second tap, so that play is still going when the other
        // page is gone.
        assertEquals(View.VISIBLE, clip("叮咚").findViewById(R.id.lottie_play).getVisibility());
    }

    /** The system re-creates the pages, with their own tabs and in their own pager, when it re-creates the screen. */
    @Test
    public void pagesSurviveARecreate() {
        // The controller is kept so that this same activity can be recreated below.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        main = c.get();
        clip("叮咚");
        // Each child of fl_main in the recreated activity is searched for its own vp_home.
        ViewGroup screens = c.recreate().get().findViewById(R.id.fl_main);
        for (int i = 0; i < screens.getChildCount(); i++) {
            QuickReplyTest.row(screens.getChildAt(i).findViewById(R.id.vp_home), "叮咚").performClick();
            TestUtil.idle();
            // played grows by exactly one per tap, i + 1 after the tap in child i, so no page
            // plays twice or stays silent.
            assertEquals(i + 1, played.size());
        }
    }

    @Test
    public void clipsAboveFiveAskForLoginThenVip() {
        clip("走起").performClick();
        // 走起 plays without any gate, so no screen is opened.
        assertNull(TestUtil.nextIntent());
        clip("胜利").performClick();
        // With no login, 胜利 is refused with a toast and LoginActivity is opened.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TestUtil.nextIntent(LoginActivity.class);
        CheckBox box = clip("胜利").findViewById(R.id.cb_collection);
        box.performClick();
        // While the gate refuses the clip, its checkbox stays unchecked and nothing is added to
        // the collection.
        assertFalse(box.isChecked());
        assertEquals(0, CollectionManager.getInstance().getData("默认", 1).size());
        // A stored token passes the login step; the clip is now refused for lack of VIP, and
        // PayActivity opens.
        SPUtils.setParam("token", "t");
        clip("胜利").performClick();
        assertEquals("升级专业版，解锁所有语音", ShadowToast.getTextOfLatestToast());
        TestUtil.nextIntent(PayActivity.class);
        // A logininfo value with vip true lets the same tap through, and the last source played is
        // clip 7.
        SPUtils.setParam("logininfo", "{\"vip\":true}");
        clip("胜利").performClick();
        assertEquals(url(7), played.get(played.size() - 1));
    }

    /** Installs QQ, shares to it from the share icon and returns that share's audio-focus listener. */
    static AudioManager.OnAudioFocusChangeListener shareToQq(View share) {
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering an activity with a MAIN/LAUNCHER filter for QQ's package lets the QQ entry
        // in the share dialog find the app, unlike WeChat in the share test.
        shadowOf(share.getContext().getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(share.getContext().getPackageManager()).addIntentFilterForActivity(qq, filter);
        share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq).performClick();
        // The chosen entry must start an activity in QQ's package.
        assertEquals("com.tencent.mobileqq", TestUtil.nextIntent().getComponent().getPackageName());
        // The share's focus request is the last one the AudioManager shadow saw; its listener is
        // returned so that callers can drive focus changes by hand.
        return shadowOf((AudioManager) share.getContext().getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
    }

    /** A share's listener that loses focus for good gives up its own request, not a later share's. */
    static void firstShareLosesFocus(View share) {
        AudioManager.OnAudioFocusChangeListener first = shareToQq(share);
        // A second share makes its own request, so the first listener is no longer the latest one.
        shareToQq(share);
        first.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertSame(first, shadowOf((AudioManager) share.getContext().getSystemService(Context.AUDIO_SERVICE)).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void shareCallsOnShareOpensTheChosenAppAndPlaysOnce() {
        AudioManager am = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        clip("叮咚").findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        // WeChat was never registered, so choosing it only gives the install toast and requests no
        // audio focus.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(am).getLastAudioFocusRequest());
        AudioManager.OnAudioFocusChangeListener focus = shareToQq(clip("叮咚").findViewById(R.id.iv_share));
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // Two transient losses add no play: the only source is url(1), played once by the share
        // itself.
        assertEquals(List.of(url(1)), played);
        // regaining focus stops playback: the tapped row no longer shows it playing
        clip("叮咚").performClick();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        TestUtil.idle();
        assertEquals(View.INVISIBLE, clip("叮咚").findViewById(R.id.lottie_play).getVisibility());
        // Two more shares of the same clip are then checked as in firstShareLosesFocus.
        firstShareLosesFocus(clip("叮咚").findViewById(R.id.iv_share));
    }
}
