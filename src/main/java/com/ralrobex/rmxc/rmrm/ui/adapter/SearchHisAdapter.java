/*
 * Shows each history keyword as plain text, one row per list entry in list order, so duplicate
 * keywords appear as separate rows.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.R;

import java.util.List;

/**
 * The search history: one row per keyword, in the list's order.
 */
public class SearchHisAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * layoutResId must contain a view with id tv_his, since convert writes the keyword there.
     */
    public SearchHisAdapter(@LayoutRes int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_his, item);
    }
}
