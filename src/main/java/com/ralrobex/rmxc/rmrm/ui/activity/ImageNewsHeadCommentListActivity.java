/*
 * Shows the paged top-level comments of the news item named by the "id" extra and lets a logged-in
 * user post new ones or delete and open existing ones. initView wires the list, the input panel
 * and the adapter callbacks, and it must run before reqNewsHeadComment, because the request's
 * callbacks use the adapter and the refresh layout. Pages come from HttpClient one at a time into
 * the data list. The fields page and isLastpage drive load-more. Posting and deleting change the
 * list through the adapter once the server answers. The input EditText's focus state decides
 * whether the bottom bar or the editing overlay is visible.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.CommentIdResult;
import com.ralrobex.rmxc.rmrm.bean.HeadComment;
import com.ralrobex.rmxc.rmrm.bean.NewsHeadCommentVO;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.listener.SoftKeyboardListener;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsHeadCommentAdatper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ImageNewsHeadCommentListActivity extends BaseActivity {
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_search) RelativeLayout rl_search;

    @BindView(R.id.rl_bottom) RelativeLayout rl_bottom;
    @BindView(R.id.et_content) EditText et_content;
    @BindView(R.id.b_send) TextView b_send;
    @BindView(R.id.fl_comment) FrameLayout fl_comment;


    private LinearLayoutManager mManager;
    private String newsId;
    /**
     * Set to true only when a page comes back empty, after which load-more stops sending requests.
     */
    private boolean isLastpage = false;
    /**
     * One-based page number; load-more increments it before the request and a failed request rolls
     * it back.
     */
    private int page = 1;
    private NewsHeadCommentAdatper headCommentAdatper;
    /**
     * Passed to the adapter at construction; reqNewsHeadComment fills it, and the delete and reply
     * callbacks index into it by the position the adapter reports.
     */
    private List<HeadComment> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_news_head_comment);
        // Null when the extra is missing; it is sent to the server unchanged.
        newsId = getIntent().getStringExtra("id");
        initView();
        reqNewsHeadComment(newsId);
    }

    private void initView() {
        // Keeps the footer from following the content once loading has finished.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        SoftKeyboardListener.setListener(getActivity(), new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Clearing focus fires the focus listener below, which hides the keyboard and
                // swaps the overlay back to the bottom bar; send is re-enabled here as well as in
                // the post callbacks.
                et_content.clearFocus();
                b_send.setEnabled(true);
            }
        });
        headCommentAdatper = new NewsHeadCommentAdatper(getActivity(), new ArrayList<>(), data);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(headCommentAdatper);
        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        // Only load-more is used, which is why onRefresh below is empty.
        refreshLayout.setEnableRefresh(false);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = LoginManager.getInstance().getUser();
                // Logged-out users go to the login screen; otherwise focusing the input triggers
                // the focus listener, which shows the editing overlay, and the keyboard is
                // requested explicitly.
                if (user == null) {
                    showLoginActivity();
                } else {
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once the last page is reached, further pulls send no request. A failed page
                // rolls page back, e.g. a failure at page 3 leaves page 2, so the next pull asks
                // for page 3 again.
                if (!isLastpage) {
                    page++;
                    reqNewsHeadComment(newsId);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }
        });
        headCommentAdatper.setOnCommentDeleteListener(new NewsHeadCommentAdatper.OnCommentDeleteListener() {
            @Override
            public void onCommentDelete(int p) {
                // Bounds check against data in case the adapter reports a position the list no
                // longer has; a bad position only shows an error toast.
                if (p >= 0 && p < data.size()) {
                    HeadComment headComment = data.get(p);
                    // The position is also passed along so the row can be removed when the server
                    // confirms the delete.
                    deleteHeadComment(headComment.getHeadCommentId(), p);
                } else {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        });
        headCommentAdatper.setOnItemReplyClickListener(new NewsHeadCommentAdatper.OnItemReplyClickListener() {
            @Override
            public void onItemClick(int p) {
                if (p >= 0 && p < data.size()) {
                    HeadComment headComment = data.get(p);
                    Intent intent = new Intent(getActivity(), HeadCommentDetailActivity.class);
                    // The whole comment travels as an intent extra, so HeadComment must stay
                    // Serializable or Parcelable.
                    intent.putExtra("headComment", headComment);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour only signals whether there is text; the button stays clickable and
                // the blank check happens on click.
                if (s.toString().length() > 0) {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_FF5B0B));
                } else {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_999999));
                }
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus swaps the bottom bar for the editing overlay. Losing focus hides
                // the keyboard at once and posts the swap back to run 300 ms later on the
                // EditText's queue.
                if (hasFocus) {
                    rl_bottom.setVisibility(View.GONE);
                    fl_comment.setVisibility(View.VISIBLE);
                } else {
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_bottom.setVisibility(View.VISIBLE);
                            fl_comment.setVisibility(View.GONE);
                        }
                    }, 300);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);

                }
            }
        });
        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that StrUtils.isBlank rejects is not sent, e.g. spaces only, and a toast is
                // shown instead.
                if (StrUtils.isBlank(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Send stays disabled while the post is in flight; both post callbacks, and the
                // keyboard-hide listener, turn it back on.
                b_send.setEnabled(false);
                addHeadComment(et_content.getText().toString());
            }
        });
        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay outside the input ends editing through the focus listener.
                et_content.clearFocus();
            }
        });

    }


    /**
     * The page sent is the field page, not a parameter; the newsId parameter shadows the field of
     * the same name.
     */
    private void reqNewsHeadComment(String newsId) {
        HttpClient.Companion.getInstance().newsHeadComment(newsId, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsHeadCommentVO>() {
                    @Override
                    protected void onHandleSuccess(NewsHeadCommentVO object) {
                        List<HeadComment> commentList= object.getList();
                        // Page 1 replaces the list and later pages append, so reloading from page
                        // 1 leaves no duplicates.
                        if (page==1){
                            data.clear();
                        }
                        data.addAll(commentList);
                        headCommentAdatper.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // Only an empty page ends paging; a short but non-empty page still lets
                        // the next pull ask for more.
                        if (commentList.size() <= 0) {
                            isLastpage = true;
                        }
                        if (!isLastpage) {
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Undoes the increment from onLoadMore so the failed page is requested
                        // again; page 1 is never lowered.
                        if (page!=1){
                            page--;
                        }
                        // Passing false reports the load as failed to the refresh layout.
                        refreshLayout.finishLoadMore(false);
                    }
                });

    }

    private void addHeadComment(String content) {
        HttpClient.Companion.getInstance().addHeadComment(newsId, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentIdResult>() {
                    @Override
                    protected void onHandleSuccess(CommentIdResult object) {
                        b_send.setEnabled(true);
                        // With a blank comment id nothing else happens: the text and focus stay,
                        // so the user can retry.
                        if (!StrUtils.isBlank(object.getCommentId())){
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            // The new comment is built locally from the typed text, the returned
                            // id and the current user, then inserted at position 0 without
                            // reloading. If no user is logged in, the user fields stay unset.
                            HeadComment headComment = new HeadComment();
                            headComment.setContent(content);
                            headComment.setCommentCount(0);
                            headComment.setHeadCommentId(object.getCommentId());
                            headComment.setPubAgo("刚刚");
                            User user = LoginManager.getInstance().getUser();
                            if (user != null) {
                                headComment.setUserIcon(user.getHeadUrl());
                                headComment.setUserId(user.getUserId());
                                headComment.setUserName(user.getUserName());
                            }
                            headCommentAdatper.addCommentData(headComment, 0);
                            // Emptying the text resets the send colour through the watcher, and
                            // clearing focus closes the editing overlay.
                            et_content.setText("");
                            et_content.clearFocus();
                        }

                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        b_send.setEnabled(true);
                    }
                });

    }

    /**
     * index is the row position at the time of the tap; the adapter removes that position when the
     * server succeeds.
     */
    private void deleteHeadComment(String headCommentId, Integer index) {
        HttpClient.Companion.getInstance().deleteHeadComment(headCommentId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {
                        headCommentAdatper.removeCommentData(index);

                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Errors get only the NetObserver base handling; the row stays in the
                        // list.
                        super.onHandleError(msg);

                    }
                });

    }

}
