/*
 * Shows a paged list of news items that is either the user's favorites or their browsing history,
 * chosen by the int extra "type". onCreate sets the title and empty-state text, wires the adapter
 * and click handlers, and attaches the refresh layout, then calls initData. initData sends the
 * current page to reqHis or reqCollect depending on type. Both request methods share the data
 * list, page and isLastpage: page 1 replaces the list, later pages append, and a short page marks
 * the end. In favorites mode a long press can remove an item, which calls reqCollectSave and drops
 * the row locally.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsAdapter;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * Built once in onCreate over the data list below, so its rows always reflect that list
     * object.
     */
    private NewsAdapter adapter;
    /**
     * The adapter holds this same list object, so every change is made in place with clear, addAll
     * or remove and followed by notifyDataSetChanged. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<News> data = new ArrayList<>();
    /**
     * One-based page number sent to the server. onRefresh resets it to 1, onLoadMore increments
     * it, and a failed load beyond page 1 steps it back.
     */
    private int page = 1;
    private int type;//0:收藏 1:浏览历史

    /**
     * Set when a response holds fewer than AppConstant.SIZE items. While it is true onLoadMore
     * requests nothing, and only onRefresh clears it.
     */
    private boolean isLastpage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care);
        // A missing extra reads as 0, which means favorites. Values other than 0 and 1 get the
        // favorites title and request but no long-press removal, because that listener checks for
        // 0 exactly.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitle("浏览历史");
            tv_no_data.setText("您还没有浏览过新闻哦~");
        } else {
            setTitle("我的收藏");
            tv_no_data.setText("您还没有收藏过哦~");
        }

        adapter = new NewsAdapter(CollectActivity.this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        // Items with a singleGuide are routed by the guide's type and pass the guide's target as
        // "id". All other items are routed by their own type and pass their newsId.
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = null;
                if (data.get(pos).getSingleGuide() != null) {

                    // This local type shadows the list-mode field. It is the guide's content type.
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
                        ToastUtils.showToast("直播暂未开放");
                        // Live items have no target screen, so the handler returns after the
                        // toast.
                        return;
                    } else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }
                    // With a null target the intent is built but never started, so only the toast
                    // appears.
                    if (data.get(pos).getSingleGuide().getTarget() == null) {
                        ToastUtils.showToast("参数错误请联系后台");
                    } else {
                        intent.putExtra("id", data.get(pos).getSingleGuide().getTarget());
                        Log.i("硬广连接", data.get(pos).getSingleGuide().getTarget());
                        getActivity().startActivity(intent);
                    }

                } else {
                    // This mapping is narrower than the guide branch: Subject and Ad types are not
                    // checked here and fall through to NewsDetailActivity.
                    if (data.get(pos).getType() == NewsTypeEnum.Video.getValue()) {
                        intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                    } else if (data.get(pos).getType() == NewsTypeEnum.Images.getValue()) {
                        intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                    } else if (data.get(pos).getType() == NewsTypeEnum.Live.getValue()) {
                        ToastUtils.showToast("直播暂未开放");
                    } else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }
                    // intent stays null only for the Live type, which has already shown a toast.
                    if (intent != null) {
                        intent.putExtra("id", data.get(pos).getNewsId());
                        getActivity().startActivity(intent);
                    }

                }
            }
        });

        // Removal is offered only when listing favorites. History rows have no long-press action.
        if (type == 0) {
            adapter.setOnItemLongClickListener(new NewsAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, final int pos) {
                    new AlertDialog.Builder(CollectActivity.this)
                            .setTitle("提示")
                            .setMessage("是否取消收藏")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The news id is read before data.remove(pos) shifts the later
                                    // rows down. The row is removed at once without waiting for
                                    // the server's reply.
                                    reqCollectSave(data.get(pos).getNewsId(), true);
                                    data.remove(pos);
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .show();
                }
            });
        }
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once isLastpage is set nothing is requested; the success handler has already
                // switched the footer to its no-more-data state.
                if (!isLastpage) {
                    page++;
                    initData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both paging fields are reset before requesting, so the success handler clears
                // the old rows and load-more is enabled again.
                page = 1;
                isLastpage = false;
                initData();
            }
        });
        initData();
    }

    /**
     * Reads the page field at call time, so callers must update page before calling.
     */
    private void initData() {
        if (type == 1) {
            reqHis(page);
        } else {
            reqCollect(page);
        }
    }

    /**
     * The final page parameter shadows the field, so the callbacks judge the response by the page
     * that was requested. The request runs on the io scheduler and the callbacks run on the main
     * thread, where the views and the list are touched.
     */
    private void reqCollect(final int page) {
        HttpClient.Companion.getInstance().collectList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>() {
                    @Override
                    protected void onHandleSuccess(List<News> newsList) {
                        if (newsList != null) {
                            // For example, a refresh with page 1 clears the list and then adds the
                            // rows, while page 3 only appends.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(newsList);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            // Any page shorter than AppConstant.SIZE, including an empty one, is
                            // taken as the last. A page of exactly SIZE items does not set the
                            // flag, so the next load may return an empty page, which then does.
                            if (newsList.size() < AppConstant.SIZE) {
                                isLastpage = true;
                            }
                            if (!isLastpage) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // The empty view depends on the whole accumulated list, not on this
                            // page alone.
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
                            CollectActivity.this.page--;
                        }
                        // Both indicators are stopped as failed because either a refresh or a
                        // load-more may be the one running.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Mirrors reqCollect but calls hisList. The two success and error paths are the same, so a
     * change to one should be made in the other too.
     */
    private void reqHis(final int page) {
        HttpClient.Companion.getInstance().hisList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>() {
                    @Override
                    protected void onHandleSuccess(List<News> newsList) {
                        if (newsList != null) {
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(newsList);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            if (newsList.size() < AppConstant.SIZE) {
                                isLastpage = true;
                            }
                            if (!isLastpage) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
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
                        if (page > 1) {
                            CollectActivity.this.page--;
                        }
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * Sends the news id with isCollected set to true. The success handler is empty, so the result
     * is ignored and failures go only to NetObserver's default handling.
     */
    private void reqCollectSave(String newsId, boolean isCollected) {
        HttpClient.Companion.getInstance().collectSave(newsId, isCollected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                    }
                });
    }


}
