/*
 * Shows one list made of news items followed by head comments. Positions below the news count are
 * news rows, and later positions map to comment index position minus news count. With no comments,
 * one extra comment-type row shows the head section and an image area instead of content. The
 * first comment row carries the head section. Comment rows offer delete, only to the logged-in
 * author and after a confirmation dialog, and reply; both report the comment index to listeners
 * set from outside. addCommentData and removeCommentData change the comment list in place and
 * notify with positions offset past the news rows.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.HeadComment;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.ui.dialog.CustomDialog;

import java.util.List;

public class NewsHeadCommentAdatper extends RecyclerView.Adapter {
    private List<News> newsItem;
    /**
     * Both lists are held by reference; the comment list is mutated in place by addCommentData and
     * removeCommentData.
     */
    private List<HeadComment> listItem;
    private LayoutInflater inflater;
    private Context context;
    private OnItemReplyClickListener monItemReplyClickListener;
    private OnItemClickListener mOnItemClickListener;
    private OnCommentDeleteListener mnCommentDeleteListener;

    public void setOnItemReplyClickListener(OnItemReplyClickListener onItemReplyClickListener) {
        this.monItemReplyClickListener = onItemReplyClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnCommentDeleteListener(OnCommentDeleteListener onCommentDeleteListener) {
        this.mnCommentDeleteListener = onCommentDeleteListener;
    }

    public NewsHeadCommentAdatper(Context context, List<News> newsItem, List<HeadComment> listItem) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listItem = listItem;
        this.newsItem = newsItem;
    }

    /**
     * Inserts at a comment index, so the adapter position is offset by the news count: 2 news
     * items and index 0 give adapter position 2. The full refresh afterwards rebinds every row,
     * which also renews the indices captured by earlier binds.
     */
    public void addCommentData(HeadComment headComment, int position) {
        listItem.add(position, headComment);
        notifyItemInserted(newsItem.size() + position);
        notifyDataSetChanged();
    }

    /**
     * Removes by comment index and notifies from the offset adapter position. The second range
     * argument is an item count: with 2 news items and 3 comments, removing index 1 removes
     * position 3 and then marks 4 items changed from position 3. Rebinding those rows refreshes
     * their captured indices.
     */
    public void removeCommentData(int position) {
        listItem.remove(position);
        notifyItemRemoved(newsItem.size() + position);
        notifyItemRangeChanged(newsItem.size() + position, newsItem.size() + listItem.size());
    }

    /**
     * Boxed view-type codes; comparisons with the int view type unbox them.
     */
    private static Integer TYPE_NEWS = 0x0001;
    private static Integer TYPE_COMMENT = 0x0002;

    @Override
    public int getItemViewType(int position) {
        if (position < newsItem.size()) {
            return TYPE_NEWS;
        } else {
            return TYPE_COMMENT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NEWS) {
            // Inflated without a parent, so the root's XML layout params are not applied here and
            // RecyclerView supplies default params when it adds the view.
            View view = View.inflate(parent.getContext(),
                    R.layout.item_news, null);
            NewsHolder holder = new NewsHolder(view);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_news_head_comment, null);
            Viewholder viewholder = new Viewholder(view);
            return viewholder;
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_NEWS) {
            News bean = newsItem.get(position);
            NewsHolder newsHolder = (NewsHolder) holder;
            // Every news row bound here hides the spacer and shows the divider.
            holder.itemView.findViewById(R.id.view_space).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            // Attached only if a listener was set before this bind; for news rows the captured
            // adapter position equals the news index.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mOnItemClickListener.onItemClick(view, position);
                    }
                });
            }
            //新闻标题
            newsHolder.tvTitle.setText(bean.getStitle());
            //发布时间
            newsHolder.tvTime.setText(bean.getPubAgo());
            if (bean.isStick()) {
                newsHolder.tvStick.setVisibility(View.VISIBLE);
            } else {
                newsHolder.tvStick.setVisibility(View.GONE);
            }
            if (bean.isHot()) {
                newsHolder.tvHot.setVisibility(View.VISIBLE);
            } else {
                newsHolder.tvHot.setVisibility(View.GONE);
            }
            if (bean.isExclusive()) {
                newsHolder.tvExclusive.setVisibility(View.VISIBLE);
            } else {
                newsHolder.tvExclusive.setVisibility(View.GONE);
            }
            //来自
            if (bean != null && bean.getSource() != null) {
                newsHolder.tvFrom.setText(bean.getSource().getSourceName());

            }
            //图片
            if (bean.getThumbs() != null && bean.getThumbs().size() > 0) {
                // Loads only the first thumbnail; with none, the default drawable is loaded so a
                // recycled row does not keep an earlier picture.
                Glide.with(context).load(bean.getThumbs().get(0).getPicUrl())
                        .apply(GlideManager.getDefaultOptions(R.drawable.big_default)).into(newsHolder.ivPic);
            } else {
                Glide.with(context).load(R.drawable.big_default).into(newsHolder.ivPic);
            }

        } else {
            Viewholder vh = (Viewholder) holder;
            // Empty comment list: the single extra row from getItemCount shows the head section
            // and image area, reads no comment and sets no listeners.
            if (listItem.size() == 0) {
                vh.rl_head_comment.setVisibility(View.VISIBLE);
                vh.fl_image.setVisibility(View.VISIBLE);
                vh.rl_content.setVisibility(View.GONE);
            } else {
                vh.fl_image.setVisibility(View.GONE);
                vh.rl_content.setVisibility(View.VISIBLE);
                // Comment index for this row, captured by the listeners below; for example, 2 news
                // items and adapter position 4 give p = 2.
                final int p = position - newsItem.size();
                HeadComment entity = listItem.get(p);
                // Only the first comment row, at adapter position equal to the news count, shows
                // the head section.
                if (position == newsItem.size()) {
                    vh.rl_head_comment.setVisibility(View.VISIBLE);
                } else {
                    vh.rl_head_comment.setVisibility(View.GONE);
                }
                // Delete shows only when a logged-in user authored the comment; INVISIBLE keeps
                // its space in the layout. With no logged-in user, the visibility last set on this
                // holder is left as it was. The comment's user id must be non-null.
                User user = LoginManager.getInstance().getUser();
                if (user != null) {
                    if (entity.getUserId().equals(user.getUserId())) {
                        vh.tv_delete.setVisibility(View.VISIBLE);
                    } else {
                        vh.tv_delete.setVisibility(View.INVISIBLE);
                    }
                }
                Glide.with(context).load(entity.getUserIcon())
                        .apply(GlideManager.getCircleOption(R.mipmap.head_default)).into(vh.iv_head);
                vh.tv_name.setText(entity.getUserName());
                vh.tv_content.setText(entity.getContent());
                vh.tv_time.setText(entity.getPubAgo());
                // A null or zero count shows 回复 alone; a count of 5 shows 5回复.
                vh.tv_reply.setText((entity.getCommentCount() == null || entity.getCommentCount() == 0) ?
                        "回复" : (entity.getCommentCount() + "回复"));
                vh.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is created before the buttons are set on the builder. Both
                        // buttons dismiss it, and 删除 then reports comment index p to the delete
                        // listener if one is set.
                        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
                        builder.setMessage("您确定删除此评论吗？");
                        builder.setTitle("");
                        final CustomDialog dialog = builder.createTwoButtonDialog(0);
                        builder.setNegativeButton("取消",
                                new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.setPositiveButton("删除",
                                new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        if (mnCommentDeleteListener != null) {
                                            mnCommentDeleteListener.onCommentDelete(p);
                                        }
                                    }
                                });
                        dialog.show();
                    }
                });
                // Reports the comment index p, not the adapter position.
                vh.tv_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (monItemReplyClickListener != null) {
                            monItemReplyClickListener.onItemClick(p);
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // An empty comment list still gets one comment-type row, so 3 news items and no comments
        // give 4 rows.
        if (listItem.size() == 0) {
            return newsItem.size() + 1;
        } else {
            return newsItem.size() + listItem.size();
        }
    }

    public interface OnItemReplyClickListener {
        void onItemClick(int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnCommentDeleteListener {
        void onCommentDelete(int position);
    }

    /**
     * Comment-row views; onBindViewHolder toggles rl_head_comment, rl_content and fl_image to form
     * the placeholder row, the first comment row and later comment rows.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        private ImageView iv_head;
        private TextView tv_name;
        private TextView tv_content;
        private TextView tv_time;
        private TextView tv_reply;
        private TextView tv_delete;
        private RelativeLayout rl_head_comment;
        private RelativeLayout rl_content;
        private FrameLayout fl_image;

        public Viewholder(View root) {
            super(root);
            iv_head = root.findViewById(R.id.iv_head);
            tv_name = root.findViewById(R.id.tv_name);
            tv_content = root.findViewById(R.id.tv_content);
            tv_time = root.findViewById(R.id.tv_time);
            tv_reply = root.findViewById(R.id.tv_reply);
            tv_delete = root.findViewById(R.id.tv_delete);
            rl_head_comment = root.findViewById(R.id.rl_head_comment);
            rl_content = root.findViewById(R.id.rl_content);
            fl_image = root.findViewById(R.id.fl_image);
        }
    }

    /**
     * News-row views, looked up once when the row is inflated.
     */
    private class NewsHolder extends RecyclerView.ViewHolder {
        //图片
        ImageView ivPic;
        //标题
        TextView tvTitle;
        //置顶标签
        TextView tvStick;
        //热门标签
        TextView tvHot;
        //独家
        TextView tvExclusive;
        //来源
        TextView tvFrom;
        //时间
        TextView tvTime;
        View view_line;
        View view_space;

        public NewsHolder(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStick = itemView.findViewById(R.id.tv_tag_stick);
            tvHot = itemView.findViewById(R.id.tv_tag_hot);
            tvExclusive = itemView.findViewById(R.id.tv_tag_exclusive);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvTime = itemView.findViewById(R.id.tv_time);
            view_line = itemView.findViewById(R.id.view_line);
            view_space = itemView.findViewById(R.id.view_space);
        }
    }


}
