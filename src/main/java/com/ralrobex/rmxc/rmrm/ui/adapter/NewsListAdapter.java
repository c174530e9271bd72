/*
 * Fills item_news_list rows from News items with the title, source name, relative publish time and
 * first thumbnail, which Glide loads. A channel header shows only when the item has a channelName.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;

/**
 * News rows: title, source, time and first picture. A news item that carries a channelName starts its column,
 * and the row shows that name above it.
 */
public class NewsListAdapter extends BaseQuickAdapter<News, BaseViewHolder> {

    public NewsListAdapter(@Nullable List<News> data) {
        super(R.layout.item_news_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News item) {
        TextView channel = helper.getView(R.id.tv_channel);
        // Visibility is set both ways on every bind because recycled rows keep the previous item's
        // state, and a null name hides the header.
        channel.setVisibility(item.channelName == null ? View.GONE : View.VISIBLE);
        channel.setText(item.channelName);
        // A missing source shows an empty string rather than leaving an old row's text.
        helper.setText(R.id.tv_title, item.getStitle())
                .setText(R.id.tv_from, item.getSource() == null ? "" : item.getSource().getSourceName())
                .setText(R.id.tv_time, item.getPubAgo());
        // No thumbs, or an empty list, gives a null URL. It is still passed to Glide, so this
        // view's earlier request is replaced rather than left showing another row's picture.
        String pic = item.getThumbs() == null || item.getThumbs().isEmpty() ? null : item.getThumbs().get(0).getPicUrl();
        Glide.with(mContext).load(pic).apply(GlideManager.getDefaultOptions(R.drawable.big_default))
                .into((ImageView) helper.getView(R.id.iv_pic));
    }
}
