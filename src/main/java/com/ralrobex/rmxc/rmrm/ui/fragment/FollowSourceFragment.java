/*
 * Shows a paged news feed from the user's followed sources in a RecyclerView inside a
 * pull-to-refresh layout. When nothing is followed, an empty view is shown instead. Loading has
 * two steps: initData reads the "id" argument and requests the follow list, and only a non-empty
 * follow list triggers the news request for the current page. Each news page is merged with a
 * banner row of hot items, a source row on page 1 and guide rows at their given locations, then
 * appended to data, the list the adapter draws from. The page and isLastpage fields are shared by
 * refresh, which resets to page 1, load-more, which increments, and errors, which step back. Item
 * clicks choose a detail screen from the guide type or the news type and pass an "id" extra.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.ContentNewsBaseVO_;
import com.ralrobex.rmxc.rmrm.bean.GuidesEntity;
import com.ralrobex.rmxc.rmrm.bean.HotsEntity;
import com.ralrobex.rmxc.rmrm.bean.LiveEntity;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.bean.VideoNewsBaseVO_;
import com.ralrobex.rmxc.rmrm.listener.RecycleViewScrollListener;
import com.ralrobex.rmxc.rmrm.net.retrofit.FeddNetObserver;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SingleWebviewActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SourceListActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SubjectDetailsActivity;
import com.ralrobex.rmxc.rmrm.ui.adapter.FollowNewsAdapter;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FollowSourceFragment extends BaseFragment {

    /**
     * Rows the adapter shows. The adapter is built on this same list, so rows are added to or
     * cleared from it in place and then announced with notifyDataSetChanged.
     */
    private List<News> data = new ArrayList<>();
    private List<HotsEntity> hotsEntities = new ArrayList<>();
    private List<GuidesEntity> guidesEntities = new ArrayList<>();
    /**
     * Followed sources plus a trailing "more" entry. While it is empty, onResume and
     * setUserVisibleHint load again, so an empty follow list is retried on every resume.
     */
    private List<Source> sourceList = new ArrayList<>();
    private FollowNewsAdapter adapter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_follow)
    RelativeLayout rl_no_follow;
    @BindView(R.id.b_follow)
    Button b_follow;

    /**
     * Taken from the "id" argument and passed unchanged to followNewsList.
     */
    private String mId;
    private int mIndex;
    /**
     * Set once a page returns fewer than AppConstant.SIZE news items. Only refresh and
     * loginSuccess clear it again.
     */
    private boolean isLastpage;
    /**
     * One-based page of the news request. It is raised by load-more, lowered on a failed later
     * page, and reset to 1 by refresh and login.
     */
    private int page = 1;
    /**
     * May stay null. It only receives scroll deltas that pass the thresholds in onScrolled.
     */
    private RecycleViewScrollListener listener;


    @Override
    public int setLayoutId() {
        return R.layout.layout_home_follow;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initBroatcastReceiver();
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setScrollListener(RecycleViewScrollListener listener) {
        this.listener = listener;
    }

    private void initView() {
        adapter = new FollowNewsAdapter(getActivity(), data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Small moves are filtered out: upward moves under 20 and downward moves under 50
                // are dropped, and dy of 0 returns at the second check. For example, dy 30 is
                // reported, dy -30 is dropped and dy -60 is reported.
                super.onScrolled(recyclerView, dx, dy);
                if (listener != null) {
                    if (dy > 0) {
                        //上滑
                        if (dy < 20) {
                            return;
                        }
                    } else {
                        if (dy >= 0) {
                            return;
                        }
                        //下滑
                        if (Math.abs(dy) < 50) {
                            return;
                        }
                    }
                    listener.didScroll(dy);
                }
            }
        });
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        adapter.setOnItemClickListener(new FollowNewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent;
                // Guide rows inserted by processdData carry a singleGuide. Its type picks the
                // screen and its target becomes the id; every other row uses its own type and
                // newsId.
                if (data.get(pos).getSingleGuide() != null) {
                    int type = data.get(pos).getSingleGuide().getType();
                    if (type == NewsTypeEnum.Images.getValue()) {
                        intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                    } else if (type == NewsTypeEnum.Subject.getValue()) {
                        intent = new Intent(getActivity(), SubjectDetailsActivity.class);
                    } else if (type == NewsTypeEnum.Video.getValue()) {
                        intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                    } else if (type == NewsTypeEnum.Ad.getValue()) {
                        intent = new Intent(getActivity(), SingleWebviewActivity.class);
                    } else if (type == NewsTypeEnum.Live.getValue()) {
                        intent = new Intent(getActivity(), LiveDetailActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }
                    // A guide without a target shows a toast and opens nothing.
                    if (data.get(pos).getSingleGuide().getTarget() == null) {
                        ToastUtils.showToast("系统错误请稍后重试");
                        return;
                    }
                    intent.putExtra("id", data.get(pos).getSingleGuide().getTarget());
                    //硬广连接
                    Log.i("硬广连接", data.get(pos).getSingleGuide().getTarget());
                    getActivity().startActivity(intent);
                } else {
                    if (data.get(pos).getType() == NewsTypeEnum.Video.getValue()) {
                        intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                    } else if (data.get(pos).getType() == NewsTypeEnum.Images.getValue()) {
                        intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                    } else if (data.get(pos).getType() == NewsTypeEnum.Live.getValue()) {
                        intent = new Intent(getActivity(), LiveDetailActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }
                    intent.putExtra("id", data.get(pos).getNewsId());
                    getActivity().startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is only advanced while more pages may exist; the request then appends
                // to data.
                if (!isLastpage) {
                    page++;
                    reqNewsList(mId, page);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts from the follow list, so the news reply for page 1 clears data before
                // new rows are added.
                page = 1;
                isLastpage = false;
                initData();
            }
        });

        b_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens SourceListActivity with no extras.
                Intent intent = new Intent(getActivity(), SourceListActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only while no sources are held, so returning to a loaded feed does not reload
        // it.
        if(sourceList.size()<=0){
            initData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same rule as onResume, applied when the fragment becomes visible to the user.
        if (isVisibleToUser) {
            if(sourceList.size()<=0){
                initData();
            }
        }
    }

    private void initData() {
        // Expects the fragment's arguments to be set, since getArguments is used without a null
        // check.
        mId = getArguments().getString("id");
        mIndex = getArguments().getInt("index");
        reqFollowList();
    }

    private void reqFollowList() {
        HttpClient.Companion.getInstance().homeAttentList().
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Source>>() {
                    @Override
                    protected void onHandleSuccess(List<Source> source) {
                        // Cleared on every success so that the "more" entry is never added twice.
                        sourceList.clear();
                        if (source != null && source.size() > 0) {
                            sourceList.addAll(source);
                            // The extra Source with id "-1" always comes after the real sources.
                            Source more = new Source();
                            more.setSourceId("-1");
                            more.setSourceName("关注更多");
                            sourceList.add(more);
                            refreshLayout.setVisibility(View.VISIBLE);
                            rl_no_follow.setVisibility(View.GONE);
                            // Uses the current page field, which is 1 after a refresh or login.
                            reqNewsList(mId, page);
                        }else{
                            // No news request is made here, so data keeps whatever rows it already
                            // had.
                            refreshLayout.setVisibility(View.GONE);
                            rl_no_follow.setVisibility(View.VISIBLE);
                        }
                        // Called in both branches, so the refresh indicator stops even when
                        // nothing is followed.
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        refreshLayout.finishRefresh(false);
                    }
                });
    }

    private void reqNewsList(String id, int page) {
        HttpClient.Companion.getInstance().followNewsList(id,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeddNetObserver<List<News>, List<HotsEntity>, List<GuidesEntity>>() {
                    @Override
                    protected void onHandleSuccess(List<News> news) {

                    }

                    @Override
                    protected void onHandleSuccess(List<News> news, List<HotsEntity> hotsEntities, List<GuidesEntity> guidesEntities, String msg) {
                        // This page is the request's parameter, the value it had when the request
                        // was made.
                        if (page == 1) {
                            data.clear();
                        }
                        // counted before processdData adds the banner, source and guide rows to news
                        int count = news == null ? 0 : news.size();
                        processdData(news, hotsEntities, guidesEntities, page);
                        adapter.notifyDataSetChanged();
                        Log.e("devtag", (data.size()) + "");
                        // Only the server's own rows are counted, so the added banner, source and
                        // guide rows cannot hide a short last page.
                        if (count < AppConstant.SIZE) {
                            isLastpage = true;
                        }
                        if (!isLastpage) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        // the failed page is asked for again by the next load
                        if (page > 1) {
                            // The field is named through FollowSourceFragment.this because the
                            // parameter page hides it.
                            FollowSourceFragment.this.page--;
                        }
                        // Both are ended as failed because either a refresh or a load-more can
                        // lead here.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Builds the page's rows in newsList itself and appends them to data without clearing. Order
     * is: banner row at 0 if there are hot items, source row after it on page 1, then guides.
     * hotsEntities and guidesEntities must not be null, since their size is read directly.
     */
    public void processdData(List<News> newsList, List<HotsEntity> hotsEntities, List<GuidesEntity> guidesEntities, int page) {
        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        // Entities are converted before the guides are wrapped, so each row holds a typed object.
        parseObjectToEntitiy(guidesEntities);
        int offset = 0;
        News newsHasHotsList = new News();

        if(hotsEntities.size() > 0){
            newsHasHotsList.setShowBanner(true);
            newsHasHotsList.setHotsEntities(hotsEntities);
            // Once the banner takes index 0, offset becomes 1 so the source row goes right after
            // it.
            newsList.add(0, newsHasHotsList);
            offset++;
        }else{
            newsHasHotsList.setShowBanner(false);
        }

        if (page == 1) {
            News newsHasSourceList = new News();
            newsHasSourceList.setSourceList(sourceList);
            // Without a banner, offset is 0 and the source row becomes the first row.
            newsList.add(offset, newsHasSourceList);
        }

        if (guidesEntities.size() > 0) {
            int plus = 1;
            for (int i = 0; i < guidesEntities.size(); i++) {
                int location = guidesEntities.get(i).getLocation();
                News newsHasGuideData = new News();
                newsHasGuideData.setSingleGuide(guidesEntities.get(i));
                // Each inserted guide shifts later rows by one, so plus grows per guide and the
                // index is location + plus. Example: guides at locations 2 and 5 land at indexes 3
                // and 7 of newsList, which already holds the banner and source rows. A location
                // past a short page puts the guide last.
                newsList.add(Math.min(location+plus, newsList.size()),newsHasGuideData);
                plus++;
            }
        }
        data.addAll(newsList);
    }

    /**
     * Each guide's entity is turned back into JSON and parsed into the class its type names: 1 to
     * content news, 2 and 3 to video news, 4 to a list of News, and 5 to live. Other types keep
     * their entity as it is, and the list is changed in place.
     */
    public void parseObjectToEntitiy(List<GuidesEntity> guidesEntities) {
        for (int i = 0; i < guidesEntities.size(); i++) {
            //    判断每一项的entity类型
            int type = guidesEntities.get(i).getType();
            Object object = guidesEntities.get(i).getEntity();
            //    通过Gson把object转换成对应的实体类
            Gson gson = new Gson();
            switch (type) {
                case 1:
                    ContentNewsBaseVO_ contentNewsBaseVO_ = gson.fromJson(gson.toJson(object), ContentNewsBaseVO_.class);
                    guidesEntities.get(i).setEntity(contentNewsBaseVO_);
                    break;
                case 2:
                case 3:
                    VideoNewsBaseVO_ videoNewsBaseVO_ = gson.fromJson(gson.toJson(object), VideoNewsBaseVO_.class);
                    guidesEntities.get(i).setEntity(videoNewsBaseVO_);
                    break;
                case 4:
                    List<News> subjectSimpleVOList = gson.fromJson(gson.toJson(object), new TypeToken<List<News>>() {
                    }.getType());
                    guidesEntities.get(i).setEntity(subjectSimpleVOList);
                    break;
                case 5:
                    LiveEntity liveBaseVO_ = gson.fromJson(gson.toJson(object), LiveEntity.class);
                    guidesEntities.get(i).setEntity(liveBaseVO_);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("energy","删除了newfragment"+mId);
    }

    @Override
    public void loginSuccess(){
        super.loginSuccess();
        // After login the follow list and its news are reloaded from page 1.
        page = 1;
        isLastpage = false;
        // initData reads the arguments again and requests the follow list, which then loads page 1
        // of the news.
        initData();
    }

    /**
     * Scrolls to the top and starts the layout's automatic refresh after a 100 delay, which runs
     * onRefresh above and so resets paging.
     */
    public void clickTabRefresh() {
        recyclerView.smoothScrollToPosition(0);
        refreshLayout.autoRefresh(100);
    }

}
