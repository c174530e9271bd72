/*
 * ButterKnife binder for FunctionGuideActivity: on construction it fills the three view fields
 * from the layout, and unbind nulls them again.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class FunctionGuideActivity_ViewBinding implements Unbinder {
  private FunctionGuideActivity target;

  @UiThread
  public FunctionGuideActivity_ViewBinding(FunctionGuideActivity target) {
    // Without an explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionGuideActivity_ViewBinding(FunctionGuideActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.in_viewpager, "field 'viewPager'", ViewPager.class);
    target.dotGroup = Utils.findRequiredViewAsType(source, R.id.ll_dot_group, "field 'dotGroup'", LinearLayout.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'start'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionGuideActivity target = this.target;
    // A second unbind is an error, because target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.dotGroup = null;
    target.start = null;
  }
}
