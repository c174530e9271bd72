package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng's UMImage (com.umeng.socialize.media), which no registry serves: an image to share, kept as
 * given (a resource id, a URL or path, or a Bitmap).
 */
public class UMImage {

    private final Object source;
    private UMImage thumb;

    public UMImage(Context context, int resId) {
        source = resId;
    }

    public UMImage(Context context, String urlOrPath) {
        source = urlOrPath;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    /** The Integer resource id, String URL or path, or Bitmap the image was made from. */
    public Object getSource() {
        return source;
    }

    public UMImage getThumb() {
        return thumb;
    }
}
