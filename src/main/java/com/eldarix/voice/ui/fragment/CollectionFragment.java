/*
 * Shows one saved collection for the type passed in its arguments, read from CollectionManager
 * under the group key "默认". Audio entries play or share when tapped, and text entries are copied
 * to the clipboard. initData reads the type, builds only one of the two adapters with its click
 * handling, and then calls loadData. loadData and onRefData refill whichever adapter exists and
 * show or hide the empty-state image. Audio taps hand playback to MediaPlayManager with this
 * fragment as its listener, and sharing stores a path in sharePath that a later audio-focus
 * listener plays or stops.
 */
package com.eldarix.voice.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldarix.voice.AppExecutors;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseFragment;
import com.eldarix.voice.net.HttpUtils;
import com.eldarix.voice.player.MediaPlayInterface;
import com.eldarix.voice.player.MediaPlayManager;
import com.eldarix.voice.ui.adapter.AudioListAdapter;
import com.eldarix.voice.ui.adapter.OnCollectionChangeListener;
import com.eldarix.voice.ui.adapter.TextListAdapter;
import com.eldarix.voice.ui.customerview.ShareDialog;
import com.eldarix.voice.ui.viewmodel.EmptyViewModel;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.CollectionManager;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class CollectionFragment extends BaseFragment<EmptyViewModel> implements MediaPlayInterface, OnCollectionChangeListener {

    @BindView(R.id.rv_collection)
    RecyclerView mCollectionRv;

    @BindView(R.id.iv_nodata)
    ImageView mNoDataIv;

    private AudioListAdapter audioListAdapter;

    /**
     * Collection type read from the "type" argument. Types 1 and 3 show audio, and type 3 entries
     * already hold a local file path that is used as it is; every other value shows text.
     */
    private int TYPE;

    private ShareDialog shareDialog;

    /**
     * Local path or remote address of the audio last chosen for sharing; it stays empty until a
     * share icon is tapped. The focus listener acts only while it is non-empty.
     */
    private String sharePath = "";

    /**
     * Listener from the most recent initShareAudio call, kept so that onDestroy can give back that
     * request's focus.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    /**
     * Becomes true once a transient focus loss has replayed sharePath, so the clip plays at most
     * once per share. onShare sets it back to false before each new focus request.
     */
    private boolean isShowFinish = false;

    /**
     * Used by the system to re-create a restored page; TYPE comes back from the arguments.
     */
    public CollectionFragment() {
    }

    /**
     * Stores the type in the arguments rather than in a field, so initData reads it through
     * requireArguments the same way for a new page and for a restored one.
     */
    public CollectionFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }
    /**
     * Created only for text types and stays null for types 1 and 3; loadData picks its branch by
     * checking which adapter exists.
     */
    TextListAdapter textListAdapter;
    @Override
    protected void initData() {
        // requireArguments throws if no arguments were set, so the page has to be built with
        // CollectionFragment(int) or restored from one.
        TYPE = requireArguments().getInt("type");
        // types 1 and 3 hold audio collections, everything else holds text
        switch (TYPE){
            case 1:
            case 3:
                shareDialog = new ShareDialog(requireActivity());

                // Each share confirmation clears isShowFinish and requests audio focus again, so
                // the shared clip can play once more.
                shareDialog.setOnShowDialogEventListener(new ShareDialog.OnShowDialogEventListener() {
                    @Override
                    public void onShare() {

                        isShowFinish = false;
                        initShareAudio();
                    }
                });

                audioListAdapter = new AudioListAdapter(requireActivity(), new ArrayList<>(), TYPE);
                audioListAdapter.setOnCollectionChangeListener(this);

                mCollectionRv.setLayoutManager(new LinearLayoutManager(requireActivity()));

                audioListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                        // The cache name is the last path segment of the entry: for ".../abc.mp3"
                        // the local copy is the cache space path plus "abc.mp3". With no slash,
                        // lastIndexOf gives -1 and the whole string is used.
                        String audioPath = audioListAdapter.getItem(position).getContent();

                        String localFileName = audioPath.substring(audioPath.lastIndexOf("/") + 1);

                        String filePath = AppFileUtil.getAppCacheSpacePath() + localFileName;

                        if(TYPE == 3){
                            filePath = audioPath;
                        }
                        if(view.getId() == R.id.ll_root){

                            MediaPlayManager.getInstance().setMediaPlayInterface(CollectionFragment.this);
                            // 判断有没有缓存音频  文字转语音的要判断是否有本地文件，没有直接用网络地址播放

                            LogUtils.d("audioPath=" + filePath);

                            // Plays the cached copy if it exists. Otherwise it streams the
                            // original address and starts a background download to filePath, which
                            // is the path this existence check tests on later taps.
                            if(new File(filePath).exists()){

                                MediaPlayManager.getInstance().playAudio(filePath);

                                LogUtils.d("播放本地");
                            }else{

                                LogUtils.d("播放互联网");

                                MediaPlayManager.getInstance().playAudio(audioPath);

                                // The lambda needs an effectively final copy, because filePath may
                                // be reassigned for type 3.
                                String finalFilePath = filePath;
                                AppExecutors.runNetworkIO(() -> {

                                    HttpUtils.downloadAudio(audioPath, finalFilePath);
                                });
                            }

                            // Highlights the tapped row; playEnd resets the highlight to -1.
                            audioListAdapter.setActiveIndex(position);
                        }else if(view.getId() == R.id.iv_share){

                            // Sharing prefers the local copy and falls back to the original
                            // address. It only records the path here, and playback happens later
                            // in the focus listener.
                            if(new File(filePath).exists()){
                                sharePath = filePath;
                            }else{
                                sharePath = audioPath;
                            }

                            if(shareDialog != null){
                                shareDialog.show();
                            }
                        }
                    }
                });

                mCollectionRv.setAdapter(audioListAdapter);
                break;
            default:
                textListAdapter = new TextListAdapter(requireActivity(),new ArrayList<>());
                textListAdapter.setOnCollectionChangeListener(this);
                textListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        ClipboardManager clipboardManager =
                                (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData
                                .newPlainText("", textListAdapter.getItem(position).getContent());
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtils.showToast("文本已复制到剪贴板");
                    }
                });
                mCollectionRv.setLayoutManager(new LinearLayoutManager(requireActivity()));
                mCollectionRv.setAdapter(textListAdapter);
                break;
        }
        loadData();
    }

    /**
     * Reloads the TYPE list from CollectionManager into whichever adapter initData built, then
     * shows the empty image when the list has no items. It runs once from initData and again on
     * every onRefData.
     */
    private void loadData() {
        if(audioListAdapter != null){
            audioListAdapter.setNewData( CollectionManager.getInstance().getData("默认",TYPE));
            LogUtils.d("数据刷新-》" + audioListAdapter.getData().size());
            if(audioListAdapter.getData().size() == 0){
                mNoDataIv.setVisibility(View.VISIBLE);
            }else{
                mNoDataIv.setVisibility(View.GONE);
            }
        }else{
            if(textListAdapter != null){
                textListAdapter.setNewData( CollectionManager.getInstance().getData("默认",TYPE));
                if(textListAdapter.getData().size() == 0){
                    mNoDataIv.setVisibility(View.VISIBLE);
                }else{
                    mNoDataIv.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Requests music-stream focus with a new listener on every call and replaces the stored one.
     * That listener plays sharePath on a transient loss, stops playback when focus is gained, and
     * withdraws its request on a permanent loss.
     */
    private void initShareAudio() {

        AudioManager mAudioManager = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        LogUtils.d("AUDIOFOCUS_GAIN");
                        // Regaining focus stops whatever MediaPlayManager is playing, but only
                        // while a share path is set.
                        if(!TextUtils.isEmpty(sharePath)) MediaPlayManager.getInstance().stop();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        LogUtils.d("AUDIOFOCUS_LOSS");
                        // A permanent loss withdraws this listener's request, so it receives no
                        // further changes.
                        mAudioManager.abandonAudioFocus(this);
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT");

                        // The first transient loss after a share plays the shared clip, and
                        // isShowFinish blocks repeats until the next onShare.
                        if(!TextUtils.isEmpty(sharePath) && !isShowFinish){
                            MediaPlayManager.getInstance().playAudio(sharePath);
                            isShowFinish = true;
                        }

                        break;
                    default:

                        break;
                }
            }
        };

        mAudioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public void playerReady() {

    }

    @Override
    public void playStart(int time, int totalTime) {

    }

    @Override
    public void playPause(int time, int totalTime) {

    }

    @Override
    public void playRestart(int time, int totalTime) {

    }

    @Override
    public void playing(int time, int totalTime) {

    }

    @Override
    public void playEnd(int position, int totalTime) {
        // This fragment registers itself as the player listener only from an audio row tap, so
        // this runs in audio mode, where audioListAdapter is set.
        audioListAdapter.setActiveIndex(-1);

    }

    @Override
    public void onRefData() {
        // Both adapters call this after a collection change; it refills the list and updates the
        // empty image.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The last share's focus request goes with the page; earlier ones gave theirs up on their loss.
        if (audioFocusChangeListener != null) {
            ((AudioManager) requireContext().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusChangeListener);
        }
    }
}
