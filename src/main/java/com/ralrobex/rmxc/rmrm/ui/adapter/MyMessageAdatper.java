/*
 * Shows reply messages in a RecyclerView, decoding each row's payload from the MyMessageVO meta
 * field into a MyMessage. A Map payload is first written to JSON with fastjson and then read by
 * Gson, and a String payload is read by Gson as it is. Most row fields come from the decoded
 * message, but the time comes from the outer VO. Tapping the quoted article or the reply button
 * reports the decoded message and the row's position through one of two optional listeners.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.MyMessage;
import com.ralrobex.rmxc.rmrm.bean.MyMessageVO;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;

import java.util.List;
import java.util.Map;

public class MyMessageAdatper extends RecyclerView.Adapter {

	private static Integer TYPE_COMMENT = 1;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, and getItemCount reads its size.
	 */
	private List<MyMessageVO> listItem;

	private OnItemReplyClickListener monItemReplyClickListener;
	public void setOnItemReplyClickListener(OnItemReplyClickListener onItemReplyClickListener) {
		monItemReplyClickListener = onItemReplyClickListener;
	}


	private OnItemClickListener mOnItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		mOnItemClickListener = onItemClickListener;
	}
	public MyMessageAdatper(Context context, List<MyMessageVO> listItem) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listItem = listItem;
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Inflated with no parent, so the row root's layout_ attributes get no parent layout
		// params.
		View view = View.inflate(viewGroup.getContext(), R.layout.item_my_comment_message, null);
		return new CommentViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, int position) {
		CommentViewHolder holder = (CommentViewHolder) recyclerViewHolder;
		final MyMessageVO entity = listItem.get(position);

		String data;
		// Meta can arrive as a parsed Map or as raw JSON text. Both are turned into a String so
		// one Gson call can decode them, and any other type fails the String cast.
		if (entity.getMeta() instanceof Map) {
			data = JSONObject.toJSONString(entity.getMeta());
		} else {
			data = (String) entity.getMeta();
		}
		// A new Gson is built on every bind, and the decoded message is final so the click
		// listeners below can capture it.
		Gson gson = new Gson();
		final MyMessage message = gson.fromJson(data,MyMessage.class);

		// Gson returns null for null or empty JSON, and then nothing in the row is set, including
		// its click listeners.
		if(message!=null) {
			Glide.with(context)
					.load(message.getUserIcon())
					.apply(GlideManager.getCircleOption(R.mipmap.head_default))
					.into(holder.iv_head);

			holder.tv_name.setText(message.getUserName());

			holder.tv_content.setText(message.getContent());

			// The relative time comes from the VO, not from the decoded message.
			holder.tv_time.setText(entity.getPubAgo());

			// Shows the content of the parent that this message replies to, above the article
			// title.
			holder.tv_quote_content.setText(message.getParentContent());
			holder.tv_quote_entity.setText("原文:" + message.getEntityTitle());

			// The article click and the reply click both report position, which is fixed at bind
			// time.
			holder.tv_quote_entity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(message, position);
					}
				}
			});


			// Only this button leads to a reply, and the listener gets the same decoded message as
			// the article click.
			holder.tv_reply.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (monItemReplyClickListener != null){
						monItemReplyClickListener.onItemClick(message,position);
					}
				}
			});
		}


	}

	@Override
	public int getItemCount() {
		return listItem.size();
	}

	class CommentViewHolder extends RecyclerView.ViewHolder {

		private ImageView iv_head;
		private TextView tv_name;
		private TextView tv_content;
		private TextView tv_time;
		private TextView tv_reply;
		private TextView tv_quote_content;
		private TextView tv_quote_entity;
		public CommentViewHolder(View view) {
			super(view);
			iv_head = view.findViewById(R.id.iv_head);
			tv_name = view.findViewById(R.id.tv_name);
			tv_content = view.findViewById(R.id.tv_content);
			tv_time = view.findViewById(R.id.tv_time);
			tv_reply = view.findViewById(R.id.tv_reply);
			tv_quote_content = view.findViewById(R.id.tv_quote_content);
			tv_quote_entity= view.findViewById(R.id.tv_quote_entity);
		}

	}

	public interface OnItemClickListener {
		void onItemClick(MyMessage entity,int position);
	}

	/**
	 * Has the same method as OnItemClickListener, but a separate type lets a host implement
	 * article and reply handling apart.
	 */
	public interface OnItemReplyClickListener {
		void onItemClick(MyMessage entity,int position);
	}
}
