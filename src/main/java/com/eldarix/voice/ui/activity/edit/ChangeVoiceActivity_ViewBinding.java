/*
 * ButterKnife binding for ChangeVoiceActivity that fills six view fields and wires three click
 * views to the activity's onClick. unbind reverses both: it nulls the fields, detaches the
 * listeners and clears target, so a second unbind throws IllegalStateException.
 */
package com.eldarix.voice.ui.activity.edit;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class ChangeVoiceActivity_ViewBinding implements Unbinder {
  private ChangeVoiceActivity target;

  /**
   * Kept only so unbind can detach the click listeners set on them.
   */
  private View ivBackClick;
  private View tvSaveClick;
  private View ivHelpClick;

  public ChangeVoiceActivity_ViewBinding(ChangeVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeVoiceActivity_ViewBinding(final ChangeVoiceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mEffectRv = Utils.findRequiredViewAsType(source, R.id.rv_effect, "field 'mEffectRv'", RecyclerView.class);
    target.playCheck = Utils.findRequiredViewAsType(source, R.id.cb_control, "field 'playCheck'", CheckBox.class);
    target.mMomentTv = Utils.findRequiredViewAsType(source, R.id.tv_time_moment, "field 'mMomentTv'", TextView.class);
    target.mDurationTv = Utils.findRequiredViewAsType(source, R.id.tv_time_duration, "field 'mDurationTv'", TextView.class);
    target.mPlaySeekbar = Utils.findRequiredViewAsType(source, R.id.sb_play_control, "field 'mPlaySeekbar'", SeekBar.class);
    // findRequiredView fails when the view is absent. All three click views call the same
    // target.onClick with the clicked view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClick = view;
    // DebouncingOnClickListener drops further clicks until the next frame, so a quick double tap
    // yields one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    tvSaveClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
    ivHelpClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before anything else, so calling unbind twice throws instead of touching
    // already-nulled fields.
    ChangeVoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mEffectRv = null;
    target.playCheck = null;
    target.mMomentTv = null;
    target.mDurationTv = null;
    target.mPlaySeekbar = null;

    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    ivHelpClick.setOnClickListener(null);
    ivHelpClick = null;
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
  }
}
