/*
 * Shows one news article by id: it fetches the detail, loads its content page into a WebView, and
 * lists related news and a paged list of top-level comments below it through one adapter. initData
 * starts the detail and related-news requests. The detail callback stores mNews and only then
 * starts the read report, the first comment page and the collect/follow/praise state request, so
 * those depend on the detail arriving first. Praise, collect and follow state live in activity
 * fields that click handlers flip before or after server calls. The follow state is pushed into
 * the page by JavaScript from whichever of page load or state fetch finishes last. Comment input
 * swaps the bottom bar for an overlay while the text field has focus, and sharing goes through
 * ShareManager using data taken from the detail's share info.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.CommentIdResult;
import com.ralrobex.rmxc.rmrm.bean.HeadComment;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.bean.NewsHeadCommentVO;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.listener.SoftKeyboardListener;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.manager.ShareManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsHeadCommentAdatper;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.ralrobex.rmxc.rmrm.widget.LoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

// 新闻详情
public class NewsDetailActivity extends BaseActivity {

    /**
     * Hosts the article page from the detail's content URL; initWebView configures it, and it
     * exposes the AndroidJS bridge that the page calls for follow and source detail.
     */
    @BindView(R.id.mewebView)
    WebView webview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One list holds both related news and comments: positions below data.size() are related items
     * (the item click handler opens them), and the rest come from headCommentList through the same
     * adapter.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_wb)
    ImageView iv_wb;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_wxc)
    ImageView iv_wxc;

    /**
     * Full-screen loading overlay shown in onCreate; it is hidden after the page finishes loading,
     * or at once when the detail has no content URL.
     */
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.loading)
    LoadingView loadingView;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_praise)
    ImageView iv_praise;
    @BindView(R.id.tv_out)
    TextView tv_out;
    @BindView(R.id.rl_praise)
    RelativeLayout rl_praise;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_praise_count)
    TextView tv_praise_count;
    /**
     * Bottom action bar; it is hidden while the comment field has focus, with fl_comment taking
     * its place, and it is restored 200 ms after focus is lost.
     */
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.b_send)
    TextView b_send;
    @BindView(R.id.tv_mail)
    TextView tv_mail;
    @BindView(R.id.v_comment_view)
    RelativeLayout v_comment_view;
    @BindView(R.id.ll_out)
    LinearLayout ll_out;
    /**
     * Overlay shown during comment input; tapping it clears the text field's focus, which hides
     * the keyboard and brings the bottom bar back.
     */
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;

    private ImageView iv_top;

    /**
     * Page number of the comment list, starting at 1; onLoadMore advances it before a request, and
     * reqNewsHeadComment steps it back if that page fails.
     */
    private int page = 1;
    /**
     * Detail from the server, null until the first request succeeds; click handlers return early
     * while it is null, and reqPop writes the praise count into it.
     */
    private News mNews;
    /**
     * Collect state from reqPop, flipped on each collect tap before the server answers; reqCollect
     * is sent the value from before the flip.
     */
    private boolean isCollected;
    /**
     * Follow state of the article's source; unlike collect and praise it changes only once
     * reqAttent succeeds, and it decides which value changeFollowState gets in the page.
     */
    private boolean isAttented = false;
    /**
     * Praise state; the tap handlers pass its old value to reqPraise, then flip it and the icon
     * without waiting for the response.
     */
    private boolean isPraised = false;
    private int praiseCount = 0;
    /**
     * Set once the page has finished loading, or when there is no page to load; reqPop pushes the
     * follow state into the page only if this is already true, and onPageFinished covers the other
     * order.
     */
    private boolean isHtmlFinish = false;
    private boolean isAttendFinish = false;
    private NewsHeadCommentAdatper headCommentAdatper;
    private LinearLayoutManager mManager;
    private String mId;
    private boolean isLastpage = false;
    /**
     * Related news shown above the comments; the adapter shares this list by reference, so it is
     * filled in place and followed by notifyDataSetChanged.
     */
    private List<News> data = new ArrayList<>();
    /**
     * Share fields, overwritten from the detail's share info in initData and handed to
     * ShareManager again each time a share target is picked.
     */
    String titleStr = "";
    String content = " ";
    String url = "";
    String icon = "";
    private WebShareDialog.Type mShare;
    private ShareManager mShareManager;
    /**
     * Comment rows shared with the adapter by reference; page 1 replaces the contents and later
     * pages append to them.
     */
    private List<HeadComment> headCommentList = new ArrayList<>();
    private NestedScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        // The "id" extra names the article; the detail, related-news, state and share-count
        // requests all use it.
        mId = getIntent().getStringExtra("id");
        mShareManager = new ShareManager(this);
        // The overlay goes up before any request starts and comes down in onPageFinished or in
        // initData's no-URL branch.
        rl_loading.setVisibility(View.VISIBLE);
        loadingView.setImage(R.mipmap.loading_text);
        loadingView.start();
        initView();
        initWebView();
        initData();
    }

    /**
     * Wires every control on the screen; it only attaches listeners and the adapter, and all data
     * arrives later through initData's callbacks.
     */
    private void initView() {
        refreshLayout.setEnableFooterFollowWhenLoadFinished(false);

        SoftKeyboardListener.setListener(getActivity(), new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isKeyboardShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard also clears the field's focus, which restores the bottom bar
                // through the focus listener, and re-enables the send button that b_send's click
                // handler disables.
                isKeyboardShow = false;
                et_content.clearFocus();
                b_send.setEnabled(true);
            }
        });
        // The shared toolbar's image and title are hidden and its flash-share icon is shown, so
        // sharing can start from the toolbar as well as from iv_share and tvRight.
        ImageView ivRight = mToolbar.findViewById(R.id.image);
        ivRight.setVisibility(View.GONE);
        TextView tvTitle = mToolbar.findViewById(R.id.title);
        tvTitle.setVisibility(View.GONE);
        TextView tvRight = mToolbar.findViewById(R.id.right);
        ImageView iv_flash_share = mToolbar.findViewById(R.id.iv_flash_share);
        iv_flash_share.setVisibility(View.VISIBLE);

        iv_flash_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });

        rl_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same checks as iv_praise's handler: a login, and a loaded detail.
                if (!LoginManager.checkLogin(NewsDetailActivity.this, true)) {
                    return;
                }
                if (mNews == null) {
                    return;
                }
                reqPraise(mNews.getNewsId(), isPraised);
                if (isPraised) {
                    iv_praise.setImageResource(R.mipmap.praise);
                    isPraised = false;
                } else {
                    iv_praise.setImageResource(R.mipmap.praise_1);
                    isPraised = true;
                }

            }
        });


        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the login screen opens; otherwise focus moves to the
                // comment field, which the focus listener turns into the input overlay, and the
                // keyboard is requested explicitly.
                User user = LoginManager.getInstance().getUser();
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


        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });

        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted so the scroll runs after pending layout. It first jumps to the bottom of
                // tv_mail, then, if a child exists at index data.size() (the first row after the
                // related items when all rows are laid out), adds that child's top so the comments
                // start at the top of the screen.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0,tv_mail.getBottom());
                        View itemView=recyclerView.getChildAt(data.size());
                        if (itemView != null) {
                            scrollView.scrollTo(0, tv_mail.getBottom() + itemView.getTop());
                        }

                    }
                });
            }
        });
        tv_mail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("contact@mail.example");
                ToastUtils.showToast("邮箱已复制到粘贴板");
                // Returning false leaves the long click unconsumed.
                return false;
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
                // Only the send button's colour follows the text; blankness is checked again on
                // click with StrUtils.isBlank, so whitespace-only text colours the button but is
                // still refused.
                if (s.toString().length() > 0) {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_FF5B0B));
                } else {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_999999));
                }
            }
        });

        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    rl_bottom.setVisibility(View.GONE);
                    fl_comment.setVisibility(View.VISIBLE);
                } else {
                    // The bar returns after a 200 ms delay while the keyboard hide is requested at
                    // once; HIDE_IMPLICIT_ONLY may leave up a keyboard the user opened explicitly.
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
        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtils.isBlank(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The button stays disabled until the request ends, so repeated taps cannot post
                // the same comment twice; addHeadComment re-enables it on success and on error,
                // and so does the keyboard-hide callback.
                b_send.setEnabled(false);
                addHeadComment(et_content.getText().toString());
            }
        });

        scrollView = findViewById(R.id.scrollview_all);

        // Posted so the reset to the top runs after the current layout pass instead of leaving the
        // page wherever the first layout left it.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0,0);
            }
        });

        iv_top = findViewById(R.id.iv_top);
        headCommentAdatper = new NewsHeadCommentAdatper(getActivity(), data, headCommentList);
        // With nested scrolling off, the outer NestedScrollView does all the scrolling and the
        // recycler does not scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(headCommentAdatper);

        mManager = new LinearLayoutManager(this);
        mManager.setSmoothScrollbarEnabled(true);
        mManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mManager);
        // The recycler is made non-focusable so it cannot take focus and pull the scroll view to
        // itself when its rows appear.
        recyclerView.setFocusable(false);
        // Only load-more is used: pull-to-refresh is off and onRefresh does nothing.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each load-more asks for the next comment page; once a page comes back empty,
                // isLastpage stays true for the life of the screen and further pulls send nothing.
                if (!isLastpage) {
                    page++;
                    reqNewsHeadComment(mNews.getNewsId());
                }
            }

        });
        iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // A zero-velocity fling replaces any fling still running, and then the
                        // view scrolls smoothly to the top.
                        scrollView.fling(0);
                        scrollView.smoothScrollTo(0,0);
                    }
                });
            }
        });

        headCommentAdatper.setOnItemClickListener(new NewsHeadCommentAdatper.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Positions below data.size() are related news; tapping one opens a new instance
                // of this activity for that article, stacked on top of the current one.
                if (pos < data.size()) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("id", data.get(pos).getNewsId());
                    getActivity().startActivity(intent);
                }
            }
        });

        headCommentAdatper.setOnCommentDeleteListener(new NewsHeadCommentAdatper.OnCommentDeleteListener() {
            @Override
            public void onCommentDelete(int p) {
                // p indexes headCommentList. The row is removed only after the server reports
                // success, and the scroll view lays out again 500 ms later so its height follows
                // the shorter list.
                if (p >= 0 && p < headCommentList.size()) {
                    HeadComment headComment = headCommentList.get(p);
                    deleteHeadComment(headComment.getHeadCommentId(), p);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.requestLayout();
                        }
                    }, 500);
                } else {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        headCommentAdatper.setOnItemReplyClickListener(new NewsHeadCommentAdatper.OnItemReplyClickListener() {
            @Override
            public void onItemClick(int p) {
                if (p >= 0 && p < headCommentList.size()) {
                    HeadComment headComment = headCommentList.get(p);
                    Intent intent = new Intent(getActivity(), HeadCommentDetailActivity.class);
                    intent.putExtra("headComment", headComment);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 收藏
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginManager.checkLogin(NewsDetailActivity.this, true)) {
                    return;
                }

                if (mNews == null) {
                    return;
                }
                // Sends the value from before this tap, then flips the icon and the field right
                // away without waiting for the reply.
                reqCollect(mNews.getNewsId(), isCollected);
                if (isCollected) {
                    iv_collect.setImageResource(R.mipmap.shoucang);
                    isCollected = false;
                } else {
                    iv_collect.setImageResource(R.mipmap.yishoucang);
                    isCollected = true;
                }
            }
        });

        // 点赞
        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginManager.checkLogin(NewsDetailActivity.this, true)) {
                    return;
                }
                if (mNews == null) {
                    return;
                }
                // Example: with isPraised false and a count of 3, this call sends false, the icon
                // turns to praise_1 at once, and a successful reply makes reqPraise raise the
                // count to 4.
                reqPraise(mNews.getNewsId(), isPraised);
                if (isPraised) {
                    iv_praise.setImageResource(R.mipmap.praise);
                    isPraised = false;
                } else {
                    iv_praise.setImageResource(R.mipmap.praise_1);
                    isPraised = true;
                }

            }
        });

        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.clearFocus();
            }
        });

        tv_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the article's original URL in whatever app handles ACTION_VIEW for it; a
                // blank URL does nothing.
                if (StrUtils.isBlank(mNews.getOriginalUrl())) {
                    return;
                }
                Intent intent = new Intent();
                intent.setData(Uri.parse(mNews.getOriginalUrl()));//Url 就是你要打开的网址
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });

        // These three buttons share at once with whatever ShareManager last got from setDate,
        // which initData fills from the detail's share info; unlike shareDialog, they do not call
        // reqShare.
        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareManager.shareToWX();
            }
        });
        iv_wxc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareManager.shareToWXCicle();
            }
        });
        iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mShareManager.shareToWeiBo();
            }
        });

    }

    /**
     * Tells the server the collect state from before the tap; the result body is not used.
     */
    private void reqCollect(String newsId, boolean isCollected) {
        HttpClient.Companion.getInstance().collectSave(newsId, isCollected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>(){
                    @Override
                    protected void onHandleSuccess(Result result) {
                    }
                });
    }

    /**
     * Sends the praise state from before the tap. On a successful result it changes mNews's count
     * by one: down if the article had been praised, but never below 0, otherwise up. Example: a
     * count of 1 while praised becomes 0 and the counter hides; a count of 0 stays 0 and hidden.
     */
    private void reqPraise(String newsId, final boolean isPraised) {
        HttpClient.Companion.getInstance().praiseSave(newsId,1, isPraised)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>(){
                    @Override
                    protected void onHandleSuccess(Result result) {
                        if (result.isResult()) {

                            if (isPraised) {
                                if (mNews.getPraiseCount() > 0) {
                                    mNews.setPraiseCount(mNews.getPraiseCount() - 1);
                                }
                                if (mNews.getPraiseCount() > 0) {
                                    tv_praise_count.setText(mNews.getPraiseCount() + "");
                                    tv_praise_count.setVisibility(View.VISIBLE);
                                } else {
                                    tv_praise_count.setVisibility(View.GONE);
                                }
                            } else {
                                mNews.setPraiseCount(mNews.getPraiseCount() + 1);

                                tv_praise_count.setText(mNews.getPraiseCount() + "");
                                tv_praise_count.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * Reports a share of this article by mId each time the share dialog opens, before any target
     * is picked; the reply is ignored.
     */
    private void reqShare() {
        HttpClient.Companion.getInstance().shareSave(mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>(){
                    @Override
                    protected void onHandleSuccess(Result result) {
                    }
                });
    }

    /**
     * isAttented is the follow state before the request. On success the page's changeFollowState
     * gets the opposite value and the field flips, so following a source not yet followed calls
     * changeFollowState(true). An error leaves both the page and the field unchanged.
     */
    private void reqAttent(String id, final boolean isAttented) {
        HttpClient.Companion.getInstance().attentSave(id, isAttented)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>(){
                    @Override
                    protected void onHandleSuccess(Result object) {
                        if (object.isResult()) {

                            String js = "javascript:changeFollowState(true)";
                            if (isAttented) {
                                js = "javascript:changeFollowState(false)";
                            }
                            webview.evaluateJavascript(js, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                            NewsDetailActivity.this.isAttented = !isAttented;
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * Posts a new top-level comment. On a reply with a non-blank comment id, the row is built
     * locally from the typed text and the current user and handed to addCommentData with 0, rather
     * than reloading the list. The field is then emptied and unfocused, which closes the input
     * overlay.
     */
    private void addHeadComment(final String content) {
        HttpClient.Companion.getInstance().addHeadComment(mNews.getNewsId(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentIdResult>(){
                    @Override
                    protected void onHandleSuccess(CommentIdResult object) {
                        b_send.setEnabled(true);
                        // A blank id counts as failure: the button is re-enabled but nothing is
                        // added, and the typed text stays in the field.
                        if (!StrUtils.isBlank(object.getCommentId())) {
                            Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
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
     * The index is captured when the delete is tapped and passed to removeCommentData only after
     * the server reports success; errors go only to the NetObserver handler.
     */
    private void deleteHeadComment(String headCommentId, final Integer index) {
        HttpClient.Companion.getInstance().deleteHeadComment(headCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {
                        headCommentAdatper.removeCommentData(index);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * Starts two independent requests: the detail, whose callback drives the rest of the screen,
     * and the related news. Their replies may come back in either order.
     */
    private void initData() {
        HttpClient.Companion.getInstance().newsDetail(mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>(){
                    @Override
                    protected void onHandleSuccess(News news) {
                        // mNews is set first because reqPop's callback writes into it, and page is
                        // reset to 1 so the first comment request replaces the list rather than
                        // appending to it.
                        if (news != null) {
                            mNews = news;
                            if (mNews.getPraiseCount() > 0) {
                                tv_praise_count.setText(mNews.getPraiseCount() + "");
                                tv_praise_count.setVisibility(View.VISIBLE);
                            } else {
                                tv_praise_count.setVisibility(View.GONE);
                            }
                            Log.i("detail", String.valueOf(news.getContentUrl()));
                            // With a content URL the overlay stays up until onPageFinished;
                            // without one it is removed here and isHtmlFinish is set, so reqPop
                            // pushes the follow state directly.
                            if (!StrUtils.isBlank(news.getContentUrl())) {
                                if (webview != null)
                                    webview.loadUrl(news.getContentUrl());

                            } else {
                                if (loadingView != null)
                                    loadingView.stop();
                                if (rl_loading != null) {
                                    rl_loading.setVisibility(View.GONE);
                                }
                                isHtmlFinish = true;

                            }

                            page = 1;
                            reqNewsRead(mNews.getType(), mNews.getNewsId());
                            reqNewsHeadComment(mNews.getNewsId());
                            reqPop();

                            titleStr  = news.getShareInfo().getShareTitle();
                            content  = news.getShareInfo().getShareDigest();
                            url  = news.getShareInfo().getShareUrl();
                            icon  = news.getShareInfo().getShareCoverUrl();
                            mShareManager.setDate(titleStr, content, url, icon);
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // A failed detail request closes the screen, since nothing on it works
                        // without mNews.
                        finish();
                    }
                });

        HttpClient.Companion.getInstance().newsListAbout(mId,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>(){
                    @Override
                    protected void onHandleSuccess(List<News> news) {
                        // The related section shows only when the reply holds at least one item;
                        // the items are appended to data in place.
                        if (news != null && news.size() > 0) {
                            ll_about.setVisibility(View.VISIBLE);
                            data.addAll(news);
                            headCommentAdatper.notifyDataSetChanged();
                        }else {
                            ll_about.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * Fetches the per-user collect, follow and praise state plus a fresh praise count, and runs
     * again after a successful login. Its praise count overwrites the count from the detail, and
     * the icons are set from the reply. It needs mNews to be set, which initData's order ensures.
     */
    private void reqPop() {
        HttpClient.Companion.getInstance().newsPop(mId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>(){
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (news != null) {
                            isAttendFinish = true;
                            isCollected = news.isCollected();
                            isAttented = news.isAttented();
                            isPraised = news.isPraise();
                            praiseCount = news.getPraiseCount();
                            mNews.setPraiseCount(praiseCount);
                            if (iv_collect != null) {
                                // If the page has already finished loading, the follow state is
                                // pushed now; if not, onPageFinished pushes it later from the
                                // field set just above.
                                if (isHtmlFinish) {
                                    String js = "javascript:changeFollowState(false)";
                                    if (isAttented) {
                                        js = "javascript:changeFollowState(true)";
                                    }
                                    webview.evaluateJavascript(js, new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {

                                        }
                                    });
                                }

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

                                if (mNews.getPraiseCount() > 0) {
                                    tv_praise_count.setText(mNews.getPraiseCount() + "");
                                    tv_praise_count.setVisibility(View.VISIBLE);
                                } else {
                                    tv_praise_count.setVisibility(View.GONE);
                                }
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
     * Reports that the article was read; nothing is done with the reply.
     */
    private void reqNewsRead(int type, String mNewsId) {
        HttpClient.Companion.getInstance().newsRead(type,mNewsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<JsonObject>(){
                    @Override
                    protected void onHandleSuccess(JsonObject object) {

                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * Loads the comment page held in page. The total fills the counter, page 1 replaces
     * headCommentList while later pages append to it, and an empty page marks the end. Example: if
     * page 3 fails, page goes back to 2 and the next load-more asks for 3 again.
     */
    private void reqNewsHeadComment(String id) {
        HttpClient.Companion.getInstance().newsHeadComment(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsHeadCommentVO>(){
                    @Override
                    protected void onHandleSuccess(NewsHeadCommentVO object) {
                        Integer total = object.getTotal();
                        if (total != null && total > 0) {
                            tv_comment_count.setVisibility(View.VISIBLE);
                            tv_comment_count.setText(total + "");
                        } else {
                            tv_comment_count.setVisibility(View.GONE);
                            tv_comment_count.setText("");
                        }
                        List<HeadComment> commentList=  object.getList();

                        if (page == 1) {
                            headCommentList.clear();
                        }
                        headCommentList.addAll(commentList);
                        headCommentAdatper.notifyDataSetChanged();

                        refreshLayout.finishRefresh();

                        // An empty page is the only end signal; a short page still leaves
                        // load-more active.
                        if (commentList.size() <=0) {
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

                        if (page != 1) {
                            page--;
                        }
                        refreshLayout.finishLoadMore(false);
                    }

                });
    }

    /**
     * Configures the WebView and exposes the AndroidJS bridge: the page calls follow() to toggle
     * following the source and energyDetail() to open the source's screen. Bridge methods are
     * invoked from the page off the UI thread, and reqAttent delivers its result back on the main
     * thread.
     */
    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        // A wide viewport with overview mode fits the page's width to the screen.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setDomStorageEnabled(true);

        // Every load of the article page goes to the network instead of the WebView cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, an https article page never pulls in http images or scripts;
            // older versions take WebView's default.
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.addJavascriptInterface(new Attend() {
            @JavascriptInterface
            @Override
            public void follow() {
                if (!LoginManager.checkLogin(NewsDetailActivity.this, true)) {
                    return;
                }
                if (mNews == null || mNews.getSource() == null) {
                    return;
                }
                // Passes the current follow state; reqAttent flips it only on success.
                reqAttent(mNews.getSource().getSourceId(), isAttented);
            }

            @JavascriptInterface
            @Override
            public void energyDetail() {
                if (mNews == null || mNews.getSource() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SourceDetailActivity.class);
                intent.putExtra("id", mNews.getSource().getSourceId());
                intent.putExtra("title", mNews.getSource().getSourceName());
                getActivity().startActivity(intent);

            }
        }, "AndroidJS");
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay is removed 300 ms after loading ends, but isHtmlFinish and the
                // follow-state push happen at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingView != null)
                            loadingView.stop();
                        if (rl_loading != null) {
                            rl_loading.setVisibility(View.GONE);
                        }
                    }
                }, 300);
                isHtmlFinish = true;
                // Uses isAttented as it stands. If reqPop has not answered yet, this is the
                // default false, and reqPop then pushes the real state because isHtmlFinish is now
                // true.
                String js = "javascript:changeFollowState(false)";
                if (isAttented) {
                    js = "javascript:changeFollowState(true)";
                }
                view.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内的链接不跳转
                return true;
            }

        });
    }

    /**
     * Each opening reports a share through reqShare and then shows the dialog; the chosen target
     * selects one of four ShareManager calls, after setDate has refreshed the share data from the
     * fields.
     */
    private void shareDialog() {
        reqShare();
        WebShareDialog dialog = new WebShareDialog(this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        dialog.show();
        dialog.setListener(new WebShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(WebShareDialog.Type type) {
                mShare = type;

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the sharing library receives the results of the share screens it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code LoginManager.LOGIN_REQUEST_CODE with RESULT_OK re-fetches the collect,
        // follow and praise state.
        if (requestCode == LoginManager.LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            reqPop();
        }
    }

    /**
     * Tracks whether the soft keyboard is up; only the listener in initView writes it.
     */
    boolean isKeyboardShow = false;

    /**
     * Scrolls the given list so that position reaches the top edge when it is already visible, and
     * lets smoothScrollToPosition bring it into view otherwise. Example: with items 5 to 9 visible
     * and position 7, the child index is 2, and scrolling by that child's top moves it to the top
     * edge.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // The bounds check keeps getChildAt within the children currently laid out.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                // smoothScrollBy 每次滑动一小段距离,有滚动动画
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
        }
    }


}
