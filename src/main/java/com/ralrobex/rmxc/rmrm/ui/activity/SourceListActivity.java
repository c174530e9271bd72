/*
 * Lists sources the user does not follow, page by page, with pull-to-refresh and load-more.
 * Tapping a row opens SourceDetailActivity with that row's source id and name. Its follow button
 * calls attentSave. After a success, only that row is refetched and replaced. A successful login
 * reloads the list from page 1. Page 1 responses replace the list, and later pages are appended.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.SourceListAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SourceListActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private SourceListAdapter adapter;
    private List<Source> data = new ArrayList<>();
    /**
     * This is the last page asked for. Refresh and login reset it to 1, load-more raises it, and a
     * failed load lowers it back.
     */
    private int page = 1;
    /**
     * Set by a short page and cleared by any page 1 response. While set, load-more does nothing.
     */
    private boolean isLastpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_list);
        setTitle("全国能源信息平台");
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        adapter = new SourceListAdapter(this, data, new SourceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(getActivity(), SourceDetailActivity.class);
                intent.putExtra("id", data.get(pos).getSourceId());
                intent.putExtra("title", data.get(pos).getSourceName());
                getActivity().startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setFollowClickListener(new SourceListAdapter.OnFollowClickListener() {
            @Override
            public void onItemClick(int pos) {
                Source mSource = data.get(pos);
                // The row's current follow flag is passed along; reqAttent later stores its
                // inverse as the new state.
                reqAttent(pos,mSource.getSourceId(),mSource.isFollow());
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!isLastpage) {
                    page++;
                    reqSourceList(page);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The old rows stay on screen until the page 1 response clears them.
                page = 1;
                reqSourceList(page);
            }
        });

        initBroatcastReceiver();
        reqSourceList(page);
    }

    /**
     * 能源弘广列表
     * @param page
     */
    private void reqSourceList(int page) {
        HttpClient.Companion.getInstance().notAttentList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<List<Source>>() {
            @Override
            protected void onHandleSuccess(List<Source> source) {
                if (source != null) {
                    // The page argument, not the field, decides whether to clear, so only a page 1
                    // response rebuilds the list.
                    if (page == 1) {
                        SourceListActivity.this.data.clear();
                        isLastpage = false;
                    }
                    SourceListActivity.this.data.addAll(source);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    // A response with fewer than AppConstant.SIZE items ends paging. After that,
                    // the footer is finished with the no-more-data state.
                    if (source.size() < AppConstant.SIZE) {
                        isLastpage = true;
                    }
                    if (!isLastpage) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // the failed page is asked for again by the next load
                if (page > 1) {
                    SourceListActivity.this.page--;
                }
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    /**
     * 关注
     * @param index
     * @param id
     * @param isAttented
     */
    private void reqAttent(int index,String id,boolean isAttented){
        HttpClient.Companion.getInstance().attentSave(id,isAttented).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Result>() {
            @Override
            protected void onHandleSuccess(Result result) {
                if (result.isResult()){
                    // The new follow state is taken as the inverse of the state that was sent.
                    reqSourceDetail(index,id, !isAttented);
                }
            }
        });
    }

    /**
     * 能源广详情
     * @param index
     * @param id
     * @param follow
     */
    private void reqSourceDetail(int index,String id,boolean follow){
        HttpClient.Companion.getInstance().sourceDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Source>() {
            @Override
            protected void onHandleSuccess(Source source) {
                if (source != null){
                    // The follow flag is set from the caller's value, not from the response. The
                    // row at the stored index is then replaced and redrawn alone.
                    source.setFollow(follow);
                    data.set(index,source);
                    adapter.notifyItemChanged(index);
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    @Override
    public void loginSuccess() {
        super.loginSuccess();
        // Starts again from page 1, so the response clears the old rows and resets isLastpage.
        page = 1;
        reqSourceList(page);
    }

}
