package com.eldarix.voice.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.eldarix.voice.R;

import java.util.List;

/**
 * AI替声，华为原音人
 */
public class HuaweiSpeakerAdapter extends BaseQuickAdapter<HAEAiDubbingSpeaker, BaseViewHolder> {

    private Context context;
    private String[] rename;
    private String[] renameDes;

    public HuaweiSpeakerAdapter(List<HAEAiDubbingSpeaker> data, Context context, String[] rename, String[] renameDes) {
        super(R.layout.item_huawei_speaker, data);
        this.context = context;
        this.rename = rename;
        this.renameDes = renameDes;
    }

    @Override
    protected void convert(BaseViewHolder helper, HAEAiDubbingSpeaker item) {
        int index = helper.getLayoutPosition();
        // The first rename.length rows use local names by position, so renameDes must be at least
        // as long as rename. Later rows fall back to the speaker's own description for both, as the
        // dialog passes on a pick.
        if (index < rename.length) {
            helper.setText(R.id.tv_item_name, rename[index]);
            helper.setText(R.id.tv_item_file_des, renameDes[index]);
        } else {
            helper.setText(R.id.tv_item_name, item.getSpeakerDesc());
            helper.setText(R.id.tv_item_file_des, item.getSpeakerDesc());
        }

        helper.addOnClickListener(R.id.tv_demo, R.id.rl_root);
    }

}
