/*
 * Binds AudioVoiceFragment's list view with ButterKnife: the constructor looks up rv_list into
 * mListRv, and unbind clears it.
 */
package com.eldarix.voice.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class AudioVoiceFragment_ViewBinding implements Unbinder {
  private AudioVoiceFragment target;

  public AudioVoiceFragment_ViewBinding(AudioVoiceFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks rv_list or the view is not a RecyclerView.
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AudioVoiceFragment target = this.target;
    // target is cleared on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRv = null;
  }
}
