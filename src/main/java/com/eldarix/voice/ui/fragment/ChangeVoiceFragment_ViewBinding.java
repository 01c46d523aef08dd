/*
 * Connects ChangeVoiceFragment to its layout. The constructor looks up three views into the
 * fragment's fields and gives six views click listeners that all call the fragment's onClick. Each
 * clickable view is kept in a field so unbind can detach it. unbind clears the fragment fields and
 * the listeners, and it works only once.
 */
package com.eldarix.voice.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eldarix.voice.R;

public class ChangeVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a second unbind then throws.
   */
  private ChangeVoiceFragment target;

  private View rlRecordView;

  private View tvFileView;

  private View tvHuaweiTextView;

  private View tvSettingsView;

  private View tvXuanfuchuangView;

  private View tvCollectionView;

  public ChangeVoiceFragment_ViewBinding(final ChangeVoiceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has a different type, so the layout must
    // contain all three.
    target.mTextRv = Utils.findRequiredViewAsType(source, R.id.rv_text, "field 'mTextRv'", RecyclerView.class);
    target.mHomeTab = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'mHomeTab'", TabLayout.class);
    target.mHomeVp = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'mHomeVp'", ViewPager.class);
    // The local view is reused for each clickable, so each one is stored in its own field before
    // the next lookup.
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onClick'");
    rlRecordView = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous click's
    // re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, and onClick switches on its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file, "method 'onClick'");
    tvFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_huawei_text, "method 'onClick'");
    tvHuaweiTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settings, "method 'onClick'");
    tvSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xuanfuchuang, "method 'onClick'");
    tvXuanfuchuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_collection, "method 'onClick'");
    tvCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeVoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextRv = null;
    target.mHomeTab = null;
    target.mHomeVp = null;

    // Listeners are removed before the fields are cleared, so the views no longer refer to the
    // fragment.
    rlRecordView.setOnClickListener(null);
    rlRecordView = null;
    tvFileView.setOnClickListener(null);
    tvFileView = null;
    tvHuaweiTextView.setOnClickListener(null);
    tvHuaweiTextView = null;
    tvSettingsView.setOnClickListener(null);
    tvSettingsView = null;
    tvXuanfuchuangView.setOnClickListener(null);
    tvXuanfuchuangView = null;
    tvCollectionView.setOnClickListener(null);
    tvCollectionView = null;
  }
}
