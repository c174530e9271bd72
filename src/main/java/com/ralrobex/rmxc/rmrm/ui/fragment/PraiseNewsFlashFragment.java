/*
 * Shows a paged feed of flash news items grouped by day, with a floating header that follows the
 * day of the topmost visible item, and lets the user toggle a praise on each item.
 * reqNewsFlashList sends a flag, the page size and the bottom timestamp from the last response,
 * and operateData flattens each returned day group into lastDataList, copying the group's day and
 * today flag onto every item. lastDataList is the one list the adapter holds, so it is cleared and
 * appended in place and each change is followed by notifyDataSetChanged. Praise toggles go through
 * reqPraise and update the item's flag and count only after the server confirms.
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

public class PraiseNewsFlashFragment extends BaseFragment {
    /**
     * Looked up from the activity in initView, not from the fragment's own view.
     */
    private RecyclerView Rv;
    /**
     * Set when a response carries no day groups; it stops onLoadMore from sending requests until
     * onRefresh clears it.
     */
    private boolean isLastpage;
    private NewsFlashAdatper newsFlashAdatper;
    private String showUrl;
    /**
     * Every loaded item across all pages, in display order; the adapter, scroll listener and click
     * listeners all index into this same instance.
     */
    private List<NewsFlash.ListEntity.NewsflashListEntity> lastDataList = new ArrayList<>();
    /**
     * Only ever compared with 1: page 1 means the next response replaces the list and resets the
     * header, while any other value appends.
     */
    private int page = 1;
    /**
     * Taken from each successful response and sent with every later list request, refreshes
     * included.
     */
    private int lastBottomTime = 0;
    /**
     * Running sum of vertical scroll deltas; at zero or below the list is taken to be at its top
     * and the header gets the white background. Example: scroll down 120, then up 120, sum 0,
     * white.
     */
    private int totalDy = 0;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_float)
    RelativeLayout rl_float;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.tv_itemTime)
    TextView tv_itemTime;
    /**
     * Sent as the size argument of every list request.
     */
    private final int pageSize = 3;

    @Override
    public int setLayoutId() {
        return R.layout.fragment_praise_newsflash;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request goes out before initView, but its result is delivered on the main thread
        // only after onViewCreated returns, so the adapter and listeners already exist when it
        // lands.
        initData();
        initView();
    }

    public void initData() {
        reqNewsFlashList(page + "", pageSize);
    }

    public void initView() {
        Rv = mActivity.findViewById(R.id.my_recycler_view);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once the last page is flagged no request is sent; the previous response has
                // already put the footer into its no-more-data state.
                if (!isLastpage) {
                    page++;
                    // Load-more always sends flag "2" together with the stored bottom timestamp;
                    // page++ only moves page off 1 so the response is appended instead of clearing
                    // the list.
                    reqNewsFlashList("2", pageSize);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the response clear the list and reset the header; clearing
                // isLastpage lets load-more work again.
                page = 1;
                isLastpage = false;
                reqNewsFlashList("1", pageSize);
            }
        });
        Rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // The floating header is made visible on any scroll movement.
                rl_float.setVisibility(View.VISIBLE);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = ((LinearLayoutManager) layoutManager);
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    // findFirstVisibleItemPosition returns a negative value when nothing is shown,
                    // and the position can run past lastDataList, so both ends are checked before
                    // reading.
                    if (firstItemPosition >= 0 && firstItemPosition < lastDataList.size()
                            && lastDataList.get(firstItemPosition) instanceof NewsFlash.ListEntity.NewsflashListEntity) {
                        NewsFlash.ListEntity.NewsflashListEntity entity = lastDataList.get(firstItemPosition);
                        if (entity.isToday()) {
                            tv_today.setVisibility(View.VISIBLE);

                        } else {
                            tv_today.setVisibility(View.GONE);
                        }
                        // Header text is the item's day string, a space, then the weekday DataUtil
                        // derives from the item's original day time.
                        tv_itemTime.setText(entity.getNewsDayTime() + " " + DataUtil.dateToWeek(entity.getOriginNewsDayTime()));
                    }
                    // White only at or above the starting offset; any net downward scroll switches
                    // to the divider colour.
                    if (totalDy <= 0) {
                        rl_float.setBackgroundColor(getResources().getColor(R.color.upsdk_white));
                    } else {
                        rl_float.setBackgroundColor(getResources().getColor(R.color.colorDivider_f9f9f9));
                    }
                }
            }
        });
        //设置适配器
        newsFlashAdatper = new NewsFlashAdatper(mActivity, lastDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        Rv.setLayoutManager(linearLayoutManager);
        Rv.setAdapter(newsFlashAdatper);

        newsFlashAdatper.setOnItemImageClickListener(new NewsFlashAdatper.OnItemImageClickListener() {
            @Override
            public void onItemClick(int pos) {
                NewsFlash.ListEntity.NewsflashListEntity entity = lastDataList.get(pos);
                // Only the first attachment URL is shown in the image dialog.
                String url = entity.getAttachUrlList().get(0);
                ImageDialogFragment imageDialog = new ImageDialogFragment();
                imageDialog.url = url;
                imageDialog.show(getFragmentManager(), "image");
            }
        });
        newsFlashAdatper.setOnItemPraiseClickListener(new NewsFlashAdatper.OnItemPraiseClickListener() {
            @Override
            public void onItemPraiseClick(int pos) {
                NewsFlash.ListEntity.NewsflashListEntity entity = lastDataList.get(pos);
                // Passes the current praise state; reqPraise flips it only after the server
                // answers.
                reqPraise(entity.getNewsflashId(), entity.isPraise(), pos);
            }
        });
    }

    /**
     * Sends the praise toggle for one item with the type value 2 and its current state; on a true
     * result it flips the item's flag and moves its count by one, never below zero. Example:
     * praised with count 5 becomes unpraised with 4; an unpraised toggle on count 0 sets the flag
     * and raises it to 1.
     */
    private void reqPraise(String newsId, boolean isPraised, int pos) {
        HttpClient.Companion.getInstance().praiseSave(newsId, 2, isPraised)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                        if (result.isResult()) {
                            NewsFlash.ListEntity.NewsflashListEntity entity = lastDataList.get(pos);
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

    /**
     * Fetches one batch of day groups and drives the refresh layout's indicators from the outcome;
     * the flag is "1" for the first load or refresh and "2" for load-more.
     */
    private void reqNewsFlashList(String flag, int pageSize) {

        HttpClient.Companion.getInstance().praiseNewsFlashList(flag, pageSize, lastBottomTime + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsFlash>() {

                    @Override
                    protected void onHandleSuccess(NewsFlash newsFlash) {
                        // Clearing happens here rather than before the request, so old items stay
                        // on screen until new data arrives and are kept if the request fails.
                        if (page == 1) {
                            lastDataList.clear();
                        }
                        if (newsFlash != null) {
                            // Stored before anything else so the next request continues from this
                            // response.
                            lastBottomTime = newsFlash.getBottomTimestamp();
                            refreshLayout.finishRefresh();
                            // A null or empty group list marks the last page, which switches the
                            // footer to no-more-data below.
                            if (newsFlash.getList() == null || newsFlash.getList().size() == 0) {
                                isLastpage = true;
                            }
                            if (!isLastpage) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // operateData must fill lastDataList before notify and before
                            // refreshTopView reads its first item.
                            operateData(newsFlash);
                            newsFlashAdatper.notifyDataSetChanged();
                            if (page == 1) {
                                refreshTopView();
                            }
                        } else {
                            // Without a body only the first load shows a message; later pages stay
                            // silent.
                            if (page == 1) {
                                ToastUtils.showToast("暂无数据");
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        // Both indicators are finished as failed because the same callback serves
                        // refresh and load-more.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Sets the floating header from the first item after a first-page load and gives it the white
     * background used at the top; with an empty list nothing changes.
     */
    private void refreshTopView() {
        if (lastDataList != null && lastDataList.size() > 0) {
            if (lastDataList.get(0) instanceof NewsFlash.ListEntity.NewsflashListEntity) {
                NewsFlash.ListEntity.NewsflashListEntity entity = lastDataList.get(0);
                if (entity.isToday()) {
                    tv_today.setVisibility(View.VISIBLE);
                } else {
                    tv_today.setVisibility(View.GONE);
                }
                tv_itemTime.setText(entity.getNewsDayTime() + " " + DataUtil.dateToWeek(entity.getOriginNewsDayTime()));
            }
            rl_float.setBackgroundColor(getResources().getColor(R.color.upsdk_white));
        }
    }


    /**
     * Fetches picture details for one news id and only logs them, showing a toast when the body is
     * null.
     */
    private void reqNewsPicDetails(String newsId) {

        HttpClient.Companion.getInstance().newsPicDetails(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsPicDetails>() {

                    @Override
                    protected void onHandleSuccess(NewsPicDetails newsPicDetails) {
                        Log.i("newsFlashData", String.valueOf(newsPicDetails));
                        if (newsPicDetails == null) {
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
     * For each day group, copies its day time and today flag onto every item of that group, then
     * appends those items to lastDataList in order. Example: a group with day time D, today true
     * and two items adds both, each carrying D and today true. A null group list adds nothing.
     */
    public void operateData(NewsFlash newsFlash) {
        List<NewsFlash.ListEntity> entityList = newsFlash.getList();
        if (entityList != null) {
            for (int i = 0; i < entityList.size(); i++) {
                String time = entityList.get(i).getDayTime();
                for (int j = 0; j < entityList.get(i).getNewsflashList().size(); j++) {
                    entityList.get(i).getNewsflashList().get(j).setNewsDayTime(time);
                    entityList.get(i).getNewsflashList().get(j).setToday(entityList.get(i).isToday());
                }
                lastDataList.addAll(entityList.get(i).getNewsflashList());
            }
        }
    }

}
