/*
 * Binds News rows that stand for a subject, inside BaseQuickAdapter, which runs convert for each
 * row shown. The subject name goes into the intro text and the relative time into the time text.
 * The subject picture URL is loaded when present, and otherwise the big_default drawable is
 * loaded, both with the same options. The view fields are rewritten on every call and point to the
 * last row bound.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;

public class News6Adapter extends BaseQuickAdapter<News, BaseViewHolder> {

    TextView tvStick;
    TextView tvHot;
    TextView tvExclusive;
    RelativeLayout rv_suject;
    ImageView iv_subject_flag;
    TextView tv_banner_flag;
    TextView tv_intro;
    TextView tv_time;


    public News6Adapter(@LayoutRes int layoutResId, @Nullable List<News> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        tvStick = helper.getView(R.id.tv_tag_stick);

        tvHot = helper.getView(R.id.tv_tag_hot);
        tv_intro = helper.getView(R.id.tv_intro);

        tvExclusive = helper.getView(R.id.tv_tag_exclusive);
        tv_time = helper.getView(R.id.tv_time);

        // The chained setters write straight to views looked up by id, so the tv_intro and tv_time
        // fields are not needed for this text.
        helper.setText(R.id.tv_intro, item.getSubjectName())
                .setText(R.id.tv_time, item.getPubAgo());


        // Built once per row and applied to both branches, so the real picture and the fallback
        // share the same default drawable settings.
        RequestOptions options = GlideManager.getDefaultOptions(R.drawable.big_default);

        // Only null falls back to the default, and an empty URL string is still handed to Glide.
        if (item.getSubjectPicUrl() != null) {
            Glide.with(mContext)
                    .load(item.getSubjectPicUrl())
                    .apply(options)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.big_default).apply(options)
                    .into((ImageView) helper.getView(R.id.iv_pic));
        }

    }
}
