/*
 * Binds a list of NewsLiveness beans to ranked rows in a RecyclerView, one layout per row. The
 * adapter keeps the caller's list and reads it on every bind, so changes to that list show only
 * after the owner notifies the adapter. Each row shows a 1-based rank, the title and a hots value,
 * and the first three positions get their own icon and rank colour. Row taps are passed on as the
 * adapter position to the optional listener given to the constructor.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.NewsLiveness;

import java.util.List;

public class NewsLivenessListAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed, not copied; a null list makes getItemCount report zero rows.
     */
    private List<NewsLiveness> datas;
    private Context context;
    /**
     * May be null, in which case row taps are ignored.
     */
    private OnItemClickListener itemClickListener;

    public NewsLivenessListAdapter(Context context, List<NewsLiveness> datas,OnItemClickListener itemClickListener) {
        this.datas = datas;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout params from the item layout are not
        // resolved against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_newsliveness_list, null);
        return new NewsLivenessHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NewsLiveness bean = datas.get(position);
        NewsLivenessHolder h = (NewsLivenessHolder) holder;

        // Each bind sets a new listener, which replaces the one left by the holder's previous item
        // and captures the position being bound.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
            }
        });

        // Positions 0, 1 and 2 are the top three; both branches set icon and colour because a
        // recycled holder would otherwise keep the previous row's look.
        if (position<3){
            h.iv_hots.setImageResource(R.mipmap.hots_1);
            h.tv_rank.setTextColor(context.getResources().getColor(R.color.colorText_FF5B0B));
        }else {
            h.iv_hots.setImageResource(R.mipmap.hots);
            h.tv_rank.setTextColor(context.getResources().getColor(R.color.colorText_d69a73));
        }
        // The rank is 1-based: position 0 shows "1" and position 4 shows "5". Concatenating with
        // an empty string passes text, so the int is not read as a string resource id.
        h.tv_rank.setText((position+1)+"");
        h.tv_title.setText(bean.getTitle());
        h.tv_hots.setText(bean.getHotsStr()+"");
    }

    @Override
    public int getItemCount() {
        if (datas!=null) {
            return datas.size();
        }
        return 0;
    }

    /**
     * Finds the four child views once per inflated row so that binding does not repeat
     * findViewById.
     */
    private class NewsLivenessHolder extends RecyclerView.ViewHolder {

        ImageView iv_hots;
        TextView tv_title;
        TextView tv_rank;
        TextView tv_hots;

        public NewsLivenessHolder(View itemView) {
            super(itemView);
            iv_hots = itemView.findViewById(R.id.iv_hots);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_hots = itemView.findViewById(R.id.tv_hots);
        }
    }

    public interface OnItemClickListener{

        /**
         * 子条目点击事件
         * @param postion
         */
        void onItemClick(int postion);

    }
}
