/*
 * Looks up a DrawOverlayView's child views by id inside a source view, stores them in the target's
 * fields, and sends clicks on the open and close cards to the target's one onClick method. The
 * constructor does all the binding at once. unbind undoes it by nulling every field and removing
 * both click listeners. unbind may run only once: a second call finds target already null and
 * throws.
 */
package com.eldarix.voice.ui.customerview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class DrawOverlayView_ViewBinding implements Unbinder {
    private DrawOverlayView target;

    /**
     * Held so unbind can detach the open card's click listener after the target's own card fields
     * have been nulled.
     */
    private View view7f09008b;
    private View view7f09008a;

    public DrawOverlayView_ViewBinding(DrawOverlayView target) {
        // Uses the target itself as the root, so the ids are searched for in the target's own view
        // hierarchy.
        this(target, target);
    }

    public DrawOverlayView_ViewBinding(final DrawOverlayView target, View source) {
        this.target = target;

        target.mRg = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRg'", RadioGroup.class);
        target.mDrawRecycle = Utils.findRequiredViewAsType(source, R.id.rv_drawoverlay, "field 'mDrawRecycle'", RecyclerView.class);
        View view;
        // The plain View is fetched first so it can be cast into the field and also kept for
        // removing the listener later. The description text names the field and method in the
        // error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.cv_drawoverlay_open, "field 'mOpenCv' and method 'onClick'");
        target.mOpenCv = Utils.castView(view, R.id.cv_drawoverlay_open, "field 'mOpenCv'", CardView.class);
        view7f09008b = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_drawoverlay_close, "field 'mCloseCv' and method 'onClick'");
        target.mCloseCv = Utils.castView(view, R.id.cv_drawoverlay_close, "field 'mCloseCv'", CardView.class);
        view7f09008a = view;
        // Both cards share the target's onClick, so the target must tell them apart by the id of
        // the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mDrawoverlayTv = Utils.findRequiredViewAsType(source, R.id.tv_drawoverlay, "field 'mDrawoverlayTv'", TextView.class);
        target.mChangeDrawRecycle = Utils.findRequiredViewAsType(source, R.id.rv_drawoverlay_change, "field 'mChangeDrawRecycle'", RecyclerView.class);
        target.mChangeLayout = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'mChangeLayout'", LinearLayout.class);
        target.mRecordLayout = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'mRecordLayout'", RelativeLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_record_msg, "field 'mTitleTv'", TextView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRootLayout'", LinearLayout.class);
        target.mChangeRb = Utils.findRequiredViewAsType(source, R.id.rb_change, "field 'mChangeRb'", RadioButton.class);
    }

    @Override
    public void unbind() {
        DrawOverlayView target = this.target;
        // target is cleared just below, so any repeat call to unbind fails here instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRg = null;
        target.mDrawRecycle = null;
        target.mOpenCv = null;
        target.mCloseCv = null;
        target.mDrawoverlayTv = null;
        target.mChangeDrawRecycle = null;
        target.mChangeLayout = null;
        target.mRecordLayout = null;
        target.mTitleTv = null;
        target.mRootLayout = null;
        target.mChangeRb = null;

        // Listeners are removed through the stored views because mOpenCv and mCloseCv were already
        // set to null above.
        view7f09008b.setOnClickListener(null);
        view7f09008b = null;
        view7f09008a.setOnClickListener(null);
        view7f09008a = null;
    }
}
