/*
 * Binds News items to video rows through BaseQuickAdapter, which calls convert with a view holder
 * for each row it binds. Each row shows the title, up to three tag labels, the source name, the
 * publish age, the video duration and a cover image loaded with Glide.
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
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;

public class VideoAdapter  extends BaseQuickAdapter<News,BaseViewHolder> {
    /**
     * These fields are overwritten with the current row's views on every convert call, so they
     * point at the row being bound only during that call.
     */
    private TextView tv_video_titile;
    TextView tvHot;
    TextView tvStick;
    TextView tvExclusive;
    public VideoAdapter(@LayoutRes int layoutResId, @Nullable List<News> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        tv_video_titile = helper.getView(R.id.tv_video_titile);
        tvStick = helper.getView(R.id.tv_tag_stick);
        tvHot = helper.getView(R.id.tv_tag_hot);
        tvExclusive = helper.getView(R.id.tv_tag_exclusive);
        tv_video_titile.setText(item.getStitle());
        // Each tag is set both ways because holders are recycled; a GONE tag takes no space in the
        // layout.
        if (item.isStick()){
            tvStick.setVisibility(View.VISIBLE);
        }else {
            tvStick.setVisibility(View.GONE);
        }
        if (item.isHot()){
            tvHot.setVisibility(View.VISIBLE);
        }else {
            tvHot.setVisibility(View.GONE);
        }
        if (item.isExclusive()){
            tvExclusive.setVisibility(View.VISIBLE);
        }else {
            tvExclusive.setVisibility(View.GONE);
        }
        // Reads item.getVideo() and item.getSource() directly, so every item bound here needs a
        // video and a source.
        helper.setText(R.id.tv_title, item.getVideo().getDuration()).
                setText(R.id.tv_from, item.getSource().getSourceName())
                .setText(R.id.tv_time, item.getPubAgo())
                .setText(R.id.tv_time_video, item.getVideo().getDuration());
        // Uses the first thumbnail when the list is non-null and non-empty, with the options from
        // GlideManager.getDefaultOptions built from big_default; otherwise it loads the video_bg
        // drawable, so a recycled row never keeps the previous item's cover.
        if (item.getThumbs()!=null&&item.getThumbs().size()>0) {
            Glide.with(mContext).load(item.getThumbs().get(0).getPicUrl()).apply(GlideManager.getDefaultOptions(R.drawable.big_default)).into((ImageView) helper.getView(R.id.iv_pic));
        }else {
            Glide.with(mContext).load(R.drawable.video_bg).into((ImageView) helper.getView(R.id.iv_pic));
        }
    }
}
