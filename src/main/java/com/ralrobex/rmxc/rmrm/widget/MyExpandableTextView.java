package com.ralrobex.rmxc.rmrm.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text shown in at most three lines until it is expanded. updateForRecyclerView sets a row's text and state and
 * counts the lines the whole text takes at the row's width; toggle expands or shrinks it and tells the listener.
 */
public class MyExpandableTextView extends AppCompatTextView {
    private static final int SHRUNK_LINES = 3;
    private OnExpandListener expandListener;
    private boolean expanded;
    private int mTextLineCount;

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    /**
     * state 1 shows the whole text, 0 its first three lines. A width of 0 (the row not laid out yet) counts no
     * lines.
     */
    public void updateForRecyclerView(CharSequence text, int width, int state) {
        int textWidth = width - getPaddingLeft() - getPaddingRight();
        mTextLineCount = textWidth <= 0 ? 0 : new StaticLayout(text, getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
        setText(text);
        expanded = state == 1;
        showState();
    }

    public int getmTextLineCount() {
        return mTextLineCount;
    }

    public void toggle() {
        expanded = !expanded;
        showState();
        if (expandListener != null) {
            if (expanded) {
                expandListener.onExpand(this);
            } else {
                expandListener.onShrink(this);
            }
        }
    }

    private void showState() {
        setMaxLines(expanded ? Integer.MAX_VALUE : SHRUNK_LINES);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }

    public interface OnExpandListener {
        void onExpand(MyExpandableTextView view);

        void onShrink(MyExpandableTextView view);
    }
}
