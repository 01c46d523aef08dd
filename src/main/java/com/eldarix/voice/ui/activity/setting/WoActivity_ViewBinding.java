/*
 * Attaches WoActivity's five view fields and thirteen click listeners to the layout. Each
 * clickable view is looked up by id, stored in its own field and given a debouncing listener that
 * forwards the view to onViewClicked; three of them also fill a typed field. unbind nulls the
 * activity fields, removes every listener and drops the stored views, and it throws if called a
 * second time.
 */
package com.eldarix.voice.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class WoActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bindings; it is null after unbind.
   */
  private WoActivity target;

  /**
   * Each clickable view is kept so that unbind can detach its listener without looking the id up
   * again.
   */
  private View personNameClickView;

  private View logoutClickView;

  private View vipLayoutClickView;

  private View backClickView;

  private View shareAppClickView;

  private View starClickView;

  private View userAgreementClickView;

  private View privacyClickView;

  private View aboutClickView;

  private View destroyUserClickView;

  private View kefuClickView;

  private View libClickView;

  private View helpClickView;

  public WoActivity_ViewBinding(WoActivity target) {
    // Searches the ids under the window's decor view, which covers the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public WoActivity_ViewBinding(final WoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view
    // has another type.
    target.mPersonImg = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'mPersonImg'", ImageView.class);
    // tv_name is both a field and a click target, so it is found once, cast to TextView for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mPersonTv' and method 'onViewClicked'");
    target.mPersonTv = Utils.castView(view, R.id.tv_name, "field 'mPersonTv'", TextView.class);
    personNameClickView = view;
    // DebouncingOnClickListener drops further clicks on any bound view until the current one has
    // been dispatched, so a quick double tap doesn't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mLogoutTv' and method 'onViewClicked'");
    target.mLogoutTv = Utils.castView(view, R.id.tv_logout, "field 'mLogoutTv'", TextView.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The VIP time label is only a field and gets no listener.
    target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'mVipTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine_vip, "field 'mVipLayout' and method 'onViewClicked'");
    target.mVipLayout = Utils.castView(view, R.id.ll_mine_vip, "field 'mVipLayout'", LinearLayout.class);
    vipLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are click targets only, with no activity field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_share_app, "method 'onViewClicked'");
    shareAppClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The star row is wired like the others, though onViewClicked's switch has no case for it.
    view = Utils.findRequiredView(source, R.id.ll_mine_star, "method 'onViewClicked'");
    starClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_user_xieyi, "method 'onViewClicked'");
    userAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_yinsi, "method 'onViewClicked'");
    privacyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_about, "method 'onViewClicked'");
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row reaches the deregistration dialog only when logged in; onViewClicked makes that
    // check.
    view = Utils.findRequiredView(source, R.id.ll_destroy_user, "method 'onViewClicked'");
    destroyUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kefu, "method 'onViewClicked'");
    kefuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_lib, "method 'onViewClicked'");
    libClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onViewClicked'");
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WoActivity target = this.target;
    // A second unbind fails at once instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer point at the old layout.
    target.mPersonImg = null;
    target.mPersonTv = null;
    target.mLogoutTv = null;
    target.mVipTimeTv = null;
    target.mVipLayout = null;

    // Removes each listener before dropping the reference, so the views no longer call back into
    // the activity.
    personNameClickView.setOnClickListener(null);
    personNameClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;
    vipLayoutClickView.setOnClickListener(null);
    vipLayoutClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    shareAppClickView.setOnClickListener(null);
    shareAppClickView = null;
    starClickView.setOnClickListener(null);
    starClickView = null;
    userAgreementClickView.setOnClickListener(null);
    userAgreementClickView = null;
    privacyClickView.setOnClickListener(null);
    privacyClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    destroyUserClickView.setOnClickListener(null);
    destroyUserClickView = null;
    kefuClickView.setOnClickListener(null);
    kefuClickView = null;
    libClickView.setOnClickListener(null);
    libClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
  }
}
