/*
 * Binds the single RecyclerView field of a LiveAdvanceListActivity, rooted at the activity's decor
 * view or at a given view. It clears that field in unbind, which may be called once only.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class LiveAdvanceListActivity_ViewBinding implements Unbinder {
  private LiveAdvanceListActivity target;

  @UiThread
  public LiveAdvanceListActivity_ViewBinding(LiveAdvanceListActivity target) {
    // The decor view covers the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveAdvanceListActivity_ViewBinding(LiveAdvanceListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAdvanceListActivity target = this.target;
    // A repeated unbind throws here, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
