/*
 * Subject detail screen that requests a subject by the "id" intent extra and hands the result to
 * the list adapter and the share data to ShareManager. The share icon opens a dialog whose choice
 * calls the matching ShareManager method. onActivityResult forwards results to UMShareAPI so the
 * share SDK receives replies from the apps it launched.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.NewsSubjectDetail;
import com.ralrobex.rmxc.rmrm.manager.ShareManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsSubjectDeatilsAdapter;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubjectDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_flash_share)
    ImageView iv_flash_share;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private NewsSubjectDeatilsAdapter adapter;
    private NewsSubjectDetail data = new NewsSubjectDetail();
    private String mId;
    private ShareManager mShareManager;
    // 分享弹出框使用
    private WebShareDialog.Type mShare;
    private List<NewsSubjectDetail.SubjectListEntity> newsList = new ArrayList<>();
    String titleStr = "";
    String content = " ";
    String url = "";
    String icon = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suject_detail);
        // Null when the extra is missing, and it is passed to the request as is.
        mId = getIntent().getStringExtra("id");

        mShareManager = new ShareManager(this);
        // The request starts before initView creates the adapter. This works because observeOn
        // delivers the response to the main thread only after onCreate returns.
        initData();
        initView();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        // Ignores the supplied title and always passes "专题", so the title stays fixed whatever the
        // framework sets.
        super.onTitleChanged("专题", color);
    }

    private void initView() {
        // Assigns the inherited mToolbar from this layout's base_toolbar and sets its title text
        // directly.
        mToolbar = findViewById(R.id.base_toolbar);
        TextView base_title = mToolbar.findViewById(R.id.title);
        base_title.setText("专题");
        iv_flash_share.setVisibility(View.VISIBLE);
        iv_flash_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });

        adapter = new NewsSubjectDeatilsAdapter(getActivity());

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        reqNewsSubjectDetails(mId);

    }

    private void reqNewsSubjectDetails(String id) {
        HttpClient.Companion.getInstance().newsSubjectDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsSubjectDetail>() {
                    @Override
                    protected void onHandleSuccess(NewsSubjectDetail news) {
                        // A null body shows a toast and leaves the list empty. Otherwise the
                        // adapter gets the whole object and is redrawn, and the share fields are
                        // stored for later share taps.
                        if (news != null) {
                            adapter.setData(news);
                            // Concatenating "" passes the digest as a String, and a null digest
                            // becomes the text "null".
                            mShareManager.setDate(news.getShareInfo().getShareTitle(), news.getShareInfo().getShareDigest() + "", news.getShareInfo().getShareUrl(), news.getShareInfo().getShareCoverUrl());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast("暂无数据");
                        }
                    }

                    @Override
                    protected void onHandleError(int statusCode, String error) {
                        super.onHandleError(statusCode, error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets UMShareAPI complete share callbacks from apps it opened for a result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void shareDialog() {
        // A new dialog is built on each tap of the share icon.
        WebShareDialog mShareDialog = new WebShareDialog(this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        mShareDialog.show();
        mShareDialog.setListener(new WebShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(WebShareDialog.Type share) {
                mShare = share;
                // The choice is stored in mShare first. A null choice or manager exits, and types
                // other than the four below do nothing.
                if (mShare == null || mShareManager == null) return;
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
        });
    }

}
