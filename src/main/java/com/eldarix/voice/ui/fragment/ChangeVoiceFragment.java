/*
 * Home screen for changing voices. It holds a horizontal strip of text tabs, a tab bar and pager
 * with one AudioVoiceFragment per audio tab, and buttons for recording, picking a device audio
 * file and opening other screens. initData builds the adapters and the volume listener and
 * requests both tab lists. The observers from initViewModel fill the strip, build the pages, and
 * open a file-pick dialog when the device audio list arrives. Recording needs a login and the
 * storage and record permissions. The recording dialog drives an Mp3Recorder that writes to
 * mRecordTempPath; its volume callback redraws the dialog's wave, and finishing opens the change
 * screen on that file.
 */
package com.eldarix.voice.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.eldarix.voice.APPConfig;
import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseFragment;
import com.eldarix.voice.bean.MediaBean;
import com.eldarix.voice.net.res.TabRes;
import com.eldarix.voice.record.Mp3Recorder;
import com.eldarix.voice.ui.adapter.TabAdapter;
import com.eldarix.voice.ui.customerview.AudioSelectDialog;
import com.eldarix.voice.ui.customerview.RecordingDialog;
import com.eldarix.voice.ui.viewmodel.DataViewModel;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.JumpUtils;
import com.eldarix.voice.utils.LogUtils;
import com.eldarix.voice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页 换声
 */
public class ChangeVoiceFragment extends BaseFragment<DataViewModel> {
    @BindView(R.id.rv_text)
    RecyclerView mTextRv;

    @BindView(R.id.tab_home)
    TabLayout mHomeTab;
    @BindView(R.id.vp_home)
    ViewPager mHomeVp;
    /**
     * Pages behind the pager adapter. initTabData clears and rebuilds the list, and getItem hands
     * out these instances.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private TabAdapter mTextTabAdapter;
    private TabAdapter mAudioTabAdapter;
    /**
     * Computed once when the fragment is constructed, so every recording made by this instance
     * writes to the same file.
     */
    private String mRecordTempPath =
            AppFileUtil.getAppCacheSpacePath() + System.currentTimeMillis() + ".mp3";
    private RecordingDialog recordingDialog;
    private Mp3Recorder mp3Recorder;
    private Mp3Recorder.OnRecordVolListener onRecordVolListener;
    private AudioSelectDialog audioSelectDialog;
    /**
     * Created in initData with the activity; both permission requests in onClick use it.
     */
    RxPermissions rxPermissions;
    /**
     * Bucket last sent to the wave view. The cancel and dismiss paths reset it to -1.
     */
    private int lastWaveBucket = -1;
    /**
     * Time of the last wave update, used for the 100 ms throttle in onVol.
     */
    private long lastWaveTime = 0;

    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(requireActivity());
        mTextTabAdapter = new TabAdapter(requireActivity(), new ArrayList<>());
        mTextTabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the text detail screen for the tapped tab's name.
                JumpUtils.goTextDetail(DataViewModel.TYPE_TEXT, mTextTabAdapter.getItem(position).getTab());

            }
        });
        mTextRv.setLayoutManager(new LinearLayoutManager(requireActivity(),
                LinearLayoutManager.HORIZONTAL, false));
        mTextRv.setAdapter(mTextTabAdapter);

        mAudioTabAdapter = new TabAdapter(requireActivity(), new ArrayList<>());

        initListener();
        // Both requests answer through the LiveData observers registered in initViewModel.
        viewModel.getTextTabList();
        viewModel.getAudioTabList();
    }

    @Override
    protected void initViewModel() {
        // These observers are bound to the fragment's own lifecycle, not to its view.
        viewModel.tabAudioLiveData.observe(this, new Observer<TabRes>() {
            @Override
            public void onChanged(TabRes tabRes) {
                if (tabRes == null || tabRes.getTabs() == null) {
                    return;
                }
                initTabData(tabRes);
            }
        });
        viewModel.tabTextLiveData.observe(this, new Observer<TabRes>() {
            @Override
            public void onChanged(TabRes tabRes) {
                if (tabRes == null || tabRes.getTabs() == null) {
                    return;
                }
                mTextTabAdapter.setNewData(tabRes.getTabs());
            }
        });
        viewModel.phoneLiveData.observe(this, new Observer<List<MediaBean>>() {
            @Override
            public void onChanged(List<MediaBean> list) {
                // Reverses the delivered list in place, so the dialog shows it in the opposite
                // order from the view model. Each delivery builds and shows a new dialog.
                Collections.reverse(list);
                audioSelectDialog = new AudioSelectDialog(requireActivity(), list,
                        new AudioSelectDialog.OnFileSelectListener() {
                            @Override
                            public void onClick(MediaBean mediaBean) {
                                // Dismisses the dialog before leaving, then opens the change
                                // screen on the chosen file's path.
                                audioSelectDialog.dismiss();
                                JumpUtils.goChangeAudio(mediaBean.getPath());
                            }
                        });
                audioSelectDialog.show();
            }
        });
    }

    private void initTabData(TabRes tabRes) {
        if (tabRes.getTabs() == null) {
            return;
        }
        // Reverses the list in place. getPageTitle reads the same reversed list, so titles stay in
        // line with the pages.
        Collections.reverse(tabRes.getTabs());
        // A re-created screen gets the kept tab list again before the fresh one; each builds all pages.
        fragmentList.clear();
        for (int i = 0; i < tabRes.getTabs().size(); i++) {
            // setupWithViewPager below rebuilds the tab bar from the adapter's page titles, so
            // these added tabs do not stay.
            mHomeTab.addTab(mHomeTab.newTab().setText(tabRes.getTabs().get(i).getTab()));
            fragmentList.add(new AudioVoiceFragment(DataViewModel.TYPE_AUDIO, tabRes.getTabs().get(i).getTab()));
        }
        // Uses the child fragment manager so the pages belong to this fragment. getItem returns
        // the prebuilt instances instead of creating new ones.
        mHomeVp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabRes.getTabs().get(position).getTab();
            }
        });
        mHomeTab.setupWithViewPager(mHomeVp);
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_change_voice;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

    }

    private void initListener() {
        //清空录音临时文件
        FileUtil.deleteFile(mRecordTempPath);

        onRecordVolListener = new Mp3Recorder.OnRecordVolListener() {
            @Override
            public void onVol(int vol) {
                // Maps the reading to 50 minus its absolute value, so a reading of -20 gives 30,
                // and 30 divided by 15 gives bucket 2. The wave is redrawn only when the bucket
                // changes, the dialog is recording, and more than 100 ms have passed. For example,
                // 44 after 30 stays in bucket 2 and is skipped, while 45 moves to bucket 3.
                vol = 50 - Math.abs(vol);
                LogUtils.d("onVol", "vol = " + vol);
                int bucket = vol / 15;
                // recordingDialog is set before this listener is attached in startRecord, so it is
                // not null here.
                if (lastWaveBucket != bucket && recordingDialog.isRecordState()
                        && System.currentTimeMillis() - lastWaveTime > 100) {
                    recordingDialog.setWaveValues(vol);
                    lastWaveBucket = bucket;
                    lastWaveTime = System.currentTimeMillis();
                }
            }
        };
    }

    /**
     * One handler for six buttons, wired by ChangeVoiceFragment_ViewBinding. The record, file and
     * library buttons first require a login.
     */
    @OnClick({R.id.rl_record, R.id.tv_collection, R.id.tv_settings, R.id.tv_xuanfuchuang,
            R.id.tv_file, R.id.tv_huawei_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_record:
                if (!APPConfig.isLogin()) {
                    ToastUtils.showToast("请先登录");
                    JumpUtils.goLogin();
                    return;
                }
                // The result arrives asynchronously and is true only if every permission in the
                // array is granted; only then does the recording dialog open.
                rxPermissions.request(permissions).subscribe(granted -> {
                    if (granted) {
                        showRecordDialog();
                    } else {
                        ToastUtils.showToast("应用暂无访问手机存储权限或录音权限，请手动授权后再试");
                    }
                });


                break;
            case R.id.tv_settings:
                JumpUtils.goWo();
                break;
            case R.id.tv_xuanfuchuang:
                JumpUtils.goDrawOverlay();
                break;
            case R.id.tv_file:
                if (!APPConfig.isLogin()) {
                    ToastUtils.showToast("请先登录");
                    JumpUtils.goLogin();
                    return;
                }
                // Needs only the storage permissions. When they are granted, the device audio list
                // comes back through the phoneLiveData observer.
                rxPermissions.request(onlyStoragePermissions).subscribe(granted -> {
                    if (granted) {
                        viewModel.getPhoneAudioLib();
                    } else {
                        ToastUtils.showToast("应用暂无访问手机存储权限，请手动授权后再试");
                    }
                });
                break;
            case R.id.tv_huawei_text:
                if (!APPConfig.isLogin()) {
                    ToastUtils.showToast("请先登录");
                    JumpUtils.goLogin();
                    return;
                }
                JumpUtils.goLib();
                break;
            case R.id.tv_collection:
                JumpUtils.goCollection();
                break;
            default:
                break;
        }
    }

    /**
     * Field initializers run at construction, so these arrays exist before any click, even though
     * they are declared after onClick.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };

    String[] onlyStoragePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private void showRecordDialog() {
        // A new dialog is built on each open, and the listeners below refer to this instance
        // through the field.
        recordingDialog = new RecordingDialog(requireActivity(), R.style.ActionSheetDialogStyle2);
        recordingDialog.setOnRecordingDialogEventListener(new RecordingDialog.OnRecordingDialogEventListener() {
            @Override
            public void copyString(String content) {

            }

            @Override
            public void startRecord() {
                // Each start makes a new recorder with the shared volume listener. A
                // RemoteException from starting is only logged.
                mp3Recorder = new Mp3Recorder(getActivity(), null);
                mp3Recorder.setOnRecordVolListener(onRecordVolListener);
                try {
                    mp3Recorder.startRecord(mRecordTempPath, "mp3", false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void cancelRecord() {
                // Stops the recorder, clears the wave, resets the bucket so the next recording's
                // first change is drawn, and detaches the volume listener. Any failure is only
                // logged.
                if (mp3Recorder != null) {
                    try {
                        mp3Recorder.stopRecord();
                        recordingDialog.setWaveValues(0);
                        lastWaveBucket = -1;
                        mp3Recorder.setOnRecordVolListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void finishRecord() {
                if (mp3Recorder != null) {
                    try {
                        mp3Recorder.stopRecord();
                        recordingDialog.setWaveValues(0);
                        mp3Recorder.setOnRecordVolListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Opens the change screen on the temp file, then dismisses. The dismiss listener
                // then stops the recorder a second time and resets lastWaveBucket; exceptions there
                // are caught.
                JumpUtils.goChangeAudio(mRecordTempPath);
                recordingDialog.dismiss();
            }
        });
        // Runs however the dialog closes, so leaving it by any route stops the recorder and
        // detaches the listener.
        recordingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mp3Recorder != null) {
                    try {
                        mp3Recorder.stopRecord();
                        recordingDialog.setWaveValues(0);
                        lastWaveBucket = -1;
                        mp3Recorder.setOnRecordVolListener(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        recordingDialog.show();
    }

}
