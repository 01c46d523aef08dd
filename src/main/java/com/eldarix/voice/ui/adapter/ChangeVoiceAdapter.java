/*
 * Shows voice-change options as a circular icon with a name, where the selected row swaps the
 * plain name view for a selected-style view holding the same text. The selection index starts at 0
 * and changes through setSelect, and getSelectBean looks it up in the current data. Row taps reach
 * the host through the rl_root child click.
 */
package com.eldarix.voice.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldarix.voice.R;
import com.eldarix.voice.net.res.TabListRes;

import java.util.List;

/**
 * 发音人及变声-变声
 */
public class ChangeVoiceAdapter extends BaseQuickAdapter<TabListRes.TabsDetailBean, BaseViewHolder> {
    private Context context;
    /**
     * Position of the selected row; it starts at 0, so the first row is highlighted before any
     * tap.
     */
    private int select;

    public ChangeVoiceAdapter(List<TabListRes.TabsDetailBean> data, Context context) {
        super(R.layout.item_change, data);
        this.context = context;
        this.select = 0;
    }

    public ChangeVoiceAdapter(int layoutResId, List<TabListRes.TabsDetailBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        this.select = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabListRes.TabsDetailBean item) {
        helper.setText(R.id.tv_item_name, item.getName());
        helper.setText(R.id.tv_item_name_select, item.getName());

        ImageView imageView = helper.getView(R.id.iv_item);
        // With no icon URL the local image is loaded directly. Otherwise the local image is the
        // placeholder while the URL loads and the image shown if loading fails.
        if (TextUtils.isEmpty(item.getIcon())) {
            Glide.with(context)
                    .load(R.mipmap.icon2)
                    .skipMemoryCache(false)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(item.getIcon())
                    .skipMemoryCache(false)
                    .placeholder(R.mipmap.icon2)
                    .error(R.mipmap.icon2)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(imageView);
        }

        helper.addOnClickListener(R.id.rl_root);

        if (helper.getLayoutPosition() == select) {
            helper.setVisible(R.id.tv_item_name, false);
            helper.setVisible(R.id.tv_item_name_select, true);
        } else {
            helper.setVisible(R.id.tv_item_name, true);
            helper.setVisible(R.id.tv_item_name_select, false);
        }
    }

    public int getSelect() {
        return select;
    }

    public TabListRes.TabsDetailBean getSelectBean() {
        // select must lie within the range of the current data list.
        return getData().get(select);
    }

    public void setSelect(int select) {
        this.select = select;
        // Rebinding every row moves the selected-style name view to the new row.
        notifyDataSetChanged();
    }
}
