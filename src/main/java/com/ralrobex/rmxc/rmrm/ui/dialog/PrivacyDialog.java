/*
 * Shows a consent dialog: a fixed message followed by a red tappable phrase that opens a web page,
 * plus an agree button. onCreateDialog wraps the inflated layout in an AlertDialog and stores it
 * in the dialog field, and initView wires the views. Tapping agree shows a toast, records consent
 * through LoginManager and dismisses that stored dialog. Touching outside the dialog does not
 * close it.
 */
package com.ralrobex.rmxc.rmrm.ui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.ui.activity.SingleWebviewActivity;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;

/**
 * The lint rule is suppressed because this fragment takes a Context in its constructor instead of
 * using arguments. The system re-creates it through the no-argument constructor.
 */
@SuppressLint("ValidFragment")
public class PrivacyDialog extends DialogFragment {
    public static final String TYPE = "type";
    /**
     * Assigned in onCreateDialog after initView returns, but before the agree button can be
     * tapped, so the click handler can dismiss through it.
     */
    Dialog dialog;
    /**
     * Comes from the constructor or is overwritten in onCreateDialog, and is read by the span when
     * it is tapped.
     */
    Context context;
    private TextView tvMessagee;
    private Button btn_agree;
    /**
     * Used when the system re-creates the fragment; the context is then supplied in
     * onCreateDialog.
     */
    public PrivacyDialog() {
    }

    public PrivacyDialog(Context context) {
        this.context = context;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The system re-creates the dialog with no context, so the activity is taken here.
        context = getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The layout is inflated with a null parent; AlertDialog.Builder.setView places it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_app_private, null);
        initView(view);
        builder.setView(view);
        dialog=builder.create();
        // Only touches outside the dialog are blocked here; the cancelable setting is left as it
        // is.
        dialog.setCanceledOnTouchOutside(false);
        // Removes the default window background so only the inflated layout's own background is
        // visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }
    @SuppressLint("ResourceAsColor")
    void initView(View view) {
        // The field named btn_agree holds the view with id btn_left; it acts as the agree button.
        btn_agree = view.findViewById(R.id.btn_left);
        tvMessagee = view.findViewById(R.id.tv_message);
        String message="人民融媒重视用户隐私并遵守隐私相法律法规，在使用人民融媒前，请确保同意";
        SpannableString spanString = new SpannableString("《人民融媒隐私政策》");

        // The anonymous subclass reads the fragment's context field, not the span's private one,
        // when it is tapped.
        TextClickableSpan span = new TextClickableSpan(message,context) {

            @Override
            public void onClick(@NonNull View widget) {
                // Passes the page address under the key "id" and a title under "name".
                Intent intent = new Intent(context, SingleWebviewActivity.class);
                intent.putExtra("id", "https://res.newsapp.example/app/privacy.html");
                intent.putExtra("name", "人民融媒隐私权限");
                startActivity(intent);
            }
        };
        // The span covers the whole bracketed phrase, from 0 to its length, so the entire phrase
        // is tappable and red.
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText followed by append keeps the message as plain text and leaves the span only on
        // the appended phrase.
        tvMessagee.setText(message);
        tvMessagee.append(spanString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tvMessagee.setMovementMethod(LinkMovementMethod.getInstance());

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast("您已同意");
                // Consent is recorded before the dialog closes.
                LoginManager.getInstance().addPrivary();
                dialog.dismiss();
            }
        });
    }
}
