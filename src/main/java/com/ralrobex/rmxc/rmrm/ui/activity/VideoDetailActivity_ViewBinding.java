/*
 * Connects the Activity's view fields to the layout. The constructor finds each view by resource
 * id under a root view and assigns it, and unbind sets every field back to null. The one-argument
 * constructor uses the window's decor view as that root, so setContentView has to have run first.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.ralrobex.rmxc.rmrm.R;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist and to have the given type. The string names the field
    // in the error raised when a lookup fails.
    target.webview = Utils.findRequiredViewAsType(source, R.id.mewebView, "field 'webview'", WebView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", JzvdStd.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_from = Utils.findRequiredViewAsType(source, R.id.iv_from, "field 'iv_from'", ImageView.class);
    target.iv_collect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'iv_collect'", ImageView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_tag_stick = Utils.findRequiredViewAsType(source, R.id.tv_tag_stick, "field 'tv_tag_stick'", TextView.class);
    target.tv_tag_hot = Utils.findRequiredViewAsType(source, R.id.tv_tag_hot, "field 'tv_tag_hot'", TextView.class);
    target.tv_tag_exclusive = Utils.findRequiredViewAsType(source, R.id.tv_tag_exclusive, "field 'tv_tag_exclusive'", TextView.class);
    target.iv_wx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'iv_wx'", ImageView.class);
    target.iv_wxc = Utils.findRequiredViewAsType(source, R.id.iv_wxc, "field 'iv_wxc'", ImageView.class);
    target.iv_wb = Utils.findRequiredViewAsType(source, R.id.iv_wb, "field 'iv_wb'", ImageView.class);
  }

  /**
   * Clears the target reference before the fields are nulled, so a second call finds target null
   * and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.tv_content = null;
    target.videoplayer = null;
    target.tv_title = null;
    target.iv_from = null;
    target.iv_collect = null;
    target.tv_from = null;
    target.tv_time = null;
    target.tv_tag_stick = null;
    target.tv_tag_hot = null;
    target.tv_tag_exclusive = null;
    target.iv_wx = null;
    target.iv_wxc = null;
    target.iv_wb = null;
  }
}
