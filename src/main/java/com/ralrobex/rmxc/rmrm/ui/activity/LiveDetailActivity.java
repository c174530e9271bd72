/*
 * Loads one live item by the "id" extra and plays its watch URL in a WebView. It also keeps the
 * item's share title, digest, URL and cover in four string fields. onCreate configures the toolbar
 * and the WebView before starting the request, so the settings and clients are in place when
 * loadUrl runs in the success callback. A share button in the toolbar opens a dialog, and the
 * picked channel hands the stored fields to ShareManager. A failed request closes the screen.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.LiveEntity;
import com.ralrobex.rmxc.rmrm.manager.ShareManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LiveDetailActivity extends BaseActivity {
    @BindView(R.id.mewebView)
    WebView webview;
    private String liveId;
    private LiveEntity liveEntity;
    private ShareManager mShareManager;
    private WebShareDialog.Type mShare;
    /**
     * These four defaults stay in use until the detail request succeeds, so sharing earlier sends
     * them as they are.
     */
    String titleStr ="";
    String content=" ";
    String url="";
    String icon="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        liveId = getIntent().getStringExtra("id");
        mShareManager=new ShareManager(this);
        initView();
        initWebView();
        initData();
    }

    private void initView(){
        // mToolbar comes from BaseActivity; the stock image and title are hidden and only the
        // share button is shown.
        ImageView image = mToolbar.findViewById(R.id.image);
        image.setVisibility(View.GONE);
        TextView tvTitle = mToolbar.findViewById(R.id.title);
        tvTitle.setVisibility(View.GONE);
        ImageView iv_flash_share = mToolbar.findViewById(R.id.iv_flash_share);
        iv_flash_share.setVisibility(View.VISIBLE);
        iv_flash_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();

            }
        });
    }

    private void initData() {
        HttpClient.Companion.getInstance().liveDetail(liveId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<LiveEntity>() {
                    @Override
                    protected void onHandleSuccess(LiveEntity live) {
                        // A null result leaves the page blank and the share fields at their
                        // defaults.
                        if (live != null) {
                            liveEntity = live;
                            titleStr=live.getShareInfo().getShareTitle();
                            content =  live.getShareInfo().getShareDigest();
                            url = live.getShareInfo().getShareUrl();
                            icon = live.getShareInfo().getShareCoverUrl();
                            webview.loadUrl(liveEntity.getWatchUrl());
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // The screen has nothing to show without the detail, so it closes after
                        // the base error handling.
                        finish();
                    }
                });
    }

    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);  //设置使用够执行JS脚本
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of using the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.getSettings().setAppCacheEnabled(true);
        // Mixed content mode exists only from API 21. NEVER_ALLOW keeps http resources out of an
        // https page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {   //如果是当前版本21及以上
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);   //设置混合模式
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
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

            //拦截页面内的链接跳转，不加载新链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

    }

    private void shareDialog() {
        WebShareDialog dialog= new WebShareDialog(this, R.style.LoadingDialogStyle,  WebShareDialog.ViewType.normal);
        dialog.show();
       dialog.setListener(new WebShareDialog.OnShareClickListener(){
           @Override
           public void onShareClick(WebShareDialog.Type type) {
               mShare = type;
               // The share data is set again on every pick, so the most recently loaded fields are
               // used. A type outside the four handled below shares nothing.
               mShareManager.setDate(titleStr,content,url,icon);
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
}
