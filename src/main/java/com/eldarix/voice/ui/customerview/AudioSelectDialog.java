/*
 * Shows a bottom sheet that lists audio items, filters them as the user types, and reports a
 * tapped item to a caller-supplied listener. The constructors only store the full list and the
 * listener; onCreate builds the views, wires the search, clear and close controls, and binds the
 * list to an adapter. The data field keeps the full list, while the adapter holds whichever subset
 * is on screen, so a search is undone by handing data back to the adapter.
 */
package com.eldarix.voice.ui.customerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldarix.voice.R;
import com.eldarix.voice.base.BaseActivity;
import com.eldarix.voice.bean.MediaBean;
import com.eldarix.voice.ui.adapter.AudioFileLibAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudioSelectDialog extends Dialog implements View.OnClickListener {
    /**
     * Full unfiltered list; the search never changes it, it only swaps it in or out of the
     * adapter. With the one-argument constructor it stays empty and the listener stays null.
     */
    private List<MediaBean> data = new ArrayList<>();
    private Context mContext;
    private RecyclerView mConstantRv;
    private AudioFileLibAdapter audioFileLibAdapter;
    private OnFileSelectListener onFileSelectListener;
    private EditText mSearchEd;
    private TextView mCleanTv;
    private Vibrator vibrator;

    public AudioSelectDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
    }

    public AudioSelectDialog(Context context, List<MediaBean> data, OnFileSelectListener onFileSelectListener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.data = data;
        mContext = context;
        this.onFileSelectListener = onFileSelectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_select);
        mConstantRv = findViewById(R.id.rv_dialog_constant);
        getWindow().setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // The search field and clear button must be found before initListener, which attaches
        // listeners to both.
        mSearchEd = findViewById(R.id.ed_file_select_search);
        mCleanTv = findViewById(R.id.tv_file_select_clean);
        initListener();
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        audioFileLibAdapter = new AudioFileLibAdapter(data, mContext);
        mConstantRv.setLayoutManager(new LinearLayoutManager(mContext));
        mConstantRv.setAdapter(audioFileLibAdapter);
        // Positions index the adapter's current list, not data, so after a search the tapped row
        // maps to the right filtered item.
        audioFileLibAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (onFileSelectListener != null) {
                onFileSelectListener.onClick(audioFileLibAdapter.getData().get(position));
            }
        });
    }

    private void initListener() {
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (data == null || audioFileLibAdapter == null) {
                    return;
                }
                // Matching is a case-sensitive substring test on getSong: for songs Rain, train
                // and Sun, typing rain keeps only train.
                if (!TextUtils.isEmpty(charSequence)) {
                    List<MediaBean> mCopyData = new ArrayList<>();
                    for (int ii = 0; ii < data.size(); ii++) {
                        if (data.get(ii).getSong().contains(charSequence)) {
                            mCopyData.add(data.get(ii));
                        }
                    }
                    // Only a non-empty match set replaces the list; when nothing matches, the
                    // adapter keeps the rows it already had.
                    if (mCopyData.size() > 0) {
                        audioFileLibAdapter.setNewData(mCopyData);
                    }
                    mCleanTv.setVisibility(View.VISIBLE);
                } else {
                    // An empty query hides the clear button and restores the full list.
                    mCleanTv.setVisibility(View.GONE);
                    audioFileLibAdapter.setNewData(data);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //软键盘收起的监听
        mSearchEd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Treats the keyboard as open when the visible frame ends more than a third of the
                // root height above the bottom: with a 1920 px root and a visible bottom at 1100,
                // the gap of 820 exceeds 640; at 1800 the gap of 120 does not, so focus is
                // cleared. The context must be a BaseActivity or the cast throws.
                Rect r = new Rect();
                ((BaseActivity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = ((BaseActivity) mContext).getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight - r.bottom;
                boolean visible = heightDifference > screenHeight / 3;
                if (!visible) {
                    mSearchEd.clearFocus();
                }
            }
        });
        mCleanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires onTextChanged, which hides this button and restores the
                // full list.
                mSearchEd.setText("");
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the tapped item from the list currently shown, filtered or not.
     */
    public interface OnFileSelectListener {
        void onClick(MediaBean mediaBean);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    @Override
    public void show() {
        super.show();
    }


}
