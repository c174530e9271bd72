/*
 * Shows one channel's paged news list inside the chosen-subject pager. Its arguments, or a direct
 * loadNews call, store the tag, news, channel and division, and each request uses the current
 * page. Pull-to-refresh resets to page 1, load-more advances the page, and a failure steps it
 * back. Page 1 replaces the list and reopens paging, later pages append, and a short page closes
 * paging through noMoreData. Callers that reload from outside call setPage(1) first.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.net.http.api.ApiClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConfig;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsListAdapter;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.ralrobex.rmxc.rmrm.widget.FastScrollLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsSubjectChosenFragment extends BaseFragment {
	@BindView(R.id.rl_nodata)
	RelativeLayout nodataView;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;


	private FastScrollLinearLayoutManager layoutManager;
	private NewsListAdapter newsAdapter;
	private List<News> newsList = new ArrayList<>();
	/**
	 * 1-based page number sent by the next loadNews call.
	 */
	private int page = 1;

	/**
	 * Set once a page returns fewer than AppConfig.PAGE_SIZE items, after which load-more does
	 * nothing until page 1 is loaded again.
	 */
	private boolean noMoreData;

	private String tagId;
	private String newsId;
	private String channelId;
	private String division;

	@Override
	public int getLayoutId() {
		return R.layout.smart_recycler_view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter and refresh layout are set up before the first request starts.
		initRecyclerView();
		loadArguments();
	}

	private void initRecyclerView() {
		layoutManager = new FastScrollLinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		refreshLayout.setEnableFooterFollowWhenLoadFinished(true);

		newsAdapter = new NewsListAdapter(newsList);
		recyclerView.setAdapter(newsAdapter);

		newsAdapter.setOnItemClickListener((adapter, view, position) -> {
			// A tapped item opens the detail screen for its news id.
			Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
			intent.putExtra("id", newsList.get(position).getNewsId());
			startActivity(intent);
		});

		refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
		refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// A request is made only while paging is open, and the page number is advanced
				// before the call.
				if (!noMoreData) {
					page++;
					loadNews(tagId, newsId, channelId, division);
				}
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Reopens the footer for loading. noMoreData itself is cleared only when page 1
				// arrives in showNews.
				refreshLayout.setNoMoreData(false);
				page = 1;
				loadNews(tagId, newsId, channelId, division);
			}
		});
	}

	private void loadArguments() {
		Bundle argument = getArguments();
		// Without arguments, nothing loads until a caller invokes loadNews.
		if (argument != null) {
			tagId = argument.getString("tagId");
			newsId = argument.getString("newsId");
			channelId = argument.getString("channelId");
			division = argument.getString("division");
			loadNews(tagId, newsId, channelId, division);
		}
	}

	/**
	 * Sets the page used by the next loadNews. The activity passes 1 to restart a list.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * Stores the parameters so that refresh and load-more repeat the same query, then requests the
	 * current page on an IO thread and handles the reply on the main thread.
	 */
	public void loadNews(String tagId, String newsId, String channelId, String division) {
		this.tagId = tagId;
		this.newsId = newsId;
		this.channelId = channelId;
		this.division = division;
		ApiClient.getApi().getChosenNews(newsId, tagId, channelId, division, page)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NetObserver<List<News>>() {
					@Override
					protected void onHandleSuccess(List<News> news) {
						showNews(news);
					}

					@Override
					protected void onHandleError(int code, String msg) {
						super.onHandleError(code, msg);
						// the failed page is asked for again by the next load
						if (page > 1) {
							page--;
						}
						refreshLayout.finishRefresh(false);
						refreshLayout.finishLoadMore(false);
					}

					protected void showNews(List<News> news) {
						// An empty page shows a toast and then ends the paging like any short page;
						// an empty page 1 empties the list and shows the no-data view.
						if (news == null || news.isEmpty()) {
							ToastUtils.show("暂无数据");
							news = new ArrayList<>();
						}
						//加载第一页时清空旧数据，分页重新开始
						if (1 == page) {
							newsList.clear();
							noMoreData = false;
							refreshLayout.setNoMoreData(false);
						}
						newsList.addAll(news);
						newsAdapter.notifyDataSetChanged();
						refreshLayout.finishRefresh();
						// A page shorter than AppConfig.PAGE_SIZE, including an empty page, means
						// there is no later page, and the footer switches to its no-more-data
						// state.
						if (news.size() < AppConfig.PAGE_SIZE) {
							noMoreData = true;
						}
						if (!noMoreData) {
							refreshLayout.finishLoadMore();
						} else {
							refreshLayout.finishLoadMoreWithNoMoreData();
						}
						// The no-data view appears only when the whole list is empty, for example
						// after an empty page 1. An empty later page keeps the earlier items.
						if (newsList.size() == 0) {
							nodataView.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						} else {
							recyclerView.setVisibility(View.VISIBLE);
							nodataView.setVisibility(View.GONE);
						}
					}
				});
	}


}
