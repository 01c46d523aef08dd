/*
 * Checks the collection screen opened from MainActivity's tv_collection, whose three tabs are
 * ViewPager pages. Tests seed items through CollectionManager before opening, with type 0 for a
 * text and type 1 for an audio clip. page selects a tab and returns its Fragment's view, so
 * QuickReplyTest.row can find a row by its text. The tests cover tapping and un-collecting items,
 * items surviving a second open and a recreate, and the shared share-button check.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eldarix.voice.net.res.TabListRes;
import com.eldarix.voice.ui.activity.edit.CollectionActivity;
import com.eldarix.voice.utils.CollectionManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Job 11: the collection screen's three tabs, opened from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {
    /**
     * Audio items use the backend's clip URL, so the expected DataSource is built from the same
     * string.
     */
    private static final String CLIP = System.getProperty("voice.baseUrl") + "/clips/clip1.mp3";

    private CollectionActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_collection).performClick();
        return TestUtil.next(CollectionActivity.class);
    }

    /** The page of the given tab. */
    private static View page(CollectionActivity a, int tab) {
        ViewPager vp = a.findViewById(R.id.vp_collection);
        // Selecting the tab and idling lets the pager create that page before its fragment's view
        // is read.
        vp.setCurrentItem(tab);
        TestUtil.idle();
        return ((Fragment) vp.getAdapter().instantiateItem(vp, tab)).getView();
    }

    @Test
    public void collectedClipAndTextShowSurviveAReloadAndLeaveWhenUncollected() {
        TestUtil.backend();
        List<DataSource> played = new ArrayList<>();
        // Each player records its source and reports 100 ms, so the list holds exactly what was
        // played, in order.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        // The text row shows its content 你好呀, and the clip row below shows its title 叮咚.
        CollectionManager.getInstance().addItem("默认", 0, new TabListRes.TabsDetailBean("打招呼1", "你好呀"));
        CollectionManager.getInstance().addItem("默认", 1, new TabListRes.TabsDetailBean("叮咚", CLIP));
        CollectionActivity a = open();
        TabLayout tabs = a.findViewById(R.id.tab_collection);
        // The three tab titles are concatenated and compared in order.
        assertEquals("快捷回复语音包我的变声", "" + tabs.getTabAt(0).getText() + tabs.getTabAt(1).getText() + tabs.getTabAt(2).getText());
        // Tapping a text row copies its content to the clipboard.
        QuickReplyTest.row(page(a, 0), "你好呀").performClick();
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("你好呀", cm.getPrimaryClip().getItemAt(0).getText().toString());
        View audio = page(a, 1);
        QuickReplyTest.row(audio, "叮咚").performClick();
        TestUtil.idle();
        assertEquals(List.of(DataSource.toDataSource(CLIP)), played);
        assertEquals(View.GONE, audio.findViewById(R.id.iv_nodata).getVisibility());
        // Nothing was collected for the third tab, so its empty image shows.
        assertEquals(View.VISIBLE, page(a, 2).findViewById(R.id.iv_nodata).getVisibility());
        QuickReplyTest.row(audio, "叮咚").findViewById(R.id.cb_collection).performClick();
        TestUtil.idle();
        // Un-collecting the only audio item empties the tab at once and shows its empty image.
        assertEquals(View.VISIBLE, audio.findViewById(R.id.iv_nodata).getVisibility());
        assertFalse(TestUtil.texts(audio).contains("叮咚"));

        // A fresh screen reads the collection again, and the un-collected clip must still be gone.
        a = open();
        assertFalse(TestUtil.texts(page(a, 1)).contains("叮咚"));
        View text = page(a, 0);
        QuickReplyTest.row(text, "你好呀").findViewById(R.id.cb_collection).performClick();
        assertEquals(View.VISIBLE, text.findViewById(R.id.iv_nodata).getVisibility());
    }

    /** The system re-creates the pages, with their own types, when it re-creates the screen. */
    @Test
    public void pagesSurviveARecreate() {
        TestUtil.backend();
        CollectionManager.getInstance().addItem("默认", 1, new TabListRes.TabsDetailBean("叮咚", CLIP));
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_collection).performClick();
        // recreate() rebuilds the activity from the same intent, so the pager's fragments come
        // back through the system's restore path.
        CollectionActivity a = Robolectric.buildActivity(CollectionActivity.class,
                TestUtil.nextIntent(CollectionActivity.class)).setup().recreate().get();
        assertTrue(TestUtil.texts(page(a, 1)).contains("叮咚"));
    }

    @Test
    public void secondShareKeepsItsFocus() {
        TestUtil.backend();
        CollectionManager.getInstance().addItem("默认", 1, new TabListRes.TabsDetailBean("叮咚", CLIP));
        // The shared focus check runs on the audio tab's share button.
        VoicePackTest.firstShareLosesFocus(QuickReplyTest.row(page(open(), 1), "叮咚").findViewById(R.id.iv_share));
    }
}
