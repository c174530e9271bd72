/*
 * Feeds a looping carousel of HotsEntity rows: getItemCount reports Integer.MAX_VALUE and each
 * bind maps its position onto the list with position % size. Each row shows the title, a banner
 * flag for Ad items and the picture loaded with big_default options. A tap on the row passes the
 * raw adapter position to the click listener, and setOnItemClickListener must have been called
 * before any row is tapped.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.HotsEntity;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;

public class News999Adatpter extends RecyclerView.Adapter<News999Adatpter.ViewHolder> {

    /**
     * Must hold at least one item, since every bind divides by its size.
     */
    private List<HotsEntity> hotsEntities;
    private OnItemClickListener onItemClickListener;
    private Context context;
    public News999Adatpter(Context context, List<HotsEntity> hotsEntities) {
        this.hotsEntities = hotsEntities;
        this.context=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the row root keeps its RecyclerView layout
        // params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news5_detail, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Folds the endless position back onto the list. With 3 items, position 7 gives index 7 %
        // 3 = 1, so rows repeat every 3 positions.
        holder.tv_title.setText(hotsEntities.get(position%hotsEntities.size()).getTitle());



        // The flag is set both ways so a recycled holder does not keep the flag of an earlier ad.
        if (hotsEntities.get(position%hotsEntities.size()).getType() == NewsTypeEnum.Ad.getValue()) {
            holder.tv_banner_flag.setVisibility(View.VISIBLE);
        }else {
            holder.tv_banner_flag.setVisibility(View.GONE);
        }



        if (hotsEntities != null) {
            Glide.with(context).load(hotsEntities.get(position%hotsEntities.size()).getPicUrl()).apply(GlideManager.getDefaultOptions(R.drawable.big_default)).into(holder.iv_pic);
        } else {
            Glide.with(context).load(R.drawable.big_default).into(holder.iv_pic);
        }

        // Reports the raw position, which can be far past the list size, so the listener must
        // apply % size itself to find the item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(holder.itemView,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reports a near-endless count so the user can keep scrolling. Items repeat through the
        // modulo in onBindViewHolder rather than the list growing.
        return Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * tvStick, tvHot and tvExclusive are looked up but never set while binding.
         */
        TextView tvStick;
        TextView tvHot;
        TextView tvExclusive;
        TextView tv_banner_flag;
        TextView tv_title;

        ImageView iv_pic;
        public ViewHolder(View itemView) {
            super(itemView);
            tvStick = itemView.findViewById(R.id.tv_tag_stick);

            tvHot = itemView.findViewById(R.id.tv_tag_hot);
            tvExclusive = itemView.findViewById(R.id.tv_tag_exclusive);

            tv_banner_flag=itemView.findViewById(R.id.tv_banner_flag);
            tv_title=itemView.findViewById(R.id.tv_title);
            iv_pic=itemView.findViewById(R.id.iv_pic);


        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
