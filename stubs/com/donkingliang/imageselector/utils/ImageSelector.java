package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.PickerActivity;

/**
 * Stand-in for ImageSelector (com.donkingliang.imageselector), which no registry serves. start() opens
 * {@link PickerActivity}, which picks a generated image at once: the caller's onActivityResult gets RESULT_OK and,
 * under {@link #SELECT_RESULT}, a list holding the path of that PNG file.
 */
public final class ImageSelector {

    /** Key of the result's ArrayList of image paths. */
    public static final String SELECT_RESULT = "select_result";

    private ImageSelector() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The options shape the library's own screens, which the stand-in does not have; its image is square. */
    public static final class Builder {

        private Builder() {
        }

        public Builder setCrop(boolean crop) {
            return this;
        }

        public Builder setCropRatio(float ratio) {
            return this;
        }

        public Builder onlyTakePhoto(boolean onlyTakePhoto) {
            return this;
        }

        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean single) {
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, PickerActivity.class), requestCode);
        }
    }
}
