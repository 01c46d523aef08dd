/*
 * Press-and-hold recording dialog. Pressing the record label tells the listener to start and
 * begins a 30-second countdown. Releasing finishes the recording, or cancels it when the finger
 * ends above the label, and the timer finishes the recording itself if the press outlasts it. The
 * isRecordState flag is shared by the touch handler and the timer so that one press is not ended
 * twice. The caller registers the listener before any press and feeds loudness through
 * setWaveValues.
 */
package com.eldarix.voice.ui.customerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldarix.voice.R;

public class RecordingDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnRecordingDialogEventListener onRecordingDialogEventListener;
    private ChangeAudioWaveView changeAudioWaveView;
    private TextView mRecordIv, mTitleTv, mTimeTv;
    private RelativeLayout root;
    private CountDownTimer timer;
    private LinearLayout rl_record_dialog_time;
    private int state = -1;
    /**
     * Set true on each press and on each show, and cleared by whichever comes first, release or
     * timer finish. The other one then finds it false and does nothing.
     */
    private boolean isRecordState = true;
    private LinearLayout linear_record = null;

    Animation animationShow = null;

    public RecordingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public RecordingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //点击空白区域即可消除dialog
        setContentView(R.layout.dialog_record_work);
        root = findViewById(R.id.rl_record_root);
        mRecordIv = findViewById(R.id.iv_tools_change_record);
        mTitleTv = findViewById(R.id.tv_change_dialog_title);

        changeAudioWaveView = findViewById(R.id.change_wave);
        rl_record_dialog_time = findViewById(R.id.dialog_record_work_bg);
        mTimeTv = findViewById(R.id.tv_record_dialog_time);
        root.setOnClickListener(this);
        Window dialogWindow = getWindow();
        setCancelable(true);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initListener();


        // Started on each press, not when the dialog opens, and cancelled in dismiss.
        timer = new CountDownTimer(30000, 1000) {//总时长30秒

            @Override
            public void onTick(long l) {
                // l是剩余的时间
                if (l < 6000) {
                    rl_record_dialog_time.setVisibility(View.VISIBLE);
                    mTimeTv.setText(l / 1000 + "");
                }
            }

            @Override
            public void onFinish() {
                // 计时器结束后执行的动作
                if (isRecordState) {
                    if (null != onRecordingDialogEventListener) {
                        mTitleTv.setText("按住录音");
                        Animation slide_bottom_out = AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_out);
                        linear_record.setAnimation(slide_bottom_out);
                        slide_bottom_out.start();


                        onRecordingDialogEventListener.finishRecord();
                    }
                    isRecordState = false;
                }
                // Resets the countdown label for the next press, whether or not this run ended the
                // recording.
                mTimeTv.setText("5");
            }
        };


        // Looked up before any press can start the timer, because the timer's onFinish animates
        // this layout.
        linear_record = findViewById(R.id.linear_record);
        final Animation slide_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_in);
        linear_record.setAnimation(slide_bottom_in);
        slide_bottom_in.start();


    }


    private void initListener() {
        mRecordIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //按下iv开始录制
                        isRecordState = true;
                        // Recording and the countdown start only when a listener is registered.
                        // Without one, a press only switches the wave animation.
                        if (null != onRecordingDialogEventListener) {
                            onRecordingDialogEventListener.startRecord();
                            timer.start();
                            mTitleTv.setVisibility(View.VISIBLE);
                            mTitleTv.setText("上滑取消，松开结束");
                            mRecordIv.setText("正在录音");
                        }
                        if (changeAudioWaveView != null) {
                            changeAudioWaveView.setActive(true);
                        }


                        break;
                    case MotionEvent.ACTION_UP:
                        //松开键完成录制
                        if (isRecordState) {
                            if (null != onRecordingDialogEventListener) {
                                mTitleTv.setText("按住录音");
                                // Y is measured from the label's top, so a release above that edge
                                // (negative Y) cancels, and a release anywhere else finishes.
                                if (event.getY() < 0) {
                                    onRecordingDialogEventListener.cancelRecord();
                                } else {
                                    onRecordingDialogEventListener.finishRecord();
                                }
                            }
                            // Cleared so the timer, which keeps running after release, does
                            // nothing for this press when it finishes.
                            isRecordState = false;
                        }
                        if (changeAudioWaveView != null) {
                            changeAudioWaveView.setActive(false);
                        }

                        mTitleTv.setVisibility(View.INVISIBLE);
                        mRecordIv.setText("按住录音");
                        break;
                }

                // Returning false leaves the event to the label's own touch handling as well.
                return false;
            }
        });



    }

    @Override
    public void dismiss() {

        // Stops a running countdown so it cannot call finishRecord or update views after the
        // dialog has closed.
        if (timer != null) {
            timer.cancel();
        }
        super.dismiss();
    }

    public void setOnRecordingDialogEventListener(OnRecordingDialogEventListener onRecordingDialogEventListener) {
        this.onRecordingDialogEventListener = onRecordingDialogEventListener;
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_record_root:
                dismiss();
                break;

        }
    }

    @Override
    public void show() {
        super.show();
        // Comes after super.show because Dialog runs onCreate during the first show, and
        // changeAudioWaveView is null until then. Each opening starts with a flat wave and the
        // flag reset.
        changeAudioWaveView.setRelAmplitude(0);
        isRecordState = true;


    }

    /**
     * Passes the volume straight to the wave view, so it must be called only after the dialog has
     * been shown.
     */
    public void setWaveValues(int volume) {
        changeAudioWaveView.setAmplitude(volume);
    }


    public boolean isRecordState() {
        return isRecordState;
    }

    public interface OnRecordingDialogEventListener {
        void copyString(String info);

        void startRecord();

        void cancelRecord();

        void finishRecord();
    }
}
