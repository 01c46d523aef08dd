/*
 * Drives ChangeVoiceFragment on a MainActivity built fresh for each test: recording through
 * RecordingDialog, importing audio through AudioSelectDialog, the permission request, and the
 * login gate. The recording and import paths end by reading the path extra from the intent that
 * opens ChangeVoiceActivity. Recording hears a constant microphone level supplied through
 * ShadowAudioRecord, and the device's music comes from Media, registered under the media
 * authority. Touches are dispatched through the dialog's root view so that its window receives
 * them.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.voice.ui.activity.edit.ChangeVoiceActivity;
import com.eldarix.voice.ui.activity.login.LoginActivity;
import com.eldarix.voice.ui.customerview.AudioSelectDialog;
import com.eldarix.voice.ui.customerview.RecordingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Jobs 12 and 13 from MainActivity's ChangeVoiceFragment: record a voice, import the phone's audio. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestUtil.backend();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The grants are made on the application so the fragment's permission checks pass without
     * raising a request; the login comes first because, logged out, these buttons only send the
     * user to LoginActivity.
     */
    private void loggedInWith(String... permissions) {
        ChangeVoiceTest.login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Clicks a view of ChangeVoiceFragment (idling lets ButterKnife's debounce take the next click). */
    private void click(int id) {
        main.findViewById(id).performClick();
        TestUtil.idle();
    }

    /** A finger on the record button, dy pixels below its top, delivered through the dialog's window. */
    private static void touch(View button, int action, int dy) {
        // getLocationInWindow gives the button's top-left corner in its window; the touch lands 5
        // px in from the left edge and dy px below the top, so a negative dy lands above the
        // button.
        int[] at = new int[2];
        button.getLocationInWindow(at);
        button.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + dy, 0));
    }

    private static String pathOfNextChange() {
        return TestUtil.nextIntent(ChangeVoiceActivity.class).getStringExtra("path");
    }

    @Test
    public void record() throws Exception {
        loggedInWith(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the microphone hears a level of -20 dBFS
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int off, int n, boolean blocking) {
                // 3277 is about a tenth of full scale 32767, which is -20 dBFS; every requested
                // sample gets that value, and the full count n is reported as read.
                Arrays.fill(buf, off, off + n, (short) 3277);
                return n;
            }
        });
        click(R.id.rl_record);
        RecordingDialog dialog = (RecordingDialog) ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.iv_tools_change_record);
        touch(button, MotionEvent.ACTION_DOWN, 5);
        // the volume callback draws the level on the wave: 50 - |-19|
        View wave = dialog.findViewById(R.id.change_wave);
        TestUtil.waitFor(() -> ReflectionHelpers.<Integer>getField(wave, "amplitude") == 31);
        // Releasing at the same height as the press ends the recording, which is expected to close
        // the dialog and start ChangeVoiceActivity.
        touch(button, MotionEvent.ACTION_UP, 5);
        assertFalse(dialog.isShowing());
        byte[] mp3 = Files.readAllBytes(new File(pathOfNextChange()).toPath());
        // The saved file must exceed 1000 bytes and open with an MP3 frame sync, whose first 11
        // bits are set: byte 0 is 0xff and the top three bits of byte 1 are 1.
        assertTrue(mp3.length > 1000 && (mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0);

        // slide up cancels: no screen opens
        click(R.id.rl_record);
        button = ShadowDialog.getLatestDialog().findViewById(R.id.iv_tools_change_record);
        touch(button, MotionEvent.ACTION_DOWN, 5);
        // Releasing 50 px above the button's top counts as a slide-up.
        touch(button, MotionEvent.ACTION_UP, -50);
        assertNull(TestUtil.nextIntent());
    }

    @Test
    public void recordingEndsAfter30Seconds() {
        loggedInWith(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.rl_record);
        Dialog dialog = ShadowDialog.getLatestDialog();
        touch(dialog.findViewById(R.id.iv_tools_change_record), MotionEvent.ACTION_DOWN, 5);
        // 26 s into the recording, the dialog text is expected to count down with a number from 1
        // to 5 seconds left.
        ShadowLooper.idleMainLooper(26, TimeUnit.SECONDS);
        assertTrue(TestUtil.texts(dialog.getWindow().getDecorView()).matches("录音即将结束：\n[1-5]\n秒\n(.|\n)*"));
        // Another 5 s brings the total to 31 s, past the 30 s limit, so the recording stops by
        // itself and leaves a non-empty file.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(new File(pathOfNextChange()).length() > 0);
        assertFalse(dialog.isShowing());
    }

    /** The device's music, as MediaStore answers it (in no order; the list shows the newest first). */
    public static class Media extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The cursor takes whatever columns the app asks for, so the five values in each row
            // must match the order of that projection.
            MatrixCursor c = new MatrixCursor(p);
            // The rows are returned out of order; the expected list order of 晴天, 雨天, 晴空 matches
            // their last values falling 3, 2, 1.
            c.addRow(new Object[]{"/music/b.mp3", "雨天", 2000, 4000, 2});
            c.addRow(new Object[]{"/music/a.mp3", "晴天", 1000, 3000, 3});
            c.addRow(new Object[]{"/music/c.mp3", "晴空", 3000, 5000, 1});
            return c;
        }

        public boolean onCreate() { return true; }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues v) { return null; }

        public int delete(Uri uri, String s, String[] a) { return 0; }

        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void importAudio() {
        // Registers Media under the media authority used by MediaStore URIs, so the dialog's query
        // reaches it.
        Robolectric.setupContentProvider(Media.class, "media");
        loggedInWith(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.tv_file);
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AudioSelectDialog);
        AudioSelectDialog dialog = (AudioSelectDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_dialog_constant);
        TestUtil.idle();
        // Each row contributes its title and one further line, hence the .* after each title.
        assertTrue(TestUtil.texts(list).matches("晴天\n.*\n雨天\n.*\n晴空\n.*\n"));
        EditText search = dialog.findViewById(R.id.ed_file_select_search);
        search.setText("晴");
        search.append("x"); // no match keeps the last results
        TestUtil.idle();
        // Only the two titles containing 晴 remain, in the same relative order as before.
        assertTrue(TestUtil.texts(list).matches("晴天\n.*\n晴空\n.*\n"));
        // In the filtered list, index 1 is 晴空, so its path /music/c.mp3 must reach
        // ChangeVoiceActivity.
        ChangeVoiceTest.tap(list, 1, R.id.rl_item_file_select);
        assertEquals("/music/c.mp3", pathOfNextChange());
    }

    @Test
    public void permissionsAsked() {
        ChangeVoiceTest.login();
        // The first round denies every requested permission and the second grants them all; the
        // toast checked below comes from the denial and the RecordingDialog from the grant.
        for (int grant : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            click(R.id.rl_record);
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
            // One result per requested permission, each set to this round's answer.
            int[] results = new int[asked.requestedPermissions.length];
            Arrays.fill(results, grant);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
            TestUtil.idle();
            // Android takes one request per screen at a time: answer the next on a new one
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        assertEquals("应用暂无访问手机存储权限或录音权限，请手动授权后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecordingDialog);
    }

    @Test
    public void loginGates() {
        // Logged out, each of the three buttons should toast and start LoginActivity;
        // nextIntent(LoginActivity.class) also consumes that intent, so the next round sees only
        // its own.
        for (int id : new int[]{R.id.rl_record, R.id.tv_file, R.id.tv_huawei_text}) {
            click(id);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            TestUtil.nextIntent(LoginActivity.class);
        }
        // None of the buttons may open a dialog while the user is logged out.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
