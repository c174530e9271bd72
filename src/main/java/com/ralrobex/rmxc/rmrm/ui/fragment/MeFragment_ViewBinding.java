/*
 * Binds MeFragment's profile screen: head image, name, arrow, the history, setting, feedback and
 * us rows, the praise, comment and collect texts, and a v_setting_new view. unbind nulls all
 * eleven.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.rmrm.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Runs on the UI thread, with source as the fragment's inflated root, and every one of the
   * eleven ids must be found there.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_right_arrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'iv_right_arrow'", ImageView.class);
    target.rl_history = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rl_history'", RelativeLayout.class);
    target.tv_praise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'tv_praise'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.rl_feedback = Utils.findRequiredViewAsType(source, R.id.rl_feedback, "field 'rl_feedback'", RelativeLayout.class);
    target.rl_us = Utils.findRequiredViewAsType(source, R.id.rl_us, "field 'rl_us'", RelativeLayout.class);
    // This lookup has no class check, unlike the others, so v_setting_new may be any View type.
    target.v_setting_new = Utils.findRequiredView(source, R.id.v_setting_new, "field 'v_setting_new'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws IllegalStateException because target is already null.
    this.target = null;

    // Every field bound in the constructor is nulled here. A field added above must also be added
    // here, or the fragment keeps that view.
    target.iv_head = null;
    target.tv_name = null;
    target.iv_right_arrow = null;
    target.rl_history = null;
    target.tv_praise = null;
    target.tv_comment = null;
    target.tv_collect = null;
    target.rl_setting = null;
    target.rl_feedback = null;
    target.rl_us = null;
    target.v_setting_new = null;
  }
}
