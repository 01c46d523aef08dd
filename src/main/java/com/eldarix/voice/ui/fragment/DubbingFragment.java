/*
 * Turns typed text into speech with the audio editor SDK's dubbing engine and plays the result.
 * initData creates the volume and speed dialog, then initAi builds the engine and asks it for
 * Chinese speakers. A first batch that is Chinese triggers a request for English speakers, and the
 * next batch builds the speaker picker. doHuaweiAi asks for storage permission, loads volume,
 * speed, speaker and language into the engine, and starts synthesis. Audio chunks are appended to
 * a .pcm file named after the request, and on event 7 that file is converted to a .wav, which is
 * played and kept for the tv_go_change button.
 */
package com.eldarix.voice.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingAudioInfo;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingCallback;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingConfig;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingEngine;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingError;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingSpeaker;
import com.huawei.hms.audioeditor.sdk.engine.dubbing.HAEAiDubbingWarn;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseFragment;
import com.eldarix.voice.bean.DubbingSpeaker;
import com.eldarix.voice.player.MediaPlayManager;
import com.eldarix.voice.ui.customerview.HuaweiSpeakerDialog;
import com.eldarix.voice.ui.customerview.SpeakerValuesDialog;
import com.eldarix.voice.ui.viewmodel.EmptyViewModel;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.JumpUtils;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.PCMToWav;
import com.eldarix.voice.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DubbingFragment extends BaseFragment<EmptyViewModel> {

    @BindView(R.id.iv_speaker)
    ImageView mSpeakerImg;

    @BindView(R.id.tv_speaker_name)
    TextView mSpeakerNameTv;

    @BindView(R.id.tv_speaker_des)
    TextView mSpeakerDesTv;

    @BindView(R.id.ed_dubbing)
    EditText mDubbingEd;

    private SpeakerValuesDialog speakerValuesDialog;

    private HuaweiSpeakerDialog huaweiSpeakerDialog;

    private HAEAiDubbingEngine mHAEAiDubbingEngine;

    /**
     * Collects every speaker batch in the order it arrives, and the picker receives this whole
     * list.
     */
    private List<HAEAiDubbingSpeaker> mSpeckList = new ArrayList<>();

    /**
     * Speaker used for synthesis. It is null until the picker is built (the start button checks
     * this), then holds the first speaker, and later holds whatever the picker selects.
     */
    private HAEAiDubbingSpeaker mMomentDubbingSpeaker;


    private String dubbingWavPath;

    /**
     * Folder under the work path that holds the .pcm and .wav files of each request.
     */
    private static final String AI_DUBBING_PATH = "aiDubbing";


    private static final String PCM_EXT = ".pcm";

    private static final String WAV_EXT = ".wav";

    /**
     * Storage permissions requested before every synthesis in doHuaweiAi.
     */
    RxPermissions rxPermissions;
    String[] onlyStoragePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    protected void initData() {

        rxPermissions = new RxPermissions(requireActivity());

        // Dialog values are stored with fixed offsets added: vol 75 and speed 75 become 165 and
        // 125, the starting values of mVol and mSpeed.
        speakerValuesDialog = new SpeakerValuesDialog(requireActivity(), new SpeakerValuesDialog.OnVolGainListener() {
            @Override
            public void onVolSet(int vol, int speed) {
                mVol = vol + 90;
                mSpeed = speed + 50;

            }
        });

        initAi();

        // Loads a fixed remote image cropped to a circle, showing the app icon until it arrives.
        Glide.with(this).load("https://img2.baidu.com/it/u=3209430942,3596084965&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=569")
                .placeholder(R.mipmap.icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mSpeakerImg);
    }

    private void initAi() {
        LogUtils.d("initAi");

        // 使用缺省配置创建配音引擎
        HAEAiDubbingConfig mHAEAiDubbingConfig = new HAEAiDubbingConfig();

        mHAEAiDubbingEngine = new HAEAiDubbingEngine(mHAEAiDubbingConfig);

        if (mHAEAiDubbingEngine == null) {
            ToastUtils.showToast("初始化失败，请检查网络");
            requireActivity().finish();
        }

        // 设置Ai配音引擎的回调，获取配音合成过程中的错误，合成文件
        mHAEAiDubbingEngine.setAiDubbingCallback(new HAEAiDubbingCallback() {

            // 获取配音合成过程中的异常
            @Override
            public void onError(String taskId, HAEAiDubbingError errorMsg) {


                LogUtils.e(errorMsg.toString());

                if (getActivity() == null) {
                    return;
                }
                // Engine callbacks are not assumed to run on the UI thread, so the toast is posted
                // to it.
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showToast("合成语音失败");
                });
            }

            // 获取合成配音的音频数据
            @Override
            public void onAudioAvailable(String ttsRequestInfo, HAEAiDubbingAudioInfo haeDubbingAudioInfo,
                                         int taskID, Pair<Integer, Integer> pair, Bundle mBundle) {

                // The file name comes from the request info, so every chunk of one request appends
                // to the same .pcm file, and the append flag keeps the chunks already written.
                String pcmPath = getAudioFileNameByTask(ttsRequestInfo, PCM_EXT);

                // 将音频数据追加写入到指定文件中

                AppFileUtil.writeBufferToFile(haeDubbingAudioInfo.getAudioData(),pcmPath,true);

            }

            @Override
            public void onRangeStart(String ttsRequestInfo, int start, int end) {

            }


            @Override
            public void onWarn(String taskId, HAEAiDubbingWarn errorMsg) {


            }


            // 通过回调获取合成配音任务时抛出的事件
            @Override
            public void onEvent(String ttsRequestInfo, int eventID, Bundle bundle) {

                LogUtils.e("eventID=" + eventID);

                if (eventID == 7){

                   // The finished .pcm is converted to a .wav that sits beside it. dubbingWavPath
                   // then points at this latest .wav, which the "go change" button needs.
                   String wavFile =  PCMToWav.convertWaveFile(getAudioFileNameByTask(ttsRequestInfo, PCM_EXT),getAudioFileNameByTask(ttsRequestInfo, WAV_EXT),16000,16,2);

                   dubbingWavPath = wavFile;
                   LogUtils.d("输出配音文件：" + wavFile);

                   // Playback is posted to the UI thread, because this callback may arrive on
                   // another thread. A fragment already left has no activity and plays nothing.
                   if (getActivity() == null) {
                       return;
                   }
                   getActivity().runOnUiThread(() -> {

                       MediaPlayManager.getInstance().playAudio(wavFile);
                   });

                }
            }

            // 通过回调获取当前支持的发音人，先取中文再取英文
            @Override
            public void onSpeakerUpdate(List<HAEAiDubbingSpeaker> speakers, List<String> names,
                                        List<String> gif_url) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    // An empty batch changes nothing: no further request is made and the picker is
                    // not built.
                    if (speakers.size() > 0) {

                        mSpeckList.addAll(speakers);

                        // A batch whose first speaker is Chinese triggers the English request. Any
                        // other non-empty batch ends the chain by building the picker from all
                        // speakers gathered so far.
                        if (speakers.get(0).getLanguage().equals("chinese")) {
                            mHAEAiDubbingEngine.getSpeaker("english");
                        } else {
                            initSpeakerDiaolog(mSpeckList);

                        }
                    }


                });
            }
        });


        // Starts the speaker chain, and the results come back through onSpeakerUpdate.
        mHAEAiDubbingEngine.getSpeaker("chinese");
    }

    /**
     * Selects the first speaker as the default and shows fixed name and description texts for it.
     * It then builds the picker, where a selection replaces mMomentDubbingSpeaker and both labels,
     * and a demo speaks a fixed greeting.
     */
    private void initSpeakerDiaolog(List<HAEAiDubbingSpeaker> speackList) {

        if (speackList.size() == 0){
            return;
        }

        mMomentDubbingSpeaker = speackList.get(0);

        mSpeakerNameTv.setText("小明同学");
        mSpeakerDesTv.setText("拥有可爱声线的男孩子，适合主持少儿节目");
        huaweiSpeakerDialog = new HuaweiSpeakerDialog(context, speackList, new HuaweiSpeakerDialog.OnHuaweiSpeakerListener() {
            @Override
            public void onSelected(HAEAiDubbingSpeaker haeAiDubbingSpeaker, String name, String des) {

                mMomentDubbingSpeaker = haeAiDubbingSpeaker;

                mSpeakerNameTv.setText(name);

                mSpeakerDesTv.setText(des);

            }

            @Override
            public void onDemo(HAEAiDubbingSpeaker haeAiDubbingSpeaker) {

                if (haeAiDubbingSpeaker.getLanguage().equals("chinese")) {
                    // The speaker's name is parsed as the numeric type passed to the config, and
                    // parseInt throws if it is not a number. The language decides which greeting
                    // is spoken.
                    doHuaweiAi(mVol, mSpeed, Integer.parseInt(haeAiDubbingSpeaker.getName()), "你好，欢迎使用魔音变声器", haeAiDubbingSpeaker.getLanguage());
                } else {

                    doHuaweiAi(mVol, mSpeed, Integer.parseInt(haeAiDubbingSpeaker.getName()), "Hello, welcome to the magic sound changer", haeAiDubbingSpeaker.getLanguage());

                }
            }
        });
    }

    /**
     * Builds the work path + "aiDubbing" + separator + requestId + suffix, creating the folder
     * first. If getWorkPath returns "/w/", request "r1" with ".pcm" gives "/w/aiDubbing/r1.pcm".
     * An empty request or suffix returns "" and creates no folder.
     */
    private String getAudioFileNameByTask(String requestId, String suffix) {
        if (TextUtils.isEmpty(requestId) || TextUtils.isEmpty(suffix)) {
            return "";
        }
        String saveDir = AppFileUtil.getWorkPath() + AI_DUBBING_PATH;
        File file = new File(saveDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return saveDir + File.separator + requestId + suffix;
    }


    /**
     * Waits for the permission result, then replaces the engine config with the given volume,
     * speed, speaker type and language before speaking. Demos and real synthesis therefore both
     * use the current dialog values. If permission is denied, only a toast is shown.
     */
    private void doHuaweiAi(int vol, int speed, int type, String content, String language) {


        rxPermissions.request(onlyStoragePermissions).subscribe(aBoolean -> {

            if (aBoolean) {
                HAEAiDubbingConfig config = new HAEAiDubbingConfig()
                        .setVolume(vol)
                        .setSpeed(speed)
                        .setType(type)
                        .setLanguage(language);
                mHAEAiDubbingEngine.updateConfig(config);
                mHAEAiDubbingEngine.speak(content, 7);

            } else {
                ToastUtils.showToast("应用暂无访问手机存储权限，请手动授权后再试");

            }

        });
    }

    /**
     * Current volume and speed passed to every synthesis; only the values dialog changes them.
     */
    private int mVol = 165;

    private int mSpeed = 125;

    /**
     * Shows a DubbingSpeaker's display name and description and reloads the same fixed circular
     * image.
     */
    private void changeSpeakerUi(DubbingSpeaker dubbingSpeaker) {

        mSpeakerNameTv.setText(dubbingSpeaker.getDisplayName());

        mSpeakerDesTv.setText(dubbingSpeaker.getDisplayDes());

        Glide.with(this).load("https://img2.baidu.com/it/u=3209430942,3596084965&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=569")
                .placeholder(R.mipmap.icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mSpeakerImg);
    }

    @OnClick({R.id.tv_change_speaker, R.id.tv_start_dubbing,R.id.tv_set_values,R.id.tv_go_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_speaker:

                if (huaweiSpeakerDialog != null) {

                    huaweiSpeakerDialog.show();
                }else {
                    ToastUtils.showToast("主播正在初始化，请稍后");
                }

                break;
            case R.id.tv_start_dubbing:

                // Users without VIP are sent to payment and nothing is synthesized. This check
                // runs before the empty-text and speaker checks.
                if (!APPConfig.isVip()){

                    ToastUtils.showToast("合成语音需要升级专业版");

                    JumpUtils.goPay();

                    return;
                }

                String text = mDubbingEd.getText().toString();
                if (!TextUtils.isEmpty(text)){

                    // Blocks a tap that comes before the picker has set a default speaker.
                    if (mMomentDubbingSpeaker == null) {
                        ToastUtils.showToast("主播正在初始化，请稍后");
                        break;
                    }

                    doHuaweiAi(mVol,mSpeed,Integer.parseInt(mMomentDubbingSpeaker.getName()),text,mMomentDubbingSpeaker.getLanguage());

                }else {

                    ToastUtils.showToast("请输入文本");
                }

                break;

            case R.id.tv_set_values:
                if(speakerValuesDialog != null){

                    speakerValuesDialog.show();
                }
                break;
            case R.id.tv_go_change:
                // dubbingWavPath is only set after a synthesis finishes, so this button needs at
                // least one finished .wav.
                if(TextUtils.isEmpty(dubbingWavPath)){

                    ToastUtils.showToast("请先生成语音");
                }else {

                    JumpUtils.goChangeAudio(dubbingWavPath);
                }
                break;

            default:

                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the shared MediaPlayManager player that plays demos and results.
        MediaPlayManager.getInstance().release();
        // Stops the dubbing engine made in initAi, so a synthesis under way ends with the fragment.
        if (mHAEAiDubbingEngine != null) {
            mHAEAiDubbingEngine.stop();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_dubbing;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initViewModel() {

    }

}
