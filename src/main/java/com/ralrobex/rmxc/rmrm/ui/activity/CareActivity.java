/*
 * Lists the sources the user follows, one page at a time. Pull-to-refresh reloads from page 1, and
 * load-more asks for the next page until a short page marks the end. Tapping a row opens
 * SourceDetailActivity with that source's id and name. An empty result shows the no-data view in
 * place of the list.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.CareAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CareActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private CareAdapter adapter;
    private List<Source> data = new ArrayList<>();
    /**
     * The 1-based page last requested. It grows on load-more and goes back to 1 on refresh.
     */
    private int page = 1;
    /**
     * Becomes true once a page comes back smaller than AppConstant.SIZE. While it is true,
     * load-more is ignored; a refresh clears it.
     */
    private boolean isLastpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care);
        setTitle("我的关注");
        tv_no_data.setText("您还没有关注过~");
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        adapter = new CareAdapter(R.layout.item_care, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getActivity(), SourceDetailActivity.class);
            // SourceDetailActivity gets the source id as "id" and its name as "title".
            intent.putExtra("id",data.get(position).getSourceId());
            intent.putExtra("title",data.get(position).getSourceName());
            getActivity().startActivity(intent);
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!isLastpage) {
                    page++;
                    reqCareList(page);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                isLastpage = false;
                reqCareList(page);
            }
        });
        reqCareList(page);
    }

    /**
     * The parameter shadows the field. The success path tests the parameter, while the error path
     * changes the field through CareActivity.this.
     */
    private void reqCareList(int page) {
        HttpClient.Companion.getInstance()
                .attentList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Source>>() {
                    @Override
                    protected void onHandleSuccess(List<Source> source) {
                        if (source != null) {
                            // Page 1 replaces the list and every later page appends to it. So a
                            // refresh after a failed load still starts clean.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(source);
                            adapter.notifyDataSetChanged();
                            // Called on every success, so it ends a pull-to-refresh and does
                            // nothing harmful after a load-more.
                            refreshLayout.finishRefresh();
                            // Suppose SIZE were 10. A page with 7 items sets isLastpage, and the
                            // footer then shows no more data. A full page of 10 leaves load-more
                            // on.
                            if (source.size() < AppConstant.SIZE) {
                                isLastpage = true;
                            }
                            if (!isLastpage) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Decided from the whole list, not from this page, so an empty later
                            // page still keeps the earlier rows visible.
                            if (data.size() == 0) {
                                rl_nodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                rl_nodata.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // the failed page is asked for again by the next load
                        if (page > 1) {
                            CareActivity.this.page--;
                        }
                        // Both are ended as failed, because it is not tracked whether a refresh or
                        // a load-more was in progress.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }
}
