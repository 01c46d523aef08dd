/*
 * A fragment with no view model work and no setup of its own; it only supplies the dubbing layout
 * and leaves every other BaseFragment hook empty.
 */
package com.eldarix.voice.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseFragment;
import com.eldarix.voice.ui.viewmodel.EmptyViewModel;

public class WoFragment extends BaseFragment<EmptyViewModel> {
    @Override
    protected void initViewModel() {
    }

    @Override
    protected int layoutId() {
        // Inflates the dubbing layout, but no views in it are bound or wired here.
        return R.layout.fragment_dubbing;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
    }
}
