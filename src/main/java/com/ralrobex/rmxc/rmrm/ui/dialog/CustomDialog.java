/*
 * Builds a two-button confirmation dialog from one inflated layout. The Builder's constructor
 * creates the dialog and inflates the layout, so the button setters can write text and listeners
 * into the views straight away. createTwoButtonDialog then reapplies the stored button values,
 * fills in default labels, colours the buttons by type and calls create. create writes the title
 * and message and sets the content view. Title and message reach the views only inside create, so
 * they must be set before createTwoButtonDialog is called.
 */
package com.ralrobex.rmxc.rmrm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralrobex.rmxc.rmrm.R;

public class CustomDialog extends Dialog {


    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each Builder owns exactly one dialog and one layout, so every create call on the same
     * Builder returns that same dialog instance.
     */
    public static class Builder {
        private View layout;
        private CustomDialog dialog;
        private String message, title, positiveButtonText, negativeButtonText;
        private View.OnClickListener positiveButtonClickListener, negativeButtonClickListener;


        public Builder(Context context) {
            // The dialog is created before any setter runs, so setters and create always have a
            // target.
            dialog = new CustomDialog(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated without a parent, so the sizing attributes on the XML root
            // are not applied; addContentView supplies match-parent sizing instead.
            layout = inflater.inflate(R.layout.dialog_custom_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Writes text and listener to btn_right at once and also stores them, because
         * createTwoButtonDialog applies them again later.
         */
        public Builder setPositiveButton(String positiveButtonText, View.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            positiveButtonClickListener = listener;
            if (layout != null) {
                layout.findViewById(R.id.btn_right).setOnClickListener(listener);
                ((Button) layout.findViewById(R.id.btn_right)).setText(positiveButtonText);
            }
            return this;
        }

        /**
         * Mirrors setPositiveButton for btn_left.
         */
        public Builder setNegativeButton(String negativeButtonText, View.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            negativeButtonClickListener = listener;
            if (layout != null) {
                layout.findViewById(R.id.btn_left).setOnClickListener(listener);
                ((Button) layout.findViewById(R.id.btn_left)).setText(negativeButtonText);
            }
            return this;
        }


        /**
         * type 0 gives the left button colorText_ff5b0b and the right colorText_333333; any other
         * value, such as 1 or -1, swaps the two colours.
         */
        public CustomDialog createTwoButtonDialog(int type) {

            // A listener that was never set is applied as null, so that button does nothing when
            // tapped. Neither button dismisses the dialog unless its own listener does so.
            layout.findViewById(R.id.btn_right).setOnClickListener(positiveButtonClickListener);
            layout.findViewById(R.id.btn_left).setOnClickListener(negativeButtonClickListener);

            // A null label falls back to the layout's built-in default string for each button.
            if (positiveButtonText != null)
                ((Button) layout.findViewById(R.id.btn_right)).setText(positiveButtonText);
            else ((Button) layout.findViewById(R.id.btn_right)).setText("确认");

            if (negativeButtonText != null)
                ((Button) layout.findViewById(R.id.btn_left)).setText(negativeButtonText);
            else ((Button) layout.findViewById(R.id.btn_left)).setText("取消");
            if(type==0) {
                ((Button) layout.findViewById(R.id.btn_left)).setTextColor(layout.getResources().getColor(R.color.colorText_ff5b0b));
                ((Button) layout.findViewById(R.id.btn_right)).setTextColor(layout.getResources().getColor(R.color.colorText_333333));
            }else {
                ((Button) layout.findViewById(R.id.btn_left)).setTextColor(layout.getResources().getColor(R.color.colorText_333333));
                ((Button) layout.findViewById(R.id.btn_right)).setTextColor(layout.getResources().getColor(R.color.colorText_ff5b0b));
            }
            // create runs after the buttons are set up and fills in the title, the message and the
            // content view.
            create();
            return dialog;
        }

        private void create() {

            // A null title or message leaves whatever text the layout already holds.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_title)).setText(title);
            }

            if (message != null) {
                ((TextView) layout.findViewById(R.id.tv_dialog_content)).setText(message);
            }

            // Makes layout the dialog's whole content.
            dialog.setContentView(layout);

            // The dialog can be closed with back or by touching outside it.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }
}
