/*
 * Shows a paged news-flash feed in a RecyclerView wrapped by a SmartRefreshLayout, with a floating
 * date header above the list. The server returns day groups; operateData flattens each group's
 * items into lastDataList and copies the day label and today flag onto every item. The adapter
 * shares that list. Paging combines a page counter with lastBottomTime, a cursor taken from each
 * response: pull-to-refresh resets page to 1 and sends flag "1", load-more sends "2", and a page-1
 * response clears the list before appending. Scrolling updates the floating header from the first
 * visible item, and praise taps toggle the state on the server, then adjust the local count.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.NewsFlash;
import com.ralrobex.rmxc.rmrm.bean.NewsPicDetails;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsFlashAdatper;
import com.ralrobex.rmxc.rmrm.util.DataUtil;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 快讯
 */
public class NewsFlashFragment extends BaseFragment{
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_float)
    RelativeLayout rl_float;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_itemTime)
    TextView tv_itemTime;

    /**
     * Looked up through the activity rather than this fragment's view in initView.
     */
    private RecyclerView Rv;
    private NewsFlashAdatper newsFlashAdatper;
    /**
     * Handed to the adapter by reference, so every change here is followed by
     * notifyDataSetChanged.
     */
    private List<NewsFlash.ListEntity.NewsflashListEntity> lastDataList = new ArrayList<>();
    private int page = 1;
    private final int pageSize = 3;
    /**
     * Set when a response has no groups; it blocks onLoadMore until a refresh clears it.
     */
    private boolean isLastpage;
    private String showUrl;
    /**
     * The cursor starts at 0 and is overwritten by bottomTimestamp from each successful non-null
     * response, then sent with every following request, refreshes included.
     */
    private int lastBottomTime = 0;
    /**
     * Running sum of vertical scroll offsets; at 0 or below the list is treated as at the top and
     * the header gets the white background.
     */
    private int totalDy = 0;
    @Override
    public int setLayoutId() {
        return R.layout.fragment_newsflash;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first request starts before the adapter exists, but its result is posted through the
        // main-thread scheduler, so it is handled only after initView has finished in this same
        // call.
        initData();
        initView();
    }


    public void initData() {
        // Page is still 1 here, so the initial load behaves like a refresh in the success
        // callback.
        reqNewsFlashList(page+"",pageSize);
    }

    public void initView() {
        Rv = mActivity.findViewById(R.id.my_recycler_view);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once the last page is reached no further loads are requested until a refresh.
                if (!isLastpage){
                    // Page is raised before the request and lowered again on error, so page
                    // greater than 1 marks a load-more answer in the callback.
                    page++;
                    reqNewsFlashList("2",pageSize);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                // Clearing the flag lets load-more fire again after the feed restarts.
                isLastpage = false;
                reqNewsFlashList("1",pageSize);
            }
        });
        Rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy = totalDy + dy;
                // The floating header is made visible on any scroll movement, in either direction.
                rl_float.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;     //获取第一个可见view的位置
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();      //赋值
                    // An empty list has no first visible item (NO_POSITION) and leaves the header as is.
                    if(firstItemPosition != RecyclerView.NO_POSITION && lastDataList.get(firstItemPosition) instanceof NewsFlash.ListEntity.NewsflashListEntity){
                        NewsFlash.ListEntity.NewsflashListEntity entity =  lastDataList.get(firstItemPosition);
                        if(entity.isToday()){
                            tv_today.setVisibility(View.VISIBLE);
                        }else {
                            tv_today.setVisibility(View.GONE);
                        }
                        // The header text is the item's day label, a space, then whatever
                        // dateToWeek returns for its original day time.
                        tv_itemTime.setText(entity.getNewsDayTime()+" "+DataUtil.dateToWeek(entity.getOriginNewsDayTime()));
                    }
                    // For example, scrolling down 120 then back up 120 brings totalDy to 0 and
                    // restores the white background.
                    if(totalDy <= 0) {
                        rl_float.setBackgroundColor(getResources().getColor(R.color.upsdk_white));
                    } else{
                        rl_float.setBackgroundColor(getResources().getColor(R.color.colorDivider_f9f9f9));
                    }
                }
            }
        });
        newsFlashAdatper = new NewsFlashAdatper(mActivity,lastDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        Rv.setLayoutManager(linearLayoutManager);
        Rv.setAdapter(newsFlashAdatper);
        newsFlashAdatper.setOnItemImageClickListener(new NewsFlashAdatper.OnItemImageClickListener() {
            @Override
            public void onItemClick(int pos) {
                NewsFlash.ListEntity.NewsflashListEntity entity =  lastDataList.get(pos);
                // Only the first attachment URL is shown; the dialog reads its public url field,
                // so it is set before show.
                String url = entity.getAttachUrlList().get(0);
                ImageDialogFragment imageDialog =new ImageDialogFragment();
                imageDialog.url = url;
                imageDialog.show(getFragmentManager(), "image");
            }
        });
        newsFlashAdatper.setOnItemPraiseClickListener(new NewsFlashAdatper.OnItemPraiseClickListener() {
            @Override
            public void onItemPraiseClick(int pos) {
                NewsFlash.ListEntity.NewsflashListEntity entity =  lastDataList.get(pos);
                // Sends the item's current praise state; the server call toggles it and the local
                // state flips only on success.
                reqPraise(entity.getNewsflashId(),entity.isPraise(),pos);
            }
        });
    }

    private void reqPraise(String newsflashId,boolean isPraised,int pos) {
        HttpClient.Companion.getInstance().praiseSave(newsflashId,2,isPraised)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                        if(result.isResult()){
                            NewsFlash.ListEntity.NewsflashListEntity entity = lastDataList.get(pos);
                            // For example, a praised item with count 5 becomes unpraised with 4;
                            // decrementing stops at 0 so the count never goes negative.
                            entity.setPraise(!isPraised);
                            if (entity.isPraise()) {
                                entity.setPraiseCount(entity.getPraiseCount() + 1);
                            } else {
                                if (entity.getPraiseCount() > 0) {
                                    entity.setPraiseCount(entity.getPraiseCount() - 1);
                                }
                            }
                            newsFlashAdatper.notifyDataSetChanged();
                        }
                    }
                });
    }
    private void reqNewsFlashList(String flag,int limit) {
        HttpClient.Companion.getInstance().newsFlashList(flag,limit,lastBottomTime+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsFlash>() {
                    @Override
                    protected void onHandleSuccess(NewsFlash newsFlash) {
                        // Clearing happens only when the response arrives, so old items stay on
                        // screen while a refresh is in flight.
                        if(page == 1){
                            lastDataList.clear();
                        }
                        if(newsFlash != null){
                            lastBottomTime = newsFlash.getBottomTimestamp();
                            refreshLayout.finishRefresh();
                            // A null or empty group list marks the end; the footer then switches
                            // to its no-more-data state instead of a normal finish.
                            if(newsFlash.getList() == null || newsFlash.getList().size() == 0){
                                isLastpage = true;
                            }
                            if(!isLastpage){
                                refreshLayout.finishLoadMore();
                            }else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // New items are appended after the footer state is settled, then the
                            // whole list is redrawn.
                            operateData(newsFlash);
                            newsFlashAdatper.notifyDataSetChanged();
                            if(page == 1){
                                // Only the first page changes item 0, so only then does the
                                // floating header need resetting.
                                refreshTopView();
                            }
                        }else {
                            if(page == 1){
                                ToastUtils.showToast("暂无数据");
                            }
                            // page 1 has emptied the list above
                            newsFlashAdatper.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        if (page > 1) {
                            // Undoes the increment from onLoadMore; a failed refresh leaves page
                            // at 1.
                            page--;
                        }
                        // Passing false ends both indicators as failed instead of successful.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Sets the floating header from the first item and forces the white background, matching the
     * at-top look; an empty list leaves the header untouched.
     */
    private void refreshTopView(){
        if(lastDataList != null && lastDataList.size()>0){
            if(lastDataList.get(0) instanceof NewsFlash.ListEntity.NewsflashListEntity){
                NewsFlash.ListEntity.NewsflashListEntity entity =  lastDataList.get(0);
                if(entity.isToday()){
                    tv_today.setVisibility(View.VISIBLE);
                }else {
                    tv_today.setVisibility(View.GONE);
                }
                tv_itemTime.setText(entity.getNewsDayTime()+" "+DataUtil.dateToWeek(entity.getOriginNewsDayTime()));
            }
            rl_float.setBackgroundColor(getResources().getColor(R.color.upsdk_white));
        }
    }
    private void reqNewsPicDetails(String newsId) {
        // Logs the returned details and toasts only when they are null; the feed and its list are
        // not touched.
        HttpClient.Companion.getInstance().newsPicDetails(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsPicDetails>() {
                    @Override
                    protected void onHandleSuccess(NewsPicDetails newsPicDetails) {
                        Log.i("newsFlashData",String.valueOf(newsPicDetails));
                        if(newsPicDetails == null){
                            ToastUtils.showToast("暂无数据");
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                    }
                });
    }

    /**
     * Flattening keeps server order; for example, groups of 3 and 2 items append 5 entries, each
     * tagged with its own group's dayTime and today flag so the scroll header can read them per
     * item.
     */
    public void operateData(NewsFlash newsFlash){
        List<NewsFlash.ListEntity> entityList = newsFlash.getList();
        if(entityList != null){
            for(int i=0;i<entityList.size();i++){
                  String time = entityList.get(i).getDayTime();
                  for(int j=0;j<entityList.get(i).getNewsflashList().size();j++){
                      entityList.get(i).getNewsflashList().get(j).setNewsDayTime(time);
                      entityList.get(i).getNewsflashList().get(j).setToday(entityList.get(i).isToday());
                  }
                  lastDataList.addAll(entityList.get(i).getNewsflashList());
            }
        }
    }
}
