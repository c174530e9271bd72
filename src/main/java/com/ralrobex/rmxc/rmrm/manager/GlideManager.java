/*
 * Builds Glide RequestOptions for image loading, either circle-cropped or plain. A defaultResId of
 * -1 means no fallback image is set.
 */
package com.ralrobex.rmxc.rmrm.manager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideManager {
    /**
     * Circle crop is always applied; with defaultResId set to -1, the crop is the only setting,
     * and any other value also adds error and fallback images, no animation, memory caching and
     * caching of all disk variants. The result of each call is kept because the chained calls
     * return the options to use.
     */
    public static RequestOptions getCircleOption(int defaultResId) {
        RequestOptions options = new RequestOptions();
        options = options.circleCrop();
        if (defaultResId != -1) {
            options = options
                    .error(defaultResId)
                    .fallback(defaultResId)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        return options;
    }

    /**
     * Same as getCircleOption but without the circle crop, so -1 gives plain default options.
     */
    public static RequestOptions getDefaultOptions(int defaultResId) {
        RequestOptions options = new RequestOptions();
        if (defaultResId != -1) {
            options = options
                    .error(defaultResId)
                    .fallback(defaultResId)
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        return options;
    }
}
