/*
 * Text view that reports itself as focused at all times.
 */
package com.eldarix.voice.ui.customerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends androidx.appcompat.widget.AppCompatTextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Returning true makes TextView behaviour gated on focus, such as marquee scrolling, act as
     * focused even while another view holds focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
