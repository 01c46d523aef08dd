/*
 * Builds a collapsible overlay panel with tabs for audio clips, text snippets, library audio and
 * voice effects, plus a hold-to-record area. init inflates the layout, loads three item lists from
 * CollectionManager under the tab name 默认, and wires one shared adapter whose contents follow the
 * checked tab. Tapping a list item plays audio or hands text to the registered RecordingDialog
 * listener, then toggles the panel through changeStatues. Callers refresh the lists with
 * notifyData, supply effects as JSON through notifyEffectData, read the chosen effect with
 * getEffect and show or hide the effect tab with checkVip.
 */
package com.eldarix.voice.ui.customerview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.AppExecutors;
import com.eldarix.voice.R;
import com.eldarix.voice.net.HttpUtils;
import com.eldarix.voice.net.res.TabListRes;
import com.eldarix.voice.player.MediaPlayManager;
import com.eldarix.voice.ui.adapter.ChangeVoiceAdapter;
import com.eldarix.voice.ui.adapter.DrawOverlayAdapter;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.CollectionManager;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.SPUtils;
import com.eldarix.voice.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DrawOverlayView extends RelativeLayout {
    /**
     * false means collapsed; changeStatues flips it and sets the panel views to match.
     */
    private boolean isShow = false;
    private Context mContext;
    @BindView(R.id.cv_drawoverlay_open)
    CardView mOpenCv;
    @BindView(R.id.cv_drawoverlay_close)
    CardView mCloseCv;
    @BindView(R.id.rb_group)
    RadioGroup mRg;
    @BindView(R.id.rv_drawoverlay)
    RecyclerView mDrawRecycle;
    @BindView(R.id.rv_drawoverlay_change)
    RecyclerView mChangeDrawRecycle;
    @BindView(R.id.tv_drawoverlay)
    TextView mDrawoverlayTv;
    @BindView(R.id.rl_record)
    RelativeLayout mRecordLayout;
    @BindView(R.id.tv_record_msg)
    TextView mTitleTv;
    @BindView(R.id.rb_change)
    RadioButton mChangeRb;
    @BindView(R.id.ll_root)
    LinearLayout mRootLayout;
    @BindView(R.id.ll_change)
    LinearLayout mChangeLayout;
    private RecordingDialog.OnRecordingDialogEventListener onRecordingDialogEventListener;
    /**
     * Set on each press and cleared after the first release or cancel, as the touch listener
     * describes.
     */
    private boolean isRecordState = true;
    private Gson gson;
    private DrawOverlayAdapter drawOverlayAdapter;
    private ChangeVoiceAdapter changeVoiceAdapter;
    private String effectJson = "";
    /**
     * Item lists for types 1, 0 and 3; the adapter shows one of them at a time, so replacing these
     * fields changes nothing on screen until setNewData is called.
     */
    private List<TabListRes.TabsDetailBean> audioData = new ArrayList<>();
    private List<TabListRes.TabsDetailBean> textData = new ArrayList<>();
    private List<TabListRes.TabsDetailBean> libData =new ArrayList<>();

    public DrawOverlayView(Context context) {
        super(context);
        init(context);
    }

    public DrawOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DrawOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DrawOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    /**
     * 初始化布局
     */
    private void init(Context context) {
        mContext = context;
        gson = new Gson();
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_drawoverlay, this, true);
        ButterKnife.bind(this, rootView);
        /**
         * 初始化语音素材,分别取类型(1,0,3)且tabName为"默认"的素材
         */
        audioData = CollectionManager.getInstance().getData("默认", 1);
        textData = CollectionManager.getInstance().getData("默认", 0);
        libData = CollectionManager.getInstance().getData("默认", 3);
        drawOverlayAdapter = new DrawOverlayAdapter(mContext, audioData);
        drawOverlayAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the first two rows are free: positions 0 and 1 work for anyone, while from 2 on
            // a non-VIP user gets a toast and the panel toggles without playing or copying
            // anything.
            if (position > 1 && !APPConfig.isVip()) {
                ToastUtils.showToast("需要升级专业版解锁");
                changeStatues();
                return;
            }
            drawOverlayAdapter.setSelect(position);
            if (mRg.getCheckedRadioButtonId() == R.id.rb_audio) {
                String audioPath = drawOverlayAdapter.getItem(position).getContent();
                // The cache file is named after the last path segment of the item's content, so
                // a/b/clip.mp3 maps to the cache directory plus clip.mp3.
                String audioFilePath = AppFileUtil.getAppCacheSpacePath() + audioPath.substring(audioPath.lastIndexOf("/") + 1);
                LogUtils.d("audioPath=" + audioFilePath);
                File audioFile = new File(audioFilePath);
                if (audioFile.exists()) {
                    MediaPlayManager.getInstance().playAudio(audioFilePath);
                    LogUtils.d("播放本地");
                } else {
                    // No cached copy: stream from the remote path now and download it on the
                    // network executor into the cache path, so a later tap finds the file and
                    // plays it locally.
                    LogUtils.d("播放互联网");
                    MediaPlayManager.getInstance().playAudio(audioPath);
                    AppExecutors.runNetworkIO(() -> {
                        HttpUtils.downloadAudio(audioPath,audioFilePath);
                    });
                }

                //音频播放
            } else if (mRg.getCheckedRadioButtonId() == R.id.rb_lib) {
                //音频播放
                MediaPlayManager.getInstance().playAudio(drawOverlayAdapter.getItem(position).getContent());
            } else {
                //回调 文本复制
                if (onRecordingDialogEventListener != null) {
                    onRecordingDialogEventListener.copyString(drawOverlayAdapter.getItem(position).getContent());
                }
            }
            // Runs after every accepted tap; items are only visible while expanded, so toggling
            // here collapses the panel.
            changeStatues();

        });
        mDrawRecycle.setLayoutManager(new LinearLayoutManager(mContext));
        mDrawRecycle.setAdapter(drawOverlayAdapter);
        // Starts empty; notifyEffectData fills it once effect JSON arrives.
        changeVoiceAdapter = new ChangeVoiceAdapter(new ArrayList<>(), mContext);
        changeVoiceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            changeVoiceAdapter.setSelect(position);

        });

        mChangeDrawRecycle.setLayoutManager(new GridLayoutManager(mContext,3));
        mChangeDrawRecycle.setAdapter(changeVoiceAdapter);

        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears the highlight first, since the old index would otherwise point into a
                // different list. The change tab swaps the visible containers but leaves the
                // shared adapter's data as it was.
                drawOverlayAdapter.setSelect(-1);
                switch (mRg.getCheckedRadioButtonId()) {
                    case R.id.rb_audio:
                        drawOverlayAdapter.setNewData(audioData);
                        mDrawRecycle.setVisibility(VISIBLE);
                        mChangeLayout.setVisibility(GONE);
                        break;
                    case R.id.rb_text:
                        drawOverlayAdapter.setNewData(textData);
                        mDrawRecycle.setVisibility(VISIBLE);
                        mChangeLayout.setVisibility(GONE);
                        break;
                    case R.id.rb_change:
                        mDrawRecycle.setVisibility(GONE);
                        mChangeLayout.setVisibility(VISIBLE);
                        break;
                    case R.id.rb_lib:
                        drawOverlayAdapter.setNewData(libData);
                        mDrawRecycle.setVisibility(VISIBLE);
                        mChangeLayout.setVisibility(GONE);
                        break;
                }
            }
        });
        mRecordLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN starts recording. isRecordState makes ACTION_UP, or ACTION_CANCEL
                // when the system or a parent takes the gesture, call finishRecord once per press.
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isRecordState = true;
                        if (onRecordingDialogEventListener != null){
                            onRecordingDialogEventListener.startRecord();
                            mTitleTv.setText("松开变声");
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (isRecordState) {
                            if (onRecordingDialogEventListener != null){
                                mTitleTv.setText("按住实时变声");
                                onRecordingDialogEventListener.finishRecord();
                            }
                            isRecordState = false;
                        }
                }
                // Returning false leaves the event to the view's own touch handling instead of
                // consuming it.
                return false;
            }
        });

    }

    @OnClick({R.id.cv_drawoverlay_open, R.id.cv_drawoverlay_close})
    public void onClick(View view) {
        // The open and close cards both toggle, so whichever one is visible decides the direction.
        switch (view.getId()) {
            case R.id.cv_drawoverlay_open:
            case R.id.cv_drawoverlay_close:
                changeStatues();
                break;
            default:
        }
    }

    /**
     * Receives record start and finish and copied text; with none set, text taps only toggle the
     * panel and presses on the record area change neither the label nor the recording.
     */
    public void setOnRecordingDialogEventListener(RecordingDialog.OnRecordingDialogEventListener onRecordingDialogEventListener) {
        this.onRecordingDialogEventListener = onRecordingDialogEventListener;
    }

    /**
     * Returns the content of the selected effect, or an empty string when no adapter exists;
     * notifyEffectData resets the selection to the first effect on each new list.
     */
    public String getEffect() {
        if (changeVoiceAdapter != null){
           return changeVoiceAdapter.getSelectBean().getContent();
        }else {
            return "";
        }

    }


    /**
     * 切换状态
     */
    private void changeStatues() {
        // When expanding, the checked tab picks which container shows: the effect grid for the
        // change tab, the shared list for every other tab. Collapsing hides both containers and
        // the radio group.
        isShow = !isShow;
        if (isShow) {
            mRg.setVisibility(VISIBLE);
            mOpenCv.setVisibility(GONE);
            mCloseCv.setVisibility(VISIBLE);
            mDrawoverlayTv.setText("收起");
            if (mRg.getCheckedRadioButtonId() == R.id.rb_change){
                mChangeLayout.setVisibility(VISIBLE);
                mDrawRecycle.setVisibility(GONE);
            }else {
                mDrawRecycle.setVisibility(VISIBLE);
                mChangeLayout.setVisibility(GONE);
            }
        } else {
            mRg.setVisibility(GONE);
            mDrawRecycle.setVisibility(GONE);
            mCloseCv.setVisibility(GONE);
            mOpenCv.setVisibility(VISIBLE);
            mDrawoverlayTv.setText("展开");
            mChangeLayout.setVisibility(GONE);
        }
    }

    //通知数据更改
    public void notifyData() {
        // Re-reads all three lists, then shows the one for the checked tab; any tab other than
        // audio and library, including the change tab, gets the text list. The selection is
        // cleared because the old index may not match the new rows.
        audioData = CollectionManager.getInstance().getData("默认", 1);
        textData = CollectionManager.getInstance().getData("默认", 0);
        libData = CollectionManager.getInstance().getData("默认", 3);
        if (mRg.getCheckedRadioButtonId() == R.id.rb_audio) {
            drawOverlayAdapter.setNewData(audioData);
        }else if (mRg.getCheckedRadioButtonId() == R.id.rb_lib){
            drawOverlayAdapter.setNewData(libData);
        }else {
            drawOverlayAdapter.setNewData(textData);
        }
        drawOverlayAdapter.setSelect(-1);
    }

    public void notifyEffectData(String json) {
        // Null or empty JSON leaves the effects untouched.
        if (TextUtils.isEmpty(json)){
            return;
        }
        TabListRes tabListRes = gson.fromJson(json,TabListRes.class);
        // Only a non-empty tabs list replaces the effects; the selection moves to the first entry
        // before the new data is set.
        if (tabListRes.getTabs() != null && tabListRes.getTabs().size() > 0){
            changeVoiceAdapter.setSelect(0);

            changeVoiceAdapter.setNewData(tabListRes.getTabs());
        }
    }

    public void checkVip() {
        // The effect tab shows only when the user is VIP and the stored isChange flag, false by
        // default, is true; otherwise it is hidden.
        boolean isChange = (Boolean) SPUtils.getParam("isChange", false);
        if (APPConfig.isVip() && isChange){
            mChangeRb.setVisibility(VISIBLE);
        }else {
            mChangeRb.setVisibility(GONE);
        }
    }

}
