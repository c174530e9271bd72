/*
 * Binds the list and refresh-layout fields of a SourceListActivity by id under a root view, then
 * nulls them in unbind. Both ids must exist, or binding throws.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SourceListActivity_ViewBinding implements Unbinder {
  private SourceListActivity target;

  @UiThread
  public SourceListActivity_ViewBinding(SourceListActivity target) {
    // Searches the whole window, so the content view must be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SourceListActivity_ViewBinding(SourceListActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceListActivity target = this.target;
    // A second unbind throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
