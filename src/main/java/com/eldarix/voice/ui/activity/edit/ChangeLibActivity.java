/*
 * Lists the user's audio library files and lets each row be played, shared or deleted; after a
 * share it replays the shared file on a focus change. The view model's userLiveData feeds
 * onChanged, which turns each MediaBean path into a display name plus the full path for the
 * adapter. A deletion and a storage permission grant both reload that list. Playback goes through
 * the MediaPlayManager instance with this activity as its callback, so playEnd clears the
 * highlighted row. The share dialog's onShare clears isShowFinish and requests audio focus, and
 * the focus listener then plays sharePath once on a transient loss.
 */
package com.eldarix.voice.ui.activity.edit;

import android.Manifest;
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
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.bean.MediaBean;
import com.eldarix.voice.net.res.TabListRes;
import com.eldarix.voice.player.MediaPlayInterface;
import com.eldarix.voice.player.MediaPlayManager;
import com.eldarix.voice.ui.adapter.ChangeAudioListAdapter;
import com.eldarix.voice.ui.customerview.ShareDialog;
import com.eldarix.voice.ui.viewmodel.DataViewModel;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.CollectionManager;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChangeLibActivity extends BaseActivity<DataViewModel> implements MediaPlayInterface {

    ChangeAudioListAdapter changeAudioListAdapter;
  @BindView(R.id.rv_lib) RecyclerView mRecycle;
  /** 分享数据 全局* */
  private String sharePath = "";
  private ShareDialog shareDialog;
  /** 使用分享会导致音频焦点丢失 */
  private AudioManager.OnAudioFocusChangeListener audioFocusListener;

  /** 是否被终止了 * */
  private boolean isShowFinish = true;
 RxPermissions rxPermissions;
  String[] onlyStoragePermissions = {
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE
  };
  @Override
  protected int layoutId() {
    return R.layout.activity_lib;
  }

  @Override
  protected void initData() {
    shareDialog = new ShareDialog(ChangeLibActivity.this);
    shareDialog.setOnShowDialogEventListener(
        new ShareDialog.OnShowDialogEventListener() {

          @Override
          public void onShare() {
            // isShowFinish stays false from here until the first transient focus loss, so
            // sharePath is replayed at most once per share; it is cleared before focus is
            // requested.
            isShowFinish = false;
            initShareAudio();
          }
        });
    changeAudioListAdapter = new ChangeAudioListAdapter(ChangeLibActivity.this,new ArrayList<>());
    mRecycle.setLayoutManager(new LinearLayoutManager(this));
    changeAudioListAdapter.setOnItemChildClickListener(
        new BaseQuickAdapter.OnItemChildClickListener() {
          @Override
          public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.ll_root) {
              // Registers this activity as MediaPlayManager's callback before each play, so
              // playEnd reaches this screen and can clear the row marked by setActiveIndex.
              MediaPlayManager.getInstance().setMediaPlayInterface(ChangeLibActivity.this);
              MediaPlayManager.getInstance()
                  .playAudio(changeAudioListAdapter.getItem(position).getContent());
              LogUtils.d("播放本地");
              changeAudioListAdapter.setActiveIndex(position);
            } else if (view.getId() == R.id.iv_share) {
              // Kept in sharePath, the full path of the last row whose share icon was tapped, for
              // the focus listener to replay.
              sharePath = changeAudioListAdapter.getItem(position).getContent();
              LogUtils.d("show->" + sharePath);
              if (shareDialog != null) {
                shareDialog.show();
              }
            }else if(view.getId() == R.id.iv_delete){
              // Deletion is refused when CollectionManager.hasItem reports the item under the
              // group and type 3 passed here.
              boolean hasFlag = CollectionManager.getInstance().hasItem("默认",3,changeAudioListAdapter.getItem(position));
              if(hasFlag){
                ToastUtils.showToast("音频已配置到悬浮窗，请取消收藏后再试");
                return;
              }
              // Deletes the file, passes the same path to AppFileUtil.mediaScanner, then reloads
              // the list; the new rows arrive through onChanged.
              FileUtil.deleteFile(changeAudioListAdapter.getItem(position).getContent());
              AppFileUtil.mediaScanner(changeAudioListAdapter.getItem(position).getContent());
              viewModel.getUserAudioLib();
              ToastUtils.showToast("删除成功");
            }
          }
        });
    mRecycle.setAdapter(changeAudioListAdapter);
  }
  @Override
  protected void initView(Bundle savedInstanceState) {
    rxPermissions = new RxPermissions(this);
    // The list also loads below without waiting for this result, and again on grant; a denial only
    // shows a toast.
    rxPermissions.request(onlyStoragePermissions).subscribe(granted -> {
      if (granted) {
        viewModel.getUserAudioLib();
      }else{
        ToastUtils.showToast("应用暂无访问手机存储权限，请手动授权后再试");
      }
    });
    viewModel.getUserAudioLib();
  }
  @Override
  protected void initViewModel() {

    viewModel
        .userLiveData
        .observe(
            this,
            new Observer<List<MediaBean>>() {
              @Override
              public void onChanged(List<MediaBean> mediaBeans) {
                // Each row gets a display name and the full path. "/music/song.mp3" becomes
                // "song". When the last dot does not follow the last slash, as in "/a.b/file" or a
                // path with no dot, substring throws, the exception is caught and the full path
                // stays as the name. An empty path gets the fixed unknown-audio label.
                List<TabListRes.TabsDetailBean> detailBeans = new ArrayList<>();
                for (int i = 0; i < mediaBeans.size(); i++) {
                  String path = mediaBeans.get(i).getPath();
                  if (!TextUtils.isEmpty(path)) {
                    try {
                      path = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  } else {
                    path = "未知音频";
                  }
                  detailBeans.add(
                      new TabListRes.TabsDetailBean(
                          path, mediaBeans.get(i).getPath()));
                }
                changeAudioListAdapter.setNewData(detailBeans);
              }
            });
  }
  @Override
  public void playerReady() {}

  @Override
  public void playStart(int totalDuration, int currentDuration) {}

  @Override
  public void playing(int totalDuration, int currentDuration) {}

  @Override
  public void playPause(int totalDuration, int currentDuration) {}

  @Override
  public void playRestart(int totalDuration, int currentDuration) {}

  @Override
  public void playEnd(int totalDuration, int currentDuration) {
    // Index -1 clears the highlighted row when playback ends.
    changeAudioListAdapter.setActiveIndex(-1);
  }


  /**
   * Each call builds a new listener and requests STREAM_MUSIC focus with AUDIOFOCUS_GAIN;
   * audioFocusListener keeps only the latest, which onDestroy abandons.
   */
  private void initShareAudio() {
    final AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    audioFocusListener =
        new AudioManager.OnAudioFocusChangeListener() {
          @Override
          public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
              case AudioManager.AUDIOFOCUS_GAIN:
                LogUtils.d("AUDIOFOCUS_GAIN");
                // Regaining focus stops playback when a share path exists.
                if (!TextUtils.isEmpty(sharePath)) {
                  MediaPlayManager.getInstance().stop();
                }
                break;
              case AudioManager.AUDIOFOCUS_LOSS:
                LogUtils.d("AUDIOFOCUS_LOSS");
                // On a permanent loss the listener gives up its own request.
                mAudioManager.abandonAudioFocus(this);

                break;
              case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT=" + sharePath + isShowFinish);
                if (!TextUtils.isEmpty(sharePath)) {
                  //不处于播放状态中，需要跳转到播放
                  if (!isShowFinish) {
                    MediaPlayManager.getInstance().playAudio(sharePath);
                    LogUtils.d("播放声音");
                    isShowFinish = true;
                  }
                }
                break;
              case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                LogUtils.d("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
            }
          }
        };
    mAudioManager.requestAudioFocus(
        audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the shared player when the screen closes.
    MediaPlayManager.getInstance().release();
    // So is the last share's focus request; earlier ones gave theirs up on their loss.
    if (audioFocusListener != null) {
      ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(audioFocusListener);
    }
  }
}
