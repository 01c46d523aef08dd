/*
 * Shows a fixed help screen. initData sets the page title and fills a RecyclerView with five
 * hard-coded question-and-answer pairs through a QuestionAdapter, and the back icon closes the
 * screen. It relies on mTitleTv and mQuestionRv being bound before initData runs. The initView and
 * initViewModel steps are left empty.
 */
package com.eldarix.voice.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.bean.QuestionBean;
import com.eldarix.voice.ui.adapter.QuestionAdapter;
import com.eldarix.voice.ui.viewmodel.EmptyViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Deacription: 魔音教程
 */
public class HelpActivity extends BaseActivity<EmptyViewModel> {

    @BindView(R.id.rv_question)
    RecyclerView mQuestionRv;

    @BindView(R.id.tv_title)
    TextView mTitleTv;

    private QuestionAdapter questionAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        mTitleTv.setText("魔音教程");
        List<QuestionBean> questionBeans = new ArrayList<>();
        // This answer builds in the app name from resources, so it follows app_name rather than a
        // fixed string.
        questionBeans.add(new QuestionBean("如果开启悬浮窗？", "首页点击\"开启悬浮窗\"，然后点击\"开启\"便会跳转到系统设置页，找到\"" + getResString(R.string.app_name) + "\"开启悬浮窗权限。"));
        questionBeans.add(new QuestionBean("如何把语音包配置到悬浮窗里？", "收藏该语音便可自动配置到悬浮窗里。"));
        questionBeans.add(new QuestionBean("如何导入自己手机里的音频？", "首页点击\"导入音频\"，以原声保存该音频便会存储到我的音频库中。"));
        questionBeans.add(new QuestionBean("如何分享语音到微信、QQ等软件中？", "点击\"分享\"按钮，选择微信或者QQ，跳转到指定软件中，使用按住说话，便会自动播放该条语音。"));
        questionBeans.add(new QuestionBean("如何使用快捷回复？", "普通模式点击复制按钮，粘贴到指定位置即可；悬浮窗模式，直接点击该条文字，文本会复制到剪贴板中，直接粘贴即可。"));
        // The adapter gets the list and this activity. LinearLayoutManager stacks the items
        // vertically by default.
        questionAdapter = new QuestionAdapter(questionBeans, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mQuestionRv.setLayoutManager(manager);
        mQuestionRv.setAdapter(questionAdapter);
    }

    @Override
    protected void initViewModel() {

    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back icon is handled here; any other id matches no case and does nothing.
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
