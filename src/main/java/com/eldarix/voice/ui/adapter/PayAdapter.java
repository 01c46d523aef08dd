/*
 * Lists purchasable products with their names and prices. The selected product gets a selected
 * background and yellow text, and the others get white text. The selection starts at the first row
 * and moves through setSelect, which rebinds the whole list.
 */
package com.eldarix.voice.ui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldarix.voice.R;
import com.eldarix.voice.net.res.ProductRes;

import java.util.List;

public class PayAdapter extends BaseQuickAdapter<ProductRes.Product, BaseViewHolder> {
    private Context context;
    private int select;

    public PayAdapter(List<ProductRes.Product> data, Context context) {
        super(R.layout.item_pay, data);
        this.context = context;
        this.select = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductRes.Product item) {
        int index = helper.getLayoutPosition();
        // Both branches set the background and both text colours, because a recycled holder may
        // still carry the other state's styling.
        if (index == select) {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_select_bac)
                    .setTextColor(R.id.tv_product_name, ContextCompat.getColor(this.context, R.color.yellow_theme))
                    .setTextColor(R.id.tv_new_price, ContextCompat.getColor(this.context, R.color.yellow_theme));
        } else {
            helper.setBackgroundRes(R.id.rl_root, R.drawable.shape_matrix_pay_unselect_bac)
                    .setTextColor(R.id.tv_product_name, ContextCompat.getColor(this.context, R.color.white))
                    .setTextColor(R.id.tv_new_price, ContextCompat.getColor(this.context, R.color.white));
        }

        // The price is shown as String.valueOf of the raw value, with no currency symbol or
        // formatting added.
        helper.setText(R.id.tv_product_name, item.getName())
                .setText(R.id.tv_new_price, String.valueOf(item.getPrice()));
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
