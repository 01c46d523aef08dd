/*
 * Drives the music library screen through three Robolectric tests. Each test puts WAV files
 * straight into the library folder, opens the screen with JumpUtils.goLib and reads the rows of
 * rv_lib as text. library plays, collects and deletes one clip, oldestFirst checks how rows are
 * ordered by modification time, and secondShareKeepsItsFocus hands a row's share button to
 * VoicePackTest's shared check. The exact-text assertions only hold when the folder contains just
 * the files the test creates.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.voice.ui.activity.edit.ChangeLibActivity;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Job 15: ChangeLibActivity lists the changed voices in the music library; play, collect, delete. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLibTest {

    @Test
    public void library() throws Exception {
        File wav = new File(AppFileUtil.getMusicLibPath() + "小黄人-2024.wav");
        // The real clip is copied so the file has audio to play; the row shows the file name
        // without ".wav", here 小黄人-2024.
        Files.copy(Paths.get(ChangeVoiceTest.CLIP), wav.toPath());
        // Gives this path a 1000 ms duration in the shadow player, so the two-second looper idle
        // below runs past the clip's end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        JumpUtils.goLib();
        RecyclerView rv = TestUtil.next(ChangeLibActivity.class).findViewById(R.id.rv_lib);
        TestUtil.waitFor(() -> TestUtil.texts(rv).equals("小黄人-2024\n收藏\n"));
        View row = rv.getChildAt(0);
        View playing = row.findViewById(R.id.lottie_play);
        // Tapping the row root starts playback, and that row's lottie_play becomes visible while
        // it plays.
        row.findViewById(R.id.ll_root).performClick();
        TestUtil.idle();
        assertEquals(View.VISIBLE, playing.getVisibility());
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // playEnd after the clip's second of playback
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.lottie_play).getVisibility());

        // Collecting the clip puts it on the floating window, so the delete right after is refused
        // with a toast and the file stays; un-collecting lets the second delete remove it.
        View collect = rv.getChildAt(0).findViewById(R.id.cb_collection);
        collect.performClick();
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals("音频已配置到悬浮窗，请取消收藏后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(wav.exists());
        collect.performClick();
        rv.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The row count is awaited before the file on disk is checked.
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(!wav.exists());
    }

    @Test
    public void oldestFirst() throws Exception {
        File old = new File(AppFileUtil.getMusicLibPath() + "旧.wav");
        assertTrue(old.createNewFile() && new File(AppFileUtil.getMusicLibPath() + "新.wav").createNewFile());
        // Backdates 旧 by 30 days (30 × 24 × 3600 × 1000 ms); since the expected text lists it
        // first, the list runs oldest first.
        old.setLastModified(System.currentTimeMillis() - 30L * 24 * 3600 * 1000);
        JumpUtils.goLib();
        RecyclerView rv = TestUtil.next(ChangeLibActivity.class).findViewById(R.id.rv_lib);
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        TestUtil.idle();
        assertEquals("旧\n收藏\n新\n收藏\n", TestUtil.texts(rv));
    }

    @Test
    public void secondShareKeepsItsFocus() throws Exception {
        assertTrue(new File(AppFileUtil.getMusicLibPath() + "a.wav").createNewFile());
        JumpUtils.goLib();
        RecyclerView rv = TestUtil.next(ChangeLibActivity.class).findViewById(R.id.rv_lib);
        TestUtil.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        TestUtil.idle();
        // The same focus check runs on this screen's share button as on the collection screen's
        // audio tab.
        VoicePackTest.firstShareLosesFocus(rv.getChildAt(0).findViewById(R.id.iv_share));
    }
}
