/*
 * Binds each QuestionBean to an item_question row showing its question and answer text, with no
 * click handling.
 */
package com.eldarix.voice.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldarix.voice.R;
import com.eldarix.voice.bean.QuestionBean;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    private Context context;

    public QuestionAdapter(List<QuestionBean> data, Context context) {
        super(R.layout.item_question, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {

        // The question gets a fixed Q: prefix, and the answer is shown as stored.
        helper.setText(R.id.tv_question, "Q:" + item.getQuestion());
        helper.setText(R.id.tv_answer, item.getAnswer());

    }


}
