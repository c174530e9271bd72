/*
 * Binds each Source item into a list row through BaseQuickAdapter. The row's text shows the source
 * name, and its image view loads the source logo with Glide, using GlideManager's circle option
 * built from source_default. The adapter only maps fields to views and keeps no state of its own.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;

public class CareAdapter extends BaseQuickAdapter<Source, BaseViewHolder> {


    public CareAdapter(@LayoutRes int layoutResId, @Nullable List<Source> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Source item) {

        helper.setText(R.id.tv_care, item.getSourceName());
        Glide.with(mContext).load(item.getSourceLogoUrl()).apply(GlideManager.getCircleOption(R.mipmap.source_default))
                .into((ImageView) helper.getView(R.id.iv_care));
    }

}
