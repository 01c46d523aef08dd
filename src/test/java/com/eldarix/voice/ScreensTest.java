/*
 * Opens MainActivity through JumpUtils and switches between the change-voice and dubbing fragments
 * with the radio buttons, checking that only one of them is visible at a time. A second test opens
 * the help list and the about screen, expecting five questions and the version label. shown scans
 * every fragment held by the support fragment manager and reports whether one of the given class
 * is visible.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.voice.ui.activity.setting.AboutActivity;
import com.eldarix.voice.ui.activity.setting.HelpActivity;
import com.eldarix.voice.ui.fragment.ChangeVoiceFragment;
import com.eldarix.voice.ui.fragment.DubbingFragment;
import com.eldarix.voice.utils.JumpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 7 (main screen) and 21 (help and about). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void setUp() {
        TestUtil.backend();
    }

    @Test
    public void menuSwitchesFragments() {
        JumpUtils.goMain();
        MainActivity main = TestUtil.next(MainActivity.class);
        assertTrue(shown(main, ChangeVoiceFragment.class));
        // Idling after the click lets the fragment transaction queued on the main looper run
        // before the checks.
        main.findViewById(R.id.rb_dubbing).performClick();
        TestUtil.idle();
        assertTrue(shown(main, DubbingFragment.class));
        assertFalse(shown(main, ChangeVoiceFragment.class));
        main.findViewById(R.id.rb_change).performClick();
        TestUtil.idle();
        assertTrue(shown(main, ChangeVoiceFragment.class));
        assertFalse(shown(main, DubbingFragment.class));
    }

    private static boolean shown(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Checks isVisible rather than mere presence, because a hidden fragment can remain in
            // the manager.
            if (cls.isInstance(f) && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void helpListsFiveQuestionsAndAboutShowsVersion() {
        JumpUtils.goHelp();
        HelpActivity help = TestUtil.next(HelpActivity.class);
        RecyclerView rv = help.findViewById(R.id.rv_question);
        assertEquals(5, rv.getAdapter().getItemCount());
        String texts = TestUtil.texts(rv);
        // The collected text is passed as the failure message so a failing run shows what the list
        // held.
        assertTrue(texts, texts.contains("Q:如果开启悬浮窗？"));
        JumpUtils.goAbout();
        AboutActivity about = TestUtil.next(AboutActivity.class);
        // Waits for the logo drawable so that the screen has finished loading before the version
        // is read.
        TestUtil.waitFor(() -> ((ImageView) about.findViewById(R.id.iv_logo)).getDrawable() != null);
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }
}
