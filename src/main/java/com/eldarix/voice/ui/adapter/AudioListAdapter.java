/*
 * Renders voice items with a name, a playing animation on one active row, and a collection
 * checkbox whose state lives in CollectionManager under the 默认 group and this adapter's type.
 * Toggling the box writes the change to CollectionManager and then tells the optional
 * OnCollectionChangeListener, so the host can refresh. Rows after the sixth need a logged-in VIP
 * user before a toggle is kept.
 */
package com.eldarix.voice.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.R;
import com.eldarix.voice.net.res.TabListRes;
import com.eldarix.voice.utils.CollectionManager;
import com.eldarix.voice.utils.JumpUtils;
import com.eldarix.voice.utils.ToastUtils;

import java.util.List;

/**
 * 收藏列表
 */
public class AudioListAdapter extends BaseQuickAdapter<TabListRes.TabsDetailBean, BaseViewHolder> {

    private Context context;
    private OnCollectionChangeListener onCollectionChangeListener;
    /**
     * Layout position of the row showing the playing animation; -1 matches no row.
     */
    private int activeIndex = -1;
    /**
     * Collection type key passed to CollectionManager; it is 1 unless the three-argument
     * constructor supplies another value.
     */
    private int type = 1;

    public AudioListAdapter(Context context, List<TabListRes.TabsDetailBean> datas) {
        super(R.layout.item_audio, datas);
        this.context = context;
    }

    public AudioListAdapter(Context context, List<TabListRes.TabsDetailBean> datas, int type) {
        super(R.layout.item_audio, datas);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TabListRes.TabsDetailBean item) {
        helper.setText(R.id.tv_name, item.getName());

        if (helper.getLayoutPosition() == activeIndex) {
            helper.setVisible(R.id.lottie_play, true);
        } else {
            helper.setVisible(R.id.lottie_play, false);
        }

        helper.addOnClickListener(R.id.ll_root, R.id.iv_share);
        // The click listener is replaced on every bind, so it captures the item currently bound to
        // this holder.
        CheckBox checkBox = helper.getView(R.id.cb_collection);
        checkBox.setChecked(CollectionManager.getInstance().hasItem("默认", type, item));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发音人前6个免费试用，其余的vip才能用
                if (helper.getLayoutPosition() > 5) {
                    if (!APPConfig.isLogin()) {
                        ToastUtils.showToast("请先登录");
                        JumpUtils.goLogin();
                        // The click has already toggled the box, so it is reset to unchecked to
                        // undo the visible change when the user is turned away.
                        checkBox.setChecked(false);
                        return;
                    }

                    if (!APPConfig.isVip()) {
                        ToastUtils.showToast("升级专业版，解锁所有语音");
                        JumpUtils.goPay();
                        checkBox.setChecked(false);
                        return;
                    }
                }
                if (checkBox.isChecked()) {
                    CollectionManager.getInstance().addItem("默认", type, item);
                } else {
                    CollectionManager.getInstance().removeItem("默认", type, item);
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
        // Rebinds every row, so the old active row hides its animation and the new one shows it.
        notifyDataSetChanged();
    }
}
