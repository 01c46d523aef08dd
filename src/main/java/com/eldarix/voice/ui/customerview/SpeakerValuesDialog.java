/*
 * Shows two seek bars, each with a numeric readout that follows it live, and hands both raw
 * progress values to OnVolGainListener when the dialog closes. Nothing is reported while dragging.
 * Every way out runs through the overridden dismiss: the close areas, the set button, and
 * cancellation, since Dialog cancel ends in dismiss. So each closing reports whatever values the
 * bars were left at.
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldarix.voice.R;

/**
 * 增益音量、播放速度设置
 */
public class SpeakerValuesDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private SeekBar mGainSeek;
    private TextView mGainTv;
    private SeekBar mSpeedSeek;
    private TextView mSpeedTv;
    private TextView mSetTv;
    private Vibrator vibrator;
    /**
     * Null when the one-argument constructor is used, in which case closing reports nothing.
     */
    private OnVolGainListener onVolGainListener;

    public SpeakerValuesDialog(Context context) {
        super(context,R.style.ActionSheetDialogStyle);
        this.mContext = context;
    }

    public SpeakerValuesDialog(Context context, OnVolGainListener onVolGainListener) {
        super(context,R.style.ActionSheetDialogStyle);
        this.mContext = context;
        this.onVolGainListener = onVolGainListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_gain);
        mGainSeek = findViewById(R.id.sb_max_control);
        mGainTv=findViewById(R.id.tv_max_vol);
        mSpeedSeek=findViewById(R.id.sb_speed_control);
        mSpeedTv=findViewById(R.id.tv_speed);
        mSetTv=findViewById(R.id.tv_set);
        // rl_close, iv_close and tv_set only call dismiss, so each of them reports the current
        // values.
        findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //将dialog的布局设置为屏幕宽度
        Window dialogWindow = getWindow();
        // Bottom gravity with zero decor padding and a transparent background turns the window
        // into a sheet along the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCancelable(true);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        initListener();


        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);


    }

    private void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        mGainSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Shows the raw progress with no scaling, so progress 50 reads 50, whether the
                // change came from the user or from code.
                mGainTv.setText(i+"");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        mSpeedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Same unscaled readout as the gain bar; the speed value is reported as this
                // integer progress.
                mSpeedTv .setText(i+"");


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mSetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }


    @Override
    public void dismiss() {
        // Reads both bars at the moment of closing, before super.dismiss, while the views are
        // still in place.
        if (null != onVolGainListener) {
            onVolGainListener.onVolSet(mGainSeek.getProgress(), mSpeedSeek.getProgress());
        }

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

    public interface OnVolGainListener {
        void onVolSet(int volProgress, int speedProgress);
    }
}
