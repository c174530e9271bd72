/*
 * Binds Column items to rows showing the channel name and an iv_opt icon. The icon is hidden only
 * for fixed columns when the adapter was built with isCurrent true, and is shown in every other
 * case.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.Column;

import java.util.List;

public class ColumnAdapter extends BaseQuickAdapter<Column, BaseViewHolder> {

    Boolean isCurrent;

    public ColumnAdapter(@LayoutRes int layoutResId, @Nullable List<Column> data, boolean isCurrent) {
        super(layoutResId, data);
        this.isCurrent = isCurrent;
    }


    @Override
    protected void convert(BaseViewHolder helper, Column item) {

        helper.setText(R.id.tv_name, item.getChannelName());

        // The else branch resets the icon to VISIBLE, so a recycled row that last hid it shows it
        // again.
        if(item.isFixed() && isCurrent){
            helper.getView(R.id.iv_opt).setVisibility(View.GONE);
        }
        else{
            helper.getView(R.id.iv_opt).setVisibility(View.VISIBLE);
        }

    }

}
