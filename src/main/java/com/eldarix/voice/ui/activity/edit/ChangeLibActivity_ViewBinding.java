/*
 * ButterKnife binding that fills ChangeLibActivity.mRecycle from the rv_lib view and clears it on
 * unbind. A second unbind throws IllegalStateException because target is nulled first.
 */
package com.eldarix.voice.ui.activity.edit;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class ChangeLibActivity_ViewBinding implements Unbinder {
  private ChangeLibActivity target;

  public ChangeLibActivity_ViewBinding(ChangeLibActivity target) {
    // Binds against the window's decor view, so the layout must already be set for rv_lib to be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeLibActivity_ViewBinding(ChangeLibActivity target, View source) {
    this.target = target;

    target.mRecycle = Utils.findRequiredViewAsType(source, R.id.rv_lib, "field 'mRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChangeLibActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycle = null;
  }
}
