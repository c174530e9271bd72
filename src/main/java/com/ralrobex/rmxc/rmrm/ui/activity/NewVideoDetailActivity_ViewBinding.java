/*
 * Binds eighteen view fields of a NewVideoDetailActivity by id under a root view, covering the
 * title area, the action icons, the comment count, a JzvdStd video player, the comment list with
 * its refresh layout, and the comment input views. unbind nulls each field and releases the
 * activity. Every lookup is required, so the layout must contain all eighteen ids with matching
 * view types.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;
import com.ralrobex.rmxc.rmrm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewVideoDetailActivity_ViewBinding implements Unbinder {
  private NewVideoDetailActivity target;

  @UiThread
  public NewVideoDetailActivity_ViewBinding(NewVideoDetailActivity target) {
    // Uses the window's decor view as the root, so the detail layout must be set before the
    // binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewVideoDetailActivity_ViewBinding(NewVideoDetailActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws IllegalStateException naming the quoted field,
    // and the fields after it stay unset.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    // The view with this id must be a JzvdStd or a subclass of it, or the cast check throws.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    // Unlike the other list screens, this layout's id is recycler_view, while the field keeps the
    // name recyclerView; renaming either side breaks the lookup.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.b_send = Utils.findRequiredViewAsType(source, R.id.b_send, "field 'b_send'", TextView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.fl_comment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'fl_comment'", FrameLayout.class);
    target.tv_editor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tv_editor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVideoDetailActivity target = this.target;
    // Fails on a second unbind, since target is nulled just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field means the activity no longer holds any view after unbind, so any use of
    // these fields afterwards sees null.
    target.iv_back = null;
    target.tv_title = null;
    target.tv_from = null;
    target.tv_content = null;
    target.iv_collect = null;
    target.iv_praise = null;
    target.iv_comment = null;
    target.iv_share = null;
    target.rl_bottom = null;
    target.rl_search = null;
    target.tv_comment_count = null;
    target.videoplayer = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.b_send = null;
    target.et_content = null;
    target.fl_comment = null;
    target.tv_editor = null;
  }
}
