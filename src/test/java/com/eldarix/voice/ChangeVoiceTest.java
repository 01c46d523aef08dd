/*
 * Exercises the voice changer screen against the backend started in setUp. open launches it on
 * CLIP through JumpUtils.goChangeAudio and waits for 18 effect rows, and tap selects a row by its
 * adapter position. slowAudio makes shadow audio output block, so playback lasts long enough to
 * watch progress, pausing and seeking. save clicks save and finds the single new file in the music
 * library. CLIP, login and tap are not private, and ChangeLibTest reuses CLIP.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.CheckBox;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.demon.fmodsound.FmodSound;
import com.eldarix.voice.ui.activity.edit.ChangeVoiceActivity;
import com.eldarix.voice.ui.activity.login.LoginActivity;
import com.eldarix.voice.ui.adapter.ChangeVoiceAdapter;
import com.eldarix.voice.ui.activity.setting.PayActivity;
import com.eldarix.voice.ui.viewmodel.LoginViewModel;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.JumpUtils;
import com.eldarix.voice.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 14: ChangeVoiceActivity previews the server's effects and saves a WAV; its login and VIP gates. */
@RunWith(RobolectricTestRunner.class)
public class ChangeVoiceTest {
    /**
     * The relative path resolves against the working directory of the test run.
     */
    static final String CLIP = new File("stubs/backend/clips/clip1.mp3").getAbsolutePath();

    @Before
    public void setUp() {
        TestUtil.backend();
    }

    /** Registers a new phone and logs it in through LoginViewModel against the server. */
    static void login() {
        LoginViewModel vm = new LoginViewModel(RuntimeEnvironment.getApplication());
        // The same password is passed to register and to login, and login is given the phone that
        // register returns.
        vm.login(TestUtil.register("pw1234"), "pw1234");
        TestUtil.waitFor(APPConfig::isLogin);
    }

    /** Clicks the child view id of the list row at pos. */
    static void tap(RecyclerView rv, int pos, int id) {
        // Scrolling and idling first lets the list bind a holder for pos, because
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rv.scrollToPosition(pos);
        TestUtil.idle();
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id).performClick();
    }

    private static RecyclerView open() {
        JumpUtils.goChangeAudio(CLIP);
        RecyclerView rv = TestUtil.next(ChangeVoiceActivity.class).findViewById(R.id.rv_effect);
        // The screen counts as ready only once the adapter holds all 18 effects.
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 18);
        return rv;
    }

    private static File save(ChangeVoiceActivity a, String name) {
        a.findViewById(R.id.tv_save).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Saving must show a ProgressDialog at once; the wait then needs both the success toast
        // and the dialog hidden.
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        TestUtil.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && !progress.isShowing());
        ShadowToast.reset();
        // Files are matched by the effect name plus "-", and exactly one must match, so the two
        // saves in changeAndSave use different names.
        File[] f = new File(AppFileUtil.getMusicLibPath()).listFiles((d, n) -> n.startsWith(name + "-"));
        assertEquals(1, f.length);
        // the name holds the date and the time to the second, so later saves don't replace it
        assertTrue(f[0].getName().matches(".*-\\d{4}(-\\d\\d){5}\\.wav"));
        return f[0];
    }

    /** Audio output takes real time (300 ms per 100 ms written); counts the bytes played. */
    private static AtomicInteger slowAudio() {
        AtomicInteger played = new AtomicInteger();
        // The sleep runs inside the write callback, so it holds back whoever writes the audio, and
        // played counts every byte written.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            played.addAndGet(data.length);
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
        });
        return played;
    }

    @Test
    public void changeAndSave() {
        login();
        AtomicInteger played = slowAudio();
        RecyclerView rv = open();
        ChangeVoiceActivity a = (ChangeVoiceActivity) rv.getContext();
        assertTrue(TestUtil.texts(rv).startsWith("原声\n外星人\n"));
        tap(rv, 4, R.id.rl_root); // 小黄人: Frequency 2
        SeekBar bar = a.findViewById(R.id.sb_play_control);
        // Playback is confirmed three ways: bytes reached the audio track, the seek bar moved and
        // the engine reports playing.
        TestUtil.waitFor(() -> played.get() > 0 && bar.getProgress() > 0 && FmodSound.getInstance().isPlaying());
        File changed = save(a, "小黄人");
        tap(rv, 0, R.id.rl_root);
        // Re-selecting row 0 (原声) saves the input without an effect, for the size comparison.
        File plain = save(a, "原声");
        // the effect halves the input's frames in the saved WAV (44-byte header, 16-bit mono)
        assertEquals((plain.length() - 44) / 4, (changed.length() - 44) / 2);
        // The lower bound keeps two nearly empty files from passing the frame comparison.
        assertTrue(plain.length() > 20000);
    }

    @Test
    public void playControl() {
        AtomicInteger played = slowAudio();
        RecyclerView rv = open();
        ChangeVoiceActivity a = (ChangeVoiceActivity) rv.getContext();
        CheckBox play = a.findViewById(R.id.cb_control);
        SeekBar bar = a.findViewById(R.id.sb_play_control);
        tap(rv, 0, R.id.rl_root);
        TestUtil.waitFor(() -> bar.getProgress() > 0);
        play.performClick();
        // Each click on cb_control flips the engine state, reading 2 after the first click and 1
        // after the second.
        assertEquals(2, FmodSound.getInstance().getState());
        play.performClick();
        assertEquals(1, FmodSound.getInstance().getState());
        // setProgress from code does not call the tracking callbacks, so the listener's start and
        // stop are called by hand around it.
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        // Jumping to 50 units before the end leaves a short tail, after which the play box
        // unchecks itself.
        bar.setProgress(bar.getMax() - 50);
        seek.onStopTrackingTouch(bar);
        TestUtil.waitFor(() -> !play.isChecked());
        // the seek skipped most of the 16 kHz mono clip
        assertTrue(played.get() < bar.getMax() * 32 / 2);
        play.performClick(); // ended: plays again from the start
        TestUtil.waitFor(() -> FmodSound.getInstance().isPlaying());
    }

    @Test
    public void gates() {
        RecyclerView rv = open();
        // Row 11 is gated by login while logged out and by VIP afterwards; each refusal shows a
        // toast and starts a screen.
        tap(rv, 11, R.id.rl_root);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TestUtil.nextIntent(LoginActivity.class);
        ((ChangeVoiceActivity) rv.getContext()).findViewById(R.id.tv_save).performClick();
        // Save has the same login gate as the effect rows.
        TestUtil.nextIntent(LoginActivity.class);
        login();
        tap(rv, 11, R.id.rl_root);
        assertEquals("升级专业版解锁所有特效", ShadowToast.getTextOfLatestToast());
        TestUtil.nextIntent(PayActivity.class);
        // Writing login info with vip true grants VIP locally, so the third tap goes through and
        // selects row 11.
        SPUtils.setParam("logininfo", "{\"vip\":true}");
        tap(rv, 11, R.id.rl_root);
        // Nothing is launched once the user is VIP.
        assertEquals(null, TestUtil.nextIntent());
        assertEquals(11, ((ChangeVoiceAdapter) rv.getAdapter()).getSelect());
    }
}
