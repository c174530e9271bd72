/*
 * Binds Source items to icon-and-title cells. A source whose id is the string "-1" shows the local
 * follow_more image instead of a logo. Any other source loads its logo through Glide with the
 * circle option built from source_default.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;

public class HomeSourceAdapter extends BaseQuickAdapter<Source, BaseViewHolder> {

    /**
     * Both fields are reassigned on every convert call and only refer to the most recently bound
     * row's views.
     */
    private ImageView iconView;
    private TextView titleView;

    public HomeSourceAdapter(@LayoutRes int layoutResId, @Nullable List<Source> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Source item) {
        iconView = helper.getView(R.id.iv_icon);
        titleView = helper.getView(R.id.tv_title);
        // Calling equals on the literal stays false for a null id instead of throwing, so such
        // items take the Glide branch.
        if("-1".equals(item.getSourceId())){
            iconView.setImageResource(R.mipmap.follow_more);
        }else {
            Glide.with(mContext).load(item.getSourceLogoUrl()).apply(GlideManager.getCircleOption(R.mipmap.source_default))
                    .into(iconView);
        }
        titleView.setText(item.getSourceName());
    }

}
