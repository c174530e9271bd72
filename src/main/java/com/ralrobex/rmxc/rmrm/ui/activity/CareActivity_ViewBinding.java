/*
 * Binds CareActivity's recyclerView, refreshLayout, rl_nodata and tv_no_data fields to views found
 * by id. unbind later sets them back to null so the activity no longer points at them.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CareActivity_ViewBinding implements Unbinder {
  private CareActivity target;

  @UiThread
  public CareActivity_ViewBinding(CareActivity target) {
    // Uses the decor view as source, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareActivity_ViewBinding(CareActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent or the view is not of the named class, the
    // constructor throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_nodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rl_nodata'", RelativeLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareActivity target = this.target;
    // unbind works only once; a repeat call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_nodata = null;
    target.tv_no_data = null;
  }
}
