/*
 * Binds the fragment's list, refresh layout and no-data view from the given root view by id, and
 * nulls them on unbind. Binding fails at once if any view is missing or has another type.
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

public class NewsSubjectChosenFragment_ViewBinding implements Unbinder {
    private NewsSubjectChosenFragment target;

    @UiThread
    public NewsSubjectChosenFragment_ViewBinding(NewsSubjectChosenFragment target, View source) {
        // Only this constructor exists, so the caller must pass the inflated root view that
        // contains all three ids.
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.nodataView = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'nodataView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsSubjectChosenFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.nodataView = null;
    }
}
