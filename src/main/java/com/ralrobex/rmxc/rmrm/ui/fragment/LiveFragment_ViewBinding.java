/*
 * Binds six views from LiveFragment's layout to its fields: the refresh layout, the list, the
 * auto-scrolling vertical view, the advance number text and two advance containers. unbind
 * reverses it.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.widget.AutoVerticalView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveFragment_ViewBinding implements Unbinder {
  private LiveFragment target;

  @UiThread
  public LiveFragment_ViewBinding(LiveFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view at autoVerticalView must be the app's AutoVerticalView class, or the cast check
    // fails.
    target.autoVerticalView = Utils.findRequiredViewAsType(source, R.id.autoVerticalView, "field 'autoVerticalView'", AutoVerticalView.class);
    // The field and the id are spelled differently here (advanceNumber, advance_number), so
    // renaming either side means changing this line too.
    target.advanceNumber = Utils.findRequiredViewAsType(source, R.id.advance_number, "field 'advanceNumber'", TextView.class);
    target.ll_advance_list = Utils.findRequiredViewAsType(source, R.id.ll_advance_list, "field 'll_advance_list'", LinearLayout.class);
    target.ll_advance = Utils.findRequiredViewAsType(source, R.id.ll_advance, "field 'll_advance'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeat call fail fast at the check above.
    this.target = null;

    // From here on LiveFragment sees null in all six fields.
    target.refreshLayout = null;
    target.recyclerView = null;
    target.autoVerticalView = null;
    target.advanceNumber = null;
    target.ll_advance_list = null;
    target.ll_advance = null;
  }
}
