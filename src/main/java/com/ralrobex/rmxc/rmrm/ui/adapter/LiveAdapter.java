/*
 * Binds LiveEntity items into live-stream rows, with liveStatus choosing how the title and playing
 * indicator look. Status 0 is a replay: the indicator is hidden, its frame animation is stopped,
 * and the title gets a plain prefix. Status 1 is live: the indicator is shown and animated, and
 * the title opens with a bold prefix. For both statuses the row then gets the total count, the
 * thumbnail through Glide with big_default, and a click listener that passes the bound position to
 * the shared OnItemClickListener. The list is held by reference, and null counts as empty.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.LiveEntity;
import com.ralrobex.rmxc.rmrm.listener.OnItemClickListener;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter {
    private List<LiveEntity> datas;
    private Context context;
    private OnItemClickListener itemClickListener;

    public LiveAdapter(Context context, List<LiveEntity> data, OnItemClickListener listener)
    {
        this.datas = data;
        this.context = context;
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = View.inflate(parent.getContext(), R.layout.item_live, null);
        return new LiveHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        LiveEntity bean = datas.get(position);
        LiveHolder h = (LiveHolder) holder;

        // Any status other than 0 or 1 returns before the count, thumbnail and click listener are
        // set.
        switch (bean.getLiveStatus()) {
            case 0:
                h.ivPlaying.setVisibility(View.GONE);
                // The cast requires iv_playing to hold an AnimationDrawable, otherwise it throws
                // ClassCastException. Stopping the animation matters when a row recycled from a
                // live item is rebound as a replay.
                AnimationDrawable animationDrawable = (AnimationDrawable) h.ivPlaying.getDrawable();
                animationDrawable.stop();
                h.tvTitle.setText("回看" + " | " + bean.getLiveName());

                break;
            case 1:
                h.ivPlaying.setVisibility(View.VISIBLE);
                animationDrawable = (AnimationDrawable) h.ivPlaying.getDrawable();
                animationDrawable.start();
                // Three spaces separate the prefix from the name. The span below covers indices 0
                // to 4, so it matches the prefix only while the prefix is four characters long.
                CharSequence text = "正在直播" + "   " +bean.getLiveName();
                SpannableString textSpanned = new SpannableString(text);
                // bold the four-character live prefix
                textSpanned.setSpan(new StyleSpan(Typeface.BOLD), 0,4 , Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                h.tvTitle.setText(textSpanned);
                break;
            default:
                return;
        }

        h.tvCount.setText(bean.getTotal());
        Glide.with(context).load(bean.getLiveThumb()).apply(GlideManager.getDefaultOptions(R.drawable.big_default))
                .into(h.ivPic);
        // The listener is replaced on each bind, so a recycled row reports its current position
        // rather than the one from its previous item.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so datas.get is never reached.
        return datas != null ? datas.size() : 0;
    }

    private class LiveHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvTitle;
        ImageView ivPlaying;
        TextView  tvCount;

        public LiveHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_live_image);
            tvTitle = itemView.findViewById(R.id.tv_live_title);
            ivPlaying = itemView.findViewById(R.id.iv_playing);
            tvCount = itemView.findViewById(R.id.live_count);
        }
    }
}
