/*
 * Screen that previews a recording at path through a chain of FMOD effects and saves it as a WAV
 * file. The grid's effect list comes from DataViewModel. Each entry's content is a JSON string
 * that Gson turns into a FmodAudioEffectBean, and FmodSound then plays or renders that bean on a
 * background executor. Preview callbacks come back to this activity as the IPlayProgressListener,
 * which pushes them onto the UI thread to drive the seek bar, time labels and play checkbox.
 * Saving uses its own listener that drives a progress dialog instead. FmodSound is a shared
 * singleton: every play or save stops the current player first, and onDestroy closes it.
 */
package com.eldarix.voice.ui.activity.edit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demon.fmodsound.FmodAudioEffectBean;
import com.demon.fmodsound.FmodSound;
import com.google.gson.Gson;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.AppExecutors;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.net.res.TabListRes;
import com.eldarix.voice.player.MediaPlayManager;
import com.eldarix.voice.ui.adapter.ChangeVoiceAdapter;
import com.eldarix.voice.ui.viewmodel.DataViewModel;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.JumpUtils;
import com.eldarix.voice.utils.TimeUtil;
import com.eldarix.voice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registered as the progress listener for preview playback only; saving passes a separate
 * anonymous listener, so save progress never moves the preview seek bar.
 */
public class ChangeVoiceActivity extends BaseActivity<DataViewModel> implements FmodSound.IPlayProgressListener {
    @BindView(R.id.tv_title)
    TextView mTitleTv;
    @BindView(R.id.rv_effect)
    RecyclerView mEffectRv;
    @BindView(R.id.sb_play_control)
    SeekBar mPlaySeekbar;
    @BindView(R.id.tv_time_moment)
    TextView mMomentTv;
    @BindView(R.id.tv_time_duration)
    TextView mDurationTv;
    @BindView(R.id.cb_control)
    CheckBox playCheck;
    /**
     * Source audio file; ChangeVoiceActivity$$ARouter$$Autowired sets it from the intent extra
     * "path", and it must be set before initData, which reads its duration, and before any play or
     * save.
     */
    String path;
    /**
     * Passed to the adapter at construction; initViewModel's setNewData later hands the adapter
     * the response's tab list instead.
     */
    private List<TabListRes.TabsDetailBean> fmodBeans = new ArrayList<>();
    private ChangeVoiceAdapter changeVoiceAdapter;
    /**
     * True while the user drags the seek bar, so that onProgress callbacks do not move the thumb
     * out from under the finger.
     */
    private boolean lockSeekBar = false;
    private Gson gson;
    /**
     * Horizontal progress dialog shown while saveFmod renders; its max is set from the save
     * listener's onStart.
     */
    ProgressDialog progressDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int layoutId() {
        return R.layout.activity_change_voice;
    }

    @Override
    protected void initData() {
        // The Gson instance must exist before any effect is clicked, because playFmod and saveFmod
        // parse each entry's JSON with it.
        gson = new Gson();
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在保存");

        mTitleTv.setText("魔音变声");
        // The adapter tracks which entry is selected; the play button and save both read that
        // through getSelectBean.
        changeVoiceAdapter = new ChangeVoiceAdapter(fmodBeans, this);
        changeVoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 10 are free to everyone. From position 11 on, the user must be
                // logged in and then a VIP, and each failed check returns before the selection
                // changes. Because initViewModel puts the original-voice entry at position 0, the
                // free range holds that entry plus the first ten effects shown.
                if (position > 10) {
                    if (!APPConfig.isLogin()) {
                        ToastUtils.showToast("请先登录");
                        JumpUtils.goLogin();
                        return;
                    }
                    if (!APPConfig.isVip()) {
                        ToastUtils.showToast("升级专业版解锁所有特效");
                        JumpUtils.goPay();
                        return;
                    }
                }
                // Selection is updated before playback, so a later tap on the play button or on
                // save uses this entry.
                changeVoiceAdapter.setSelect(position);
                // Starts the preview straight away with the tapped entry's JSON; for the
                // original-voice entry that content is empty.
                playFmod(changeVoiceAdapter.getData().get(position).getContent());
            }
        });
        // Shows the file's length before anything plays; onStart later overwrites it with the
        // duration FmodSound reports.
        mDurationTv.setText(TimeUtil.getTimeString((int) MediaPlayManager.getInstance().getAudioDuration(path)));
        // Four columns, so positions 0 to 3 fill the first row.
        mEffectRv.setLayoutManager(new GridLayoutManager(this, 4));
        mEffectRv.setAdapter(changeVoiceAdapter);

        // A CheckBox flips its own checked state before this listener runs, so pausing and
        // resuming rely on that toggle and only the ended branch sets the state explicitly.
        playCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1 = playing, 2 = paused, 3 = ended
                if (FmodSound.getInstance().getState() == 1) {
                    FmodSound.getInstance().pausePlayer();
                } else if (FmodSound.getInstance().getState() == 2) {
                    FmodSound.getInstance().resumePlayer();
                } else if (FmodSound.getInstance().getState() == 3) {
                    // After playback ends, a click restarts the selected effect from the beginning
                    // instead of resuming. onComplete had unchecked the box, and setChecked(true)
                    // shows it playing again before onStart arrives.
                    FmodSound.getInstance().stopPlayer();
                    playFmod(changeVoiceAdapter.getSelectBean().getContent());
                    playCheck.setChecked(true);
                }
            }
        });

        mPlaySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Holds off onProgress updates until the finger is lifted.
                lockSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The lock is released before seeking, so the next onProgress from the new
                // position can update the bar.
                lockSeekBar = false;
                // Seeks only while audio is playing. If it is paused or has ended, the thumb is
                // left where the user dropped it, and the next onProgress or onComplete moves it
                // back.
                if (FmodSound.getInstance().isPlaying()) {
                    // The seek bar's max is the maxDuration from onStart, so progress is in the
                    // same units FmodSound uses for setPosition and for its progress callbacks.
                    FmodSound.getInstance().setPosition(seekBar.getProgress());
                    mMomentTv.setText(TimeUtil.getTimeString(seekBar.getProgress()));
                }
            }
        });

        // Asks for the effect tab list; the result arrives through tabDetailLiveData, which
        // initViewModel observes.
        viewModel.getTabListData(DataViewModel.TYPE_EFFECT, "默认");
    }

    @Override
    protected void initViewModel() {
        // Observed with this activity as the lifecycle owner, so updates stop once it is
        // destroyed.
        viewModel.tabDetailLiveData.observe(this, new Observer<TabListRes>() {
            @Override
            public void onChanged(TabListRes tabListRes) {
                // A null response or a null tab list leaves the grid as it was.
                if (tabListRes != null && tabListRes.getTabs() != null) {
                    // Appends an original-voice entry with empty content, then reverses the list
                    // so that entry comes first and the server's tabs follow in reverse order. For
                    // example, tabs [A, B, C] become [A, B, C, original] and then [original, C, B,
                    // A]. This mutates the response's own list.
                    tabListRes.getTabs().add(new TabListRes.TabsDetailBean("原声", ""));
                    Collections.reverse(tabListRes.getTabs());
                    // Replaces the adapter's data with the reordered list, which sets the
                    // positions the VIP check in initData counts from.
                    changeVoiceAdapter.setNewData(tabListRes.getTabs());
                }
            }
        });
    }

    private void playFmod(String json) {
        // Parsing happens on the calling thread, before the worker is queued, so the worker
        // receives a ready bean.
        FmodAudioEffectBean fmodAudioEffectBean = gson.fromJson(json, FmodAudioEffectBean.class);
        // Stopped synchronously before queuing, so the previous preview ends before the new one is
        // started.
        FmodSound.getInstance().stopPlayer();
        // Playback blocks, so it runs on the app's database I/O executor. This activity is the
        // listener, and its callbacks may therefore arrive off the main thread.
        AppExecutors.runDbIO(() -> {
            // The empty string and the 1.0f are passed as fixed values, and the same pair appears
            // in saveFmod's render call.
            FmodSound.getInstance().doPlayEffectSound(path, fmodAudioEffectBean, "",1.0f, this);
        });
    }

    private void initTestData() {
        fmodBeans.add(new TabListRes.TabsDetailBean("外星人",
                "{\"effects\":[{\"dspType\":6,\"dspName\":\"回声 ECHO\",\"dspParms\":[{\"parmValue\":10,\"parmType\":0},{\"parmValue\":93.181816101074219,\"parmType\":1},{\"parmValue\":0,\"parmType\":2},{\"parmValue\":0,\"parmType\":3}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("机器人",
                "{\"effects\":[{\"dspType\":4,\"dspName\":\"低通 ITLOWPASS\",\"dspParms\":[{\"parmValue\":6779.95068359375,\"parmType\":0},{\"parmValue\":53.057777404785156,\"parmType\":1}]},{\"dspType\":6,\"dspName\":\"回声 ECHO\",\"dspParms\":[{\"parmValue\":10,\"parmType\":0},{\"parmValue\":71.851852416992188,\"parmType\":1},{\"parmValue\":-9.4666662216186523,\"parmType\":2},{\"parmValue\":-9.8666667938232422,\"parmType\":3}]},{\"dspType\":9,\"dspName\":\"失真 DISTORTION\",\"dspParms\":[{\"parmValue\":0.62666666507720947,\"parmType\":0}]},{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":1.1622222661972046,\"parmType\":0},{\"parmValue\":1024,\"parmType\":1}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("巫师",
                "{\"effects\":[{\"dspType\":4,\"dspName\":\"低通 ITLOWPASS\",\"dspParms\":[{\"parmValue\":13819.630859375,\"parmType\":0},{\"parmValue\":52.869621276855469,\"parmType\":1}]},{\"dspType\":8,\"dspName\":\"镶边 FLANGE\",\"dspParms\":[{\"parmValue\":60.59259033203125,\"parmType\":0},{\"parmValue\":0.75812500715255737,\"parmType\":1},{\"parmValue\":6.785184383392334,\"parmType\":2}]},{\"dspType\":9,\"dspName\":\"失真 DISTORTION\",\"dspParms\":[{\"parmValue\":0.62074071168899536,\"parmType\":0}]},{\"dspType\":10,\"dspName\":\"标准化 NORMALIZE\",\"dspParms\":[{\"parmValue\":3762.96240234375,\"parmType\":0},{\"parmValue\":0.22518514096736908,\"parmType\":1},{\"parmValue\":20,\"parmType\":2}]},{\"dspType\":11,\"dspName\":\"限幅器 LIMITER\",\"dspParms\":[{\"parmValue\":1,\"parmType\":0},{\"parmValue\":-1.1200000047683716,\"parmType\":1},{\"parmValue\":0.72888833284378052,\"parmType\":2},{\"parmValue\":0.063703678548336029,\"parmType\":3}]},{\"dspType\":18,\"dspName\":\"压缩器 COMPRESSOR\",\"dspParms\":[{\"parmValue\":0,\"parmType\":0},{\"parmValue\":5.5733332633972168,\"parmType\":1},{\"parmValue\":68.241310119628906,\"parmType\":2},{\"parmValue\":431.37777709960938,\"parmType\":3},{\"parmValue\":1.2000000476837158,\"parmType\":4},{\"parmValue\":1,\"parmType\":6}]},{\"dspType\":32,\"dspName\":\"卷积混响 CONVOLUTIONREVERB\",\"dspParms\":[{\"parmValue\":0,\"parmType\":1},{\"parmValue\":0,\"parmType\":2}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("小黄人",
                "{\"effects\":[{\"dspType\":12,\"dspName\":\"频率 Frequency\",\"dspParms\":[{\"parmValue\":2,\"parmType\":0}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("山谷",
                "{\"effects\":[{\"dspType\":6,\"dspName\":\"回声 ECHO\",\"dspParms\":[{\"parmValue\":500,\"parmType\":0},{\"parmValue\":26.32575798034668,\"parmType\":1},{\"parmValue\":0,\"parmType\":2},{\"parmValue\":-7.2159090042114258,\"parmType\":3}]},{\"dspType\":8,\"dspName\":\"镶边 FLANGE\",\"dspParms\":[{\"parmValue\":27.462121963500977,\"parmType\":0},{\"parmValue\":0.14875000715255737,\"parmType\":1},{\"parmValue\":4.1287879943847656,\"parmType\":2}]},{\"dspType\":9,\"dspName\":\"失真 DISTORTION\",\"dspParms\":[{\"parmValue\":0.4848484992980957,\"parmType\":0}]},{\"dspType\":11,\"dspName\":\"限幅器 LIMITER\",\"dspParms\":[{\"parmValue\":10,\"parmType\":0},{\"parmValue\":-3.7272727489471436,\"parmType\":1},{\"parmValue\":1.7954545021057129,\"parmType\":2},{\"parmValue\":0.23863635957241058,\"parmType\":3}]},{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":1,\"parmType\":0},{\"parmValue\":1019.6363525390625,\"parmType\":1}]},{\"dspType\":18,\"dspName\":\"压缩器 COMPRESSOR\",\"dspParms\":[{\"parmValue\":-16.212121963500977,\"parmType\":0},{\"parmValue\":6.3825759887695312,\"parmType\":1},{\"parmValue\":225.45625305175781,\"parmType\":2},{\"parmValue\":501.43939208984375,\"parmType\":3},{\"parmValue\":4.2613635063171387,\"parmType\":4},{\"parmValue\":1,\"parmType\":6}]},{\"dspType\":32,\"dspName\":\"卷积混响 CONVOLUTIONREVERB\",\"dspParms\":[{\"parmValue\":-11.647727012634277,\"parmType\":1},{\"parmValue\":0,\"parmType\":2}]},{\"dspType\":12,\"dspName\":\"频率 Frequency\",\"dspParms\":[{\"parmValue\":1,\"parmType\":0}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("树懒",
                "{\"effects\":[{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":2,\"parmType\":0},{\"parmValue\":968.727294921875,\"parmType\":1}]},{\"dspType\":12,\"dspName\":\"频率 Frequency\",\"dspParms\":[{\"parmValue\":0.37348484992980957,\"parmType\":0}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("胖子",
                "{\"effects\":[{\"dspType\":4,\"dspName\":\"低通 ITLOWPASS\",\"dspParms\":[{\"parmValue\":8605.0537109375,\"parmType\":0},{\"parmValue\":22.765922546386719,\"parmType\":1}]},{\"dspType\":10,\"dspName\":\"标准化 NORMALIZE\",\"dspParms\":[{\"parmValue\":5000,\"parmType\":0},{\"parmValue\":0.10000000149011612,\"parmType\":1},{\"parmValue\":20,\"parmType\":2}]},{\"dspType\":11,\"dspName\":\"限幅器 LIMITER\",\"dspParms\":[{\"parmValue\":717.32000732421875,\"parmType\":0},{\"parmValue\":-0.7822222113609314,\"parmType\":1},{\"parmValue\":3.1644442081451416,\"parmType\":2},{\"parmValue\":0.50370365381240845,\"parmType\":3}]},{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":0.72443181276321411,\"parmType\":0},{\"parmValue\":990.54547119140625,\"parmType\":1}]},{\"dspType\":28,\"dspName\":\"三段均衡器 THREE_EQ\",\"dspParms\":[{\"parmValue\":-19.200000762939453,\"parmType\":0},{\"parmValue\":10,\"parmType\":1},{\"parmValue\":6.1333332061767578,\"parmType\":2},{\"parmValue\":10,\"parmType\":3},{\"parmValue\":4408,\"parmType\":4},{\"parmValue\":0.85333335399627686,\"parmType\":5}]},{\"dspType\":12,\"dspName\":\"频率 Frequency\",\"dspParms\":[{\"parmValue\":0.89166665077209473,\"parmType\":0}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("反派",
                "{\"effects\":[{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":0.54545456171035767,\"parmType\":0},{\"parmValue\":1024,\"parmType\":1}]},{\"dspType\":19,\"dspName\":\"SFX混响 SFXREVERB\",\"dspParms\":[{\"parmValue\":1500,\"parmType\":0},{\"parmValue\":20,\"parmType\":1},{\"parmValue\":40,\"parmType\":2},{\"parmValue\":5000,\"parmType\":3},{\"parmValue\":50,\"parmType\":4},{\"parmValue\":100,\"parmType\":5},{\"parmValue\":100,\"parmType\":6},{\"parmValue\":250,\"parmType\":7},{\"parmValue\":0,\"parmType\":8},{\"parmValue\":20000,\"parmType\":9},{\"parmValue\":50,\"parmType\":10},{\"parmValue\":-6,\"parmType\":11},{\"parmValue\":0,\"parmType\":12}]},{\"dspType\":28,\"dspName\":\"三段均衡器 THREE_EQ\",\"dspParms\":[{\"parmValue\":0,\"parmType\":0},{\"parmValue\":0,\"parmType\":1},{\"parmValue\":0,\"parmType\":2},{\"parmValue\":400,\"parmType\":3},{\"parmValue\":4000,\"parmType\":4},{\"parmValue\":1,\"parmType\":5}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("小正太",
                "{\"effects\":[{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":2,\"parmType\":0},{\"parmValue\":1012.3636474609375,\"parmType\":1}]},{\"dspType\":28,\"dspName\":\"三段均衡器 THREE_EQ\",\"dspParms\":[{\"parmValue\":-80,\"parmType\":0},{\"parmValue\":0,\"parmType\":1},{\"parmValue\":0,\"parmType\":2},{\"parmValue\":400,\"parmType\":3},{\"parmValue\":4000,\"parmType\":4},{\"parmValue\":1,\"parmType\":5}]},{\"dspType\":12,\"dspName\":\"频率 Frequency\",\"dspParms\":[{\"parmValue\":0.57140147686004639,\"parmType\":0}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("磁性",
                "{\"effects\":[{\"dspType\":10,\"dspName\":\"标准化 NORMALIZE\",\"dspParms\":[{\"parmValue\":5000,\"parmType\":0},{\"parmValue\":0.10000000149011612,\"parmType\":1},{\"parmValue\":20,\"parmType\":2}]},{\"dspType\":11,\"dspName\":\"限幅器 LIMITER\",\"dspParms\":[{\"parmValue\":10,\"parmType\":0},{\"parmValue\":0,\"parmType\":1},{\"parmValue\":0,\"parmType\":2},{\"parmValue\":0,\"parmType\":3}]},{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":1,\"parmType\":0},{\"parmValue\":3703.272705078125,\"parmType\":1}]},{\"dspType\":17,\"dspName\":\"回声 ITECHO\",\"dspParms\":[{\"parmValue\":0,\"parmType\":0},{\"parmValue\":87.31060791015625,\"parmType\":1},{\"parmValue\":2000,\"parmType\":2},{\"parmValue\":879.3485107421875,\"parmType\":3}]},{\"dspType\":18,\"dspName\":\"压缩器 COMPRESSOR\",\"dspParms\":[{\"parmValue\":0,\"parmType\":0},{\"parmValue\":2.5,\"parmType\":1},{\"parmValue\":20,\"parmType\":2},{\"parmValue\":100,\"parmType\":3},{\"parmValue\":0,\"parmType\":4},{\"parmValue\":1,\"parmType\":6}]},{\"dspType\":28,\"dspName\":\"三段均衡器 THREE_EQ\",\"dspParms\":[{\"parmValue\":0,\"parmType\":0},{\"parmValue\":0,\"parmType\":1},{\"parmValue\":0,\"parmType\":2},{\"parmValue\":400,\"parmType\":3},{\"parmValue\":4000,\"parmType\":4},{\"parmValue\":1,\"parmType\":5}]},{\"dspType\":32,\"dspName\":\"卷积混响 CONVOLUTIONREVERB\",\"dspParms\":[{\"parmValue\":6.0795454978942871,\"parmType\":1},{\"parmValue\":0,\"parmType\":2}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("广播腔",
                "{\"effects\":[{\"dspType\":19,\"dspName\":\"SFX混响 SFXREVERB\",\"dspParms\":[{\"parmValue\":1500,\"parmType\":0},{\"parmValue\":20,\"parmType\":1},{\"parmValue\":40,\"parmType\":2},{\"parmValue\":5000,\"parmType\":3},{\"parmValue\":50,\"parmType\":4},{\"parmValue\":100,\"parmType\":5},{\"parmValue\":91.856063842773438,\"parmType\":6},{\"parmValue\":799.54547119140625,\"parmType\":7},{\"parmValue\":12,\"parmType\":8},{\"parmValue\":20000,\"parmType\":9},{\"parmValue\":88.825759887695312,\"parmType\":10},{\"parmValue\":5.4166665077209473,\"parmType\":11},{\"parmValue\":2.3863637447357178,\"parmType\":12}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("慢吞吞",
                "{\"effects\":[{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":2,\"parmType\":0},{\"parmValue\":1024,\"parmType\":1}]},{\"dspType\":17,\"dspName\":\"回声 ITECHO\",\"dspParms\":[{\"parmValue\":0,\"parmType\":0},{\"parmValue\":100,\"parmType\":1},{\"parmValue\":500,\"parmType\":2},{\"parmValue\":500,\"parmType\":3}]},{\"dspType\":18,\"dspName\":\"压缩器 COMPRESSOR\",\"dspParms\":[{\"parmValue\":0,\"parmType\":0},{\"parmValue\":2.5,\"parmType\":1},{\"parmValue\":20,\"parmType\":2},{\"parmValue\":100,\"parmType\":3},{\"parmValue\":0,\"parmType\":4},{\"parmValue\":1,\"parmType\":6}]},{\"dspType\":22,\"dspName\":\"颤抖 TREMOLO\",\"dspParms\":[{\"parmValue\":0.10000000149011612,\"parmType\":0},{\"parmValue\":0.43181818723678589,\"parmType\":1},{\"parmValue\":0.34469696879386902,\"parmType\":2},{\"parmValue\":0,\"parmType\":3},{\"parmValue\":0.55681818723678589,\"parmType\":4},{\"parmValue\":0,\"parmType\":5},{\"parmValue\":0,\"parmType\":6},{\"parmValue\":0,\"parmType\":7}]},{\"dspType\":12,\"dspName\":\"频率 Frequency\",\"dspParms\":[{\"parmValue\":0.49583333730697632,\"parmType\":0}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("儿童音",
                "{\"effects\":[{\"dspType\":4,\"dspName\":\"低通 ITLOWPASS\",\"dspParms\":[{\"parmValue\":19791.767578125,\"parmType\":0},{\"parmValue\":26.698863983154297,\"parmType\":1}]},{\"dspType\":9,\"dspName\":\"失真 DISTORTION\",\"dspParms\":[{\"parmValue\":0.46401515603065491,\"parmType\":0}]},{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":2,\"parmType\":0},{\"parmValue\":3761.45458984375,\"parmType\":1}]},{\"dspType\":12,\"dspName\":\"频率 Frequency\",\"dspParms\":[{\"parmValue\":0.71893936395645142,\"parmType\":0}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("卡哇伊",
                "{\"effects\":[{\"dspType\":9,\"dspName\":\"失真 DISTORTION\",\"dspParms\":[{\"parmValue\":0.26325756311416626,\"parmType\":0}]},{\"dspType\":10,\"dspName\":\"标准化 NORMALIZE\",\"dspParms\":[{\"parmValue\":13598.484375,\"parmType\":0},{\"parmValue\":0.27272728085517883,\"parmType\":1},{\"parmValue\":20265.94921875,\"parmType\":2}]},{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":1.7102272510528564,\"parmType\":0},{\"parmValue\":743.272705078125,\"parmType\":1}]},{\"dspType\":12,\"dspName\":\"频率 Frequency\",\"dspParms\":[{\"parmValue\":0.86647725105285645,\"parmType\":0}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("空灵",
                "{\"effects\":[{\"dspType\":17,\"dspName\":\"回声 ITECHO\",\"dspParms\":[{\"parmValue\":13.257575988769531,\"parmType\":0},{\"parmValue\":50,\"parmType\":1},{\"parmValue\":500,\"parmType\":2},{\"parmValue\":500,\"parmType\":3}]},{\"dspType\":19,\"dspName\":\"SFX混响 SFXREVERB\",\"dspParms\":[{\"parmValue\":4773.48486328125,\"parmType\":0},{\"parmValue\":64.772727966308594,\"parmType\":1},{\"parmValue\":62.878787994384766,\"parmType\":2},{\"parmValue\":5733.97705078125,\"parmType\":3},{\"parmValue\":49.715908050537109,\"parmType\":4},{\"parmValue\":86.174240112304688,\"parmType\":5},{\"parmValue\":85.984848022460938,\"parmType\":6},{\"parmValue\":294.69696044921875,\"parmType\":7},{\"parmValue\":-4.4545454978942871,\"parmType\":8},{\"parmValue\":18145.794921875,\"parmType\":9},{\"parmValue\":57.954544067382812,\"parmType\":10},{\"parmValue\":5.4166665077209473,\"parmType\":11},{\"parmValue\":11.098484992980957,\"parmType\":12}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("懒洋洋",
                "{\"effects\":[{\"dspType\":9,\"dspName\":\"失真 DISTORTION\",\"dspParms\":[{\"parmValue\":0.82014387845993042,\"parmType\":0}]},{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":1.1119999885559082,\"parmType\":0},{\"parmValue\":1024,\"parmType\":1}]}]}"));
        fmodBeans.add(new TabListRes.TabsDetailBean("留声机",
                "{\"effects\":[{\"dspType\":10,\"dspName\":\"标准化 NORMALIZE\",\"dspParms\":[{\"parmValue\":8345.32421875,\"parmType\":0},{\"parmValue\":0.29256594181060791,\"parmType\":1},{\"parmValue\":20,\"parmType\":2}]},{\"dspType\":13,\"dspName\":\"音调 PITCHSHIFT\",\"dspParms\":[{\"parmValue\":0.9172661304473877,\"parmType\":0},{\"parmValue\":1024,\"parmType\":1}]},{\"dspType\":28,\"dspName\":\"三段均衡器 THREE_EQ\",\"dspParms\":[{\"parmValue\":-73.309356689453125,\"parmType\":0},{\"parmValue\":0,\"parmType\":1},{\"parmValue\":-80,\"parmType\":2},{\"parmValue\":827.37371826171875,\"parmType\":3},{\"parmValue\":4000,\"parmType\":4},{\"parmValue\":1,\"parmType\":5}]}]}"));
    }


    /**
     * Fires when a preview begins: the bar's max and the duration label take maxDuration, and the
     * box is checked to show that audio is playing.
     */
    @Override
    public void onStart(int maxDuration) {
        runOnUiThread(() -> {
            mPlaySeekbar.setMax(maxDuration);
            mDurationTv.setText(TimeUtil.getTimeString(maxDuration));
            playCheck.setChecked(true);
        });
    }

    /**
     * Every view change is posted to the UI thread, because the callback comes from the playback
     * worker. The update is skipped while the user holds the seek bar.
     */
    @Override
    public void onProgress(int progress, int maxProgress) {
        runOnUiThread(() -> {
            if (!lockSeekBar) {
                mPlaySeekbar.setProgress(progress);
                mMomentTv.setText(TimeUtil.getTimeString(progress));
            }
        });
    }

    /**
     * Resets the bar and the elapsed-time label to 0 and unchecks the box. The play button's
     * "ended" branch then restarts the selected effect.
     */
    @Override
    public void onComplete() {
        runOnUiThread(() -> {
            mPlaySeekbar.setProgress(0);
            mMomentTv.setText(TimeUtil.getTimeString(0));
            playCheck.setChecked(false);
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_help, R.id.tv_save})
    public void onClick(View view) {
        // Bound by ButterKnife to the back, help and save views; other view ids fall through with
        // no action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_help:
                JumpUtils.goHelp();
                break;
            case R.id.tv_save:
                // Saving needs a login but no VIP check. Locked effects from position 11 on can
                // only be selected after the VIP check in initData, so the selection is already
                // allowed.
                if (!APPConfig.isLogin()) {
                    ToastUtils.showToast("请先登录");
                    JumpUtils.goLogin();
                    break;
                }
                // The output name joins the selected entry's name, "-" and TimeUtil's
                // current-moment string. The moment string keeps two saves of the same effect
                // apart, provided it changes between saves.
                saveFmod(changeVoiceAdapter.getSelectBean().getContent(),
                        changeVoiceAdapter.getSelectBean().getName() + "-" + TimeUtil.getMomentTimeString());
                break;
        }
    }


    private void saveFmod(String json, String name) {
        // For a name N, the file goes to AppFileUtil.getMusicLibPath() + N + ".wav". The library
        // path is expected to end with a separator, since none is added here.
        String savepath = AppFileUtil.getMusicLibPath() + name + ".wav";
        FmodAudioEffectBean fmodAudioEffectBean = gson.fromJson(json, FmodAudioEffectBean.class);
        // Stops any preview so the shared FmodSound instance is free for the offline render.
        FmodSound.getInstance().stopPlayer();
        // The dialog is shown before the worker is queued; its max and progress are set once the
        // save listener's onStart arrives.
        progressDialog.show();
        // The render runs on the same executor as playFmod, with its own listener, so save
        // progress moves only the dialog and never the preview seek bar.
        AppExecutors.runDbIO(() -> {
            FmodSound.getInstance().doSaveEffectSound(path, fmodAudioEffectBean, "",savepath,
                    1.0f, new FmodSound.IPlayProgressListener() {
                        @Override
                        public void onStart(int maxDuration) {
                            runOnUiThread(() -> {
                                // Progress is reset before the max is set, so a dialog reused from
                                // an earlier save does not start partly filled.
                                progressDialog.setProgress(0);
                                progressDialog.setMax(maxDuration);
                            });
                        }

                        @Override
                        public void onProgress(int progress, int maxProgress) {
                            runOnUiThread(() -> {
                                progressDialog.setProgress(progress);
                            });
                        }

                        @Override
                        public void onComplete() {
                            runOnUiThread(() -> {
                                // The bar is forced to full before dismissing, in case the last
                                // onProgress came in below the max.
                                progressDialog.setProgress(progressDialog.getMax());
                                progressDialog.dismiss();
                                // Runs the media scanner on the new file, then confirms with a
                                // toast, so that other apps can see the saved WAV.
                                AppFileUtil.mediaScanner(savepath);
                                ToastUtils.showToast("保存成功");
                            });
                        }
                    });
        });
    }

    /**
     * Closes the shared FmodSound after the base teardown, which also ends any preview or render
     * still using it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FmodSound.getInstance().close();
    }
}
