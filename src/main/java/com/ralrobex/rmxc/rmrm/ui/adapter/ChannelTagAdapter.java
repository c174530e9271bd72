/*
 * Binds each Column to a chip in the caller's layout, which must hold a view with id tv_city: the
 * text is the column's channel name and the selected state follows isFixed.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.Column;

import java.util.List;

/**
 * City chips: each column's name, the fixed one shown selected.
 */
public class ChannelTagAdapter extends BaseQuickAdapter<Column, BaseViewHolder> {

    public ChannelTagAdapter(@LayoutRes int layoutResId, @Nullable List<Column> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Column item) {
        helper.setText(R.id.tv_city, item.getChannelName());
        // setSelected only flags the view, so how a fixed chip looks depends on the layout's
        // drawables; it is set on every bind, so a recycled chip never keeps the last column's
        // state.
        helper.getView(R.id.tv_city).setSelected(item.isFixed());
    }
}
