/*
 * Connects ChooseColumnActivity's two grids and its submit button to their views by id, and sets
 * those fields back to null on unbind.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class ChooseColumnActivity_ViewBinding implements Unbinder {
  private ChooseColumnActivity target;

  @UiThread
  public ChooseColumnActivity_ViewBinding(ChooseColumnActivity target) {
    // Uses the window's decor view as the root, so the views can be found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseColumnActivity_ViewBinding(ChooseColumnActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type, and the message names the field that
    // failed.
    target.rvCur = Utils.findRequiredViewAsType(source, R.id.rv_cur, "field 'rvCur'", RecyclerView.class);
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.b_submit, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseColumnActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCur = null;
    target.rvMore = null;
    target.submit = null;
  }
}
