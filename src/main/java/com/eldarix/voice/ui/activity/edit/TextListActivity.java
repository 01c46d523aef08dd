/*
 * Lists the entries of one tab, named by the "tab" extra and typed by the "type" extra. Tapping a
 * child view of an entry copies that entry's content to the clipboard. initData sets the title and
 * asks DataViewModel for the tab, and the tabDetailLiveData observer loads each answer into the
 * adapter.
 */
package com.eldarix.voice.ui.activity.edit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.ui.adapter.TextListAdapter;
import com.eldarix.voice.ui.viewmodel.DataViewModel;
import com.eldarix.voice.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The texts of one quick-reply tab (extras "type" and "tab"). A tap copies a text; the adapter's
 * box collects it.
 */
public class TextListActivity extends BaseActivity<DataViewModel> {
    private TextListAdapter textListAdapter;

    @Override
    protected int layoutId() {
        return R.layout.activity_text_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textListAdapter = new TextListAdapter(this, new ArrayList<>());
        textListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The position comes from the adapter, so the copied text is the tapped entry's
            // content, not its name.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", textListAdapter.getItem(position).getContent()));
            ToastUtils.showToast("文本已复制到剪贴板");
        });
        RecyclerView recyclerView = findViewById(R.id.rv_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(textListAdapter);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewModel() {
        // Each answer replaces the whole list rather than adding to it.
        viewModel.tabDetailLiveData.observe(this, tabListRes -> textListAdapter.setNewData(tabListRes.getTabs()));
    }

    @Override
    protected void initData() {
        String tab = getIntent().getStringExtra("tab");
        ((TextView) findViewById(R.id.tv_title)).setText(tab);
        // Without a "type" extra, the text type is used.
        viewModel.getTabListData(getIntent().getIntExtra("type", DataViewModel.TYPE_TEXT), tab);
    }
}
