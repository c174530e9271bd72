/*
 * Shows a paged list of live streams under a pull-to-refresh layout, with a block above it for
 * upcoming streams. The fields page and isLastpage are shared between the refresh/load-more
 * listener and the list response handler. The listener decides which page to request, and the
 * handler records whether more pages exist. Both lists are loaded when the view is created and
 * again on each pull-to-refresh.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.LiveEntity;
import com.ralrobex.rmxc.rmrm.listener.OnItemClickListener;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveAdvanceListActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.adapter.LiveAdapter;
import com.ralrobex.rmxc.rmrm.widget.AutoVerticalView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for the live tab; taps on a list item or an upcoming item open LiveDetailActivity with
 * that stream's id.
 */
public class LiveFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.autoVerticalView)
    AutoVerticalView autoVerticalView;
    @BindView(R.id.advance_number)
    TextView advanceNumber;
    @BindView(R.id.ll_advance_list)
    LinearLayout ll_advance_list;
    @BindView(R.id.ll_advance)
    LinearLayout ll_advance;
    private LiveAdapter adapter;

    /**
     * Passed to LiveAdapter, which renders from it; the response handler changes it in place and
     * then notifies the adapter.
     */
    private List<LiveEntity> liveData = new ArrayList<>();
    /**
     * Upcoming streams, shown by autoVerticalView and passed whole to LiveAdvanceListActivity.
     */
    private List<LiveEntity> advanceData = new ArrayList<>();

    /**
     * Number of the last page requested; it starts at 1, rises before each load-more and drops
     * back when that request fails.
     */
    private int page = 1;
    /**
     * Set once a page comes back short or empty, which stops load-more until a refresh resets it.
     */
    private boolean isLastpage;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        ll_advance_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the upcoming list only when there is at least one upcoming stream, passing
                // the list as a Serializable extra.
                if (advanceData.size() > 0) {
                    Intent intent = new Intent(getContext(), LiveAdvanceListActivity.class);
                    intent.putExtra("advance", (Serializable) advanceData);
                    getContext().startActivity(intent);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new LiveAdapter(mActivity, liveData, new OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                // Ignores a tap whose position is beyond the current list.
                if (postion < liveData.size()) {
                    LiveEntity liveEntity = liveData.get(postion);
                    Intent intent = new Intent(getContext(), LiveDetailActivity.class);
                    intent.putExtra("id", liveEntity.getLiveId());
                    getContext().startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // Once no more data is reported, the footer stays right after the last item instead of at
        // the bottom of the screen.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // On the last page nothing is requested.
                if (!isLastpage) {
                    page++;
                    initLiveList(page);
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging from page 1 and clears the end flag before asking for
                // both lists again.
                page = 1;
                isLastpage = false;
                initLiveList(page);
                initLiveAdvanceList();//刷新可预约直播
            }
        });
    }

    private void initData() {
        initLiveAdvanceList();
        initLiveList(1);

    }

    /**
     * The parameter shadows the field: the success and error checks below read this requested
     * page, while the error path changes the field through LiveFragment.this.
     */
    private void initLiveList(int page) {
        HttpClient.Companion.getInstance().liveList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<LiveEntity>>() {

                    @Override
                    protected void onHandleSuccess(List<LiveEntity> liveEntities) {
                        if (liveEntities != null && liveEntities.size() > 0) {
                            // Page 1 replaces the list and later pages append to it.
                            if (page == 1) {
                                liveData.clear();
                            }
                            liveData.addAll(liveEntities);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            // A page with fewer than AppConstant.SIZE entries is taken as the last
                            // one, and the footer then shows no more data.
                            if (liveEntities.size() < AppConstant.SIZE) {
                                isLastpage = true;
                            }
                            if (!isLastpage) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // An empty page also ends the refresh and shows the no-more-data
                            // footer; an empty page 1 empties the list.
                            if (page == 1) {
                                liveData.clear();
                                adapter.notifyDataSetChanged();
                            }
                            refreshLayout.finishRefresh();
                            isLastpage = true;
                            if (!isLastpage) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        // the failed page is asked for again by the next load
                        if (page > 1) {
                            LiveFragment.this.page--;
                        }
                        // Passing false ends both the refresh and the load-more as failed.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    private void initLiveAdvanceList() {
        HttpClient.Companion.getInstance().liveAdvanceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<LiveEntity>>() {

                    @Override
                    protected void onHandleSuccess(List<LiveEntity> liveEntities) {
                        // A non-empty result shows the upcoming block; a null or empty one hides
                        // it.
                        if (liveEntities != null && liveEntities.size() > 0) {
                            ll_advance.setVisibility(View.VISIBLE);
                            advanceData.clear();
                            advanceData.addAll(liveEntities);
                            // The text is the count followed by a fixed eight-character suffix, a
                            // space and seven characters. The span from 0 to length minus 8
                            // therefore colours only the digits: with 12 entries the text is 10
                            // characters long and the span covers 0 to 2.
                            String text = advanceData.size() + " 场直播即将开始";
                            SpannableString spannableString = new SpannableString(text);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorText_FA8E02));
                            spannableString.setSpan(colorSpan, 0, text.length() - 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            advanceNumber.setText(spannableString);
                            // The click listener is set again on each success; its position
                            // indexes advanceData, which was filled just above.
                            autoVerticalView.setViews(advanceData);
                            autoVerticalView.setOnItemClickListener(new AutoVerticalView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    LiveEntity liveEntity = advanceData.get(position);
                                    Intent intent = new Intent(getContext(), LiveDetailActivity.class);
                                    intent.putExtra("id", liveEntity.getLiveId());
                                    getContext().startActivity(intent);
                                }
                            });
                        } else {
                            ll_advance.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                    }
                });
    }
}
