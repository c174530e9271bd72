/*
 * Binds NewsSubjectFragment's no-data panel, news list, refresh layout and a second list, rv_city,
 * into its fields, and nulls all four in unbind.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsSubjectFragment_ViewBinding implements Unbinder {
  private NewsSubjectFragment target;

  @UiThread
  public NewsSubjectFragment_ViewBinding(NewsSubjectFragment target, View source) {
    this.target = target;

    target.nodataView = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'nodataView'", RelativeLayout.class);
    // recyclerView and rv_city are both RecyclerViews, so if their ids were swapped in the layout,
    // each field would bind to the other's view with no error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rv_city = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rv_city'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsSubjectFragment target = this.target;
    // unbind works once; the next call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodataView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rv_city = null;
  }
}
