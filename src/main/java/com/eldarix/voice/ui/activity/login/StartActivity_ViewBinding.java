/*
 * Connects StartActivity's annotated fields and click handler to views found by id under a given
 * root, which defaults to the window's decor view. Each lookup is required, so binding fails at
 * once if an id is absent or has another view type. Both buttons get a DebouncingOnClickListener,
 * which drops rapid repeated clicks and forwards to the same onClick method. unbind may run only
 * once: it nulls the target's view fields and removes both listeners, and a second call throws
 * IllegalStateException.
 */
package com.eldarix.voice.ui.activity.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  /**
   * Kept so unbind can remove the agree button's listener.
   */
  private View view7f090219;

  /**
   * Kept so unbind can remove the decline button's listener.
   */
  private View view7f0901cf;

  public StartActivity_ViewBinding(StartActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartActivity_ViewBinding(final StartActivity target, View source) {
    this.target = target;

    target.mStartXieyiTv = Utils.findRequiredViewAsType(source, R.id.tv_start_xieyi, "field 'mStartXieyiTv'", TextView.class);
    target.mXieyiLayout = Utils.findRequiredViewAsType(source, R.id.ll_xieyi, "field 'mXieyiLayout'", LinearLayout.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRootLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tongyi, "method 'onClick'");
    view7f090219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_butongyi, "method 'onClick'");
    view7f0901cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    StartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStartXieyiTv = null;
    target.mXieyiLayout = null;
    target.mRootLayout = null;

    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
  }
}
