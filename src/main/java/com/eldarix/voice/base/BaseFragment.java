/*
 * Base for fragments that pair a layout with a ViewModel of the class's generic type. onCreate
 * injects ARouter fields and creates the fragment-scoped ViewModel, onCreateView inflates the
 * layout once and reuses it, and onViewCreated binds views with ButterKnife, then calls initView,
 * initViewModel and initData in that order, while onDestroyView unbinds.
 */
package com.eldarix.voice.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eldarix.voice.utils.ClassUtils;

public abstract class BaseFragment<T extends BaseViewModel> extends Fragment {

    protected View root;
    public Context context;
    private Unbinder unbinder;
    protected T viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        ARouter.getInstance().inject(this);
        //获取当前类泛型
        Class viewModelClass = ClassUtils.getActualTypeArgument(this.getClass());
        //初始化ViewModel
        viewModel = (T) ViewModelProviders.of(this).get(viewModelClass);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept across view destruction, so a fragment coming back from the
        // back stack returns the same view tree instead of inflating again.
        if (root == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            root = inflater.inflate(layoutId(), container, false);

        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs on every onViewCreated, so the Unbinder is replaced each time and released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
        initViewModel();
        initData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the reference keeps a later onDestroyView from unbinding twice, which the
            // Unbinder would reject.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 布局
     */
    protected abstract int layoutId();

    /**
     * 初始化控件，设值
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();


    protected abstract void initViewModel();

    private int dp2px(float dpVal) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

}
