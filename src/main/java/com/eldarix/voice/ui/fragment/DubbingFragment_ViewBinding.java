/*
 * Connects a DubbingFragment to its inflated layout. The constructor looks up four views and
 * stores them in the fragment's fields, then routes clicks on four more views to the fragment's
 * single onClick, keeping each clicked view in a field. unbind clears those fields and listeners;
 * it can run only once, because a second call throws.
 */
package com.eldarix.voice.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class DubbingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null target means the bindings were already cleared.
   */
  private DubbingFragment target;

  /**
   * Each of these four fields holds one clickable view so unbind can remove its listener; all are
   * null after unbind.
   */
  private View view2131230958;

  private View view2131230955;

  private View view2131230959;

  private View view2131230956;

  /**
   * Each lookup throws, naming the field or method, if source lacks the id or the view has the
   * wrong type, so the layout must contain all eight ids.
   */
  public DubbingFragment_ViewBinding(final DubbingFragment target, View source) {
    this.target = target;

    View view;
    target.mSpeakerImg = Utils.findRequiredViewAsType(source, R.id.iv_speaker, "field 'mSpeakerImg'", ImageView.class);
    target.mSpeakerNameTv = Utils.findRequiredViewAsType(source, R.id.tv_speaker_name, "field 'mSpeakerNameTv'", TextView.class);
    target.mSpeakerDesTv = Utils.findRequiredViewAsType(source, R.id.tv_speaker_des, "field 'mSpeakerDesTv'", TextView.class);
    target.mDubbingEd = Utils.findRequiredViewAsType(source, R.id.ed_dubbing, "field 'mDubbingEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start_dubbing, "method 'onClick'");
    view2131230958 = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled. All four
    // views share onClick, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_speaker, "method 'onClick'");
    view2131230955 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_values, "method 'onClick'");
    view2131230959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_change, "method 'onClick'");
    view2131230956 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DubbingFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpeakerImg = null;
    target.mSpeakerNameTv = null;
    target.mSpeakerDesTv = null;
    target.mDubbingEd = null;

    // Each listener is removed before its view reference is dropped, so the view no longer holds
    // an anonymous listener that captures target.
    view2131230958.setOnClickListener(null);
    view2131230958 = null;
    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230959.setOnClickListener(null);
    view2131230959 = null;
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
  }
}
