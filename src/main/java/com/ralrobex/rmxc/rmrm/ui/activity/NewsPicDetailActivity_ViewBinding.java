/*
 * Binds fourteen view fields of a NewsPicDetailActivity by id under a root view, covering the
 * title bar, the comment, praise, collect and share icons, the comment count, the text content and
 * its container, and the bottom and search bars. unbind nulls each field and drops the activity.
 * Fields with the m prefix take different ids (mRlTop from rl_top), so a rename must be made on
 * both sides.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class NewsPicDetailActivity_ViewBinding implements Unbinder {
  private NewsPicDetailActivity target;

  @UiThread
  public NewsPicDetailActivity_ViewBinding(NewsPicDetailActivity target) {
    // Roots the lookups at the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsPicDetailActivity_ViewBinding(NewsPicDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // type differs, ending the binding early.
    target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", RelativeLayout.class);
    target.mBtnTitlebarLeft = Utils.findRequiredViewAsType(source, R.id.btn_titlebar_left, "field 'mBtnTitlebarLeft'", ImageView.class);
    target.mTvTitlebarName = Utils.findRequiredViewAsType(source, R.id.tv_titlebar_name, "field 'mTvTitlebarName'", TextView.class);
    target.iv_comment = Utils.findRequiredViewAsType(source, R.id.iv_comment, "field 'iv_comment'", ImageView.class);
    target.iv_praise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'iv_praise'", ImageView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    // The id here is relativeLayout, distinct from the other relative layouts bound in this class.
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.lin_content = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'lin_content'", LinearLayout.class);
    target.re_bottom = Utils.findRequiredViewAsType(source, R.id.re_bottom, "field 're_bottom'", RelativeLayout.class);
    target.tv_editor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tv_editor'", TextView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsPicDetailActivity target = this.target;
    // Only the first unbind passes; target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTop = null;
    target.mBtnTitlebarLeft = null;
    target.mTvTitlebarName = null;
    target.iv_comment = null;
    target.iv_praise = null;
    target.iv_collect = null;
    target.iv_share = null;
    target.mRelativeLayout = null;
    target.tv_comment_count = null;
    target.tv_content = null;
    target.lin_content = null;
    target.re_bottom = null;
    target.tv_editor = null;
    target.rl_search = null;
  }
}
