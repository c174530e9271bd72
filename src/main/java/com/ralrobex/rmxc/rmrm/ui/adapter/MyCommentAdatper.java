/*
 * Shows the user's own comments in a RecyclerView and hands delete and article clicks back to the
 * host through two optional listeners. Each row shows the commenter's avatar, name, text, relative
 * time and the title of the article it quotes. Tapping the quoted title reports the comment and
 * its row, and tapping delete opens a confirmation dialog whose positive button reports only the
 * row. The adapter never deletes on its own: the host must call removeCommentData to drop the item
 * from the shared list and refresh the rows.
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
import com.ralrobex.rmxc.rmrm.bean.MyComment;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.ui.dialog.CustomDialog;

import java.util.List;

/**
 * Holds the caller's list itself, so changes made to that list by the caller show up at the next
 * bind or notify.
 */
public class MyCommentAdatper extends RecyclerView.Adapter{

	private Context context;
	private LayoutInflater inflater;
	private List<MyComment> listItem;
	private OnCommentDeleteListener mnCommentDeleteListener;

	public void setOnCommentDeleteListener(OnCommentDeleteListener onCommentDeleteListener) {
		mnCommentDeleteListener = onCommentDeleteListener;
	}

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}

	public MyCommentAdatper(Context context, List<MyComment> listItem) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listItem = listItem;
	}

	/**
	 * Removes one comment and refreshes every row, so each row's captured position is rebound. For
	 * a list of 5 and position 2, the list shrinks to 4 and the range notice starts at 2 with
	 * count 4. Out-of-range positions throw from List.remove.
	 */
	public void removeCommentData(int position){
		listItem.remove(position);
		notifyItemRemoved(position);
		notifyItemRangeChanged(position,listItem.size());
		// The full refresh rebinds every visible row, which renews the positions captured by their
		// click listeners.
		notifyDataSetChanged();
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflated with no parent, so the item root's layout_ attributes get no parent layout
		// params.
		View view = View.inflate(viewGroup.getContext(), R.layout.item_my_comment, null);
		return new CommentViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
		CommentViewHolder holder = (CommentViewHolder) recyclerViewHolder;
		final MyComment entity = listItem.get(position);
		// The avatar is loaded into the round image view with options built around the default
		// head mipmap.
		Glide.with(context)
				.load(entity.getUserIcon())
				.apply(GlideManager.getCircleOption(R.mipmap.head_default))
				.into(holder.iv_head);


		holder.tv_name.setText(entity.getUserName());

		holder.tv_content.setText(entity.getContent());

		holder.tv_time.setText(entity.getPubAgo());

		holder.tv_quote_entity.setText("原文:"+entity.getEntityTitle());
		// position is fixed at bind time. Both the article click and the confirmed delete report
		// it, so it is only current until the list changes and the row is rebound.
		holder.tv_quote_entity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(entity, position);
				}
			}
		});


		// Delete goes through a two-button dialog, and only the positive button reaches the delete
		// listener.
		holder.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomDialog.Builder builder = new CustomDialog.Builder(context);
				builder.setMessage("您确定删除此观点吗？");
				builder.setTitle("");
				final CustomDialog dialog = builder.createTwoButtonDialog(0);
				builder.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("删除", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The dialog is closed before the listener runs, so the host may refresh
						// or remove rows in its callback.
						dialog.dismiss();
						if (mnCommentDeleteListener != null){
							mnCommentDeleteListener.onCommentDelete(position);
						}
					}
				});
				dialog.show();
			}
		});

	}

	@Override
	public int getItemCount() {
		return listItem.size();
	}

	/**
	 * Caches the six views of one row so binding does no repeated findViewById lookups.
	 */
	class CommentViewHolder extends RecyclerView.ViewHolder {

		private ImageView iv_head;
		private TextView tv_name;
		private TextView tv_content;
		private TextView tv_time;
		private TextView tv_delete;
		private TextView tv_quote_entity;

		public CommentViewHolder(View view) {
			super(view);
			iv_head = view.findViewById(R.id.iv_head);
			tv_name = view.findViewById(R.id.tv_name);
			tv_content = view.findViewById(R.id.tv_content);
			tv_time = view.findViewById(R.id.tv_time);
			tv_delete = view.findViewById(R.id.tv_delete);
			tv_quote_entity = view.findViewById(R.id.tv_quote_entity);
		}

	}

	public interface OnItemClickListener {
		void onItemClick(MyComment entity, int position);
	}

	/**
	 * Receives only the row index, so the host looks the comment up in its own list before
	 * removing it.
	 */
	public interface OnCommentDeleteListener {
		void onCommentDelete(int position);
	}
}
