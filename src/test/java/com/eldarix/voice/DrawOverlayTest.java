/*
 * Drives the floating window started from the overlay settings screen, which setUp reaches through
 * MainActivity's tv_xuanfuchuang. open grants the overlay and recording permissions, binds
 * DrawLayerRecordService to a real instance, clicks tv_open, takes the newest window-manager view
 * as the overlay and clicks cv_drawoverlay_open. record holds rl_record with synthetic touches and
 * waits for audio at the shadow AudioTrack. close runs after every test. Tests cover clip titles
 * and text copy, a cancelled hold, the VIP effect switch and tab, the VIP limit on clips and
 * missing permissions.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.voice.net.res.TabListRes;
import com.eldarix.voice.service.DrawLayerRecordService;
import com.eldarix.voice.ui.activity.edit.DrawOverlaySettingActivity;
import com.eldarix.voice.ui.customerview.DrawOverlayView;
import com.eldarix.voice.ui.activity.setting.PayActivity;
import com.eldarix.voice.utils.CollectionManager;
import com.eldarix.voice.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

/** Job 17: the floating window, from ChangeVoiceFragment's "悬浮窗". */
@RunWith(RobolectricTestRunner.class)
public class DrawOverlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DrawOverlaySettingActivity setting;
    /**
     * Set in the audio write callback and read by the test's wait, which may run on different
     * threads.
     */
    private volatile boolean played;
    /**
     * Filled by the create listener in clips and stays null until a MediaPlayer is created.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        TestUtil.backend();
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_xuanfuchuang).performClick();
        TestUtil.idle();
        setting = TestUtil.next(DrawOverlaySettingActivity.class);
    }

    private List<View> windows() {
        // Views added through the window manager in order, so the overlay is the last one.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static void touch(View view, int action) {
        long t = SystemClock.uptimeMillis();
        // A single touch at (1, 1) with no meta state; the press and its end are sent as separate
        // events.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    private static View row(RecyclerView rv, int position) {
        // Measuring and laying out at 500 × 1000 px makes the list create child rows, which
        // getChildAt needs.
        rv.measure(0, 0);
        rv.layout(0, 0, 500, 1000);
        return rv.getChildAt(position);
    }

    private DrawOverlayView open() {
        ShadowSettings.setCanDrawOverlays(true);
        grantRecording();
        // Maps the service's component to the binder of a created instance, so the overlay's
        // bindService connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DrawLayerRecordService.class),
                Robolectric.buildService(DrawLayerRecordService.class).create().get().onBind(null));
        setting.findViewById(R.id.tv_open).performClick();
        TestUtil.idle();
        DrawOverlayView overlay = (DrawOverlayView) windows().get(windows().size() - 1);
        overlay.findViewById(R.id.cv_drawoverlay_open).performClick();
        TestUtil.idle();
        return overlay;
    }

    /** Holds and releases rl_record; the recording must be played back. */
    private void record(DrawOverlayView overlay) throws Exception {
        record(overlay, MotionEvent.ACTION_UP);
    }

    /** Holds rl_record and ends the hold with the given action. */
    private void record(DrawOverlayView overlay, int end) throws Exception {
        // The listener is added before the hold, so any sound from the recording's playback sets
        // played.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played = true);
        View record = overlay.findViewById(R.id.rl_record);
        touch(record, MotionEvent.ACTION_DOWN);
        // The 300 ms hold gives the recorder time to capture audio before the end event.
        Thread.sleep(300);
        touch(record, end);
        // The hint is back to its resting text as soon as the hold ends.
        assertEquals("按住实时变声", ((TextView) overlay.findViewById(R.id.tv_record_msg)).getText().toString());
        TestUtil.waitFor(() -> played);
    }

    /** A hold that the system cancels ends the recording as a lift does. */
    @Test
    public void cancelledHold() throws Exception {
        // ACTION_CANCEL replaces the lift, and playback must still follow.
        record(open(), MotionEvent.ACTION_CANCEL);
    }

    /** Closes the overlay (static in the screen) and lets ButterKnife's click debounce reset. */
    @After
    public void close() {
        setting.findViewById(R.id.tv_close).performClick();
        TestUtil.idle();
    }

    /** Shows collected clips, records and plays back through the bound service, copies a text, closes. */
    @Test
    public void overlay() throws Exception {
        // A relative clip path is enough because this test only checks that the title is shown.
        CollectionManager.getInstance().addItem("默认", 1, new TabListRes.TabsDetailBean("叮咚", "clips/clip1.mp3"));
        CollectionManager.getInstance().addItem("默认", 0, new TabListRes.TabsDetailBean("打招呼1", "你好呀"));
        DrawOverlayView overlay = open();
        assertTrue(TestUtil.texts(overlay).contains("叮咚"));
        record(overlay);
        // rb_text switches the list to collected texts, and row 0 is the only one, 你好呀.
        overlay.findViewById(R.id.rb_text).performClick();
        row(overlay.findViewById(R.id.rv_drawoverlay), 0).performClick();
        assertEquals("你好呀", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        close();
        // Closing removes the overlay view from the window manager.
        assertFalse(windows().contains(overlay));
    }

    /** The effect switch is VIP only; then the effect tab shows and a recording plays with the chosen effect. */
    @Test
    public void effectTab() throws Exception {
        CheckBox change = setting.findViewById(R.id.cb_change);
        // Without VIP the switch stays unchecked and the pay screen opens.
        change.performClick();
        assertFalse(change.isChecked());
        TestUtil.nextIntent(PayActivity.class);
        // VIP is granted locally, so the second click checks the switch and the overlay shows
        // rb_change.
        SPUtils.setParam("logininfo", "{\"vip\":true}");
        change.performClick();
        DrawOverlayView overlay = open();
        View tab = overlay.findViewById(R.id.rb_change);
        assertEquals(View.VISIBLE, tab.getVisibility());
        tab.performClick();
        // The wait is for more than three rows, so that row 3 exists before it is chosen.
        TestUtil.waitFor(() -> ((RecyclerView) overlay.findViewById(R.id.rv_drawoverlay_change)).getAdapter().getItemCount() > 3);
        // Choosing row 3 sets the effect that the next recording plays with.
        row(overlay.findViewById(R.id.rv_drawoverlay_change), 3).performClick();
        record(overlay);
    }

    /** A collected clip plays; without VIP only the first two rows do. */
    @Test
    public void clips() {
        // Every clip reports 1000 ms, and the create listener keeps the newest player's shadow.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> player = s);
        String url = System.getProperty("voice.baseUrl") + "/clips/clip";
        for (int i = 1; i <= 3; i++) {
            // Adds items c1 to c3 that point at the backend's clip1 to clip3.
            CollectionManager.getInstance().addItem("默认", 1, new TabListRes.TabsDetailBean("c" + i, url + i + ".mp3"));
        }
        RecyclerView rv = open().findViewById(R.id.rv_drawoverlay);
        // Row 2, the third clip, is past the two rows a non-VIP user may play: it shows a toast
        // and creates no player.
        row(rv, 2).performClick();
        assertEquals("需要升级专业版解锁", ShadowToast.getTextOfLatestToast());
        assertNull(player);
        row(rv, 1).performClick();
        // Row 1 plays, and its data source confirms it is clip2.
        TestUtil.waitFor(() -> player.getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(url + "2.mp3"), player.getDataSource());
    }

    private void grantRecording() {
        // open grants recording and the two storage permissions together.
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * "开启" asks for the recording permissions first, and a refusal opens nothing; without the overlay
     * permission it opens the system's permission page for this app.
     */
    @Test
    public void noPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        setting.findViewById(R.id.tv_open).performClick();
        TestUtil.idle();
        // The screen must have asked for RECORD_AUDIO; every requested permission is then denied
        // through onRequestPermissionsResult.
        ShadowActivity.PermissionsRequest asked = shadowOf(setting).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.RECORD_AUDIO));
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        setting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        TestUtil.idle();
        assertEquals("应用暂无访问手机存储权限或录音权限，请手动授权后再试", ShadowToast.getTextOfLatestToast());
        // No DrawOverlayView was added after the refusal.
        assertFalse(windows().stream().anyMatch(v -> v instanceof DrawOverlayView));
        grantRecording();
        // With recording granted but overlay drawing refused, 开启 opens the system's overlay
        // permission page for this package.
        ShadowSettings.setCanDrawOverlays(false);
        setting.findViewById(R.id.tv_open).performClick();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }
}
