/*
 * Lists prompt-text options for the floating overlay settings, giving the chosen row a selected
 * background and every other row an unselected one. The host sets the choice through setSelect
 * after a row tap arrives via the ll_root child click.
 */
package com.eldarix.voice.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldarix.voice.R;
import com.eldarix.voice.net.res.TabListRes;

import java.util.List;

/**
 * 悬浮窗提词设置
 */
public class DrawOverlayAdapter extends BaseQuickAdapter<TabListRes.TabsDetailBean, BaseViewHolder> {

    private Context context;
    private OnCollectionChangeListener onCollectionChangeListener;
    /**
     * -1 matches no position, so no row is highlighted until setSelect is called.
     */
    private int select = -1;

    public DrawOverlayAdapter(Context context, List<TabListRes.TabsDetailBean> datas) {
        super(R.layout.item_drawoverlay, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TabListRes.TabsDetailBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.addOnClickListener(R.id.ll_root);
        //设置选中时的背景色
        if (select == helper.getLayoutPosition()) {
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_vip_selected);
        } else {
            helper.setBackgroundRes(R.id.ll_root, R.drawable.shape_vip_unselected);
        }

    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }

}
