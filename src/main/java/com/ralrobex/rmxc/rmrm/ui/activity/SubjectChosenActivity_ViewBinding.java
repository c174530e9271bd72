/*
 * Binds the activity's four annotated view fields to views looked up by id, and clears them again
 * on unbind. A lookup fails at once if a view is missing or has the wrong type.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.widget.NoScrollViewPager;

public class SubjectChosenActivity_ViewBinding implements Unbinder {
    private SubjectChosenActivity target;

    @UiThread
    public SubjectChosenActivity_ViewBinding(SubjectChosenActivity target) {
        // Without an explicit root, the views are searched for in the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubjectChosenActivity_ViewBinding(SubjectChosenActivity target, View source) {
        this.target = target;

        target.rv_city = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rv_city'", RecyclerView.class);
        target.iv_flash_share = Utils.findRequiredViewAsType(source, R.id.iv_flash_share, "field 'iv_flash_share'", ImageView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubjectChosenActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_city = null;
        target.iv_flash_share = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
