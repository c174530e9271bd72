/*
 * Displays a list of FollowComment entries, each row with an avatar, name, content, time, an
 * optional quote of the parent comment, and reply and delete actions. The adapter works on the
 * caller's list: addCommentData and removeCommentData change it in place and notify the
 * RecyclerView. Reply and delete taps are not handled here but are forwarded, by position, to the
 * listeners given through the two setters. Delete first asks for confirmation in a CustomDialog.
 * Whether the delete action shows depends on the user that LoginManager holds.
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
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.FollowComment;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.ui.dialog.CustomDialog;

import java.util.List;

public class FollowCommentAdatper extends RecyclerView.Adapter {
	private LayoutInflater inflater;
	/**
	 * Held by reference, so changes made to it from outside also need a notify call before the
	 * view reflects them.
	 */
	private List<FollowComment> listItem;
	private Context context;
	private OnItemReplyClickListener monItemReplyClickListener;
	private OnCommentDeleteListener mnCommentDeleteListener;

	public void setOnItemReplyClickListener(OnItemReplyClickListener onItemReplyClickListener){
		monItemReplyClickListener = onItemReplyClickListener;
	}

	public void setOnCommentDeleteListener(OnCommentDeleteListener onCommentDeleteListener){
		mnCommentDeleteListener = onCommentDeleteListener;
	}

	public FollowCommentAdatper(Context context,List<FollowComment> listItem){
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.listItem=	listItem;
	}

	/**
	 * index must lie between 0 and the list size inclusive, or List.add throws. After the insert
	 * notice the whole set is rebound, so every visible row's listener gets its new position.
	 */
	public void addCommentData(FollowComment comment, int index){
		this.listItem.add(index,comment);
		this.notifyItemInserted(index);
		notifyDataSetChanged();
	}

	/**
	 * index must be an existing position, or List.remove throws. The full rebind then shifts the
	 * captured positions, e.g. after removing index 2 the old item 3 reports position 2.
	 */
	public void removeCommentData(int index){
		this.listItem.remove(index);
		this.notifyItemRemoved(index);
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_news_follow_comment, null);
		Viewholder viewholder = new Viewholder(view);
		return viewholder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final Viewholder vh = (Viewholder) holder;
		FollowComment entity = listItem.get(position);
		User user = LoginManager.getInstance().getUser();
		if(null != user){
			// Delete appears only on the logged-in user's own comments. INVISIBLE keeps its space
			// in the row. With no user this block is skipped and the visibility is not set here.
			if(entity.getUserId().equals(user.getUserId()))
				vh.tv_delete.setVisibility(View.VISIBLE);
			else
				vh.tv_delete.setVisibility(View.INVISIBLE);
		}
		Glide.with(context).load(entity.getUserIcon()).apply(GlideManager.getCircleOption(R.mipmap.head_default))
			.into(vh.iv_head);

		vh.tv_name.setText(entity.getUserName());
		vh.tv_content.setText(entity.getContent());
		// A quote is shown only when the comment has both a parent object and a non-blank parent
		// id. A parent with isDel equal to 1 shows fixed text instead of its author and content.
		if(null != entity.getParent() && !StrUtils.isBlank(entity.getParentCommentId())){
			vh.tv_quote_content.setVisibility(View.VISIBLE);
			if(entity.getParent().getIsDel() == 1)
				vh.tv_quote_content.setText("评论被大风吹走了");
			else
				vh.tv_quote_content.setText("@"+entity.getParent().getUserName() + " : " + entity.getParent().getContent());
		}else {
			vh.tv_quote_content.setVisibility(View.GONE);
		}
		vh.tv_time.setText(entity.getPubAgo());
		// The position captured at this bind is what the delete listener receives once the user
		// confirms.
		vh.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("您确定删除此评论吗？");
				builder.setTitle("");
				// The dialog is created before the buttons are set so that both button listeners
				// can refer to it and dismiss it.
				final CustomDialog dialog = builder.createTwoButtonDialog(0);
				builder.setNegativeButton("取消", new android.view.View.OnClickListener() {
					@Override public void onClick(View view) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("删除", new android.view.View.OnClickListener() {
					@Override public void onClick(View view) {
						dialog.dismiss();
						// The dialog closes first; if no delete listener is set, confirming only
						// closes it.
						if(mnCommentDeleteListener != null)
							mnCommentDeleteListener.onCommentDelete(position);
					}
				});
				dialog.show();
			}
		});
		vh.tv_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reply tap passes the bound position with no confirmation, and does nothing
				// when no listener is set.
				if(monItemReplyClickListener != null)
					monItemReplyClickListener.onItemClick(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return listItem.size();
	}

	class Viewholder extends RecyclerView.ViewHolder{
		private ImageView iv_head;
		private TextView tv_name;
		private TextView tv_content;
		private TextView tv_time;
		private TextView tv_reply;
		private TextView tv_delete;
		private TextView tv_quote_content;
		public Viewholder(View root){
			super(root);
			this.iv_head = root.findViewById(R.id.iv_head);
			this.tv_name = root.findViewById(R.id.tv_name);
			this.tv_content = root.findViewById(R.id.tv_content);
			this.tv_time = root.findViewById(R.id.tv_time);
			this.tv_reply = root.findViewById(R.id.tv_reply);
			this.tv_delete = root.findViewById(R.id.tv_delete);
			this.tv_quote_content = root.findViewById(R.id.tv_quote_content);
		}
	}

	public interface OnItemReplyClickListener{
		void onItemClick(int position);
	}

	public interface OnCommentDeleteListener{
		void onCommentDelete(int posiiton);
	}
}
