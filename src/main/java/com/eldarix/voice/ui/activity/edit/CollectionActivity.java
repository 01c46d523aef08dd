/*
 * Collection screen with three CollectionFragment pages, each built with its own int argument, in
 * a ViewPager linked to a TabLayout. The fragments are created with the activity. initData adds
 * them to the list, sets the pager adapter, links the tabs and wires the back button to finish.
 */
package com.eldarix.voice.ui.activity.edit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.ui.fragment.CollectionFragment;
import com.eldarix.voice.ui.viewmodel.EmptyViewModel;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity<EmptyViewModel> {
      @BindView(R.id.tab_collection)
      TabLayout tabLayout;
      @BindView(R.id.vp_collection)
      ViewPager viewPager;
    /**
     * Arguments 0, 1 and 3 pair by position with the titles in titleStrings.
     */
    CollectionFragment textFragment = new CollectionFragment(0);
    CollectionFragment audioFragment = new CollectionFragment(1);
    CollectionFragment libFragment = new CollectionFragment(3);

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * getPageTitle indexes this by page position, so it must match the fragment list's length and
     * order.
     */
    private String[] titleStrings = {"快捷回复","语音包","我的变声"};
    @Override
    protected void initView(Bundle savedInstanceState) {
    }
    @Override
    protected void initData() {
        fragments.add(textFragment);
        fragments.add(audioFragment);
        fragments.add(libFragment);

        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titleStrings[position];
            }
        });
        // Creates one tab per adapter page, named by getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_collection;
    }
}
