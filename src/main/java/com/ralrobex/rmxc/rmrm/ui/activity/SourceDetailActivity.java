/*
 * Shows one information source's profile and its news feed, found by the "id" extra, with follow
 * and share actions. onCreate wires the views, then sends three independent requests:
 * reqSourceDetail fills the header and the share fields, reqSourceList appends feed pages, and
 * reqSourceFollow sets the follow state. The outer NestedScrollView does all scrolling. Its
 * listener fades in the toolbar title and floating follow button, and loads the next page at the
 * bottom. Both follow buttons call reqAttent. On success it flips isAttented and reloads the
 * detail. The share field defaults stay in place until the detail response arrives.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.manager.ShareManager;
import com.ralrobex.rmxc.rmrm.manager.ShareManager2;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.adapter.NewsAdapter;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.rmrm.util.ScreenUtils;
import com.ralrobex.rmxc.rmrm.util.SystemUtils;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed, follow and scroll state all live in fields shared by the listeners set in onCreate and the
 * network callbacks, which all run on the main thread.
 */
public class SourceDetailActivity extends BaseActivity{
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_follow)
    ImageView iv_follow;
    @BindView(R.id.iv_float_follow)
    ImageView iv_float_follow;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_from)
    ImageView iv_from;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_info)
    TextView tv_info;
    private NewsAdapter adapter;
    private List<News> data = new ArrayList<>();
    /**
     * The next feed page number. It moves up at each bottom reach and back down when that page
     * fails.
     */
    private int page = 1; //起始页
    /**
     * Starts as true, so the floating follow button stays hidden until reqSourceFollow reports
     * otherwise.
     */
    private boolean isAttented = true; //是否关注
    private int height = 0; //标题栏渐变高度
    private TextView titleView;
    /**
     * Set once a page request is sent and cleared in either callback. It stops repeated bottom
     * hits from requesting the same page twice.
     */
    private boolean isLoading; //是否正在加载
    /**
     * Once set, no more pages are requested for the life of the screen.
     */
    private boolean isLastpage; //最后一页
    private WebShareDialog.Type mShare;
    private ShareManager mShareManager;
    private ShareManager2 mShareImageManager;
    /**
     * Holds the snapshot of the share card taken for image sharing. A new one is captured on each
     * share click.
     */
    private Bitmap bit;
    private Source source;
    String titleStr = "";
    String content = " ";
    String url = "";
    /**
     * These four start with placeholder values and are overwritten by reqSourceDetail. A text
     * share made before that response arrives sends the placeholders.
     */
    String icon = "";//图片地址

    @Override
    protected void onPause() {
        super.onPause();
        // Only the reference is dropped here; the bitmap itself is not recycled.
        if (bit != null && !bit.isRecycled()) {
            bit = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sourcedetail);
        // The distance over which the title fades in. For example, if it comes to 228 px, a
        // scrollY of 114 gives alpha 114/228 = 0.5.
        height = SystemUtils.dp2px(this, 76);
        // This id keys every request the screen makes: detail, feed pages, follow status and
        // follow toggle.
        String id = getIntent().getStringExtra("id");

        mShareManager = new ShareManager(this);
        mShareImageManager = new ShareManager2(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off, so the enclosing NestedScrollView scrolls the list. That is why
        // paging is detected on that view's scroll listener and not on the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new NewsAdapter(this,data);
        recyclerView.setAdapter(adapter);

        // Entries with a single guide are routed by the guide's type and its target id. Other
        // entries are routed by their own type and news id. Type Live only shows a toast.
        adapter.setOnItemClickListener((view, pos) -> {
            Intent intent = null;
            // The route is read from the item at the tapped position in the shared data list. That
            // list only grows by appending, so earlier positions stay valid.
            if (data.get(pos).getSingleGuide() != null){
                if (data.get(pos).getSingleGuide().getType() == NewsTypeEnum.Images.getValue()) {
                    intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                } else if (data.get(pos).getSingleGuide().getType() == NewsTypeEnum.Subject.getValue()) {
                    intent = new Intent(getActivity(), SubjectDetailsActivity.class);
                } else if (data.get(pos).getSingleGuide().getType() == NewsTypeEnum.Video.getValue()) {
                    intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                }else if (data.get(pos).getSingleGuide().getType() == NewsTypeEnum.Ad.getValue()) {
                    intent = new Intent(getActivity(), SingleWebviewActivity.class);
                }else if (data.get(pos).getSingleGuide().getType() == NewsTypeEnum.Live.getValue()){
                    ToastUtils.showToast("直播暂未开放");
                    return;
                } else {
                    intent = new Intent(getActivity(), NewsDetailActivity.class);
                }
                // The type is checked first, so a Live guide shows its toast even when the target
                // is null. Any other type with a null target stops here, before an activity
                // starts.
                if (data.get(pos).getSingleGuide().getTarget() == null){
                    ToastUtils.showToast("参数错误请联系后台");
                    return;
                }
                intent.putExtra("id",data.get(pos).getSingleGuide().getTarget());
                Log.i("硬广连接",data.get(pos).getSingleGuide().getTarget());
                getActivity().startActivity(intent);
            }else {
                if (data.get(pos).getType() == NewsTypeEnum.Video.getValue()) {
                    intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                } else if (data.get(pos).getType() == NewsTypeEnum.Images.getValue()) {
                    intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                }else if (data.get(pos).getType() == NewsTypeEnum.Live.getValue()) {
                    ToastUtils.showToast("直播暂未开放");
                     return;
                }  else {
                    intent = new Intent(getActivity(), NewsDetailActivity.class);
                }
               if (intent != null) {
                   intent.putExtra("id", data.get(pos).getNewsId());
                   getActivity().startActivity(intent);
               }
            }
        });

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The floating button's visibility is set again on every scroll event. This is how
                // it reappears after an unfollow, which does not change it directly.
                if (!isAttented){
                    iv_float_follow.setVisibility(View.VISIBLE);
                }else {
                    iv_float_follow.setVisibility(View.INVISIBLE);
                }
                // Between 0 and height both views fade in proportion to scrollY; past height they
                // stay fully opaque. The floating button's alpha only changes while the source is
                // not followed.
                if (scrollY < height){
                    titleView.setAlpha((float)scrollY/height);
                    if (!isAttented) {
                        iv_float_follow.setAlpha((float) scrollY / height);
                    }
                }else {
                    titleView.setAlpha(1.0f);
                    if (!isAttented) {
                        iv_float_follow.setAlpha(1.0f);
                    }
                }
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. Each time that exact value is hit, unless a page is on its way or the
                // last page has come, the page is advanced and the next page is requested.
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() && !isLoading && !isLastpage) {
                    page++;
                    // The request is asynchronous, and its result is delivered on the main thread
                    // after this handler ends. isLoading is therefore already true by the time
                    // either callback clears it.
                    reqSourceList(id,page);
                    isLoading = true;
                }
            }
        });

        iv_follow.setOnClickListener(v -> {
            // This button sends the current state either way, so it works for both follow and
            // unfollow.
            reqAttent(id,isAttented);
        });

        // titleView is looked up after the scroll listener is registered. The listener only reads
        // it when a scroll event arrives.
        titleView = mToolbar.findViewById(R.id.title);
        // The title starts transparent and becomes visible only through the scroll fade.
        titleView.setAlpha(0);
        ImageView iv_flash_share = mToolbar.findViewById(R.id.iv_flash_share);
        iv_flash_share.setVisibility(View.VISIBLE);
        iv_flash_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog();
            }
        });
        ImageView iv_qrcode = mToolbar.findViewById(R.id.iv_qrcode);
        iv_qrcode.setVisibility(View.VISIBLE);
        iv_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // source stays null until reqSourceDetail succeeds, so tapping earlier does
                // nothing.
                if (source != null){
                    WebShareDialog dialog = new WebShareDialog(SourceDetailActivity.this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.source);
                    dialog.setData(source);
                    dialog.show();
                    dialog.setListener(new WebShareDialog.OnShareClickListener() {
                        @Override
                        public void onShareClick(WebShareDialog.Type mType) {
                            mShare = mType;
                            View rl_share = dialog.getView(R.id.rl_share);
                            View v_circle_left = dialog.getView(R.id.v_circle_left);
                            // The two circles are switched to the black background only while
                            // rl_share is drawn into a bitmap. They are restored right afterwards,
                            // so the dialog on screen keeps its normal look.
                            v_circle_left.setBackground(getDrawable(R.drawable.bg_energy_card_black_radius));
                            View v_circle_right = dialog.getView(R.id.v_circle_right);
                            v_circle_right.setBackground(getDrawable(R.drawable.bg_energy_card_black_radius));
                            bit = ScreenUtils.viewConversionBitmap(rl_share);
                            v_circle_left.setBackground(getDrawable(R.drawable.bg_energy_card_radius));
                            v_circle_right.setBackground(getDrawable(R.drawable.bg_energy_card_radius));
                            // The image is set on the manager before the chosen share call reads
                            // it.
                            mShareImageManager.setImage(bit);
                            if (mShare != null && mShareImageManager != null) {
                                if (mShare == WebShareDialog.Type.WeiXin) {
                                    mShareImageManager.shareToWX();
                                } else if (mShare == WebShareDialog.Type.PengYouQuan) {
                                    mShareImageManager.shareToWXCicle();
                                } else if (mShare == WebShareDialog.Type.Sina) {
                                    mShareImageManager.shareToWeiBo();
                                } else if (mShare == WebShareDialog.Type.QQ) {
                                    mShareImageManager.shareToQQ();
                                }
                            }
                        }
                    });
                }
            }
        });

        iv_float_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAttented){
                    reqAttent(id,isAttented);
                }
            }
        });

        reqSourceDetail(id);
        reqSourceList(id,page);
        reqSourceFollow(id);
    }

    private void shareDialog(){
        WebShareDialog dialog = new WebShareDialog(this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        dialog.show();
        dialog.setListener(new WebShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(WebShareDialog.Type mType) {
                mShare = mType;
                // The share data is read at click time, so it reflects the latest detail response.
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

    /**
     * 能源广详情
     * @param id
     */
    private void reqSourceDetail(String id){
        HttpClient.Companion.getInstance().sourceDetail(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Source>() {
            @Override
            protected void onHandleSuccess(Source source) {
                if (source != null){
                    SourceDetailActivity.this.source = source;
                    // Also re-run after each follow toggle, so the follower count here gets
                    // refreshed.
                    tv_desc.setText("关注：" + source.getAttentCnt() + "   资讯：" + source.getPubCnt());
                    tv_title.setText(source.getSourceName());
                    tv_info.setText("简介：" + source.getIntro());
                    titleView.setText(source.getSourceName());
                    Glide.with(SourceDetailActivity.this).load(source.getSourceLogoUrl()).apply(GlideManager.getCircleOption(R.mipmap.source_default)).into(iv_from);
                    // The four share fields used by shareDialog come from the source's share info.
                    titleStr = source.getShareInfo().getShareTitle();
                    content = source.getShareInfo().getShareDigest();
                    url = source.getShareInfo().getShareUrl();
                    icon = source.getShareInfo().getShareCoverUrl();
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    /**
     * 是否关注
     * @param id
     */
    private void reqSourceFollow(String id){
        HttpClient.Companion.getInstance().sourceFollow(id)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<News>() {
            @Override
            protected void onHandleSuccess(News news) {
                if (news != null){
                    // The icon follows the server's state. The button is only made visible here,
                    // once that state is known.
                    isAttented = news.isAttented();
                    iv_follow.setVisibility(View.VISIBLE);
                    if (isAttented){
                        iv_follow.setImageResource(R.mipmap.followed);
                        isAttented = true;
                    }else {
                        iv_follow.setImageResource(R.mipmap.follow);
                        isAttented = false;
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
     * 获取能源广信息列表
     * @param id
     * @param page
     */
    private void reqSourceList(String id,int page){
        HttpClient.Companion.getInstance().sourceList(id,page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<List<News>>() {
            @Override
            protected void onHandleSuccess(List<News> news) {
                // Pages are appended. A page shorter than AppConstant.SIZE marks the end of the
                // list.
                isLoading = false;
                if (news != null){
                    SourceDetailActivity.this.data.addAll(news);
                    adapter.notifyDataSetChanged();
                    if (news.size() < AppConstant.SIZE) {
                        isLastpage = true;
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // the failed page is asked for again at the next bottom
                if (page > 1) {
                    SourceDetailActivity.this.page--;
                }
                isLoading = false;
            }
        });
    }

    /**
     * 关注
     * @param id
     * @param isAttented
     */
    private void reqAttent(String id, boolean isAttented){
        // The current state is sent, not the requested one.
        HttpClient.Companion.getInstance().attentSave(id,isAttented)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Result>() {
            @Override
            protected void onHandleSuccess(Result result) {
                // The local state flips only when the server reports success. Following also hides
                // the floating button; unfollowing leaves it to the scroll listener.
                if (result.isResult()){
                    if (SourceDetailActivity.this.isAttented){
                        iv_follow.setImageResource(R.mipmap.follow);
                        SourceDetailActivity.this.isAttented = false;
                    } else {
                        iv_follow.setImageResource(R.mipmap.followed);
                        SourceDetailActivity.this.isAttented = true;
                        iv_float_follow.setVisibility(View.INVISIBLE);
                    }
                }
                // Runs whether or not the toggle succeeded, so the header counts are re-read in
                // both cases.
                reqSourceDetail(id);
            }
        });
    }
}
