/*
 * Builds a looping frame animation from drawable ids and sets it on an ImageView. When no ids are
 * passed, it falls back to six loading frames.
 */
package com.ralrobex.rmxc.rmrm.util;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.ralrobex.rmxc.rmrm.R;

public class AnimationHelper {

    private AnimationHelper() {
        //no instance
    }

    /**
     * 根据图片id生成AnimationDrawable
     *
     * @param ivAnim        要显示动画的ImageView
     * @param duration      每一帧画面显示的时长
     * @param animIds       图片Id
     * @return AnimationDrawable
     */
    public static AnimationDrawable buildAnimation(ImageView ivAnim, int duration, int... animIds) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // With a null view, an empty AnimationDrawable with no frames is returned.
        if (ivAnim != null) {
            if (animIds.length == 0) {
                animIds = new int[]{
                        R.drawable.loding_1,
                        R.drawable.loding_2,
                        R.drawable.loding_3,
                        R.drawable.loding_4,
                        R.drawable.loding_5,
                        R.drawable.loding_6,
                };
            }
            for (int animId : animIds) {
                // Every frame gets the same duration, so six frames at 100 make a 600 ms cycle.
                animationDrawable.addFrame(ivAnim.getContext().getResources().getDrawable(animId), duration);
            }
            // setOneShot(false) repeats the cycle; the caller still has to start the animation.
            animationDrawable.setOneShot(false);
            ivAnim.setImageDrawable(animationDrawable);
        }
        return animationDrawable;
    }
}
