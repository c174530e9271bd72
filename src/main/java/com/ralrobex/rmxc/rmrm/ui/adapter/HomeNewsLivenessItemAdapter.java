/*
 * Shows NewsLiveness titles one per row and forwards taps on each row's ll_liveness layout to the
 * OnItemClickListener given in the constructor, as the bound position. The data list is held by
 * reference and never changed here, and a null list counts as empty.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.NewsLiveness;

import java.util.List;

public class HomeNewsLivenessItemAdapter extends RecyclerView.Adapter {
    private List<NewsLiveness> datas;
    private Context context;
    private OnItemClickListener itemClickListener;

    public HomeNewsLivenessItemAdapter(Context context, List<NewsLiveness> data, OnItemClickListener listener)
    {
        this.datas = data;
        this.context = context;
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null root, the layout_ attributes on the row's root element in the XML are not
        // applied.
        View view = View.inflate(parent.getContext(), R.layout.item_home_liveness_item, null);
        return new NewsLivenessHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        NewsLiveness bean = datas.get(position);
        NewsLivenessHolder h = (NewsLivenessHolder) holder;
        h.tv_newsliveness.setText(bean.getTitle());
        // The click is set on ll_liveness, not on itemView, and carries the position from this
        // bind. With a null listener the tap does nothing.
        h.ll_liveness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                {

                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never calls get on it.
        return datas != null ? datas.size() : 0;
    }

    private class NewsLivenessHolder extends RecyclerView.ViewHolder {

        TextView tv_newsliveness;
        LinearLayout ll_liveness;

        public NewsLivenessHolder(View itemView) {
            super(itemView);
            tv_newsliveness = itemView.findViewById(R.id.tv_newsliveness);
            ll_liveness = itemView.findViewById(R.id.ll_liveness);
        }
    }

    /**
     * position indexes the list passed to the constructor.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
