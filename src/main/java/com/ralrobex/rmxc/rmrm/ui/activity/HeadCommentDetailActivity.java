/*
 * Shows one top-level comment, taken from the intent extra "headComment", above its paged list of
 * replies, and lets the user post a reply to it or to a chosen reply, or delete a reply. data is
 * the list shared with FollowCommentAdatper, and reqFollowComment fills it page by page as the
 * user scrolls, until an empty page sets isLastpage. Focusing the input swaps the bottom bar for
 * the comment panel, and choosenFollow records which reply, if any, the next send answers. After a
 * successful send, a locally built entry is put at the top of the list instead of reloading.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.CommentIdResult;
import com.ralrobex.rmxc.rmrm.bean.FollowComment;
import com.ralrobex.rmxc.rmrm.bean.FollowCommentVO;
import com.ralrobex.rmxc.rmrm.bean.HeadComment;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.listener.SoftKeyboardListener;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.FollowCommentAdatper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//子评论界面
public class HeadCommentDetailActivity extends BaseActivity {
    /**
     * Read once in onCreate; initView dereferences it at once, so the intent must carry it.
     */
    private HeadComment headComment;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.b_send)
    TextView b_send;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private List<FollowComment> data = new ArrayList<>();
    /**
     * One-based page number, raised before each load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    private FollowCommentAdatper adapter;
    /**
     * Once set, later load-more gestures send no request.
     */
    private boolean isLastpage = false;
    private LinearLayoutManager mManager;
    /**
     * Null means the next send replies to the top-level comment; a reply's reply button sets it,
     * and a tap on the bottom bar clears it.
     */
    private FollowComment choosenFollow;
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_comment_detail);
        setTitle("观点详情");
        headComment = (HeadComment) getIntent().getSerializableExtra("headComment");
        initView();
        // The first request goes out with page 1, which makes its result replace data rather than
        // append to it.
        reqFollowComment();
    }


    private void initView() {
        SoftKeyboardListener.setListener(getActivity(), new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Clearing focus runs the focus listener, which hides the keyboard and brings the
                // bottom bar back; the send button is also re-enabled here.
                et_content.clearFocus();
                b_send.setEnabled(true);
            }
        });
        adapter = new FollowCommentAdatper(this, data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // Pull-down refresh is off and onRefresh is empty, so the only loading gesture is
        // load-more at the bottom.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        refreshLayout.setEnableRefresh(false);


        Glide.with(getActivity()).load(headComment.getUserIcon()).apply(GlideManager.getCircleOption(R.mipmap.head_default)).into(iv_head);
        tv_name.setText(headComment.getUserName());
        tv_content.setText(headComment.getContent());
        tv_time.setText(headComment.getPubAgo());

        TextView tvTitle = mToolbar.findViewById(R.id.title);
        tvTitle.setVisibility(View.VISIBLE);

        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User user = LoginManager.getInstance().getUser();
                if (user == null)
                    showLoginActivity();
                else {
                    // Tapping the bottom bar always targets the top-level comment, discarding any
                    // reply chosen earlier.
                    choosenFollow = null;
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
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
                // Orange for any non-empty text, grey when empty; whitespace alone turns it
                // orange, but the send click checks blankness separately.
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
                if (hasFocus) {
                    rl_bottom.setVisibility(View.GONE);
                    fl_comment.setVisibility(View.VISIBLE);
                } else {
                    // The bottom bar comes back 200 ms after focus is lost, while the keyboard is
                    // told to hide right away below.
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_bottom.setVisibility(View.VISIBLE);
                            fl_comment.setVisibility(View.GONE);
                        }
                    }, 200);

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });

        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtils.isBlank(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The button stays disabled while the request runs, which stops a double send;
                    // success, error and keyboard hide each enable it again.
                    b_send.setEnabled(false);
                    addFollowComment(et_content.getText().toString());
                }
            }
        });

        // This manager replaces the one set earlier in initView and is the one the list keeps.
        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // After an empty page has arrived, the counter stops rising and no request is
                // sent.
                if (!isLastpage) {
                    page++;
                    reqFollowComment();
                }

            }
        });

        adapter.setOnItemReplyClickListener(new FollowCommentAdatper.OnItemReplyClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The position is checked against data so a stale index cannot throw.
                if (pos < data.size()) {
                    choosenFollow = data.get(pos);
                    et_content.setHint("回复" + choosenFollow.getUserName());
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                }
            }
        });

        adapter.setOnCommentDeleteListener(new FollowCommentAdatper.OnCommentDeleteListener() {
            @Override
            public void onCommentDelete(int pos) {

                if (pos < data.size()) {
                    FollowComment followComment = data.get(pos);
                    deleteFollowComment(followComment.getFollowCommentId(), pos);
                } else {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Tapping the comment panel clears focus, which through the focus listener hides the
        // keyboard and restores the bottom bar.
        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.clearFocus();
            }
        });

    }

    //获取子评论
    private void reqFollowComment() {
        // Requests the current page for this comment on the io scheduler and handles the result on
        // the main thread.
        HttpClient.Companion.getInstance().followCommentByHeadCommentId(headComment.getHeadCommentId(), page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<FollowCommentVO>() {
            @Override
            protected void onHandleSuccess(FollowCommentVO object) {
                List<FollowComment> commentList = object.getList();
                // Page 1 replaces the list, and later pages append: if page 2 returns ten replies,
                // they go after the first page's entries.
                if (page == 1) {
                    data.clear();
                }
                data.addAll(commentList);
                adapter.notifyDataSetChanged();

                refreshLayout.finishRefresh();
                // Only an empty page marks the end, so a short but non-empty page still lets one
                // more request go out.
                if (commentList.size() <= 0)
                    isLastpage = true;

                if (!isLastpage) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // Undoes the increment from onLoadMore so the next attempt asks for the same page
                // again: a failed 2→3 step returns page to 2.
                if (page > 1)
                    page--;
                refreshLayout.finishLoadMore(false);
            }
        });
    }

    //添加子评论
    private void addFollowComment(final String content) {
        String headCommentId = headComment.getHeadCommentId();
        // An empty id sends the reply to the top-level comment itself.
        String fid = "";
        if (choosenFollow != null)
            fid = choosenFollow.getFollowCommentId();
        // The id and the comment it answers are captured at send time. They decide below whether
        // the new entry gets a parent, and which.
        final String followCommentId = fid;
        final FollowComment parentComment = choosenFollow;
        HttpClient.Companion.getInstance().addFollowComment(headCommentId, fid, content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<CommentIdResult>() {
            @Override
            protected void onHandleSuccess(CommentIdResult object) {
                b_send.setEnabled(true);
                // A blank id from the server means nothing is shown: no toast, no new entry, and
                // the typed text stays.
                if (!StrUtils.isBlank(object.getCommentId())) {
                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();

                    // The new entry is assembled from the sent text and the logged-in user, so it
                    // appears without refetching; its user fields stay unset if no user is logged
                    // in.
                    FollowComment followComment = new FollowComment();
                    followComment.setFollowCommentId(object.getCommentId());
                    followComment.setContent(content);
                    followComment.setHeadCommentId(headCommentId);
                    followComment.setParentCommentId(followCommentId);
                    followComment.setPubAgo("刚刚");
                    User user = LoginManager.getInstance().getUser();
                    if (user != null) {
                        followComment.setUserIcon(user.getHeadUrl());
                        followComment.setUserId(user.getUserId());
                        followComment.setUserName(user.getUserName());
                    }
                    // A non-blank id is only possible when a reply was chosen, so parentComment is
                    // non-null here; its fields are copied into a fresh parent object with isDel
                    // 0.
                    if (!StrUtils.isBlank(followCommentId)) {
                        FollowComment parent = new FollowComment();
                        parent.setUserId(parentComment.getUserId());
                        parent.setUserName(parentComment.getUserName());
                        parent.setUserIcon(parentComment.getUserIcon());
                        parent.setContent(parentComment.getContent());
                        parent.setIsDel(0);

                        followComment.setParent(parent);
                    }
                    // Position 0 puts the new reply at the top of the list.
                    adapter.addCommentData(followComment, 0);
                    et_content.setText("");
                    // Losing focus runs the focus listener, which hides the keyboard and swaps the
                    // comment panel back for the bottom bar.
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

    //删除子评论
    private void deleteFollowComment(String followCommentId, final Integer index) {
        HttpClient.Companion.getInstance().deleteFollowComment(followCommentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Result>() {
            @Override
            protected void onHandleSuccess(Result object) {
                // Removes by the position captured when delete was tapped, not by the comment id.
                adapter.removeCommentData(index);
            }

            @Override
            protected void onHandleError(String msg) {
                // On failure only the default error handling runs, and the entry stays in the
                // list.
                super.onHandleError(msg);
            }
        });
    }
}
