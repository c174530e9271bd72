/*
 * Shows a paged list of News items in a RecyclerView inside a SmartRefreshLayout, where
 * pull-to-refresh reloads page 1 and load-more fetches the next page until a short page marks the
 * end. Requests run on the io scheduler and are handled on the main thread. The page and
 * isLastpage fields are shared by the refresh listener and the response callbacks. Tapping an item
 * opens NewVideoDetailActivity with that item's news id.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.adapter.VideoAdapter;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private VideoAdapter adapter;
    /**
     * Holds every item loaded so far across pages. It is the list handed to the adapter, changed
     * in place and followed by notifyDataSetChanged, and the click handler looks up items in it by
     * position.
     */
    private List<News> data = new ArrayList<>();

    /**
     * Last page number asked for. It starts at 1, is raised before each load-more request and
     * lowered again when a request for a later page fails.
     */
    private int page = 1 ;
    /**
     * Set once a page returns fewer than AppConstant.SIZE items. While it is true, load-more sends
     * no request, and only a refresh clears it.
     */
    private boolean isLastpage;


    @Override
    public int setLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs first because the response handler uses adapter, which is only created
        // there.
        initView();

        initData();

    }

    private void initView() {

        adapter = new VideoAdapter(R.layout.item_video,data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        // With footer following turned off, the load-more footer does not stay attached below the
        // last item once no more data is reported.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent(mActivity, NewVideoDetailActivity.class);
                // The detail screen receives the tapped item's news id under the key "id".
                intent.putExtra("id",data.get(position).getNewsId());
                mActivity.startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // No request goes out once the last page is known, so page is not advanced past
                // the end.
                if (!isLastpage){
                    page++;
                    reqVideoList(page);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from page 1 and clears the end flag so paging can resume. The
                // page-1 response then replaces the list instead of appending to it.
                page = 1;
                isLastpage = false;
                reqVideoList(page);
            }
        });

    }

    private void initData() {
        reqVideoList(page);
    }


    /**
     * Inside the callbacks, page means this parameter, not the field, so each response is judged
     * by the page it asked for.
     */
    private void reqVideoList(int page){
        HttpClient.Companion.getInstance().videoList(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>() {
                    @Override
                    protected void onHandleSuccess(List<News> news) {
                        if(news != null){
                            // Only a page-1 response replaces the list; later pages append, so
                            // full pages 1, 2 and 3 build one list in that order.
                            if (page == 1){
                                data.clear();
                            }
                            data.addAll(news);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            // A page shorter than AppConstant.SIZE marks the end. A full page
                            // leaves the flag as it was, so the next load-more asks for the
                            // following page.
                            if (news.size() < AppConstant.SIZE){
                                isLastpage = true;
                            }
                            // finishLoadMoreWithNoMoreData puts the footer into its no-more-data
                            // state. Otherwise the footer is only stopped, so it can load again.
                            if (!isLastpage ){
                                refreshLayout.finishLoadMore();
                            }else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else{
                            // A null list leaves data and the end flag unchanged. Both indicators
                            // are stopped so neither spinner stays visible.
                            ToastUtils.showToast("暂无数据");
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        // the failed page is asked for again by the next load
                        if (page > 1) {
                            // The test uses the requested page while the decrement changes the
                            // field. A failed page 3 sets the field to 2, and a failed page 1
                            // leaves it at 1.
                            VideoFragment.this.page--;
                        }
                        // Passing false ends both indicators in their failed state.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

}
