/*
 * Binds each MediaBean of the music library list to an item_lib_audio row, showing the song title,
 * the duration text and a readable file size. Clicks on the row and on its more button go to the
 * adapter's child listeners for the hosting screen to handle, and so do long clicks on the row.
 */
package com.eldarix.voice.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldarix.voice.R;
import com.eldarix.voice.bean.MediaBean;
import com.eldarix.voice.utils.TimeUtil;

import java.util.List;

/**
 * 乐库，音频列表
 */
public class AudioFileLibAdapter extends BaseQuickAdapter<MediaBean, BaseViewHolder> {
    private Context context;

    public AudioFileLibAdapter(List<MediaBean> data, Context context) {
        super(R.layout.item_lib_audio, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaBean item) {
        try {
            //item.getSize()获取到的是字节长度
            long itemSize = item.getSize();
            String fileSize = "";
            // Integer division truncates and the bounds are strict. For example, 1,572,864 bytes
            // gives 1MB, while exactly 1,048,576 bytes drops to the next branch and gives 1024KB.
            if (itemSize > 1024 * 1024) {
                fileSize = (itemSize / 1024 / 1024) + "MB";
            } else if (itemSize > 1024) {
                fileSize = (itemSize / 1024) + "KB";
            } else {
                fileSize = itemSize + "B";
            }

            helper.addOnClickListener(R.id.rl_item_file_select, R.id.iv_more);
            helper.addOnLongClickListener(R.id.rl_item_file_select);
            helper.setText(R.id.tv_item_file_name, item.getSong())
                    .setText(R.id.tv_item_file_des, TimeUtil.getTimeString(item.getDuration()) + "　" + fileSize);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
