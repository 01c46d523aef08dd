/*
 * Injects the payment screen's confirm text, back icon, account-name text and product list into a
 * PayActivity and sends confirm taps to onViewClicked(). The back icon is bound only as a field
 * here, and PayActivity sets its own finish listener on it in initView. unbind() may run once and
 * releases both the fields and the confirm listener.
 */
package com.eldarix.voice.ui.activity.setting;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class PayActivity_ViewBinding implements Unbinder {
    private PayActivity target;

    /**
     * Kept so that unbind() can detach the confirm listener; it is the same view as tvComfirm.
     */
    private View view7f0901d5;

    public PayActivity_ViewBinding(PayActivity target) {
        // Starts the lookup at the window's decor view, so the content layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_comfirm, "field 'tvComfirm' and method 'onViewClicked'");
        target.tvComfirm = Utils.castView(view, R.id.tv_comfirm, "field 'tvComfirm'", TextView.class);
        view7f0901d5 = view;
        // The debounced listener drops rapid repeat taps, which would otherwise call
        // onViewClicked, and so createOrder, more than once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", AppCompatTextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvComfirm = null;
        target.ivBack = null;
        target.tvPhone = null;
        target.recyclerview = null;

        // Removing the listener lets the view drop its reference to the activity.
        view7f0901d5.setOnClickListener(null);
        view7f0901d5 = null;
    }
}
