/*
 * Looks up four views in a FollowSourceFragment's root view and stores them in its fields, then
 * clears them again in unbind. The constructor binds, and unbind may run only once after it.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowSourceFragment_ViewBinding implements Unbinder {
  private FollowSourceFragment target;

  @UiThread
  public FollowSourceFragment_ViewBinding(FollowSourceFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing or the view has another
    // class, so the layout must provide all four.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rl_no_follow = Utils.findRequiredViewAsType(source, R.id.rl_no_follow, "field 'rl_no_follow'", RelativeLayout.class);
    target.b_follow = Utils.findRequiredViewAsType(source, R.id.b_follow, "field 'b_follow'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowSourceFragment target = this.target;
    // A second unbind throws, since the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its view is torn down.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.rl_no_follow = null;
    target.b_follow = null;
  }
}
