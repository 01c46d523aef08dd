/*
 * Draws two mirrored sine waves that scroll sideways and grow or shrink toward an amplitude set by
 * the caller. Each onDraw moves the drawn amplitude one step toward the target, rebuilds both
 * paths across the view's width, advances the phase and schedules the next frame about 10 ms
 * later, so the animation keeps itself running. The height cached in onSizeChanged sets the
 * vertical centre and the largest gap between the two waves.
 */
package com.eldarix.voice.ui.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;

import com.eldarix.voice.R;

public class ChangeAudioWaveView extends View {
    /**
     * Field initializers run after the View super constructor, so resources are available here;
     * the stroke is 1 dp.
     */
    private int mWaveSize = dpToPx(1);
    private int mWaveColor = getResources().getColor(R.color.puck_theme);
    private int mWaveColor2 = getResources().getColor(R.color.purple_theme);
    private Paint mPaint;
    private Paint mPaint2;
    private Path mPath;
    private Path mPath2;

    /**
     * Vertical gap added to both waves; it drops to zero while the target amplitude is zero and
     * climbs back to at most h / 10.
     */
    private int offset;

    private int w;
    private int h;
    private float mTheta = 0.0f;

    /**
     * amplitude is the target; relAmplitude is what is drawn and moves toward it by one per frame,
     * so a jump from 0 to 20 takes 20 frames.
     */
    int amplitude = 0;
    int relAmplitude = 0;

    private boolean isActive = false;



    public ChangeAudioWaveView(Context context) {
        super(context);
        initView();
    }

    public ChangeAudioWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChangeAudioWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ChangeAudioWaveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(mWaveSize);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mWaveColor);
        mPath = new Path();

        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint2.setStrokeWidth(mWaveSize);
        mPaint2.setStyle(Paint.Style.STROKE);
        mPaint2.setColor(mWaveColor2);
        mPath2 = new Path();

    }

    /**
     * Rounds dp times density: 1 dp at density 2.75 gives 2.75, rounded to 3 px.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.w = w;
        this.h = h;
        offset = h / 10;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 实际振幅每帧向目标振幅靠近1
        if (relAmplitude != amplitude){
            if (relAmplitude > amplitude){
                relAmplitude--;
            }else {
                relAmplitude++;
            }
        }


        int waveLenght = getWidth();// 波长为view宽度
        mPath.reset();
        mPath2.reset();

        for (int i = 0; i <= waveLenght; i++) {
            float x = i;
            // One full sine period spans the width, shifted sideways by mTheta.
            double v = (Math.PI * x / (waveLenght) * 2 + mTheta);
            double sin = Math.sin(v);
            // y runs from h / 2 - 2A up to h / 2, so for h = 200 and A = 30 the wave sits between
            // 40 and 100 before offset; the second path mirrors it about the horizontal centre
            // with h - y.
            float y = (float) (relAmplitude * sin + h / 2 - relAmplitude);

            // offset grows by one per sample point, so once a target is set it reaches h / 10
            // within the first h / 10 points of a frame.
            if (amplitude != 0){
                if (offset < h / 10){
                    offset++;
                }
            }else {
                offset = 0;
            }

            if (i == 0) {
                mPath.moveTo(x, y + offset);
                mPath2.moveTo(x, h - y -offset);
            } else {
                mPath.lineTo(x, y +offset);
                mPath2.lineTo(x, h -y -offset);

            }
        }
        canvas.drawPath(mPath, mPaint);
        canvas.drawPath(mPath2, mPaint2);

        // 增大θ，实现　Drawable　的动态波浪效果
        mTheta += 0.1;
        // Wrapping keeps mTheta within one period so the float does not grow without bound.
        if (mTheta>=2*Math.PI){
            mTheta-=2*Math.PI;
        }
        //延迟10毫秒刷新
        postInvalidateDelayed(10);
    }

    /**
     * Changes only the first wave's colour; the mirrored wave keeps its own.
     */
    public void setWaveColor(@ColorRes int colorRes) {
        mWaveColor = getResources().getColor(colorRes);
        if (mPaint != null) {
            mPaint.setColor(mWaveColor);
        }
        postInvalidate();
    }


    public void setAmplitude(int amplitude){
        this.amplitude=amplitude;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setRelAmplitude(int relAmplitude) {
        this.relAmplitude = relAmplitude;
    }

}
