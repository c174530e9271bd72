/*
 * Binds a share icon and a RecyclerView into a SubjectDetailsActivity by id under a root view, and
 * nulls both in unbind. Both lookups are required.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class SubjectDetailsActivity_ViewBinding implements Unbinder {
  private SubjectDetailsActivity target;

  @UiThread
  public SubjectDetailsActivity_ViewBinding(SubjectDetailsActivity target) {
    // The decor view root means setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubjectDetailsActivity_ViewBinding(SubjectDetailsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the quoted field,
    // so recyclerView is then left unset.
    target.iv_flash_share = Utils.findRequiredViewAsType(source, R.id.iv_flash_share, "field 'iv_flash_share'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubjectDetailsActivity target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_flash_share = null;
    target.recyclerView = null;
  }
}
