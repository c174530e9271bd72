/*
 * Lists the news items the user has praised, page by page, with pull-to-refresh and load-more, and
 * opens a detail screen matching each item's type on tap. reqPraiseNewsList fetches one page
 * number and appends the results to data, the list the adapter holds; the adapter is created on
 * the first non-null response. A page shorter than AppConstant.SIZE ends paging, a failed request
 * steps the page counter back, and an empty result after loading swaps the list for the no-data
 * view.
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

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.listener.RecycleViewScrollListener;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsAdapter;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.ralrobex.rmxc.rmrm.widget.FastScrollLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PraiseNewsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_nodata)
    RelativeLayout nodataView;
    /**
     * Set as the list's layout manager in initView.
     */
    private FastScrollLinearLayoutManager fastScrollLinearLayoutManager;
    /**
     * Shared with the adapter, so it is cleared and appended in place, never replaced.
     */
    private List<News> data = new ArrayList<>();
    private NewsAdapter adapter;
    /**
     * Number of the last page asked for; incremented before each load-more and reset to 1 by
     * refresh.
     */
    private int page = 1;
    private RecycleViewScrollListener listener;
    /**
     * Set when a page comes back shorter than AppConstant.SIZE; blocks further load-more until a
     * refresh.
     */
    private boolean isLastpage;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static PraiseNewsFragment newInstance() {

        Bundle args = new Bundle();

        PraiseNewsFragment fragment = new PraiseNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayoutId() {
        return R.layout.smart_recycler_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager and listeners are set before the first request goes out.
        initView();
        initData();
    }

    private void initView() {
        fastScrollLinearLayoutManager = new FastScrollLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(fastScrollLinearLayoutManager);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                                                       @Override
                                                       public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                                                           // Once the last page is reached nothing is
                                                           // requested; the footer already shows no-more-data.
                                                           if (!isLastpage) {
                                                               page++;
                                                               reqPraiseNewsList(page);
                                                           }
                                                       }

                                                       @Override
                                                       public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                                           // Restart from page 1, which makes the response
                                                           // clear the list first.
                                                           page = 1;
                                                           isLastpage = false;
                                                           reqPraiseNewsList(page);
                                                       }
                                                   }

        );
    }

    private void initData() {
        reqPraiseNewsList(page);
    }

    /**
     * The parameter shadows the field and is captured by the callbacks, so each response knows
     * which page it answers; the field is reached through PraiseNewsFragment.this.
     */
    private void reqPraiseNewsList(final int page) {
        HttpClient.Companion.getInstance().praiseNewsList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>() {


                    @Override
                    protected void onHandleSuccess(List<News> news) {
                        if (news != null) {
                            // Cleared only once the new page is in hand, so old items stay visible
                            // during a refresh and after a failed one.
                            if (page==1){
                                data.clear();
                            }
                            // The adapter and its click listener are made once, on the first
                            // non-null response; later responses reuse them.
                            if (adapter == null) {
                                adapter = new NewsAdapter(mActivity, data);
                                recyclerView.setAdapter(adapter);
                                adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int pos) {
                                        Intent intent;
                                        // Video items open the video screen, image items the
                                        // picture screen, and every other type the article screen;
                                        // each gets the news id as "id".
                                        if (data.get(pos).getType() == NewsTypeEnum.Video.getValue()) {
                                            intent = new Intent(mActivity, NewVideoDetailActivity.class);
                                        } else if (data.get(pos).getType() == NewsTypeEnum.Images.getValue()) {
                                            intent = new Intent(mActivity, NewsPicDetailActivity.class);
                                        } else {
                                            intent = new Intent(mActivity, NewsDetailActivity.class);
                                        }
                                        intent.putExtra("id", data.get(pos).getNewsId());
                                        mActivity.startActivity(intent);
                                    }
                                });
                            }
                            data.addAll(news);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            // Example: when a page returns fewer items than AppConstant.SIZE, the
                            // server is taken to have no more, and the footer switches to
                            // no-more-data.
                            if (news.size() < AppConstant.SIZE) {
                                isLastpage = true;
                            }
                            if (!isLastpage) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            // Checked after appending, so the no-data view appears only when
                            // nothing at all has loaded.
                            if (data.size() == 0) {
                                nodataView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                nodataView.setVisibility(View.GONE);
                            }
                        } else {
                            // A null body only shows a message; the list and counters are left
                            // unchanged.
                            ToastUtils.showToast("暂无数据");
                        }
                    }


                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        // the failed page is asked for again by the next load
                        if (page > 1) {
                            // Page 1 is never decremented, so a failed refresh still leaves the
                            // counter at 1.
                            PraiseNewsFragment.this.page--;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
