/*
 * Shows the about screen with the app icon and version. The icon is loaded through Glide and the
 * version name comes from AppInfoUtils, shown after the "版本号：" label. The back button closes the
 * activity, and the view-model and data hooks stay empty because there is nothing to load.
 */
package com.eldarix.voice.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.ui.viewmodel.EmptyViewModel;
import com.eldarix.voice.utils.AppInfoUtils;

public class AboutActivity extends BaseActivity<EmptyViewModel> {


    @BindView(R.id.iv_logo)
    ImageView logoImg;
    @BindView(R.id.tv_version)
    TextView mAppVersionTv;
    @BindView(R.id.tv_app_name)
    TextView mAppName;

    @Override
    protected int layoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Transforms apply in order: CenterCrop first fills the view, then RoundedCorners rounds
        // the cropped bitmap. getDimension returns pixels, and the cast truncates them to int.
        Glide.with(this).load(R.mipmap.icon)
                .apply(new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.def_radius))))
                .into(logoImg);
        mAppVersionTv.setText(String.format("版本号：%s", AppInfoUtils.getAppVersionName()));
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
