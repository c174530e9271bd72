/*
 * Shows a single, unpaged news list for a tag and news item, built from channel columns that each
 * carry their own news. Arguments supply the ids and an optional list of city names, which appear
 * as a horizontal chip strip whose first chip starts selected. Each load, at start or on a chip
 * tap, fetches the columns for the selected city name and flattens their news into newsList in
 * column order. Refresh and load-more are turned off, so the list changes only through these
 * loads.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.app.net.http.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.Column;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.adapter.ChannelTagAdapter;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsListAdapter;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.ralrobex.rmxc.rmrm.widget.FastScrollLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NewsSubjectFragment extends BaseFragment {
	@BindView(R.id.rl_nodata)
	RelativeLayout nodataView;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@BindView(R.id.rv_city)
	RecyclerView rv_city;


	private FastScrollLinearLayoutManager layoutManager;
	private NewsListAdapter newsAdapter;
	private List<News> newsList = new ArrayList<>();

	private String tagId;
	private String newsId;
	/**
	 * One Column per city name. The fixed flag marks the selected chip.
	 */
	private List<Column> cityColumns = new ArrayList<>();
	private ChannelTagAdapter cityAdapter;
	/**
	 * City name sent with the columns request. It stays empty when no cities are given.
	 */
	private String selectedChannel = "";

	@Override
	public int getLayoutId() {
		return R.layout.smart_recycler_view_withscroll;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		loadArguments();
	}

	private void initViews() {
		layoutManager = new FastScrollLinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		refreshLayout.setEnableRefresh(false).setEnableLoadMore(false);
		refreshLayout.setEnableFooterFollowWhenLoadFinished(true);

		newsAdapter = new NewsListAdapter(newsList);
		recyclerView.setAdapter(newsAdapter);

		// A tapped item opens the detail screen for its news id.
		newsAdapter.setOnItemClickListener((adapter, view, position) -> {
			Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
			intent.putExtra("id", newsList.get(position).getNewsId());
			startActivity(intent);
		});

		//城市频道栏设置
		cityAdapter = new ChannelTagAdapter(R.layout.item_city, cityColumns);
		LinearLayoutManager manager = new LinearLayoutManager(getContext());
		manager.setOrientation(RecyclerView.HORIZONTAL);
		rv_city.setLayoutManager(manager);
		rv_city.setAdapter(cityAdapter);
		//点击城市标签
		cityAdapter.setOnItemClickListener((adapter, view, position) -> onCityClick(adapter, view, position));
	}

	/**
	 * Leaves only the tapped chip marked fixed and reloads the columns for its city. An exception,
	 * for example from a position outside cityColumns, is logged instead of thrown.
	 */
	private void onCityClick(BaseQuickAdapter adapter, View view, int position) {
		try {
			for(Column cl: cityColumns) {
				cl.setFixed(false);
			}
			Column column = cityColumns.get(position);
			column.setFixed(true);
			cityAdapter.notifyDataSetChanged();
			selectedChannel = column.getChannelName();
			loadColumns(tagId, newsId, selectedChannel);
		} catch (Exception e) {
			Log.e("NewsSubjectFragment", Objects.requireNonNull(e.getMessage()));
		}
	}

	/**
	 * Without arguments, nothing loads. The division argument is read as a list of city names. A
	 * non-empty list fills the strip and selects its first name. An empty list hides the strip and
	 * clears selectedChannel. A missing list leaves both as they are. Columns load whenever
	 * arguments exist.
	 */
	private void loadArguments() {
		Bundle argument = getArguments();
		if (argument != null) {
			tagId = argument.getString("tagId");
			newsId = argument.getString("newsId");
			Serializable division = argument.getSerializable("division");
			if (division != null) {
				List<String> city = (List<String>)division;
				if (!city.isEmpty()) {
					cityColumns.clear();
					int index = 0;
					for (String cityName : city) {
						Column cl = new Column();
						cl.setChannelName(cityName);
						if (index == 0) {
							cl.setFixed(true);
							selectedChannel = cl.getChannelName();
						}
						cityColumns.add(cl);
						index++;
					}
					cityAdapter.notifyDataSetChanged();
					rv_city.setVisibility(View.VISIBLE);
				} else {
					selectedChannel = "";
					rv_city.setVisibility(View.GONE);
				}
			}
			loadColumns(tagId, newsId, selectedChannel);
		}
	}



	/**
	 * Takes tagId before newsId but passes newsId first to getSubjectColumns. The callers here
	 * follow this method's order.
	 */
	private void loadColumns(String tagId, String newsId, String channelName) {
		ApiClient.getApi().getSubjectColumns(newsId, tagId, channelName)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NetObserver<List<Column>>() {
					@Override
					protected void onHandleSuccess(List<Column> columns) {
						showColumns(columns);
					}

					@Override
					protected void onHandleError(int code, String msg) {
						// A failed load leaves the list and views unchanged.
						super.onHandleError(code, msg);

					}

					protected void showColumns(List<Column> columns) {
						// A null or empty reply shows a toast and keeps the current list.
						if (columns == null || columns.isEmpty()) {
							ToastUtils.show("暂无数据");
							return;
						}
						// The list is rebuilt from scratch on each load. Columns with no news are
						// skipped, and the first item of every other column gets that column's
						// name. For example, columns A [n1, n2], B [] and C [n3] give [n1 (A), n2,
						// n3 (C)].
						newsList.clear();
						for (Column column : columns) {
							List<News> news = column.newsList;
							if (news == null || news.isEmpty()) continue;
							News first = news.get(0);
							first.channelName = column.getChannelName();
							newsList.addAll(news);
						}
						newsAdapter.notifyDataSetChanged();
						// If every column lacks news, the list stays empty and the no-data view is
						// shown.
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
