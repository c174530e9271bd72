/*
 * Stand-in for PhotoView 2.x's OnPhotoTapListener (com.github.chrisbanes.photoview), which no registry serves under
 * this package: told of a tap on the picture, at x and y as fractions of its width and height.
 */
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    void onPhotoTap(ImageView view, float x, float y);
}
