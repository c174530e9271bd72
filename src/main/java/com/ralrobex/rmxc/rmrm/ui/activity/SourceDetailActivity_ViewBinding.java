/*
 * Binds eight view fields of a SourceDetailActivity by id under a root view: a list, two follow
 * icons, a nested scroll view, a source image, and title, description and info texts. unbind nulls
 * each field and releases the activity. Every lookup is required, so the layout must hold all
 * eight ids with matching types.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class SourceDetailActivity_ViewBinding implements Unbinder {
  private SourceDetailActivity target;

  @UiThread
  public SourceDetailActivity_ViewBinding(SourceDetailActivity target) {
    // Roots the lookups at the window's decor view, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SourceDetailActivity_ViewBinding(SourceDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws IllegalStateException naming the quoted
    // field, and the fields after it stay unset.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_follow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'iv_follow'", ImageView.class);
    // Requires a second follow icon under a separate id, apart from iv_follow; both must exist in
    // the layout.
    target.iv_float_follow = Utils.findRequiredViewAsType(source, R.id.iv_float_follow, "field 'iv_float_follow'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.iv_from = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'iv_from'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceDetailActivity target = this.target;
    // Only one unbind is allowed; target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv_follow = null;
    target.iv_float_follow = null;
    target.nestedScrollView = null;
    target.iv_from = null;
    target.tv_title = null;
    target.tv_desc = null;
    target.tv_info = null;
  }
}
