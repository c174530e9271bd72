/*
 * Renders Column items as rows whose name colour and iv_opt icon depend on the isCurrent flag
 * fixed at construction. With isCurrent true, fixed columns are greyed and lose the icon, and the
 * others use the ff5b0b colour with the icon shown. With isCurrent false, every row uses the
 * 333333 colour and shows the icon.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.Column;

import java.util.List;

public class ChooseColumnAdapter extends BaseQuickAdapter<Column, BaseViewHolder> {

    /**
     * Set once from a primitive boolean in the constructor, so it is never null when convert
     * unboxes it.
     */
    Boolean isCurrent;

    public ChooseColumnAdapter(@LayoutRes int layoutResId, @Nullable List<Column> data,boolean isCurrent) {
        super(layoutResId, data);
        this.isCurrent = isCurrent;
    }


    @Override
    protected void convert(BaseViewHolder helper, Column item) {

        helper.setText(R.id.tv_name, item.getChannelName());

        // Every branch sets both the text colour and the icon visibility, because a recycled row
        // would otherwise keep the previous item's look.
        if (isCurrent) {
            if (item.isFixed()) {
                ((TextView) helper.getView(R.id.tv_name))
                        .setTextColor(mContext.getResources().getColor(R.color.colorText_aaaaaa));
                helper.getView(R.id.iv_opt).setVisibility(View.GONE);
            } else {
                ((TextView) helper.getView(R.id.tv_name))
                        .setTextColor(mContext.getResources().getColor(R.color.colorText_ff5b0b));
                helper.getView(R.id.iv_opt).setVisibility(View.VISIBLE);
            }
        } else {
            ((TextView) helper.getView(R.id.tv_name))
                    .setTextColor(mContext.getResources().getColor(R.color.colorText_333333));
            helper.getView(R.id.iv_opt).setVisibility(View.VISIBLE);
        }
    }

}
