/*
 * Binds ColumnActivity's two lists, rvCur and rvMore, from ids rv_cur and rv_more. unbind sets
 * both to null and forgets the activity.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class ColumnActivity_ViewBinding implements Unbinder {
  private ColumnActivity target;

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnActivity_ViewBinding(ColumnActivity target, View source) {
    this.target = target;

    // Throws if rv_cur is missing or not a RecyclerView; the quoted text names the field in the
    // error.
    target.rvCur = Utils.findRequiredViewAsType(source, R.id.rv_cur, "field 'rvCur'", RecyclerView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnActivity target = this.target;
    // A repeat unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCur = null;
    target.rvMore = null;
  }
}
