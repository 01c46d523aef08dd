/*
 * Tests AI dubbing on MainActivity's dubbing tab, which setUp selects with rb_dubbing after
 * granting storage permissions. Every MediaPlayer reports 60 s, and the create listener keeps the
 * newest shadow player so a test can see what was played. Tests cover picking a speaker and
 * dubbing a text into a WAV, the VIP and empty-text gates on start, speaker rows beyond the local
 * names, and stopping the engine when the screen is destroyed mid-dubbing.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.voice.ui.activity.edit.ChangeVoiceActivity;
import com.eldarix.voice.ui.activity.setting.PayActivity;
import com.eldarix.voice.ui.customerview.HuaweiSpeakerDialog;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.AudioFileFormat;

/** Job 16: AI dubbing in DubbingFragment. */
@RunWith(RobolectricTestRunner.class)
public class DubbingTest {
    /**
     * Kept so leaveWhileSpeaking can pause, stop and destroy the screen.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Set by the create listener, and null until a player exists.
     */
    private ShadowMediaPlayer player;

    @Before
    public void setUp() {
        TestUtil.backend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((p, s) -> player = s);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        click(R.id.rb_dubbing);
    }

    /**
     * Idling after the click runs the work it posted before the next step.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        TestUtil.idle();
    }

    /** Speakers reach the dialog, a pick shows its name; VIP "start" speaks the text to a WAV that plays. */
    @Test
    public void dubbing() throws Exception {
        SPUtils.setParam("logininfo", "{\"vip\":true}");
        click(R.id.tv_change_speaker);
        Dialog speakers = ShadowDialog.getLatestDialog();
        RecyclerView rv = speakers.findViewById(R.id.rv_dialog_constant);
        // The dialog lists 16 speakers; a 1000 × 5000 px layout creates their rows, so
        // getChildAt(1) is the second speaker.
        assertEquals(16, rv.getAdapter().getItemCount());
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        rv.getChildAt(1).findViewById(R.id.rl_root).performClick();
        assertEquals("月亮姐姐", ((TextView) main.findViewById(R.id.tv_speaker_name)).getText().toString());
        click(R.id.tv_set_values);
        // The values dialog is confirmed unchanged, which keeps the default speed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set).performClick();
        ((EditText) main.findViewById(R.id.ed_dubbing)).setText("你好");
        // The wait needs both a created player and the STARTED state.
        click(R.id.tv_start_dubbing);
        TestUtil.waitFor(() -> player != null && player.getState() == ShadowMediaPlayer.State.STARTED);
        click(R.id.tv_go_change);
        // tv_go_change passes the WAV to ChangeVoiceActivity as "path", and it must be the same
        // file the player played.
        String wav = TestUtil.nextIntent(ChangeVoiceActivity.class).getStringExtra("path");
        assertEquals(DataSource.toDataSource(wav), player.getDataSource());
        // Two characters at the default speed (dialog 75 -> 125) last 2 x 160 ms.
        AudioFileFormat format = AudioSystem.getAudioFileFormat(new File(wav));
        // Duration is frames divided by frame rate: 2 × 160 ms = 0.32 s, within 1 ms.
        assertEquals(0.32, format.getFrameLength() / format.getFormat().getFrameRate(), 0.001);
    }

    /** "start" sends a non-VIP user to the pay screen; a VIP user with no text is told. */
    @Test
    public void startGates() {
        // Starting without VIP opens the pay screen.
        click(R.id.tv_start_dubbing);
        TestUtil.nextIntent(PayActivity.class);
        SPUtils.setParam("logininfo", "{\"vip\":true}");
        click(R.id.tv_start_dubbing);
        assertEquals("请输入文本", ShadowToast.getTextOfLatestToast());
    }

    /** Rows past the 16 local names show their speaker's own text, also on a recycled row. */
    @Test
    public void speakerRowsPastLocalNames() {
        List<HAEAiDubbingSpeaker> list = new ArrayList<>();
        // Forty speakers named 主播0 to 主播39, well past the 16 local names, so later rows must show
        // the speaker's own name.
        for (int i = 0; i < 40; i++) {
            list.add(new HAEAiDubbingSpeaker("chinese", "" + (i + 1), "主播" + i));
        }
        HuaweiSpeakerDialog dialog = new HuaweiSpeakerDialog(main, list, null);
        dialog.show();
        RecyclerView rv = dialog.findViewById(R.id.rv_dialog_constant);
        int exactly = View.MeasureSpec.EXACTLY;
        // An exact 1000 × 600 px size keeps only a few rows alive, so scrolling far down reuses
        // earlier rows for position 39.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(600, exactly));
        rv.layout(0, 0, 1000, 600);
        rv.scrollBy(0, 100000);
        View row = rv.getLayoutManager().findViewByPosition(39);
        assertEquals("主播39", ((TextView) row.findViewById(R.id.tv_item_file_des)).getText().toString());
    }

    /** Leaving the screen while a text is being spoken stops the engine; nothing throws on its thread. */
    @Test
    public void leaveWhileSpeaking() throws Exception {
        SPUtils.setParam("logininfo", "{\"vip\":true}");
        // The default handler records exceptions from the engine's thread instead of losing them,
        // and is restored before the assertions.
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        ((EditText) main.findViewById(R.id.ed_dubbing)).setText(new String(new char[200]).replace('\0', '字'));
        click(R.id.tv_start_dubbing);
        // The screen is torn down right after dubbing starts.
        controller.pause().stop().destroy();
        // Joins every thread named dubbing, so anything it throws is recorded before the check.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("dubbing")) {
                t.join();
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(old);
        assertEquals(new ArrayList<>(), thrown);
        // the engine stopped with the screen: the text was not finished into a WAV
        assertEquals(0, new File(AppFileUtil.getWorkPath(), "aiDubbing").list((d, n) -> n.endsWith(".wav")).length);
    }
}
