/*
 * Connects the two views that CollectionFragment marks with @BindView. The constructor finds the
 * list and the empty-state image by id inside the given root view and assigns them to the
 * fragment's fields, and it throws if either view is missing or has another type. unbind clears
 * those fields and the stored target, and a second unbind throws.
 */
package com.eldarix.voice.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class CollectionFragment_ViewBinding implements Unbinder {
  private CollectionFragment target;

  public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
    this.target = target;

    target.mCollectionRv = Utils.findRequiredViewAsType(source, R.id.rv_collection, "field 'mCollectionRv'", RecyclerView.class);
    target.mNoDataIv = Utils.findRequiredViewAsType(source, R.id.iv_nodata, "field 'mNoDataIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CollectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionRv = null;
    target.mNoDataIv = null;
  }
}
