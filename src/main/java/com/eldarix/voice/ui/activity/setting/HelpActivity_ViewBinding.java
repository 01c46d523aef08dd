/*
 * Injects the help screen's title text and question list into a HelpActivity and sends taps on the
 * back icon to its onClick(View), which finishes the screen. unbind() clears these references once
 * and throws if it is called again.
 */
package com.eldarix.voice.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class HelpActivity_ViewBinding implements Unbinder {
    private HelpActivity target;

    /**
     * Kept only so that unbind() can remove the back icon's listener, since HelpActivity has no
     * field for that view.
     */
    private View view7f0900d1;

    public HelpActivity_ViewBinding(HelpActivity target) {
        // Searches from the window's decor view, so the content layout must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public HelpActivity_ViewBinding(final HelpActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.mQuestionRv = Utils.findRequiredViewAsType(source, R.id.rv_question, "field 'mQuestionRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0900d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HelpActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mQuestionRv = null;

        // Removing the listener lets the view drop the anonymous class that captures the activity.
        view7f0900d1.setOnClickListener(null);
        view7f0900d1 = null;
    }
}
