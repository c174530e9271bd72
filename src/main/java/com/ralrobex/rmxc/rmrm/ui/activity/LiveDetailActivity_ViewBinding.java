/*
 * Butter Knife view binding for LiveDetailActivity. The one-argument constructor binds against the
 * window's decor view. Binding looks up the view with id mewebView and assigns it to
 * target.webview, and the lookup fails if the view is absent or not a WebView. unbind clears both
 * the target reference and the field, and a second call throws IllegalStateException.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class LiveDetailActivity_ViewBinding implements Unbinder {
  private LiveDetailActivity target;

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveDetailActivity_ViewBinding(LiveDetailActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.mewebView, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
