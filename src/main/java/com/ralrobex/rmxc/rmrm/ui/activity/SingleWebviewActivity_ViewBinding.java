/*
 * Connects SingleWebviewActivity's webview field to the view with id mewebView and clears it on
 * unbind. The one-argument constructor searches the activity's decor view. unbind works once and
 * throws on any later call.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class SingleWebviewActivity_ViewBinding implements Unbinder {
  private SingleWebviewActivity target;

  @UiThread
  public SingleWebviewActivity_ViewBinding(SingleWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleWebviewActivity_ViewBinding(SingleWebviewActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not a WebView, and the
    // quoted field name appears in that error.
    target.webview = Utils.findRequiredViewAsType(source, R.id.mewebView, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of acting twice.
    this.target = null;

    target.webview = null;
  }
}
