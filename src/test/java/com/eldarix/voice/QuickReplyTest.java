/*
 * Opens the 游戏 tab from MainActivity's rv_text list and checks that TextListActivity shows the
 * tab's title and texts. A tap on a text row should copy it to the clipboard with a toast, and
 * ticking the row's checkbox should add the text to the 默认 collection. row and find locate a list
 * row by its text, waiting because the rows arrive from the backend.
 */
package com.eldarix.voice;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldarix.voice.ui.activity.edit.TextListActivity;
import com.eldarix.voice.utils.CollectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 8: a quick-reply tab on the main screen opens its texts; a tap copies one, the box collects it. */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyTest {

    /** The list row (ll_root) under parent that shows text, once there is one. */
    static View row(View parent, String text) {
        // A one-slot array, because the lambda may capture only effectively final locals yet must
        // hand back the view it found.
        View[] found = new View[1];
        TestUtil.waitFor(() -> (found[0] = find(parent, text)) != null);
        return found[0];
    }

    private static View find(View v, String text) {
        // Only ll_root views count, so the whole row is returned rather than the TextView inside
        // it; the depth-first search returns the first match in child order, or null.
        if (v.getId() == R.id.ll_root && TestUtil.texts(v).contains(text)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), text);
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void textTabOpensCopiesAndCollects() {
        TestUtil.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(main.findViewById(R.id.rv_text), "游戏").performClick();
        TextListActivity list = TestUtil.next(TextListActivity.class);
        View r = row(list.getWindow().getDecorView(), "这波我来带飞！");
        assertEquals("游戏", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        r.performClick();
        ClipboardManager cm = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("这波我来带飞！", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文本已复制到剪贴板", ShadowToast.getTextOfLatestToast());
        r.findViewById(R.id.cb_collection).performClick();
        // The first entry CollectionManager returns for the 默认 group must be the text whose
        // checkbox was ticked.
        assertEquals("这波我来带飞！", CollectionManager.getInstance().getData("默认", 0).get(0).getContent());
    }
}
