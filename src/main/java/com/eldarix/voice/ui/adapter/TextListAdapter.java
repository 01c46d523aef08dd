/*
 * Lists text entries, showing each item's content rather than its name, and passes copy and row
 * clicks to the child listeners. Each row's checkbox mirrors whether CollectionManager holds the
 * item under the 默认 group with type 0. Toggling it adds or removes the item and then calls the
 * optional OnCollectionChangeListener.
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
 * 收藏列表
 */
public class TextListAdapter extends BaseQuickAdapter<TabListRes.TabsDetailBean, BaseViewHolder> {

    private Context context;
    private OnCollectionChangeListener onCollectionChangeListener;

    public TextListAdapter(Context context, List<TabListRes.TabsDetailBean> datas) {
        super(R.layout.item_text, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TabListRes.TabsDetailBean item) {
        helper.setText(R.id.tv_name, item.getContent());

        helper.addOnClickListener(R.id.ll_root, R.id.tv_copy);
        CheckBox checkBox = helper.getView(R.id.cb_collection);
        // Type 0 here must match the add and remove calls below, or the checkbox would not reflect
        // the stored state.
        checkBox.setChecked(CollectionManager.getInstance().hasItem("默认", 0, item));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    CollectionManager.getInstance().addItem("默认", 0, item);
                } else {
                    CollectionManager.getInstance().removeItem("默认", 0, item);
                }
                // Called only after the collection is updated, so a refresh sees the new state.
                if (onCollectionChangeListener != null) {
                    onCollectionChangeListener.onRefData();
                }
            }
        });

    }

    public void setOnCollectionChangeListener(OnCollectionChangeListener onCollectionChangeListener) {
        this.onCollectionChangeListener = onCollectionChangeListener;
    }
}
