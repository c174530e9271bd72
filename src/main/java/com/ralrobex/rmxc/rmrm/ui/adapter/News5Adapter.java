/*
 * Adapts a list of HotsEntity to rows inside BaseQuickAdapter, whose convert runs for each row
 * shown. Binding sets the title, shows or hides the banner flag by comparing the item's type with
 * the Ad enum value, and loads the picture URL through options built on big_default. The view
 * fields are written again on each call, so between calls they refer only to the last row bound.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.HotsEntity;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;

/**
 * Binds a HotsEntity row: title, picture, and a banner flag for items of type Ad.
 */
public class News5Adapter extends BaseQuickAdapter<HotsEntity, BaseViewHolder> {

	TextView tvStick;
	TextView tvHot;
	TextView tvExclusive;
	TextView tv_banner_flag;


	public News5Adapter(@LayoutRes int layoutResId, @Nullable List<HotsEntity> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, HotsEntity item) {
		tvStick = helper.getView(R.id.tv_tag_stick);

		tvHot = helper.getView(R.id.tv_tag_hot);
		tvExclusive = helper.getView(R.id.tv_tag_exclusive);

		// The flag is looked up per row, and its visibility is set both ways because holders are
		// recycled.
		tv_banner_flag=helper.getView(R.id.tv_banner_flag);

		helper.setText(R.id.tv_title, item.getTitle());

		// Compares the raw type value with the enum's value, so only an exact match shows the
		// flag.
		if (item.getType() == NewsTypeEnum.Ad.getValue()) {
			tv_banner_flag.setVisibility(View.VISIBLE);
		} else {
			tv_banner_flag.setVisibility(View.GONE);
		}


		if (item != null) {
			// big_default is passed in as the default drawable in the request options for this
			// load.
			Glide.with(mContext).load(item.getPicUrl()).apply(GlideManager.getDefaultOptions(R.drawable.big_default)).into((ImageView) helper.getView(R.id.iv_pic));
		} else {
			Glide.with(mContext).load(R.drawable.big_default).into((ImageView) helper.getView(R.id.iv_pic));
		}


	}

	/**
	 * One row per entity of the data list, as the base adapter binds them.
	 */
	@Override
	public int getItemCount() {
		return super.getItemCount();
	}
}
