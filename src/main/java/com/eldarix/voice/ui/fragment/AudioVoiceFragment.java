/*
 * Shows one tab's list of audio clips, plays a clip when its row is tapped, and offers a share
 * dialog for it. initData reads the tab's type and name from the arguments, sets up the list and
 * asks the view model for the tab's items, and the observer from initViewModel fills the list when
 * they arrive. A tap plays a copy from the app cache directory if one exists; otherwise it streams
 * the remote path and downloads the file in the background. The page registers itself as the
 * shared player's callback target, so playEnd clears the highlighted row. Sharing requests audio
 * focus, and a later transient loss of that focus plays the shared clip once.
 */
package com.eldarix.voice.ui.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.AppExecutors;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseFragment;
import com.eldarix.voice.net.HttpUtils;
import com.eldarix.voice.net.res.TabListRes;
import com.eldarix.voice.player.MediaPlayInterface;
import com.eldarix.voice.player.MediaPlayManager;
import com.eldarix.voice.ui.adapter.AudioListAdapter;
import com.eldarix.voice.ui.customerview.ShareDialog;
import com.eldarix.voice.ui.viewmodel.DataViewModel;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.JumpUtils;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 播放试听
 */
public class AudioVoiceFragment extends BaseFragment<DataViewModel> implements MediaPlayInterface {

    /**
     * Filled by AudioVoiceFragment_ViewBinding from rv_list and set back to null when it unbinds.
     */
    @BindView(R.id.rv_list)
    RecyclerView mListRv;

    /**
     * Path picked by the last share tap: the cached file if it exists, otherwise the remote
     * content path. It stays empty until then, and the focus listener checks it with isEmpty.
     */
    private String sharePath = "";
    /**
     * False while a share playback is pending. onShare sets it to false, and the transient-loss
     * branch sets it back to true after playing once.
     */
    private boolean isShowFinish = true;
    private ShareDialog shareDialog;
    private String name;
    private int type;
    private AudioListAdapter audioListAdapter;
    /**
     * Listener of the latest share's focus request. Each share replaces it, and onDestroy abandons
     * only this one.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    /**
     * Used by the system to re-create a restored page; type and name come back from the arguments.
     */
    public AudioVoiceFragment() {
    }

    /**
     * Type and name go into the arguments rather than fields, so initData reads them the same way
     * after the no-argument constructor restores the page.
     */
    public AudioVoiceFragment(int type, String tabName) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("name", tabName);
        setArguments(args);
    }

    @Override
    protected void initData() {
        // requireArguments throws if no arguments were set, and getInt gives 0 when the key is
        // absent.
        type = requireArguments().getInt("type");
        name = requireArguments().getString("name");
        shareDialog = new ShareDialog(requireActivity());
        shareDialog.setOnShowDialogEventListener(new ShareDialog.OnShowDialogEventListener() {
            @Override
            public void onShare() {
                // Marks the share playback as pending before focus is requested, so the new
                // listener's transient-loss branch can play sharePath.
                isShowFinish = false;
                initShareAudio();
            }
        });

        audioListAdapter = new AudioListAdapter(requireActivity(), new ArrayList<>());
        mListRv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        audioListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows 0 to 5 skip both checks. From row 6 on, login is checked and then VIP; each
                // failure shows a toast, opens the login or pay screen and returns without playing
                // or sharing.
                if (position > 5) {
                    if (!APPConfig.isLogin()) {
                        ToastUtils.showToast("请先登录");
                        JumpUtils.goLogin();
                        return;
                    }

                    if (!APPConfig.isVip()) {
                        ToastUtils.showToast("升级专业版，解锁所有语音");
                        JumpUtils.goPay();
                        return;
                    }
                }
                String audioPath = audioListAdapter.getItem(position).getContent();
                // The cache name is the text after the content path's last slash, so
                // ".../clips/a.mp3" maps to the cache directory plus "a.mp3". With no slash,
                // lastIndexOf gives -1 and the whole path is used.
                String playPath = AppFileUtil.getAppCacheSpacePath() + audioPath.substring(audioPath.lastIndexOf("/") +
                        1);
                if (view.getId() == R.id.ll_root) {
                    // Set before playing so that playEnd reaches this page's adapter and onDestroy
                    // sees that this page owns the player.
                    MediaPlayManager.getInstance().setMediaPlayInterface(AudioVoiceFragment.this);
                    LogUtils.d("audioPath=" + playPath);

                    if (new File(playPath).exists()) {
                        MediaPlayManager.getInstance().playAudio(playPath);
                        LogUtils.d("播放本地");
                    } else {
                        LogUtils.d("播放互联网");
                        // Streams from the remote path while the download to playPath runs on the
                        // network executor, so a later tap on the same row finds the file and
                        // plays locally.
                        MediaPlayManager.getInstance().playAudio(audioListAdapter.getItem(position).getContent());
                        AppExecutors.runNetworkIO(() -> HttpUtils.downloadAudio(audioPath, playPath));
                    }
                    // Highlights the tapped row until playEnd resets the index to -1.
                    audioListAdapter.setActiveIndex(position);
                } else if (view.getId() == R.id.iv_share) {
                    if (new File(playPath).exists()) {
                        sharePath = playPath;
                    } else {
                        sharePath = audioPath;
                    }
                    LogUtils.d("show->" + sharePath);

                    if (shareDialog != null) {
                        shareDialog.show();
                    }
                }
            }
        });
        mListRv.setAdapter(audioListAdapter);
        // The result comes back through the tabDetailLiveData observer that initViewModel
        // registers.
        viewModel.getTabListData(type, name);

    }

    @Override
    protected void initViewModel() {
        // The observer is bound to this page's view, so it goes with the page.
        viewModel.tabDetailLiveData.observe(getViewLifecycleOwner(), new Observer<TabListRes>() {
            @Override
            public void onChanged(TabListRes tabListRes) {
                // setNewData replaces the whole list rather than appending to it.
                audioListAdapter.setNewData(tabListRes.getTabs());
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_content_list;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
    }

    /**
     * Of the player callbacks, only playEnd changes the page; start, restart, pause, progress and
     * ready do nothing here.
     */
    @Override
    public void playStart(int position, int total) {

    }

    @Override
    public void playRestart(int position, int total) {

    }

    @Override
    public void playPause(int position, int total) {


    }

    @Override
    public void playing(int position, int total) {

    }

    @Override
    public void playerReady() {

    }

    @Override
    public void playEnd(int position, int total) {
        audioListAdapter.setActiveIndex(-1);
    }


    /**
     * Builds a new focus listener and requests full focus on the music stream. On gain it stops
     * the player if a share path exists; on permanent loss it abandons focus; on transient loss it
     * plays the share once; on duck it only logs. Each call overwrites audioFocusListener.
     */
    private void initShareAudio() {
        AudioManager mAudioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {

                switch (focusChange) {

                    case (AudioManager.AUDIOFOCUS_GAIN):
                        LogUtils.d("AUDIOFOCUS_GAIN");
                        if (!TextUtils.isEmpty(sharePath)) {
                            MediaPlayManager.getInstance().stop();
                        }
                        break;

                    case (AudioManager.AUDIOFOCUS_LOSS):
                        LogUtils.d("AUDIOFOCUS_LOSS");
                        // On permanent loss this share's focus request is given up.
                        mAudioManager.abandonAudioFocus(this);
                        break;

                    case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT):
                        LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT=" + sharePath + isShowFinish);
                        // Plays only when a share path exists and a share is pending. Setting the
                        // flag back keeps further transient losses from replaying the clip.
                        if (!TextUtils.isEmpty(sharePath) && !isShowFinish) {
                            MediaPlayManager.getInstance().playAudio(sharePath);
                            LogUtils.d("播放声音");
                            isShowFinish = true;
                        }


                        break;

                    case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK):
                        LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        break;
                }
            }
        };


        // The request's return value is ignored, so the outcome shows only through the listener's
        // callbacks.
        mAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is a shared singleton, so it is released only when it plays for this page.
        if (MediaPlayManager.getInstance().getMediaPlayInterface() == this) {
            MediaPlayManager.getInstance().release();
        }
        // The last share's focus request goes with the page; earlier ones gave theirs up on their loss.
        if (audioFocusListener != null) {
            ((AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
        }
    }
}
