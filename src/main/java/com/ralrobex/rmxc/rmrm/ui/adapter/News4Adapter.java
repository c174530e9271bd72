/*
 * Binds News rows in a BaseQuickAdapter, which calls convert once for each row it shows. convert
 * sets the title, source name and relative time, turns the stick, hot and exclusive tags on or off
 * from the item's flags, and loads the first thumbnail or a default picture.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.News;

import java.util.List;

public class News4Adapter extends BaseQuickAdapter<News, BaseViewHolder> {

	/**
	 * These fields are overwritten on each convert call, so they hold the views of the last bound
	 * row and are meaningful only inside convert.
	 */
	TextView tvStick;
	TextView tvHot;
	TextView tvExclusive;
	RelativeLayout rv_suject;
	ImageView iv_subject_flag;


	public News4Adapter(@LayoutRes int layoutResId, @Nullable List<News> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, News item) {
		tvStick = helper.getView(R.id.tv_tag_stick);

		switch (item.getType()) {

			case 2:
				break;
			default:
		}

		tvHot = helper.getView(R.id.tv_tag_hot);
		tvExclusive = helper.getView(R.id.tv_tag_exclusive);

		// getSource() must not be null, because its name is read with no check.
		helper.setText(R.id.tv_title, item.getStitle())
				.setText(R.id.tv_from, item.getSource().getSourceName())
				.setText(R.id.tv_time, item.getPubAgo());

		// Each tag is set both ways because rows are recycled and may still show a tag from an
		// earlier item.
		if (item.isStick()) {
			tvStick.setVisibility(View.VISIBLE);
		} else {
			tvStick.setVisibility(View.GONE);
		}

		if (item.isHot()) {
			tvHot.setVisibility(View.VISIBLE);
		} else {
			tvHot.setVisibility(View.GONE);
		}

		if (item.isExclusive()) {
			tvExclusive.setVisibility(View.VISIBLE);
		} else {
			tvExclusive.setVisibility(View.GONE);
		}

		// Only the first thumbnail is used, and a null or empty list loads big_default so a
		// recycled row drops its old picture.
		if (item.getThumbs() != null && item.getThumbs().size() > 0) {
			Glide.with(mContext)
					.load(item.getThumbs().get(0).getPicUrl())
					.into((ImageView) helper.getView(R.id.iv_pic));
		}else {
			Glide.with(mContext)
					.load(R.drawable.big_default)
					.into((ImageView) helper.getView(R.id.iv_pic));
		}


	}
}
