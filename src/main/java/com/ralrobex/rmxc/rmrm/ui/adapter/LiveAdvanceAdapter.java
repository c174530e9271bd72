/*
 * Binds LiveEntity items to upcoming-live rows. Each title gets a fixed prefix before the live
 * name, the time view shows the entity's remaining-time text, and the thumbnail loads through
 * Glide with the big_default option. Unlike LiveAdapter, no status is checked, so every item is
 * bound the same way. Taps anywhere on the row pass the bound position to the OnItemClickListener
 * from the constructor. The list is held by reference, and null yields zero rows.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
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

public class LiveAdvanceAdapter extends RecyclerView.Adapter {
    private List<LiveEntity> datas;
    private Context context;
    private OnItemClickListener itemClickListener;

    public LiveAdvanceAdapter(Context context, List<LiveEntity> data, OnItemClickListener listener)
    {
        this.datas = data;
        this.context = context;
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null root, the layout_ attributes on the root element of item_live_advance are
        // not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_live_advance, null);
        return new LiveAdvanceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        LiveEntity bean = datas.get(position);
        LiveAdvanceHolder h = (LiveAdvanceHolder) holder;
        h.tvTitle.setText("预告"+" | " + bean.getLiveName());
        h.tvTime.setText(bean.getRemainTime());
        Glide.with(context).load(bean.getLiveThumb()).apply(GlideManager.getDefaultOptions(R.drawable.big_default))
                .into(h.ivPic);
        // A new listener replaces the previous item's on each bind, so a recycled row reports its
        // current position. With a null listener the tap does nothing.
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
        // A null list gives zero rows, so onBindViewHolder never calls get on it.
        return datas != null ? datas.size() : 0;
    }

    private class LiveAdvanceHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvTitle;
        TextView  tvTime;

        public LiveAdvanceHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_live_image);
            tvTitle = itemView.findViewById(R.id.tv_live_title);
            tvTime = itemView.findViewById(R.id.tv_live_time);

        }
    }
}
