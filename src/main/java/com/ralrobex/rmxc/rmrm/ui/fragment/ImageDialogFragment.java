/*
 * Builds, in onCreateDialog, a full-screen dialog whose only content is an ImageView that Glide
 * loads from url. Tapping the image dismisses it, and url must be set before the dialog is
 * created.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

/**
 * Shows the picture at url over the whole screen; a tap closes it.
 */
public class ImageDialogFragment extends DialogFragment {
    /**
     * Read once, when the dialog is built. The field is not stored in the fragment's arguments, so
     * a recreated instance starts with it null.
     */
    public String url;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(requireContext());
        image.setOnClickListener(v -> dismiss());
        Glide.with(this).load(url).apply(GlideManager.getDefaultOptions(R.drawable.big_default)).into(image);
        // The theme gives a black, untitled, full-screen window.
        Dialog dialog = new Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(image);
        return dialog;
    }
}
