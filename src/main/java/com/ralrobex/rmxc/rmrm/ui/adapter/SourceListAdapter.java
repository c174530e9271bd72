/*
 * Binds Source beans to rows that each show a circular logo, the source name, a summary of two
 * counts and a follow-state icon. The adapter reads the list passed to the constructor on every
 * bind, so the owner updates that list and notifies the adapter to show a change such as a toggled
 * follow state. Two separate callbacks report taps: one for the whole row, given at construction,
 * and one for the follow icon, set later through setFollowClickListener. Both pass only the
 * adapter position, leaving the owner to look up the Source in its own list.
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
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;

public class SourceListAdapter extends RecyclerView.Adapter {

    /**
     * Stored as passed; a null list gives zero rows.
     */
    private List<Source> datas;
    private Context context;
    /**
     * Optional and set after construction; until it is set, taps on the follow icon do nothing.
     */
    private OnFollowClickListener followClickListener;
    private OnItemClickListener itemClickListener;

    public SourceListAdapter(Context context, List<Source> datas,OnItemClickListener itemClickListener) {
        this.datas = datas;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    public OnFollowClickListener getFollowClickListener() {
        return followClickListener;
    }

    public void setFollowClickListener(OnFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_source_list, null);
        return new SourceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Source bean = datas.get(position);
        SourceHolder h = (SourceHolder) holder;
        // Both icons are set explicitly because a recycled holder would otherwise keep the
        // previous source's follow icon.
        if (bean.isFollow()){
            h.iv_follow.setImageResource(R.mipmap.followed);
        }else {
            h.iv_follow.setImageResource(R.mipmap.follow);
        }

        h.tvTitle.setText(bean.getSourceName());
        // Joins two labels with the counts, for example attentCnt 12 and pubCnt 5 give the first
        // label then 12, a space, then the second label then 5.
        String desc = "关注："+ bean.getAttentCnt()+" 资讯："+bean.getPubCnt();
        h.tvContent.setText(desc);
        // Loads the logo with the options from GlideManager.getCircleOption, built from the
        // source_default image.
        Glide.with(context).load(bean.getSourceLogoUrl()).apply(GlideManager.getCircleOption(R.mipmap.source_default)).into(h.iv_icon);

        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(position);
                }
            }
        });
        // Because the icon takes its own clicks, a tap on it calls only the follow listener and
        // does not reach the row's listener.
        h.iv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followClickListener!=null){
                    followClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas!=null) {
            return datas.size();
        }
        return 0;
    }

    private class SourceHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tvTitle;
        ImageView iv_follow;
        TextView tvContent;

        public SourceHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tvTitle = itemView.findViewById(R.id.tv_source_title);
            iv_follow = itemView.findViewById(R.id.iv_follow);
            tvContent=  itemView.findViewById(R.id.tv_source_content);
        }
    }

    /**
     * Kept apart from OnItemClickListener so the owner can tell a follow tap from a row tap, even
     * though both pass only the position.
     */
    public interface OnFollowClickListener{

        /**
         * 子条目点击事件
         * @param postion
         */
        void onItemClick(int postion);

    }

    public interface OnItemClickListener{

        /**
         * 子条目点击事件
         * @param postion
         */
        void onItemClick(int postion);

    }
}
