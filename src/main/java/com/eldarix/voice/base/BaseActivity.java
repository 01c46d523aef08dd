/*
 * Base for activities that pair a layout with a ViewModel of the class's generic type: onCreate
 * sets the layout, injects ARouter fields, creates the ViewModel, binds views with ButterKnife and
 * registers with EventBus, then calls initView, initViewModel and initData in that order.
 * Subclasses supply the layout id and those three hooks, EventBus registration is undone in
 * onDestroy, and analytics sessions follow onResume and onPause.
 */
package com.eldarix.voice.base;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kongzue.dialog.v2.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.eldarix.voice.utils.ClassUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<T extends BaseViewModel> extends AppCompatActivity {

    protected Activity activity;

    protected T viewModel;
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The content view must exist before ButterKnife.bind looks up views further down.
        setContentView(layoutId());
        ARouter.getInstance().inject(this);
        //获取当前类泛型
        Class viewModelClass = ClassUtils.getActualTypeArgument(this.getClass());
        //初始化ViewModel
        viewModel = (T) ViewModelProviders.of(this).get(viewModelClass);
        ButterKnife.bind(this);
        // EventBus register needs at least one @Subscribe method on the class; the empty
        // onEventBus handler below gives every subclass one.
        EventBus.getDefault().register(this);
        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 布局
     */
    protected abstract int layoutId();

    /**
     * 初始化控件，设值
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 界面绑定
     */
    protected abstract void initViewModel();

    private int dp2px(float dpVal) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    public String getResString(int resId) {
        return getResources().getString(resId);
    }


    /**
     * Eventbus 线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BaseActivity baseActivity) {
    }
}
