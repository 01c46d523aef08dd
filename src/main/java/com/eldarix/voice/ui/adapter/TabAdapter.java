/*
 * Shows each tab card as a name with an image loaded by Glide. Taps on the row go through the
 * ll_root child click so the host can open that tab.
 */
package com.eldarix.voice.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldarix.voice.R;
import com.eldarix.voice.net.res.TabRes;

import java.util.List;

public class TabAdapter extends BaseQuickAdapter<TabRes.TabsCardBean, BaseViewHolder> {

    private Context context;

    public TabAdapter(Context context, List<TabRes.TabsCardBean> datas) {
        super(R.layout.item_tab, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TabRes.TabsCardBean item) {
        helper.setText(R.id.tv_name, item.getTab());
        ImageView image = helper.getView(R.id.iv_img);
        // The image is loaded from the card's path, with the local icon as placeholder and error
        // image, and then given 20-pixel rounded corners and a center crop.
        Glide.with(context)
                .load(item.getImgPath())
                .skipMemoryCache(false)
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon)
                .transforms(new RoundedCorners(20), new CenterCrop())
                .into(image);

        helper.addOnClickListener(R.id.ll_root);
    }


}
