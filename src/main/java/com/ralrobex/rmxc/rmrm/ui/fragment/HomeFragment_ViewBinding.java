/*
 * Wires HomeFragment's tab strip, pager, add and search icons, app bar and content container from
 * its inflated view into its fields, and undoes that in unbind.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.widget.NoScrollViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // target is the only state here, kept so unbind can reach the fragment.
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tablayout, "field 'mTabLayout'", SlidingTabLayout.class);
    // The view at home_viewpager must be a NoScrollViewPager; any other pager class at that id
    // fails the type check.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_home_add, "field 'ivAdd'", ImageView.class);
    target.iv_home_search = Utils.findRequiredViewAsType(source, R.id.iv_home_search, "field 'iv_home_search'", ImageView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // unbind is single-use: the first call nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the six fields are null, so fragment code that runs after unbind must not use
    // them.
    target.mTabLayout = null;
    target.mViewPager = null;
    target.ivAdd = null;
    target.iv_home_search = null;
    target.appbar = null;
    target.llContent = null;
  }
}
