/*
 * Shows one picture news item as a swipeable photo gallery with a caption per photo, plus praise,
 * collect, share and comment actions. onCreate reads the "id" extra, reports the read, wires every
 * listener, then requests the details and the comment count at the same time. The details callback
 * fills the pager, share data and editor line, then calls reqPop to seed the praise and collect
 * state. mNewsPicDetails is shared between that callback and the page listener, and the isShow
 * flag is shared by the tap listeners of all pages.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.taltaza.kfc.net.HttpClient;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.bean.NewsHeadCommentVO;
import com.ralrobex.rmxc.rmrm.bean.NewsPicDetails;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.manager.ShareManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.rmrm.util.FileUtil;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.ralrobex.rmxc.rmrm.widget.HackyViewPager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsPicDetailActivity extends BaseActivity {
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.btn_titlebar_left)
    ImageView mBtnTitlebarLeft;
    @BindView(R.id.tv_titlebar_name)
    TextView mTvTitlebarName;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.iv_praise)
    ImageView iv_praise;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.relativeLayout)
    RelativeLayout mRelativeLayout;
    /**
     * Looked up with findViewById in bindView rather than bound by annotation, like mScrollview.
     */
    private HackyViewPager mViewPager;
    ScrollView mScrollview;
    private Object newsArticleBean;
    private String newsId;
    private ShareManager mShareManager;
    /**
     * True while the title bar, bottom bar and caption are shown; one flag for the whole screen,
     * so the toggle state carries over when swiping to another photo.
     */
    private boolean isShow = true;
    private static final String AID = "aid";
    private static final String ISCMPP = "isCmpp";
    /**
     * Assigned only in the details success callback, before loadData sets the adapter, so the page
     * listener never runs while it is still null.
     */
    private NewsPicDetails mNewsPicDetails;
    private int mPosition = 0;
    private WebShareDialog.Type mShare;
    /**
     * Seeded from the server by reqPop and then flipped locally on each praise tap; isCollected
     * follows the same pattern for the collect icon.
     */
    private boolean isPraised = false;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    private boolean isCollected;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.lin_content)
    LinearLayout lin_content;
    @BindView(R.id.re_bottom)
    RelativeLayout re_bottom;
    @BindView(R.id.tv_editor)
    TextView tv_editor;
    /**
     * Share title, digest, link and cover, copied from the details response; until that arrives
     * the share dialog hands these initial values to ShareManager.
     */
    String titleStr = "";
    String content = " ";
    String url = "";
    String icon = "";
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_pic_detail);
        mShareManager = new ShareManager(this);
        // May be null if the extra is absent; of the click handlers, only the collect one checks
        // for that.
        newsId = getIntent().getStringExtra("id");
        // Sent at once and independent of the details, so a read is recorded even if the details
        // request later fails.
        reqNewsRead(2, newsId);
        // Listeners are installed before any request is sent, so the page listener exists before
        // loadData sets the adapter.
        bindView();
        getData();
    }

    /**
     * Both requests run in parallel and update separate views, so the order in which they complete
     * does not matter.
     */
    public void getData() {
        reqNewsPicDetails(newsId);
        reqNewsHeadComment(newsId);
    }

    public void bindView() {
        mScrollview = findViewById(R.id.scrollview);
        mViewPager = findViewById(R.id.view_pager);
        mBtnTitlebarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires login and an id; the request carries the state from before the toggle
                // (e.g. false while not yet collected), and the icon and flag are flipped at once
                // without waiting for the response.
                if (LoginManager.checkLogin(NewsPicDetailActivity.this, true) && newsId != null) {
                    reqCollect(newsId,isCollected);
                    if (isCollected) {
                        iv_collect.setImageResource(R.mipmap.shoucangbai);
                        isCollected = false;
                    } else {
                        iv_collect.setImageResource(R.mipmap.yishoucang);

                        isCollected = true;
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

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                mPosition = position;
                // Shows a 1-based index, e.g. position 0 of 5 pictures gives "1 / 5", and the
                // caption switches to the selected photo's intro.
                mTvTitlebarName.setText(position+1+" / "+mNewsPicDetails.getPics().size());
                tv_content.setText(mNewsPicDetails.getPics().get(position).getIntro());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same optimistic pattern as collect: send the current flag, then flip icon and
                // flag locally; the response is ignored.
                if (LoginManager.checkLogin(NewsPicDetailActivity.this, true)) {
                    reqPraise(newsId, isPraised);
                    if (isPraised) {
                        iv_praise.setImageResource(R.mipmap.praise_white);
                        isPraised = false;
                    } else {
                        iv_praise.setImageResource(R.mipmap.praise_1);
                        isPraised = true;

                    }
                }
            }
        });

        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment icon and the search bar both open the comment list for the same news
                // id.
                Intent intent = new Intent(NewsPicDetailActivity.this, ImageNewsHeadCommentListActivity.class);
                intent.putExtra("id", newsId);
                startActivity(intent);

            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsPicDetailActivity.this, ImageNewsHeadCommentListActivity.class);
                intent.putExtra("id", newsId);
                startActivity(intent);

            }
        });

    }

    /**
     * Reads the first caption from mNewsPicDetails rather than list, so the caller must assign
     * that field first. A null argument, null pics or an empty list throws at get(0) and is
     * swallowed here, leaving the pager without an adapter and the title unchanged.
     */
    public void loadData(NewsPicDetails list) {
        try {
            tv_content.setText(mNewsPicDetails.getPics().get(0).getIntro());
            mViewPager.setAdapter(new ViewPagerAdapter(this,list.getPics()));
            // Set by hand because onPageSelected does not fire for the page shown when the adapter
            // is first attached.
            mTvTitlebarName.setText(1+" / "+list.getPics().size());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fire-and-forget: success is ignored and errors go to NetObserver's default handling.
     */
    private void reqPraise(String id, boolean isPraise) {
        HttpClient.Companion.getInstance()
                .praiseSave(id, 1, isPraise)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {

                    }
                });
    }

    private void reqNewsHeadComment(String newsId) {
        HttpClient.Companion.getInstance().newsHeadComment(
                newsId,
                1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsHeadCommentVO>() {
                    @Override
                    protected void onHandleSuccess(NewsHeadCommentVO object) {
                        // A count above zero shows the badge, e.g. total 3 shows "3"; null or zero
                        // hides it and clears the text.
                        Integer total = object.getTotal();
                        if (total != null && total > 0) {
                            tv_comment_count.setVisibility(View.VISIBLE);
                            tv_comment_count.setText("" + total);
                        } else {
                            tv_comment_count.setVisibility(View.GONE);
                            tv_comment_count.setText("");
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * Fades a view in (alpha 0 to 1) or out (1 to 0). The visibility is changed only when the
     * animation ends, so a view fading out keeps its place until then.
     */
    private void setView(final View view, final boolean isShow) {
        AlphaAnimation alphaAnimation;
        if (isShow) {
            alphaAnimation = new AlphaAnimation(0, 1);
        } else {
            alphaAnimation = new AlphaAnimation(1, 0);
        }
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After a fade-out the view becomes GONE, so it no longer takes space or touches;
                // after a fade-in it is VISIBLE.
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * The response is ignored; only the error path delegates to NetObserver.
     */
    private void reqNewsRead(int type, String newsId) {
        HttpClient.Companion.getInstance().newsRead(
                type,
                newsId)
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

    private void reqNewsPicDetails(String id) {
        HttpClient.Companion.getInstance().newsPicDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsPicDetails>() {
                    @Override
                    protected void onHandleSuccess(NewsPicDetails newsPicDetails) {
                        mNewsPicDetails = newsPicDetails;
                        // Called before the null check below: a null response makes loadData throw
                        // and swallow internally, then the toast reports that there is no data.
                        loadData(newsPicDetails);
                        if(newsPicDetails!=null){
                            titleStr = mNewsPicDetails.getShareInfo().getShareTitle();
                            content = mNewsPicDetails.getShareInfo().getShareDigest();
                            url = mNewsPicDetails.getShareInfo().getShareUrl();
                            icon = mNewsPicDetails.getShareInfo().getShareCoverUrl();
                        // Pushed to ShareManager here and again on every share click, each time
                        // with the current field values.
                        mShareManager.setDate(titleStr,content,url,icon);
                            // The editor line is hidden when the editor name is blank; otherwise
                            // it shows the labelled name.
                            if(StrUtils.isBlank(mNewsPicDetails.getEditor())) {
                                tv_editor.setVisibility(View.GONE);
                            }else{
                                tv_editor.setVisibility(View.VISIBLE);
                                tv_editor.setText("责任编辑"+": "+mNewsPicDetails.getEditor());
                            }
                            // Runs only after a non-null details response, so the praise and
                            // collect icons are set after the gallery.
                            reqPop();
                        }else{
                            ToastUtils.showToast("暂无数据");
                        }

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                    }
                });
    }

    /**
     * Called when the share dialog opens, so a share is recorded before the user picks a target or
     * cancels.
     */
    private void reqShare() {
        HttpClient.Companion.getInstance().shareSave(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {

                    }

                });
    }

    private void shareDialog() {
        reqShare();
        // The dialog is shown before its listener is attached; the handler maps four types to
        // ShareManager calls and does nothing for any other type.
        WebShareDialog dialog = new WebShareDialog(this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        dialog.show();
        dialog.setListener(new WebShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(WebShareDialog.Type type) {
                mShare = type;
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

    /**
     * Inflates one page per picture. mPhotoView and mProgressBar are overwritten on each
     * instantiateItem call, so they refer only to the most recently created page; the listeners
     * instead capture their own page's position.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        private List<NewsPicDetails.PicsEntity>picsEntities;

        private Context context;
        private ProgressBar mProgressBar;
        private PhotoView mPhotoView;
        private ViewPagerAdapter(Context context,  List<NewsPicDetails.PicsEntity> picsEntities) {
            this.picsEntities = picsEntities;
            this.context = context;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // Inflated with no parent; the view is attached by container.addView below and
            // detached in destroyItem.
            View view = LayoutInflater.from(NewsPicDetailActivity.this).inflate(R.layout.loadimage, null);
                mPhotoView = view.findViewById(R.id.photoview);
                mProgressBar = view.findViewById(R.id.loading);
                mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(NewsPicDetailActivity.this);
                        String[] items = {"保存图片", "取消"};
                        alert.setItems(items, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // Item 0 saves the picture at the position captured for
                                        // this page; item 1 only closes the dialog.
                                        FileUtil.downloadImage(picsEntities.get(position) .getPicUrl(), context);
                                        break;
                                }
                                dialog.dismiss();
                            }
                        }).create();
                        alert.show();
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
                // Tapping a photo toggles the title bar, bottom bar and caption.
                mPhotoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        // The four views fade together, so the differing call order in the two
                        // branches has no visible effect.
                        if (isShow) {
                            isShow = false;
                            setView(mRlTop, false);
                            setView(re_bottom, false);
                            setView(mScrollview, false);
                            setView(lin_content, false);
                        } else {
                            isShow = true;
                            setView(mRlTop, true);
                            setView(mScrollview, true);
                            setView(re_bottom, true);
                            setView(lin_content, true);
                        }
                    }
                });
                // Hidden before Glide starts loading, so the spinner never appears while the image
                // loads.
                mProgressBar.setVisibility(View.GONE);
                Glide.with(NewsPicDetailActivity.this).load(picsEntities.get(position) .getPicUrl()).into(mPhotoView);
                container.addView(view);
                return view;
        }

        @Override
        public int getCount() {
            // A null picture list yields an empty pager rather than an exception.
            return picsEntities == null ? 0 : picsEntities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page key returned by instantiateItem is the page view itself.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }
    }

    /**
     * Fire-and-forget like reqPraise; the caller has already updated the icon and flag.
     */
    private void reqCollect(String id, boolean isCollected) {
        HttpClient.Companion.getInstance()
                .collectSave(id, isCollected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {

                    }
                });
    }

    /**
     * Loads the praise and collect state for this news item and syncs both flags and icons with
     * it; a null response leaves the current values unchanged.
     */
    private void reqPop() {
        HttpClient.Companion.getInstance()
                .newsPop(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (news != null) {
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
                                iv_praise.setImageResource(R.mipmap.praise_white);
                            }

                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }
}
