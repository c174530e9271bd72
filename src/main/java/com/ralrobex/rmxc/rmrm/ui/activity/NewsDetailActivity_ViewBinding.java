/*
 * Attaches the views of a NewsDetailActivity layout to the activity's fields, and later detaches
 * them. The constructors look up each view by id under a root view and assign it to the matching
 * activity field. unbind clears the same fields and the stored target, and it may run only once
 * per binding.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a second call to
   * unbind is detected.
   */
  private NewsDetailActivity target;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or if the view is not of the
    // requested class, and the quoted text names the field in that error. The webview field is
    // read from the mewebView id, not from an id of the same name.
    target.webview = Utils.findRequiredViewAsType(source, R.id.mewebView, "field 'webview'", WebView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_out = Utils.findRequiredViewAsType(source, R.id.tv_out, "field 'tv_out'", TextView.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_wxc = Utils.findRequiredViewAsType(source, R.id.iv_wxc, "field 'iv_wxc'", ImageView.class);
    target.iv_wb = Utils.findRequiredViewAsType(source, R.id.iv_wb, "field 'iv_wb'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_out = Utils.findRequiredViewAsType(source, R.id.ll_out, "field 'll_out'", LinearLayout.class);
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.rl_praise = Utils.findRequiredViewAsType(source, R.id.rl_praise, "field 'rl_praise'", RelativeLayout.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingView'", LoadingView.class);
    target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.tv_mail = Utils.findRequiredViewAsType(source, R.id.tv_mail, "field 'tv_mail'", TextView.class);
    target.tv_praise_count = Utils.findRequiredViewAsType(source, R.id.tv_praise_count, "field 'tv_praise_count'", TextView.class);
    target.fl_comment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'fl_comment'", FrameLayout.class);
    target.v_comment_view = Utils.findRequiredViewAsType(source, R.id.v_comment_view, "field 'v_comment_view'", RelativeLayout.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.b_send = Utils.findRequiredViewAsType(source, R.id.b_send, "field 'b_send'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second call to unbind fails here instead of passing silently, since the first call already
    // set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which marks the binding as used before any fields are released.
    this.target = null;

    // Every field set in the constructor is set to null, so the activity keeps no view references
    // after unbind. Any field added to the constructor needs a matching line here.
    target.webview = null;
    target.iv_collect = null;
    target.tv_out = null;
    target.iv_wx = null;
    target.iv_wxc = null;
    target.iv_wb = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.ll_out = null;
    target.ll_about = null;
    target.rl_search = null;
    target.rl_praise = null;
    target.iv_share = null;
    target.iv_praise = null;
    target.iv_comment = null;
    target.tv_comment_count = null;
    target.loadingView = null;
    target.rl_loading = null;
    target.rl_bottom = null;
    target.tv_mail = null;
    target.tv_praise_count = null;
    target.fl_comment = null;
    target.v_comment_view = null;
    target.et_content = null;
    target.b_send = null;
  }
}
