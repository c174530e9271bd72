/*
 * Shows a subject's details as a RecyclerView with one header row followed by one row per entry of
 * the subject list. Position 0 is the header, built from the NewsSubjectDetail title, intro and
 * first thumbnail, and each later position p maps to subject list index p - 1. The data object
 * starts as an empty instance and is replaced whole by setData, after which the owner must notify
 * the adapter for the rows to refresh. Tapping a subject row starts NewsDetailActivity with that
 * entry's news id under the extra "id".
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.NewsSubjectDetail;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;

public class NewsSubjectDeatilsAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty bean so that getItemCount can run before setData; while the subject list
     * is null there are zero rows, not even the header.
     */
    private NewsSubjectDetail mNews = new NewsSubjectDetail();
    private Context mContext;

    public NewsSubjectDeatilsAdapter(Context ctx){
        mContext = ctx;
    }
    /**
     * Swaps the whole data object without notifying the RecyclerView. Passing null makes
     * getItemCount return zero.
     */
    public void setData(NewsSubjectDetail news){
        mNews = news;
    }

    /**
     * TYPE_0 is the header and TYPE_1 is a subject row. getItemViewType returns these constants.
     */
    public final static int TYPE_0 = 0;
    public final static int TYPE_1 = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_0 gets the subject row layout; getItemViewType gives
        // TYPE_0 only to position 0.
        if(viewType == TYPE_0) {
            View view = View.inflate(parent.getContext(), R.layout.item_news_subject_details_header, null);
            return new NewsHolder0(view);
        }else{
            View view = View.inflate(parent.getContext(), R.layout.item_news_subject_details, null);
            return new NewsHolder1(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The holder's class picks the branch. In the row branch every field reads subject list
        // entry position - 1, to skip the header.
        if(holder instanceof NewsHolder0){
            ((NewsHolder0) holder).tvTitle0.setText(mNews.getTitle());
            ((NewsHolder0) holder).tvContent.setText(mNews.getIntro());
            // Shows the subject's first thumbnail in the header image, so the thumbs list is
            // expected to hold at least one entry.
            Glide.with(mContext).load(mNews.getThumbs().get(0).getPicUrl()).into(((NewsHolder0) holder).iv_pic);
        }else if(holder instanceof  NewsHolder1){
            ((NewsHolder1) holder).tvTitle.setText(mNews.getSubjectList().get(position-1).getStitle());
            ((NewsHolder1) holder).tvFrom.setText(mNews.getSubjectList().get(position-1).getSource().getSourceName());
            ((NewsHolder1) holder).tvTime.setText(mNews.getSubjectList().get(position-1).getPubAgo());

            // Rows take their image from the first thumbnail of their own entry, for example
            // position 3 shows entry 2.
            Glide.with(mContext).load(mNews.getSubjectList().get(position-1).getThumbs().get(0).getPicUrl()).into(((NewsHolder1) holder).ivPic);

            ((NewsHolder1) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index comes from the position captured at bind time and is looked up
                    // when the click happens, so it reads whatever entry the current subject list
                    // holds at that index.
                    Intent intent = new Intent(mContext,NewsDetailActivity.class);
                    intent.putExtra("id",mNews.getSubjectList().get(position-1).getNewsId());
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (mNews!=null&&mNews.getSubjectList()!=null) {
            // Adds one row for the header: a subject list of 4 entries gives 5 rows, and an empty
            // list gives 1 row, the header alone.
            return mNews.getSubjectList().size()+1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if(position==0){
            return TYPE_0;
        }else{
            return TYPE_1;
        }

    }

    /**
     * Holds the header views: subject title, intro text and cover image.
     */
    private class NewsHolder0 extends RecyclerView.ViewHolder {

        TextView tvTitle0;
        TextView tvContent;
        ImageView iv_pic;


        public NewsHolder0(View itemView) {
            super(itemView);
            tvTitle0 = itemView.findViewById(R.id.tv_subject_title);
            tvContent=  itemView.findViewById(R.id.tv_content);
            iv_pic=  itemView.findViewById(R.id.iv_pic);
        }
    }

    /**
     * Holds a subject row's image, title, source and time views, plus three tag views.
     */
    private class NewsHolder1 extends RecyclerView.ViewHolder {

        ImageView ivPic;
        TextView tvTitle;
        TextView tvStick;
        TextView tvHot;
        TextView tvExclusive;
        TextView tvFrom;
        TextView tvTime;


        public NewsHolder1(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStick = itemView.findViewById(R.id.tv_tag_stick);
            tvHot= itemView.findViewById(R.id.tv_tag_hot);
            tvExclusive = itemView.findViewById(R.id.tv_tag_exclusive);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvTime= itemView.findViewById(R.id.tv_time);
        }
    }
}
