/*
 * Lists audio on the voice-change screen with the same active-row animation and collection
 * checkbox as the main audio list, but always under collection type 3 and with no login or VIP
 * check. Clicks on the row and on its share and delete buttons go to the adapter's child
 * listeners. Checkbox toggles update CollectionManager and then notify the optional
 * OnCollectionChangeListener.
 */
package com.eldarix.voice.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldarix.voice.R;
import com.eldarix.voice.net.res.TabListRes;
import com.eldarix.voice.utils.CollectionManager;

import java.util.List;

/**
 * 变声页面音频列表
 */
public class ChangeAudioListAdapter extends BaseQuickAdapter<TabListRes.TabsDetailBean, BaseViewHolder> {

    private Context context;
    private OnCollectionChangeListener onCollectionChangeListener;
    /**
     * -1 means no row shows the playing animation until setActiveIndex is called.
     */
    private int activeIndex = -1;

    public ChangeAudioListAdapter(Context context, List<TabListRes.TabsDetailBean> datas) {
        super(R.layout.item_audio_change, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TabListRes.TabsDetailBean item) {
        helper.setText(R.id.tv_name, item.getName());

        if (helper.getLayoutPosition() == activeIndex) {
            helper.setVisible(R.id.lottie_play, true);
        } else {
            helper.setVisible(R.id.lottie_play, false);
        }

        helper.addOnClickListener(R.id.ll_root, R.id.iv_share, R.id.iv_delete);
        CheckBox checkBox = helper.getView(R.id.cb_collection);
        // The checked state is rebuilt from CollectionManager on every bind, because a recycled
        // holder keeps the previous row's checkbox state.
        checkBox.setChecked(CollectionManager.getInstance().hasItem("默认", 3, item));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    CollectionManager.getInstance().addItem("默认", 3, item);
                } else {
                    CollectionManager.getInstance().removeItem("默认", 3, item);
                }
                if (onCollectionChangeListener != null) {
                    onCollectionChangeListener.onRefData();
                }
            }
        });

    }

    public void setOnCollectionChangeListener(OnCollectionChangeListener onCollectionChangeListener) {
        this.onCollectionChangeListener = onCollectionChangeListener;
    }

    public void setActiveIndex(int activeIndex) {
        this.activeIndex = activeIndex;
        // A full rebind clears the animation from the row that was active before.
        notifyDataSetChanged();
    }
}
