/*
 * Hosts the two main fragments in fl_main and switches between them from the bottom RadioGroup.
 * Both fragments are created with the activity, and mCurrentFragment records which one is visible.
 * Each switch hides that fragment and then shows or adds the next one, all in a single
 * transaction.
 */
package com.eldarix.voice;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.ui.fragment.ChangeVoiceFragment;
import com.eldarix.voice.ui.fragment.DubbingFragment;
import com.eldarix.voice.ui.viewmodel.EmptyViewModel;

/**
 * 主页：底部菜单切换 变声 / AI配音
 */
public class MainActivity extends BaseActivity<EmptyViewModel> {

    @BindView(R.id.rg_main_menu)
    RadioGroup mMenuRg;

    private final ChangeVoiceFragment mChangeVoiceFragment = new ChangeVoiceFragment();
    private final DubbingFragment mDubbingFragment = new DubbingFragment();
    private Fragment mCurrentFragment;

    @Override
    protected int layoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The voice-change fragment appears first, before any radio button has fired the listener.
        showFragment(mChangeVoiceFragment);
        // Any checked id other than rb_dubbing selects the voice-change fragment.
        mMenuRg.setOnCheckedChangeListener((group, checkedId) ->
                showFragment(checkedId == R.id.rb_dubbing ? mDubbingFragment : mChangeVoiceFragment));
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Fragments are added on first show and hidden afterwards, so each keeps its state.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This is null only on the first call, when no fragment has been added yet.
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main, fragment);
        }
        transaction.commit();
        mCurrentFragment = fragment;
    }
}
