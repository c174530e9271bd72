/*
 * Shows one video news item: it plays the video, shows the title, source, editor and text, and
 * lets a logged-in user collect, praise, share and post or delete top-level comments in a paged
 * list. onCreate reads the "id" extra, records a read, wires every view in initView and then calls
 * initData to load the detail. When the detail arrives it is stored in mNews, and that field gates
 * comment sending, collect, praise and load-more, which all need the news id it carries. Collect
 * and praise state come from a separate request, made when logged in and again when a login screen
 * returns OK. Playback is released whenever the activity pauses.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.taltaza.kfc.net.HttpClient;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.CommentIdResult;
import com.ralrobex.rmxc.rmrm.bean.HeadComment;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.bean.NewsHeadCommentVO;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.bean.Video;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.listener.SoftKeyboardListener;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.manager.ShareManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsHeadCommentAdatper;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.rmrm.util.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ButterKnife-bound views plus the state shared between callbacks: the loaded news,
 * collect and praise flags, comment paging and the share text.
 */
public class NewVideoDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_praise)
    ImageView iv_praise;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    private News mNews;//新闻对象
    /**
     * Taken from the intent extra "id" and used for the detail, read, pop and share requests; it
     * is read as-is, so a missing extra passes null to all of them.
     */
    private String mId;
    /**
     * The four share fields keep these defaults until the detail loads; shareDialog passes them to
     * ShareManager in any case, so sharing before the load uses these values.
     */
    String titleStr = "";
    String content = " ";
    String url = "";
    String icon = "";
    private ShareManager mShareManager;
    private WebShareDialog.Type mShare;
    /**
     * Filled by reqPop and flipped only after a successful collect response; it is passed to
     * reqCollect as the current state.
     */
    private boolean isCollected;
    /**
     * Flipped on click before the praise request returns, and reset from the server by reqPop.
     */
    private boolean isPraised = false;
    private int praiseCount = 0;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set when a comment page comes back empty; after that, load-more makes no more requests.
     */
    private boolean isLastpage = false;
    /**
     * One-based comment page number, raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    private LinearLayoutManager mManager;
    /**
     * Handed to the adapter in its constructor; the delete and reply callbacks index into this
     * list with adapter positions, so the two must stay in step.
     */
    private List<HeadComment> headCommentList = new ArrayList<>();
    private NewsHeadCommentAdatper headCommentAdatper;
    @BindView(R.id.b_send)
    TextView b_send;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;
    /**
     * Looked up with findViewById in initView, not bound by annotation.
     */
    private NestedScrollView scrollView;
    @BindView(R.id.tv_editor)
    TextView tv_editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before initData so the adapter and listeners exist before the detail
        // callback writes to them.
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, false, R.color.colorBg_Black);
        setContentView(R.layout.activity_video_detail_news);
        mId = getIntent().getStringExtra("id");
        mShareManager = new ShareManager(this);
        // The read is recorded with the fixed type 3 and the intent id, independent of whether the
        // detail load succeeds.
        reqNewsRead(3, mId);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // Stops the footer from following the content once loading has finished, so the
        // no-more-data footer is not pinned under the last comment.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);
        SoftKeyboardListener.setListener(this, new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Clearing focus fires the focus listener below, which restores the bottom bar;
                // re-enabling send covers a post that was left disabled.
                et_content.clearFocus();
                b_send.setEnabled(true);
            }
        });
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when checkLogin returns true; the mNews check ignores taps made before
                // the detail has loaded, since the request needs its news id.
                if (LoginManager.checkLogin(NewVideoDetailActivity.this, true)) {
                    if (null != mNews) {
                        reqCollect(mNews.getNewsId(), isCollected);
                    }
                }
            }
        });
        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginManager.checkLogin(NewVideoDetailActivity.this, true)) {
                    if (null != mNews) {
                        // The request carries the state before the toggle, and the icon flips at
                        // once whatever the server answers. Example: isPraised false sends false,
                        // shows praise_1 and sets isPraised to true.
                        reqPraise(mNews.getNewsId(), isPraised);
                        if (isPraised) {
                            iv_praise.setImageResource(R.mipmap.praise);
                            isPraised = false;
                        } else {
                            iv_praise.setImageResource(R.mipmap.praise_1);
                            isPraised = true;
                        }
                    }
                }
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing user opens the login screen; otherwise the edit box gets focus, which
                // swaps in the comment bar through the focus listener, and the keyboard is asked
                // to show.
                User user = LoginManager.getInstance().getUser();
                if (null == user) {
                    showLoginActivity();
                } else {
                    //弹起键盘
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);

                }
            }
        });
        //编辑框监听
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the color changes here; whitespace-only text still turns the button active,
                // and the blank check in the send handler rejects it.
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
                // Gaining focus hides the bottom bar and shows the comment overlay. Losing focus
                // hides the keyboard at once but restores the bar only after 200 ms, giving the
                // keyboard time to close before the layout changes back.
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
                    }, 200);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        //发送
        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtils.isBlank(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Comments go to the detail's news id, so nothing is sent before the detail has
                // loaded.
                if (null == mNews) {
                    return;
                }
                // Sending stays disabled until addHeadComment gets a success or error back, so
                // repeated taps cannot post the same text twice.
                b_send.setEnabled(false);
                //发布
                addHeadComment(et_content.getText().toString());
            }
        });
        scrollView = findViewById(R.id.scrollview_all);
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted so the scroll runs after layout, when recyclerView.getTop() gives the
                // list's real offset inside the scroll view.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, recyclerView.getTop());
                    }
                });
            }
        });
        // Resets the scroll to the top after the first layout, so the page opens on the video
        // instead of wherever focus or the list would scroll it.
        scrollView.post(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headCommentAdatper = new NewsHeadCommentAdatper(getActivity(), new ArrayList<>(), headCommentList);
        // With nested scrolling off, the list moves with the outer NestedScrollView instead of
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(headCommentAdatper);
        mManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mManager);
        recyclerView.setFocusable(false);
        // Pull-to-refresh is off; only load-more is used, so the comment list grows page by page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once isLastpage is set, load-more does nothing and the footer stays in its
                // no-more-data state. Comments need the detail's news id, so without the detail
                // the pull ends at once.
                if (null == mNews) {
                    refreshLayout.finishLoadMore(false);
                } else if (!isLastpage) {
                    page++;
                    reqNewsHeadComment(mNews.getNewsId());
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });

        headCommentAdatper.setOnCommentDeleteListener(new NewsHeadCommentAdatper.OnCommentDeleteListener() {
            @Override
            public void onCommentDelete(int position) {
                // Guards against a stale position whose item is no longer in headCommentList, for
                // example after a removal; a toast is shown instead.
                if (position < 0 || position >= headCommentList.size()) {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                HeadComment headComment = headCommentList.get(position);
                deleteHeadComment(headComment.getHeadCommentId(), position);
            }
        });

        headCommentAdatper.setOnItemReplyClickListener(new NewsHeadCommentAdatper.OnItemReplyClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < 0 || position >= headCommentList.size()) {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                HeadComment headComment = headCommentList.get(position);

                // Opens the comment's own detail screen and passes the whole HeadComment under the
                // key "headComment", so HeadComment must be Parcelable or Serializable for
                // putExtra to accept it.
                Intent intent = new Intent(getActivity(), HeadCommentDetailActivity.class);
                intent.putExtra("headComment", headComment);
                startActivity(intent);
            }
        });

        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay outside the edit box clears focus, which hides the keyboard
                // and the overlay through the focus listener.
                et_content.clearFocus();
            }
        });
    }

    //数据初始化
    private void initData() {
        // Runs the detail request on the io scheduler and handles it on the main thread; a null
        // body leaves mNews unset, so collect, praise, send and load-more all stay inactive.
        HttpClient.Companion.getInstance().videoDetail(
                mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (null != news) {
                            mNews = news;
                            Video video = news.getVideo();
                            if (null != video) {
                                // A blank video text hides its view instead of leaving an empty
                                // gap.
                                if (!StrUtils.isBlank(video.getContent())) {
                                    tv_content.setText(video.getContent());
                                } else {
                                    tv_content.setVisibility(View.GONE);
                                }
                                // Sets the player's source and title, shows the first thumbnail or
                                // the bundled background as the cover, then starts playback at
                                // once.
                                videoplayer.setUp(video.getVideoUrl(), mNews.getMtitle()
                                        , 0);
                                if (null != news.getThumbs() && news.getThumbs().size() > 0) {
                                    Glide.with(NewVideoDetailActivity.this).load(news.getThumbs().get(0).getPicUrl()).into(videoplayer.thumbImageView);
                                } else {
                                    Glide.with(NewVideoDetailActivity.this).load(R.drawable.video_bg).into(videoplayer.thumbImageView);
                                }

                                videoplayer.startVideo();
                            }
                            // The editor line is hidden when blank and otherwise shown with a
                            // prefix.
                            if (StrUtils.isBlank(mNews.getEditor())) {
                                tv_editor.setVisibility(View.GONE);
                            } else {
                                tv_editor.setVisibility(View.VISIBLE);
                                tv_editor.setText("责任编辑: " + mNews.getEditor());
                            }
                            tv_title.setText(news.getStitle());

                            Source source = news.getSource();

                            if (null != source) {
                                tv_from.setText(source.getSourceName());
                            }
                            // The share text from the detail replaces the defaults and goes
                            // straight into ShareManager, so later shares use it.
                            titleStr = news.getShareInfo().getShareTitle();
                            content = news.getShareInfo().getShareDigest();
                            url = news.getShareInfo().getShareUrl();
                            icon = news.getShareInfo().getShareCoverUrl();
                            mShareManager.setDate(titleStr, content, url, icon);
                            // Comments are fetched only now, because the request needs mNews's
                            // news id; page is still 1 here, so the list starts fresh.
                            reqNewsHeadComment(mNews.getNewsId());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
        // Fetched alongside the detail request using the intent id, and only when checkLogin
        // returns true, because collect and praise state belong to a user.
        if (LoginManager.checkLogin(this, false)) {
            reqPop();
        }
    }

    /**
     * 点赞
     *
     * @param id
     * @param praise
     */
    private void reqPraise(String id, boolean praise) {
        // Sends the news id, the fixed value 1 and the praise state as it stood before the click;
        // the response is not used, so the icon stays as the click left it.
        HttpClient.Companion.getInstance().praiseSave(
                id, 1, praise)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                    }
                });
    }

    /**
     * 新闻弹窗信息：收藏/点赞
     */
    private void reqPop() {
        // Sets both flags and both icons from the server, overriding any earlier optimistic praise
        // toggle.
        HttpClient.Companion.getInstance().newsPop(mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (null != news) {
                            isCollected = news.isCollected();
                            isPraised = news.isPraise();
                            if (news.isCollected()) {
                                iv_collect.setImageResource(R.mipmap.yishoucang);
                            } else {
                                iv_collect.setImageResource(R.mipmap.shoucang);
                            }
                            if (news.isPraise()) {
                                iv_praise.setImageResource(R.mipmap.praise_1);
                            } else {
                                iv_praise.setImageResource(R.mipmap.praise);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * 获取评论列表信息
     */
    private void reqNewsHeadComment(String newsId) {
        HttpClient.Companion.getInstance().newsHeadComment(
                newsId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsHeadCommentVO>() {
                    @Override
                    protected void onHandleSuccess(NewsHeadCommentVO object) {
                        // total is boxed and may be null; null or zero hides the count badge and
                        // clears its text.
                        Integer total = object.getTotal();
                        if (null != total && total > 0) {
                            tv_comment_count.setVisibility(View.VISIBLE);
                            tv_comment_count.setText("" + total);
                        } else {
                            tv_comment_count.setVisibility(View.GONE);
                            tv_comment_count.setText("");
                        }
                        List<HeadComment> commentList = object.getList();
                        // Page 1 replaces the list and later pages append to it. Example: page 2
                        // with five comments appends them after page 1's.
                        if (page == 1) {
                            headCommentList.clear();
                        }
                        headCommentList.addAll(commentList);
                        headCommentAdatper.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // An empty page marks the end. Example: page 3 returns zero items,
                        // isLastpage becomes true and the footer shows no more data.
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
                        // A failed load-more lowers page again, for example from 3 back to 2, so
                        // the next pull asks for the same page; page 1 is never lowered below 1.
                        if (page != 1) {
                            page--;
                        }
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

    /**
     * 新闻收藏
     *
     * @param newsId
     * @param collectStatus 当前收藏状态 true:收藏中
     */
    private void reqCollect(String newsId, boolean collectStatus) {
        // collectStatus is the state before the click: true asks the server to uncollect and false
        // asks it to collect.
        HttpClient.Companion.getInstance().collectSave(
                newsId
                , collectStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                        // The icon and isCollected flip only when the result flag is true; a false
                        // result or an error leaves both unchanged. Example: collectStatus true
                        // with success shows shoucang and sets isCollected to false.
                        if (result.isResult()) {
                            if (collectStatus) {
                                iv_collect.setImageResource(R.mipmap.shoucang);
                                isCollected = false;
                            } else {
                                iv_collect.setImageResource(R.mipmap.yishoucang);
                                isCollected = true;
                            }
                        }
                    }
                });
    }

    /**
     * 评论
     *
     * @param content
     */
    private void addHeadComment(String content) {
        // Callers must have checked mNews for null, since its news id is read here. No reload
        // follows a successful post; the comment is built locally instead.
        HttpClient.Companion.getInstance().addHeadComment(
                mNews.getNewsId(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentIdResult>() {
                    @Override
                    protected void onHandleSuccess(CommentIdResult object) {
                        b_send.setEnabled(true);
                        // Only a non-blank comment id counts as success; the new item gets zero
                        // replies, the label 刚刚 and the current user's name, id and icon, and it
                        // is inserted at the top.
                        if (!StrUtils.isBlank(object.getCommentId())) {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                            HeadComment headComment = new HeadComment();
                            headComment.setContent(content);
                            headComment.setCommentCount(0);
                            headComment.setHeadCommentId(object.getCommentId());
                            headComment.setPubAgo("刚刚");
                            User user = LoginManager.getInstance().getUser();
                            if (null != user) {
                                headComment.setUserIcon(user.getHeadUrl());
                                headComment.setUserId(user.getUserId());
                                headComment.setUserName(user.getUserName());
                            }
                            headCommentAdatper.addCommentData(headComment, 0);
                            // Clearing the text and focus also hides the keyboard and the overlay
                            // through the focus listener.
                            et_content.setText("");
                            et_content.clearFocus();

                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Send is re-enabled on failure too, so the user can retry with the text
                        // still in place.
                        b_send.setEnabled(true);
                    }
                });
    }

    /**
     * 删除头评论
     *
     * @param headCommentId
     * @param index
     */
    private void deleteHeadComment(String headCommentId, Integer index) {
        HttpClient.Companion.getInstance().deleteHeadComment(
                headCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {
                        // Removes the row at the position captured when delete was tapped; if the
                        // list changed while the request ran, that position may point to a
                        // different row.
                        headCommentAdatper.removeCommentData(index);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * 分享
     */
    private void reqShare() {
        // Records a share with the intent id when the dialog opens, before the user picks a target
        // or cancels.
        HttpClient.Companion.getInstance().shareSave(
                mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                    }
                });
    }

    private void shareDialog() {
        reqShare();
        // The listener is attached right after the dialog is shown, and every share choice goes
        // through it.
        WebShareDialog dialog = new WebShareDialog(this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        dialog.show();
        dialog.setListener(new WebShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(WebShareDialog.Type type) {
                mShare = type;
                // The share data is pushed again on each pick, so the text loaded since the dialog
                // opened is used; types with no branch below do nothing.
                mShareManager.setDate(titleStr, content, url, icon);
                if (mShare != null && mShareManager != null) {
                    if (mShare == WebShareDialog.Type.WeiXin) {
                        mShareManager.shareToWX();
                    } else if (mShare == WebShareDialog.Type.PengYouQuan) {
                        mShareManager.shareToWXCicle();
                    } else if (mShare == WebShareDialog.Type.Sina) {
                        mShareManager.shareToWeiBo();
                    } else if (mShare == WebShareDialog.Type.QQ) {
                        mShareManager.shareToQQ();
                    }
                }
            }
        });
    }

    private void reqNewsRead(int type, String newsId) {

        // The result is ignored; the request only records the read on the server.
        HttpClient.Companion.getInstance().newsRead(
                type, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<JsonObject>() {
                    @Override
                    protected void onHandleSuccess(JsonObject object) {

                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press, the activity stays open; otherwise normal back
        // handling finishes it.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback and its resources while the screen is
        // hidden.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing the result to UMShareAPI lets the share SDK finish its callbacks for shares that
        // came back through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // When the screen started with request code LoginManager.LOGIN_REQUEST_CODE returns OK,
        // collect and praise state are loaded again.
        if (LoginManager.LOGIN_REQUEST_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            reqPop();
        }
    }
}
