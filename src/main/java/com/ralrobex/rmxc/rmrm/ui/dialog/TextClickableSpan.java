/*
 * Base clickable span that draws its text red; each subclass provides its own onClick.
 */
package com.ralrobex.rmxc.rmrm.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class TextClickableSpan extends ClickableSpan {
    private String string;

    private Context context;

    public TextClickableSpan(String string, Context context) {
        this.string = string;
        this.context=context;
    }

    /**
     * super is not called, so the default link colour and underline are never applied; only the
     * red colour is set.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.RED);
    }
}
