/*
 * ButterKnife binding that fills CollectionActivity's tabLayout and viewPager from tab_collection
 * and vp_collection, and clears both on unbind.
 */
package com.eldarix.voice.ui.activity.edit;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eldarix.voice.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target) {
    // Binds against the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_collection, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_collection, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // target is nulled before the fields, so calling unbind twice throws IllegalStateException
    // instead of clearing again.
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
