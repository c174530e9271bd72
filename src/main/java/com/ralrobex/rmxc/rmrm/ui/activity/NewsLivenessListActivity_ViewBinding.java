/*
 * Binds the single RecyclerView field of a NewsLivenessListActivity by id under a root view and
 * clears it in unbind, which may run only once.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class NewsLivenessListActivity_ViewBinding implements Unbinder {
  private NewsLivenessListActivity target;

  @UiThread
  public NewsLivenessListActivity_ViewBinding(NewsLivenessListActivity target) {
    // The decor view root means the layout has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLivenessListActivity_ViewBinding(NewsLivenessListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsLivenessListActivity target = this.target;
    // A second unbind throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
