/*
 * Bottom-sheet dialog that lists dubbing speakers and reports the user's choice through
 * OnHuaweiSpeakerListener. In onCreate the list, the listener and two parallel label arrays are
 * handed to HuaweiSpeakerAdapter. Child clicks in a row then either ask for a demo of that speaker
 * or select it and close the dialog. Data and listener come only from the three-argument
 * constructor. The one-argument form leaves the list empty and the listener null, and with no
 * listener every row click is ignored.
 */
package com.eldarix.voice.ui.customerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.eldarix.voice.R;
import com.eldarix.voice.ui.adapter.HuaweiSpeakerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HuaweiSpeakerDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private RecyclerView mConstantRv;
    private Vibrator vibrator;
    private HuaweiSpeakerAdapter huaweiSpeakerAdapter;
    private List<HAEAiDubbingSpeaker> data = new ArrayList<>();
    private OnHuaweiSpeakerListener onHuaweiSpeakerListener;
    /**
     * Display names matched to speakers by list position: the entry at index i labels row i.
     * renameDes must keep the same length and order.
     */
    private String[] rename = {"小明同学", "月亮姐姐", "战战哥哥", "忠祥老师", "精绝老师",
            "花花弟弟", "海霞老师", "团团", "播音员", "萌萌同学", "澈澈", "知心姐姐", "探墓老师",
            "云溪", "布什（英文）", "布兰妮（英文）"};
    /**
     * Descriptions paired index for index with rename; both arrays hold 16 entries.
     */
    private String[] renameDes = {"拥有可爱声线的男孩子，适合主持少儿节目",
            "知心姐姐主播，声线富有极强的感染力", "温柔帅气的男声，他的声线可以俘获众多小姐姐的心",
            "熟悉动物世界的声音", "悬疑女主播，适合探险节目", "超治愈的儿童声线",
            "主播说联播，你的新闻我来播", "小小罗莉，可爱萌萌哒", "一位来自滦平县（标准普通话发源地）的女主播",
            "又乖又萌的小女孩，体贴的小棉袄", "干净清澈的女生", "知心姐姐，她的声音可以直插心灵",
            "悬疑男主播，探险节目不能少了他", "阳光帅气大男孩", "只会说英文的男主播，来自美国纽约",
            "只会说英文的女主播，来自美国旧金山"};

    public HuaweiSpeakerDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        this.mContext = context;
    }

    public HuaweiSpeakerDialog(Context context, List<HAEAiDubbingSpeaker> data, OnHuaweiSpeakerListener onHuaweiSpeakerListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.data = data;
        this.mContext = context;
        this.onHuaweiSpeakerListener = onHuaweiSpeakerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_huawei_speaker);
        mConstantRv = findViewById(R.id.rv_dialog_constant);
        //将dialog的布局设置为屏幕宽度
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        // Zero decor padding and a transparent window background let the layout's own background
        // reach the edges of the bottom sheet, without default window insets showing around it.
        Window dialogWindow = getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Runs after setContentView because it looks up iv_close in the inflated layout.
        initListener();


        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        huaweiSpeakerAdapter = new HuaweiSpeakerAdapter(data, mContext, rename, renameDes);
        mConstantRv.setLayoutManager(new LinearLayoutManager(mContext));
        mConstantRv.setAdapter(huaweiSpeakerAdapter);
        huaweiSpeakerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != onHuaweiSpeakerListener) {
                    // A tap on the demo label only asks for a preview and leaves the dialog open.
                    // A tap on the row root selects the speaker and dismisses.
                    if (view.getId() == R.id.tv_demo) {
                        onHuaweiSpeakerListener.onDemo(huaweiSpeakerAdapter.getData().get(position));
                    } else if (view.getId() == R.id.rl_root) {
                        // Rows past the naming arrays fall back to the speaker's own description
                        // for both name and text. With 16 names, position 3 gets rename[3] and
                        // renameDes[3], while position 16 gets getSpeakerDesc twice.
                        if (position < rename.length) {
                            onHuaweiSpeakerListener.onSelected(huaweiSpeakerAdapter.getData().get(position), rename[position], renameDes[position]);
                        } else {
                            onHuaweiSpeakerListener.onSelected(huaweiSpeakerAdapter.getData().get(position),
                                    huaweiSpeakerAdapter.getData().get(position).getSpeakerDesc(),
                                    huaweiSpeakerAdapter.getData().get(position).getSpeakerDesc());
                        }
                        dismiss();
                    }
                }
            }
        });
    }

    private void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_close:
                break;

        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface OnHuaweiSpeakerListener {
        void onSelected(HAEAiDubbingSpeaker haeAiDubbingSpeaker, String name, String des);

        void onDemo(HAEAiDubbingSpeaker haeAiDubbingSpeaker);
    }
}
