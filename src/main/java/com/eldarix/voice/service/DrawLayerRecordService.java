/*
 * Foreground service that records through Mp3Recorder into timestamped .mp3 files in the app cache
 * directory. On stop, it hands the finished file and a JSON-described effect to FmodSound.
 * onCreate registers the notification channel on Android 8 and later before startForeground posts
 * the ongoing notification. Clients bind and drive recording through RecordBinder, which shares
 * the isRecord flag, the current recorder and recordPath with the service. onDestroy stops any
 * recorder and removes the notification.
 */
package com.eldarix.voice.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.demon.fmodsound.FmodAudioEffectBean;
import com.demon.fmodsound.FmodSound;
import com.google.gson.Gson;
import com.eldarix.voice.AppExecutors;
import com.eldarix.voice.R;
import com.eldarix.voice.record.Mp3Recorder;
import com.eldarix.voice.ui.activity.edit.DrawOverlaySettingActivity;
import com.eldarix.voice.utils.AppFileUtil;
import com.eldarix.voice.utils.LogUtils;

import java.util.Calendar;

/**
 * 录音机
 */
public class DrawLayerRecordService extends Service {
    private static final String TAG = DrawLayerRecordService.class.getSimpleName();

    /**
     * Shared by the channel lookup, the channel creation and the notification builder, so a
     * channel created once is found again and reused with its first settings.
     */
    public static final String CHANNEL_ID = "com.eldarix.voice.AppService";
    public static final String CHANNEL_NAME = "com.eldarix.voice";
    NotificationManager notificationManager;
    NotificationCompat.Builder mBuilder;
    int notifyId;

    private Mp3Recorder mp3Recorder;//录音工具
    private Vibrator vibrator;
    private long startTime = 0;
    /**
     * Set true when a start begins and false on stop or when the recorder throws RemoteException;
     * clients read it through the binder's isRecord.
     */
    boolean isRecord = false;
    int test_cnt = 0;
    Calendar calendar = Calendar.getInstance();
    /**
     * File of the newest recording, replaced by each start; stopRecord copies it before handing it
     * to the background task.
     */
    private String recordPath = "";
    private String recordRootPath = "";

    @Override
    public Binder onBind(Intent intent) {
        return  new DrawLayerRecordService.RecordBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG,"onCreate()");
        registerNotificationChannel();
        //id 自定义
        notifyId = 2421;
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        //跳转到悬浮窗设置界面
        Intent intent = new Intent(this, DrawOverlaySettingActivity.class);

        mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
        mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, intent, 0))
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon))  //设置通知栏消息标题的头像
                .setContentTitle("魔音悬浮窗运行中")
                .setSmallIcon(R.mipmap.icon)  //设置通知小ICON
                .setContentText("魔音服务不会占用任何资源，仅在实时变声时占用极少的资源")
                .setWhen(System.currentTimeMillis())   //设置通知时间
                .setPriority(NotificationCompat.PRIORITY_HIGH)   //设置该通知优先级
                .setOngoing(true);

        // Below Android 7.0 the title set above is replaced with the app name.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//如果版本低于7.0
            mBuilder.setContentTitle(getResources().getString(R.string.app_name));
        }

        startForeground(notifyId,mBuilder.build());//将服务置于前台状态
    }

    @Override
    public void onDestroy() {
        LogUtils.d(TAG,"onDestroy()");
        // A recording still running releases the microphone and finishes its file.
        if (mp3Recorder != null) {
            mp3Recorder.stopRecord();
        }
        //true 通知也移除，false 通知不移除
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Created anew for each onBind; as an inner class it reads and writes the service's flag,
     * recorder and path directly, so binder and service share one recording state.
     */
    private class RecordBinder extends Binder implements DrawLayerBinder {

        @Override
        public boolean stopRecord(String json) throws Exception {
            isRecord = false;
            if(mp3Recorder != null){
                vibrator.vibrate(20);
                mp3Recorder.stopRecord();
                // The finished file, as recordPath changes when the next recording starts.
                String path = recordPath;
                AppExecutors.runDbIO(()->{
                    FmodAudioEffectBean effectBean = new Gson().fromJson(json,FmodAudioEffectBean.class);
                    FmodSound.getInstance().doPlayEffectSound(path, effectBean,"",0,null);
                });
            }
            return false;
        }

        @Override
        public boolean isRecord() {
            return DrawLayerRecordService.this.isRecord;
        }

        @Override
        public boolean startRecord() {
            FmodSound.getInstance().stopPlayer();
            return startRecordTask();
        }

        @Override
        public String getSleepPath() {
            return DrawLayerRecordService.this.recordRootPath;
        }

    }

    /**
     * Vibrates 50 ms, marks recording and builds a new Mp3Recorder whose Handler callback returns
     * false for every message. The path is the cache path plus the current millisecond count and
     * .mp3, so each start writes a new file. Returns true unless startRecord throws
     * RemoteException, which resets isRecord; other exceptions reach the caller.
     */
    private boolean startRecordTask(){
        vibrator.vibrate(50);
        isRecord = true;
        startTime = System.currentTimeMillis();

        mp3Recorder = new Mp3Recorder(DrawLayerRecordService.this,new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        }));
        try {
            recordPath = AppFileUtil.getAppCacheSpacePath()+System.currentTimeMillis()+".mp3";
            mp3Recorder.startRecord(recordPath, "mp3", true);

        } catch (RemoteException e) {
            isRecord = false;
            e.printStackTrace();
        }
        return isRecord;
    }


    /**
     * Runs only on Android 8 and later, so notificationManager stays null below that. An existing
     * channel is kept as it is, and Android lets an app change few channel settings after
     * creation, so edits here reach only installs that lack the channel.
     */
    private void registerNotificationChannel() {
        //必须 ANDROID 8
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);//获取系统通知管理器对象
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(CHANNEL_ID);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
                notificationChannel.setLightColor(Color.RED); //设置通知出现时的闪灯颜色
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // 显示角标
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
