/*
 * Shows the signed-in user's own comments as a paged list. It fetches page 1 on creation and the
 * next page on each load-more pull until an empty page arrives. Each successful page is appended
 * to the list the adapter was built with, page 1 first clearing it, and an empty-state view
 * replaces the list whenever that list is empty. Tapping a row opens the detail screen for the
 * commented item by its entity type. The adapter's delete callback sends a delete request and
 * removes the row only after the server succeeds.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.MyComment;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.MyCommentAdatper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyCommentListActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_nodata)
    RelativeLayout rl_nodata;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    private MyCommentAdatper adapter;
    /**
     * Passed to the adapter at construction and only ever cleared or appended to, never replaced,
     * so the adapter keeps seeing the current items.
     */
    private List<MyComment> data = new ArrayList<>();
    /**
     * Page 1 is the first page. The number is raised before a load-more request and stepped back
     * if that request fails.
     */
    private int page = 1;
    /**
     * Set once a page comes back empty and never cleared, which stops any further load-more
     * requests.
     */
    private boolean isLastpage = false;


    private LinearLayoutManager mManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        setTitle("我的观点");
        tv_no_data.setText("您还没有发表过观点哦~");
        initView();
        reqMyComment();
    }

    private void initView() {
        adapter = new MyCommentAdatper(this,data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        // Pull-to-refresh is off, so onRefresh stays empty and new pages come only from load-more.
        refreshLayout.setEnableRefresh(false);
        // This manager replaces the one set above and is the one kept in mManager.
        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 3 has loaded, a pull sets page to 4 and requests it; once
                // isLastpage is set, pulls do nothing.
                if(!isLastpage){
                    page++;
                    reqMyComment();
                }
            }
        });

        adapter.setOnCommentDeleteListener(new MyCommentAdatper.OnCommentDeleteListener() {
            @Override
            public void onCommentDelete(int pos) {
                // The position is checked against the list size before the item is read, and the
                // index is passed along so the row can be removed after the server confirms.
                if(data.size() > pos) {
                    MyComment comment = data.get(pos);
                    deleteHeadComment(comment.getHeadCommentId(),pos);
                }
            }
        });

        adapter.setOnItemClickListener(new MyCommentAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(MyComment comment, int pos) {
                if(pos < data.size()) {
                    // Only text, image-set and video entities open a screen; other entity types
                    // are ignored.
                    if(comment.getEntityType() == NewsTypeEnum.Content.getValue()) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("id", comment.getEntityId());
                        startActivity(intent);
                    }else if(comment.getEntityType() == NewsTypeEnum.Images.getValue()){
                        Intent intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                        intent.putExtra("id", comment.getEntityId());
                        startActivity(intent);
                    }else if(comment.getEntityType() == NewsTypeEnum.Video.getValue()){
                        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                        intent.putExtra("id", comment.getEntityId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void reqMyComment() {
        HttpClient.Companion.getInstance().myCommentList(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<MyComment>>() {
                    @Override
                    protected void onHandleSuccess(List<MyComment> object) {
                        // Replacing the data only for page 1 keeps a first load from stacking on
                        // top of old rows.
                        if(page == 1){
                            data.clear();
                        }
                        data.addAll(object);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();

                        // An empty page marks the end, and the footer then shows no more data
                        // instead of allowing another load.
                        if(object.size() <= 0){
                            isLastpage = true;
                        }

                        if(isLastpage == false) {
                            refreshLayout.finishLoadMore();
                        }else{
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }

                        // The empty state depends on the whole list, so an empty later page leaves
                        // the earlier rows visible.
                        if(data.size() == 0){
                            rl_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }else{
                            recyclerView.setVisibility(View.VISIBLE);
                            rl_nodata.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Rolling back means the next pull retries the same page, and page 1 is
                        // never decremented. Example: a failure on page 4 returns page to 3, and
                        // the next pull asks for 4 again.
                        if(page>1)
                            page--;
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    private void deleteHeadComment(String headCommentId, int index){
        HttpClient.Companion.getInstance().deleteHeadComment(headCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                        // Removal uses the index captured when delete was tapped, and happens only
                        // after the server call succeeds.
                        adapter.removeCommentData(index);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }
}
