/*
 * Each setListener call creates its own state object and adds a global layout listener to the
 * decor view. On every layout, the listener compares the window's visible height with the last one
 * it kept.
 */
package com.ralrobex.rmxc.rmrm.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard shows or hides, from the changes of the window's visible height.
 */
public class SoftKeyboardListener {
    /**
     * Height changes of 200 pixels or less are ignored and leave the kept height unchanged.
     */
    private static final int KEYBOARD_MIN_HEIGHT = 200;
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyboardListener state = new SoftKeyboardListener();
        View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            int height = rect.height();
            if (state.visibleHeight == 0) {
                state.visibleHeight = height;
            } else if (state.visibleHeight - height > KEYBOARD_MIN_HEIGHT) {
                listener.keyBoardShow(state.visibleHeight - height);
                state.visibleHeight = height;
            } else if (height - state.visibleHeight > KEYBOARD_MIN_HEIGHT) {
                listener.keyBoardHide(height - state.visibleHeight);
                state.visibleHeight = height;
            }
        });
    }
}
