package com.ralrobex.rmxc.rmrm.listener;

/**
 * Reports only the clicked index, not the item or its view.
 */
public interface OnItemClickListener {
    /**
     * 第几项被点击了
     *
     * @param position
     */
    void onItemClick(int position);
}
