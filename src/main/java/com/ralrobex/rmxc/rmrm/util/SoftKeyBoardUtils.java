/*
 * Hides the soft keyboard that is open for a given text field's window.
 */
package com.ralrobex.rmxc.rmrm.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SoftKeyBoardUtils {
    private final InputMethodManager manager;

    public SoftKeyBoardUtils(Activity activity) {
        // The input method service is looked up once, when the object is created.
        manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void hideKeySoftBoard(EditText editText) {
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
