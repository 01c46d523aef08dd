/*
 * Binds AboutActivity's three view fields and its back-button handler to views found by id under
 * the given root, which defaults to the window's decor view. The required lookups fail during
 * binding if an id is absent or has another view type. The back button's debouncing listener drops
 * rapid repeat taps before calling onClick. unbind clears the fields and the listener, and it
 * throws if called a second time.
 */
package com.eldarix.voice.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Held only so unbind can detach the back button's listener.
   */
  private View view7f0900d1;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.logoImg = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoImg'", ImageView.class);
    target.mAppVersionTv = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mAppVersionTv'", TextView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'mAppName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoImg = null;
    target.mAppVersionTv = null;
    target.mAppName = null;

    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
  }
}
