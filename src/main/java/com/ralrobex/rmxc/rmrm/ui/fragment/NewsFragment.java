/*
 * Shows one column's news as a paged, pull-to-refresh list. initData reads the column id from the
 * arguments and requests page 1, and the refresh and load-more listener resets or advances the
 * page field before calling reqNewsList again. Each successful response goes through processdData,
 * which types the guide entities, puts a banner row first when hot items exist, places guide rows
 * at their locations and appends everything to data, the list the single NewsAdapter renders by
 * reference. For the "headlines" column on page 1 a second request adds a liveness row at index 1,
 * and large vertical scrolls are passed to an optional listener.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.ralrobex.rmxc.rmrm.bean.NewsLiveness;
import com.ralrobex.rmxc.rmrm.bean.VideoNewsBaseVO_;
import com.ralrobex.rmxc.rmrm.listener.RecycleViewScrollListener;
import com.ralrobex.rmxc.rmrm.net.retrofit.FeddNetObserver;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SingleWebviewActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SubjectDetailsActivity;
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

public class NewsFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set when a page returns fewer than AppConstant.SIZE items. While it is true, onLoadMore
     * requests nothing, and only onRefresh clears it.
     */
    private boolean isLastpage;
    /**
     * Shared with NewsAdapter by reference, so rows are added here and the adapter is then
     * notified. It mixes news, banner, guide and liveness rows.
     */
    private List<News> data = new ArrayList<>();
    private FastScrollLinearLayoutManager fastScrollLinearLayoutManager;
    private String mId;
    private int mIndex;
    /**
     * One-based number of the latest requested page. onRefresh sets it to 1, onLoadMore raises it
     * before requesting, and a failed later page lowers it again.
     */
    private int page = 1;
    private List<HotsEntity> hotsEntities = new ArrayList<>();
    private List<GuidesEntity> guidesEntities = new ArrayList<>();
    private NewsAdapter adapter;
    @BindView(R.id.rl_nodata)
    RelativeLayout nodataView;
    /**
     * Optional receiver of filtered scroll deltas; when it is null, scrolls are not reported.
     */
    private RecycleViewScrollListener listener;
    private List<NewsLiveness> newsLivenessList = new ArrayList<>();


    @Override
    public int setLayoutId() {
        return R.layout.smart_recycler_view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before the first request, so the layout manager is in place when the
        // first response sets the adapter.
        initView();
        initData();
    }

    public void setScrollListener(RecycleViewScrollListener listener) {
        this.listener = listener;
    }

    private void initView() {
        fastScrollLinearLayoutManager = new FastScrollLinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(fastScrollLinearLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 只把足够大的滑动距离通知给监听者
                if (listener != null) {
                    // Downward scrolls under 20 px, upward scrolls under 50 px and a dy of 0 are
                    // dropped. For example, dy = 30 is passed on but dy = -30 is not.
                    if (dy > 0) {
                        if (dy < 20)
                            return;
                    } else if (dy < 0) {
                        if (Math.abs(dy) < 50) {
                            return;
                        }
                    } else  {
                        return;
                    }

                    listener.didScroll(dy);
                }
            }
        });
        // Keeps the footer under the last item once loading has finished with no more data.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);

        refreshLayout
                .setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                    @Override
                    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                        if (!isLastpage) {
                            // The page is raised before the request so that onHandleError can step
                            // it back if this page fails.
                            page++;
                            reqNewsList(mId, page);
                        }

                    }

                    @Override
                    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                        // Data is cleared only when the page-1 response arrives, so the old rows
                        // stay visible during the refresh.
                        page = 1;
                        isLastpage = false;
                        reqNewsList(mId, page);
                    }
                });

    }

    private void initData() {
        // Arguments must be set before the view is created. With none, getArguments returns null
        // and this line throws.
        mId = getArguments().getString("id");
        mIndex = getArguments().getInt("index");
        reqNewsList(mId, page);
    }

    /**
     * 获取新闻列表
     *
     * @param id   栏目id
     * @param page 页码
     */
    private void reqNewsList(String id, int page) {
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can change data and views directly. Inside the observer, page and id mean the parameters
        // of this call, not the fields.
        HttpClient.Companion.getInstance().newsList(id, page).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread())
                .subscribe(new FeddNetObserver<List<News>, List<HotsEntity>, List<GuidesEntity>>() {
                    @Override
                    protected void onHandleSuccess(List<News> news) {
                    }

                    @Override
                    protected void onHandleSuccess(List<News> news, List<HotsEntity> hotsEntities, List<GuidesEntity> guidesEntities, String msg) {
                        if (news != null) {
                            // Page 1 replaces the list, and later pages append to it.
                            if (page == 1) data.clear();
                            // The adapter and its click listener are made once, on the first
                            // non-null response. Later pages only call notifyDataSetChanged on the
                            // same data.
                            if (adapter == null) {
                                adapter = new NewsAdapter(mActivity, data);
                                recyclerView.setAdapter(adapter);
                                adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int pos) {
                                        Intent intent = null;
                                        // Guide rows open a screen based on the guide type, and
                                        // the Ad type opens a web view. They pass the guide target as
                                        // "id", so a null target shows a toast instead.
                                        if (data.get(pos).getSingleGuide() != null) {

                                            int type = data.get(pos).getSingleGuide().getType();
                                            if (type == NewsTypeEnum.Images.getValue()) {
                                                intent = new Intent(mActivity, NewsPicDetailActivity.class);
                                            } else if (type == NewsTypeEnum.Subject.getValue()) {
                                                intent = new Intent(mActivity, SubjectDetailsActivity.class);
                                            } else if (type == NewsTypeEnum.Video.getValue()) {
                                                intent = new Intent(mActivity, NewVideoDetailActivity.class);
                                            } else if (type == NewsTypeEnum.Ad.getValue()) {
                                                intent = new Intent(mActivity, SingleWebviewActivity.class);
                                            } else if (type == NewsTypeEnum.Live.getValue()) {
                                                intent = new Intent(mActivity, LiveDetailActivity.class);
                                            } else {
                                                intent = new Intent(mActivity, NewsDetailActivity.class);
                                            }
                                            if (data.get(pos).getSingleGuide().getTarget() == null) {
                                                ToastUtils.showToast("系统错误请稍后重试");
                                            } else {
                                                intent.putExtra("id", data.get(pos).getSingleGuide().getTarget());
                                                Log.i("硬广连接", data.get(pos).getSingleGuide().getTarget());
                                                mActivity.startActivity(intent);
                                            }
                                        } else {
                                            // Plain rows choose the screen from the news type,
                                            // with NewsDetailActivity for any other type, and
                                            // always pass the news id as "id".
                                            if (data.get(pos).getType() == NewsTypeEnum.Video.getValue()) {
                                                intent = new Intent(mActivity, NewVideoDetailActivity.class);
                                            } else if (data.get(pos).getType() == NewsTypeEnum.Images.getValue()) {
                                                intent = new Intent(mActivity, NewsPicDetailActivity.class);
                                            } else if (data.get(pos).getType() == NewsTypeEnum.Live.getValue()) {
                                                intent = new Intent(mActivity, LiveDetailActivity.class);
                                            } else {
                                                intent = new Intent(mActivity, NewsDetailActivity.class);
                                            }

                                            intent.putExtra("id", data.get(pos).getNewsId());
                                            mActivity.startActivity(intent);
                                        }

                                    }
                                });
                            }
                            // counted before the banner and guide rows go into news
                            int count = news.size();
                            // Inserts banner and guide rows into news itself, then appends the
                            // whole page to data.
                            processdData(news, hotsEntities, guidesEntities);
                            // Only the first page of the "headlines" column asks for liveness. Its
                            // row is added at index 1 when that reply comes, after this page is
                            // already in data.
                            if ("headlines".equals(id) && page == 1) {
                                reqNewsLiveness();
                            }

                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();

                            // The count of raw news items decides the last page. Fewer than
                            // AppConstant.SIZE ends paging, while a full page leaves isLastpage as
                            // it was.
                            if (count < AppConstant.SIZE) {
                                isLastpage = true;
                            }
                            // A last page shows the no-more-data footer; otherwise load-more just
                            // finishes.
                            if (!isLastpage) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // Tested after banner and guide rows are added, so an empty news list
                            // with hot items still shows the recycler with only the banner row.
                            if (data.size() == 0) {
                                nodataView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                nodataView.setVisibility(View.GONE);
                            }
                        } else {
                            // A null list leaves data and page unchanged. Both indicators are
                            // stopped because either a refresh or a load-more may have sent this
                            // request.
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
                            // The test uses the failed call's page parameter, while the decrement
                            // changes the field. For example, if page 3 fails, the field goes back
                            // to 2 and the next load-more asks for 3 again.
                            NewsFragment.this.page--;
                        }
                        // Passing false ends both indicators as failed, whichever one started the
                        // request.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }


    /**
     * 获取活跃度列表，插入到列表第二项
     */
    private void reqNewsLiveness() {
        // Called only from the success handler after the adapter exists, so adapter is never null
        // here.
        HttpClient.Companion.getInstance().newsLiveness().subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<List<NewsLiveness>>() {
            @Override
            protected void onHandleSuccess(List<NewsLiveness> livenessList) {
                if (livenessList != null && (livenessList.size() > 0)) {
                    //只有不为空才添加
                    if (data.size() > 0) {
                        News newsLiveness = new News();
                        newsLiveness.setNewsLivenessList(livenessList);
                        newsLiveness.setLiveness(true);
                        // Index 1 puts the row right after the first row, which is the banner when
                        // one was added. The size check above keeps the index valid.
                        data.add(1, newsLiveness);
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            protected void onHandleError(String msg) {
                // A failure only goes to the superclass handler, and the list simply has no
                // liveness row.
                super.onHandleError(msg);
            }
        });
    }

    /**
     * Both lists must be non-null, since size() is called on each. Guides are typed first, then
     * rows are inserted into newsList: the banner at index 0 when hot items exist, followed by one
     * row per guide.
     */
    public void processdData(List<News> newsList, List<HotsEntity> hotsEntities, List<GuidesEntity> guidesEntities) {
        parseObjectToEntitiy(guidesEntities);
        News newsHasHotsList = new News();
        if (hotsEntities.size() > 0) {
            newsHasHotsList.setShowBanner(true);
            newsHasHotsList.setHotsEntities(hotsEntities);
            newsList.add(0, newsHasHotsList);
        } else {
            newsHasHotsList.setShowBanner(false);
        }
        if (guidesEntities.size() > 0) {
            // Each inserted guide shifts later rows down by one, so the offset grows. Guides at
            // locations 2 and 5, taken in list order, land at indexes 3 and 7. A location past a
            // short page puts the guide last.
            int plus = 1;
            for (int i = 0; i < guidesEntities.size(); i++) {
                int location = guidesEntities.get(i).getLocation();
                News newsHasGuideData = new News();
                newsHasGuideData.setSingleGuide(guidesEntities.get(i));
                // Math.min keeps the index within the list, so add never throws for a location
                // that is too large.
                newsList.add(Math.min(location + plus, newsList.size()), newsHasGuideData);
                plus += 1;
            }
        }
        // Guide locations count within this page only, since the page is built separately and only
        // then appended to data.
        data.addAll(newsList);
    }

    /**
     * Rewrites each guide's entity in place as a typed bean chosen by its type. The current object
     * is written to JSON and read back with Gson as ContentNewsBaseVO_ for 1, VideoNewsBaseVO_ for
     * 2 and 3, a list of News for 4 and LiveEntity for 5; any other type keeps its entity as it
     * was.
     */
    public void parseObjectToEntitiy(List<GuidesEntity> guidesEntities) {
        for (int i = 0; i < guidesEntities.size(); i++) {
            int type = guidesEntities.get(i).getType();
            Object object = guidesEntities.get(i).getEntity();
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
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e("energy", "删除了newfragment" + mId);
    }

    /**
     * Scrolls to the top and starts a refresh after 100 ms, which runs onRefresh and reloads from
     * page 1. The view must exist when this is called.
     */
    public void clickTabRefresh() {
        recyclerView.smoothScrollToPosition(0);
        refreshLayout.autoRefresh(100);
    }
}
