/*
 * Binds the password-reset screen's views into a ForgetPasswordActivity and sends taps on the
 * verification-code text, the reset text and the back icon to its one onClick(View) method. Every
 * lookup is required, so the activity's layout must already be set when the constructor runs.
 * unbind() undoes each field assignment and listener, and it may be called only once.
 */
package com.eldarix.voice.ui.activity.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldarix.voice.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind(); null afterwards marks the binding as cleared.
     */
    private ForgetPasswordActivity target;

    /**
     * Views with click listeners are kept so that unbind() can detach those listeners.
     */
    private View view7f09020a;

    private View view7f09021b;

    /**
     * The back icon has no field in the activity, so this reference is the only way unbind()
     * reaches it.
     */
    private View view7f0900d1;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // Searches from the window's decor view, which holds the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
        target.logoImg = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'logoImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_verification, "field 'tvVerification' and method 'onClick'");
        target.tvVerification = Utils.castView(view, R.id.tv_verification, "field 'tvVerification'", TextView.class);
        view7f09021b = view;
        // All three listeners pass on the tapped view, so the activity tells them apart by view
        // id. The debouncing base drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEdVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'mEdVerification'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reset_password, "field 'mResetPasswordTv' and method 'onClick'");
        target.mResetPasswordTv = Utils.castView(view, R.id.tv_reset_password, "field 'mResetPasswordTv'", TextView.class);
        view7f09020a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0900d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        // A second call fails at once instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.logoImg = null;
        target.tvVerification = null;
        target.mEdVerification = null;
        target.etName = null;
        target.etPassword = null;
        target.mResetPasswordTv = null;

        // The listeners are removed because each anonymous listener captures the activity, which
        // the views would otherwise keep reachable.
        view7f09021b.setOnClickListener(null);
        view7f09021b = null;
        view7f09020a.setOnClickListener(null);
        view7f09020a = null;
        view7f0900d1.setOnClickListener(null);
        view7f0900d1 = null;
    }
}
