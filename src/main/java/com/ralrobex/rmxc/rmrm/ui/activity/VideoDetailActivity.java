/*
 * Shows one video news item: it plays the video, loads the item's page in a WebView, shows title,
 * source, time and tag badges, and lets the user collect or share it. onCreate reads the item id
 * from the launching Intent and then builds the views, the WebView and the data, in that order.
 * The detail request fills mNews and the share fields, and the collect state comes from a second
 * request made only for a logged-in user. The collect button flips isCollected and its icon
 * locally. Sharing goes through ShareManager, fed with titleStr, content, url and icon.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.bean.Video;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.manager.ShareManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoDetailActivity extends BaseActivity {

    @BindView(R.id.mewebView)
    WebView webview;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.videoplayer)
    JzvdStd videoplayer;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_from)
    ImageView iv_from;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_tag_stick)
    TextView tv_tag_stick;
    //热度
    @BindView(R.id.tv_tag_hot)
    TextView tv_tag_hot;
    //独家
    @BindView(R.id.tv_tag_exclusive)
    TextView tv_tag_exclusive;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_wxc)
    ImageView iv_wxc;
    @BindView(R.id.iv_wb)
    ImageView iv_wb;
    private ShareManager mShareManager;
    /**
     * Local copy of the collect state. reqPop sets it from the server, and each accepted click on
     * iv_collect flips it.
     */
    private boolean isCollected = false;
    /**
     * Platform chosen most recently in the share dialog. Only onShareClick reads it.
     */
    private WebShareDialog.Type mShare;

    /**
     * Data handed to ShareManager. These defaults stay in place until the detail request succeeds,
     * and a share started before that sends them as they are.
     */
    String titleStr = "";
    String content = " ";
    String url = "";
    String icon = "";


    /**
     * Item id from the Intent extra "id". The detail, collect-state and collect-save requests all
     * use it.
     */
    private String mId;
    /**
     * Set only by a successful detail response. The collect button does nothing while it is null.
     */
    private News mNews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail);
        // Read before initData runs, because every request built there sends mId.
        mId = getIntent().getStringExtra("id");
        mShareManager = new ShareManager(this);
        initView();
        initWebView();
        initData();
    }

    /**
     * Adds the toolbar's share action and click handlers to the bound views. ButterKnife must
     * already have bound the fields, since iv_collect and the share icons are used here.
     */
    private void initView() {
        ImageView rightImg = mToolbar.findViewById(R.id.image);
        rightImg.setVisibility(View.VISIBLE);
        TextView title = mToolbar.findViewById(R.id.title);
        title.setVisibility(View.GONE);
        TextView tvRight = mToolbar.findViewById(R.id.right);
        tvRight.setText("分享");

        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who are not logged in stop here. Clicks before the detail has loaded are
                // ignored as well.
                if (!LoginManager.checkLogin(VideoDetailActivity.this, true)) {
                    return;
                }
                if (mNews == null) {
                    return;
                }
                // The server gets the state as it was before the click, and the icon flips at once
                // without waiting for the response. For example, if isCollected is false,
                // reqCollect(mId, false) is sent, the icon becomes collected_video and isCollected
                // becomes true.
                reqCollect(mId, isCollected);
                if (isCollected) {
                    iv_collect.setImageResource(R.drawable.collect_video);
                    isCollected = false;
                } else {
                    iv_collect.setImageResource(R.drawable.collected_video);
                    isCollected = true;
                }

            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();

            }
        });
        // These icons share straight away with whatever data ShareManager holds. The dialog path
        // instead passes the current fields first.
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
     * Requests the item detail on the io scheduler and handles the result on the main thread, so
     * the views can be changed inside onHandleSuccess. The collect state is then requested
     * separately, only when checkLogin reports a logged-in user.
     */
    private void initData() {
        HttpClient.Companion.getInstance().videoDetail(mId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (news == null) {
                            return;
                        }
                        mNews = news;
                        // Loads the item's page in the WebView set up by initWebView.
                        webview.loadUrl(news.getContentUrl());
                        Video video = news.getVideo();
                        if (video != null) {
                            tv_content.setText(video.getContent());
                            // The player gets the video URL and uses mtitle as its title. The
                            // thumbnail is the first entry of thumbs, or the bundled video_bg when
                            // the list is null or empty.
                            videoplayer.setUp(video.getVideoUrl(), mNews.getMtitle()
                                    , 0);
                            if (news.getThumbs() == null || news.getThumbs().size() <= 0) {
                                Glide.with(VideoDetailActivity.this).load(R.drawable.video_bg).into(videoplayer.thumbImageView);

                            } else {
                                Glide.with(VideoDetailActivity.this).load(news.getThumbs().get(0).getPicUrl()).into(videoplayer.thumbImageView);
                            }
                        }
                        tv_title.setText(news.getStitle());
                        Source source = news.getSource();
                        if (source != null) {
                            // A source with an empty logo URL hides iv_from. The source name is
                            // still shown.
                            if (!TextUtils.isEmpty(source.getSourceLogoUrl())) {
                                Glide.with(VideoDetailActivity.this).load(source.getSourceLogoUrl()).apply(GlideManager.getCircleOption(Color.WHITE)).into(iv_from);

                            } else {
                                iv_from.setVisibility(View.GONE);
                            }
                            tv_from.setText(source.getSourceName());
                        }
                        tv_time.setText(news.getPubAgo());

                        // Each badge is shown or hidden from its flag, so it always matches the
                        // current item.
                        if (news.isStick()) {
                            tv_tag_stick.setVisibility(View.VISIBLE);
                        } else {
                            tv_tag_stick.setVisibility(View.GONE);
                        }
                        if (news.isHot()) {
                            tv_tag_hot.setVisibility(View.VISIBLE);
                        } else {
                            tv_tag_hot.setVisibility(View.GONE);
                        }
                        if (news.isExclusive()) {
                            tv_tag_exclusive.setVisibility(View.VISIBLE);
                        } else {
                            tv_tag_exclusive.setVisibility(View.GONE);
                        }
                        // The share data is refreshed from the response. url stays at its last
                        // value when there is no video.
                        titleStr = news.getStitle();
                        content = news.getMtitle();
                        if (video != null) {
                            url = video.getVideoUrl();
                        }
                        mShareManager.setDate(titleStr, content, url, icon);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);

                    }
                });
        // checkLogin is called with false here, unlike the collect click, which passes true.
        if (LoginManager.checkLogin(VideoDetailActivity.this, false)) {
            reqPop();
        }

    }

    /**
     * Fetches the item's collect state and sets both isCollected and the collect icon from it. It
     * runs after the detail request and again after a successful login.
     */
    private void reqPop() {
        HttpClient.Companion.getInstance().newsPop(mId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (news != null) {
                            isCollected = news.isCollected();
                            if (news.isCollected()) {
                                iv_collect.setImageResource(R.drawable.collected);
                            } else {
                                iv_collect.setImageResource(R.drawable.collect);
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
     * Sends the collect request for newsId, passing the given flag. The result is not used.
     */
    private void reqCollect(String newsId, boolean isCollected) {
        HttpClient.Companion.getInstance().collectSave(newsId, isCollected).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {

                    }
                });
    }

    private void initWebView() {
        // JavaScript is on, and the wide viewport with overview mode makes the page fit the screen
        // width.
        webview.getSettings().setJavaScriptEnabled(true);
        // 增加支持wideViewPort和zoomOut
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBlockNetworkImage(false);
        // An https page never loads http resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

        });

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Returning true means the WebView takes no further navigation from links inside the
            // page, so only the page loaded by initData is shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }

        });
    }


    /**
     * Opens a new share dialog each time. The chosen platform is stored in mShare, the current
     * title, content, url and icon are passed to ShareManager, and the matching share method is
     * called. A type that matches none of the four branches does nothing.
     */
    private void shareDialog() {
        WebShareDialog shareDialog = new WebShareDialog(VideoDetailActivity.this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        shareDialog.show();
        shareDialog.setListener(new WebShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(WebShareDialog.Type type) {
                mShare = type;
                mShareManager.setDate(titleStr, content, url, icon);
                if (mShare == null || mShareManager == null) {
                    return;
                }
                if (mShare == WebShareDialog.Type.WeiXin) {
                    //微信
                    mShareManager.shareToWX();
                } else if (mShare == WebShareDialog.Type.PengYouQuan) {
                    //朋友圈
                    mShareManager.shareToWXCicle();
                } else if (mShare == WebShareDialog.Type.Sina) {
                    //微博
                    mShareManager.shareToWeiBo();
                } else if (mShare == WebShareDialog.Type.QQ) {
                    //qq
                    mShareManager.shareToQQ();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the Activity is not closed.
        if (JzvdStd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the Activity pauses, so the video does not keep playing in
        // the background.
        JzvdStd.releaseAllVideos();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so that share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code LoginManager.LOGIN_REQUEST_CODE with RESULT_OK re-fetches the collect state.
        if (requestCode == LoginManager.LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            reqPop();
        }
    }
}
