/*
 * Turns a mixed list of News rows into a home feed, choosing a row layout per item and filling it.
 * getItemViewType classifies each row, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder fills text, tags and Glide images, builds nested lists and starts detail
 * activities with an "id" extra on taps. Banner and liveness holders schedule auto-scroll tasks on
 * one shared single-thread scheduler, which the attach and detach callbacks shut down and
 * recreate. Several fields, such as the banner layout manager and the liveness list, are
 * overwritten by each bind or classification and read later by those timers and listeners.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.GuidesEntity;
import com.ralrobex.rmxc.rmrm.bean.HotsEntity;
import com.ralrobex.rmxc.rmrm.bean.LiveEntity;
import com.ralrobex.rmxc.rmrm.bean.News;
import com.ralrobex.rmxc.rmrm.bean.NewsLiveness;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsLivenessListActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SingleWebviewActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SubjectDetailsActivity;
import com.ralrobex.rmxc.rmrm.widget.SmoothLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A raw RecyclerView.Adapter, so onBindViewHolder tells holders apart with instanceof; the
 * view-type code from getItemViewType decides which holder class a position gets.
 */
public class NewsAdapter extends RecyclerView.Adapter {


    /**
     * Used for Glide requests, nested adapters, layout managers and startActivity; inflation uses
     * the parent's context instead.
     */
    private Context mContext;
    /**
     * Held by reference as given, not copied; every position handed to a callback indexes into it,
     * and getItemCount treats null as an empty feed.
     */
    private List<News> mData;
    /**
     * Both listeners are wired only onto non-liveness rows.
     */
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder: TYPE_1 the
     * single-picture row, TYPE_2 up to three pictures, TYPE_3 video, TYPE_4 a horizontal subject
     * strip, TYPE_0 the banner, TYPE_6 a guide subject strip.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_0 = 0;
    public static final int TYPE_6 = 6;

    /**
     * TYPE_5 inflates the live row and TYPE_199 the liveness block; codes not matched in
     * onCreateViewHolder fall back to the TYPE_1 layout.
     */
    public static final int TYPE_5 = 5;
    public static final int TYPE_199 = 199;

    private int count;
    private int curIndex;
    private int oldIndex;
    /**
     * Replaced on each liveness bind, so it refers to the most recently bound liveness list.
     */
    private SmoothLinearLayoutManager newsLivenessLayoutManager;

    /**
     * Shared by all rows rather than held per row; each guide bind of a strip layout overwrites
     * it.
     */
    private List<News> subjectSimpleVOList;//4类型专题数据
    /**
     * Written by getItemViewType on the UI thread and read by the liveness timer on the scheduler
     * thread; it holds the list of the most recently classified liveness row.
     */
    private List<NewsLiveness> newsLivenessList;


    /**
     * Rebuilt on each liveness bind; the field keeps only the latest one.
     */
    private HomeNewsLivenessItemAdapter homeNewsLivenessItemAdapter;
    /**
     * Each NewsHolder4 constructor replaces this with its own horizontal manager, so it refers to
     * the newest strip holder.
     */
    private LinearLayoutManager ms;

    /**
     * TYPE_99 selects the web layout, which getItemViewType uses for guides of type Content and
     * Ad.
     */
    public static final int TYPE_99 = 99;
    public static final int MAIN_TYPE_3 = 300;
    public static final int MAIN_TYPE_1 = 100;
    public static final int MAIN_TYPE_2 = 200;
    /**
     * These nested adapters are recreated on every bind of their row type; the fields keep only
     * the last one made.
     */
    private News4Adapter adapter4;
    private News6Adapter adapter6;
    private LinearLayoutManager ms6;
    private News999Adatpter adapter999;
    /**
     * Banner layout manager, replaced on each banner bind and read by both the banner's scroll
     * listener and its 3 s timer, so those act on the latest banner's scroll position.
     */
    private SmoothLinearLayoutManager layoutManager;

    /**
     * One-thread scheduler that runs every holder timer; holders call scheduleAtFixedRate on
     * whatever instance this field holds when they are constructed, and an instance that has been
     * shut down rejects new tasks with RejectedExecutionException.
     */
    ScheduledExecutorService scheduledExecutorService = null;

    /**
     * Keeps the data list and context and creates the scheduler; since the list is kept by
     * reference, changes to it reach the screen only after the owner calls a notify method.
     */
    public NewsAdapter(Context context, List<News> data) {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
        } else {
            scheduledExecutorService.shutdown();
        }
        mData = data;
        mContext = context;
    }

    /**
     * Index of the liveness item the auto-scroll last moved to; assigned only inside the liveness
     * timer and shared by all liveness holders.
     */
    private int mIndex = 0;
    private List<HotsEntity> hotsEntities = new ArrayList<>();
    private List<GuidesEntity> guidesEntities = new ArrayList<>();

    /**
     * Creates the same scheduler as the two-argument constructor, for NewsHolder5 and
     * NewsLivenessHolder.
     */
    public NewsAdapter(Context context, List<News> data, List<HotsEntity> hotsEntities, List<GuidesEntity> guidesEntities) {
        scheduledExecutorService = Executors.newScheduledThreadPool(1);
        mData = data;
        this.hotsEntities = hotsEntities;
        this.guidesEntities = guidesEntities;
        mContext = context;
    }


    /**
     * Bound rows read this field when clicked, so a replacement takes effect at once for rows that
     * already have a handler; rows bound while it was null get none until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Same wiring rule as the click listener; the long-click handler returns true, which consumes
     * the press so the click listener does not also fire for it.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
    }

    /**
     * Maps each code to its layout and holder class. View.inflate with a null root drops the
     * layout's own layout_ attributes, so RecyclerView supplies default item params. Creating
     * NewsHolder5 or NewsLivenessHolder also schedules a periodic task, so each such holder
     * RecyclerView creates adds one more timer to the scheduler.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_1) {//普通类型1
            View view = View.inflate(parent.getContext(), R.layout.item_news, null);
            return new NewsHolder1(view);
        } else if (viewType == TYPE_2) {//普通类型2
            View view = View.inflate(parent.getContext(), R.layout.item_news2, null);
            return new NewsHolder2(view);
        } else if (viewType == TYPE_3) {//普通类型3
            View view = View.inflate(parent.getContext(), R.layout.item_news3, null);
            return new NewsHolder3(view);
        }else if (viewType == TYPE_4) {//专题标题类型
            View view = View.inflate(parent.getContext(), R.layout.item_news4, null);
            return new NewsHolder4(view);
        }else if (viewType == TYPE_0) {//轮播图
            View view = View.inflate(parent.getContext(), R.layout.item_news5, null);
            return new NewsHolder5(view);
        } else if (viewType == TYPE_6) {//专题标题类型
            View view = View.inflate(parent.getContext(), R.layout.item_news6, null);
            return new NewsHolder6(view);
        } else if (viewType == TYPE_5) {//Live
            View view = View.inflate(parent.getContext(), R.layout.item_home_live, null);
            return new NewsHolder7(view);
        }else if (viewType == TYPE_99) {//网页类型
            View view = View.inflate(parent.getContext(), R.layout.item_news99, null);
            return new NewsHolder99(view);
        }else if (viewType == TYPE_199) {//NewsLiveness动态
            View view = View.inflate(parent.getContext(), R.layout.item_home_liveness_list, null);
            return new NewsLivenessHolder(view);
        } else {
            View view = View.inflate(parent.getContext(), R.layout.item_news, null);
            return new NewsHolder1(view);
        }
    }


    /**
     * Binds in two stages: separator and click wiring shared by non-liveness rows, then a
     * holder-specific branch chosen by instanceof, where the holder class was fixed by
     * getItemViewType for this position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        // Liveness rows skip the separators and the row click wiring; their taps are handled
        // inside their own block.
        News bean = mData.get(position);
        if(!bean.getLiveness()) {
            //根据下一条的类型显示分隔
            if (position > 0 && position < mData.size() - 1) {
                // Interior rows compare their type with the next row's: a change shows the wider
                // space and hides the line, otherwise the thin line shows. With types [1, 1, 2],
                // position 1 gets the space. Every non-liveness layout must contain view_space and
                // view_line, since the findViewById results are used without a null check.
                if (bean.getType() != mData.get(position + 1).getType()) {//看下一个是不是同类型
                    holder.itemView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
                } else {
                    holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.view_space).setVisibility(View.GONE);
                }
            } else {
                // The first and last rows only hide the space; view_line keeps whatever state the
                // layout or a previous bind left.
                holder.itemView.findViewById(R.id.view_space).setVisibility(View.GONE);
            }

            if (mOnItemClickListener != null) {
                // Reports the adapter position this bind received.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
            }
            if (mOnItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemLongClickListener.onItemLongClick(v, position);
                        return true;
                    }
                });
            }
        }


        // A row carrying a single guide takes its title, thumbnails and type from the guide rather
        // than from the news fields.
        boolean isGuide = false;
        if (bean.getSingleGuide() != null) {
            isGuide = true;
        }
        if (holder instanceof NewsHolder1) {//类型一
            ((NewsHolder1) holder).tvTitle.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
            ((NewsHolder1) holder).tvTime.setText(bean.getPubAgo());
            // Each tag is set visible or gone in both branches so a recycled holder never keeps a
            // previous row's tags.
            if (bean.isStick()) {
                ((NewsHolder1) holder).tvStick.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder1) holder).tvStick.setVisibility(View.GONE);
            }
            if (bean.isHot()) {
                ((NewsHolder1) holder).tvHot.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder1) holder).tvHot.setVisibility(View.GONE);
            }
            if (bean.isExclusive()) {
                ((NewsHolder1) holder).tvExclusive.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder1) holder).tvExclusive.setVisibility(View.GONE);
            }
            // The source name is written only when the row has a source.
            if (bean != null && bean.getSource() != null)
                ((NewsHolder1) holder).tvFrom.setText(bean.getSource().getSourceName());
            // The picture comes from the guide's thumbs when isGuide, otherwise from the news
            // thumbs. When that list has no entry, the placeholder is loaded directly.
            if (!isGuide && bean.getThumbs() != null && bean.getThumbs().size() > 0 || bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0) {
                // && binds tighter than ||, so the test reads (not a guide and news thumbs
                // non-empty) or (guide thumbs non-empty); only the first thumbnail is loaded, with
                // GlideManager's options for big_default.
                Glide.with(mContext).load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl()).apply(GlideManager.getDefaultOptions(R.drawable.big_default)).into(((NewsHolder1) holder).ivPic);
            } else {
                Glide.with(mContext).load(R.drawable.big_default).into(((NewsHolder1) holder).ivPic);

            }
            if (position == mData.size() - 1) {

            }
        } else if (holder instanceof NewsHolder2) {
            ((NewsHolder2) holder).tvTitle.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
            ((NewsHolder2) holder).tvTime.setText(bean.getPubAgo());

            if (isGuide) {
                int type = bean.getSingleGuide().getType();
            }

            if (bean.isStick()) {
                ((NewsHolder2) holder).tvStick.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder2) holder).tvStick.setVisibility(View.GONE);
            }
            if (bean.isHot()) {
                ((NewsHolder2) holder).tvHot.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder2) holder).tvHot.setVisibility(View.GONE);
            }
            if (bean.isExclusive()) {
                ((NewsHolder2) holder).tvExclusive.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder2) holder).tvExclusive.setVisibility(View.GONE);
            }
            if (bean != null && bean.getSource() != null)
                ((NewsHolder2) holder).tvFrom.setText(bean.getSource().getSourceName());
            if (bean != null && bean.getSource() != null)
                ((NewsHolder2) holder).tvFrom.setText(bean.getSource().getSourceName());
            RequestOptions options;
            // Same precedence as above: pictures show when the row's own list (for news) or the
            // guide's list (for guides) has entries; otherwise the whole picture row is gone.
            if (!isGuide && bean.getThumbs() != null && bean.getThumbs().size() != 0 || isGuide && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0) {
                ((NewsHolder2) holder).llPics.setVisibility(View.VISIBLE);
                // A guide with pictures, or news with exactly one, gets a single picture; two news
                // pictures show two and keep the third slot's space as INVISIBLE; three or more
                // show the first three, so with four thumbs the fourth is never loaded.
                if (bean.getThumbs() != null && bean.getThumbs().size() == 1 || bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs().size() > 0) {//横着满屏显示一张
                    options = GlideManager.getDefaultOptions(R.drawable.big_default);
                    Glide.with(mContext).load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl()).apply(options).into(((NewsHolder2) holder).ivPic1);
                    ((NewsHolder2) holder).ivPic1.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams para1;
                    para1 = ((NewsHolder2) holder).ivPic1.getLayoutParams();
                    // LayoutParams heights are in pixels, so this 500 is not scaled for screen
                    // density.
                    para1.height = 500;
                    ((NewsHolder2) holder).ivPic1.setLayoutParams(para1);//修改完后重新加载属性.
                    ((NewsHolder2) holder).ivPic2.setVisibility(View.GONE);
                    ((NewsHolder2) holder).ivPic3.setVisibility(View.GONE);
                } else if (bean.getThumbs().size() == 2) {
                    options = GlideManager.getDefaultOptions(R.drawable.big_default);
                    Glide.with(mContext).load(bean.getThumbs().get(0).getPicUrl()).apply(options).into(((NewsHolder2) holder).ivPic1);
                    Glide.with(mContext).load(bean.getThumbs().get(1).getPicUrl()).apply(options).into(((NewsHolder2) holder).ivPic2);
                    ((NewsHolder2) holder).ivPic1.setVisibility(View.VISIBLE);
                    ((NewsHolder2) holder).ivPic2.setVisibility(View.VISIBLE);
                    ((NewsHolder2) holder).ivPic3.setVisibility(View.INVISIBLE);
                } else {
                    options = GlideManager.getDefaultOptions(R.drawable.big_default);
                    Glide.with(mContext).load(bean.getThumbs().get(0).getPicUrl()).apply(options).into(((NewsHolder2) holder).ivPic1);
                    Glide.with(mContext).load(bean.getThumbs().get(1).getPicUrl()).apply(options).into(((NewsHolder2) holder).ivPic2);
                    Glide.with(mContext).load(bean.getThumbs().get(2).getPicUrl()).apply(options).into(((NewsHolder2) holder).ivPic3);
                    ((NewsHolder2) holder).ivPic1.setVisibility(View.VISIBLE);
                    ((NewsHolder2) holder).ivPic2.setVisibility(View.VISIBLE);
                    ((NewsHolder2) holder).ivPic3.setVisibility(View.VISIBLE);
                }
            } else {//如果没有图片
                ((NewsHolder2) holder).llPics.setVisibility(View.GONE);
            }
            if (position == mData.size() - 1) {

            }
        } else if (holder instanceof NewsHolder3) {
            ((NewsHolder3) holder).tvTitle.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
            ((NewsHolder3) holder).tvTime.setText(bean.getPubAgo());
            if (bean.isStick()) {
                ((NewsHolder3) holder).tvStick.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder3) holder).tvStick.setVisibility(View.GONE);
            }
            if (bean.isHot()) {
                ((NewsHolder3) holder).tvHot.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder3) holder).tvHot.setVisibility(View.GONE);
            }
            if (bean.isExclusive()) {
                ((NewsHolder3) holder).tvExclusive.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder3) holder).tvExclusive.setVisibility(View.GONE);
            }
            if (bean != null && bean.getSource() != null)
                ((NewsHolder3) holder).tvFrom.setText(bean.getSource().getSourceName());
            if (bean != null && bean.getSource() != null)
                ((NewsHolder3) holder).tvFrom.setText(bean.getSource().getSourceName());
            ((NewsHolder3) holder).tvVideoTime.setText(isGuide?"30s":bean.getVideo().getDuration());
            // Only the first thumbnail is loaded as the cover. For news rows the duration above
            // comes from the video object, so a video news row must carry one; guides show a fixed
            // duration text.
            RequestOptions options;
            if (!isGuide && bean.getThumbs() != null && bean.getThumbs().size() > 0 || bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0) {
                options = GlideManager.getDefaultOptions(R.drawable.big_default);
                Glide.with(mContext).load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl()).apply(options).into(((NewsHolder3) holder).ivPic);
            }
            if (position == mData.size() - 1) {

            }
        }else if (holder instanceof NewsHolder4) {
            if(isGuide) {
                subjectSimpleVOList = (List<News>) bean.getSingleGuide().getEntity();
                subjectSimpleVOList.get(0).setType(bean.getSingleGuide().getType());
            }
            // Each bind builds a fresh strip adapter from the guide entity list or the news row's
            // subject list and installs it on the holder's RecyclerView.
            adapter4 = new News4Adapter(R.layout.item_news4_detail, isGuide?subjectSimpleVOList:bean.getSubjectList());
            ((NewsHolder4) holder).recyclerView.setAdapter(adapter4);
            adapter4.notifyDataSetChanged();
            adapter4.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped inner position is not consulted: every item in the strip opens
                    // the row's own target, a subject screen for guides and the article for news.
                    Intent intent;
                    if (bean.getSingleGuide() != null) {//判断是专题还是普通新闻
                        intent = new Intent(mContext, SubjectDetailsActivity.class);
                        intent.putExtra("id", bean.getSingleGuide().getTarget());
                    } else {
                        intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("id", bean.getNewsId());
                    }
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof NewsHolder5) {
            // Banner items come from this row's hot entities. Taps reduce the position modulo the
            // list size, so with 5 entries position 23 opens entry 3; the type is read from
            // mData.get(0), which is this same row because banners are only classified at position
            // 0.
            adapter999 = new News999Adatpter(mContext, bean.getHotsEntities());
            adapter999.setOnItemClickListener(new News999Adatpter.OnItemClickListener() {

                @Override
                public void onItemClick(View v, int pos) {
                    // Routes Ad to the web view, Video, Images and Subject to their detail screens
                    // and any other type to the article screen, each with the entry's target as
                    // id. An empty hot list makes the modulo throw ArithmeticException.
                    int type = mData.get(0).getHotsEntities().get(pos % bean.getHotsEntities().size()).getType();
                    if (mData.get(0).getHotsEntities().get(pos % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Ad.getValue()) {//网页
                        Intent intent = new Intent(mContext, SingleWebviewActivity.class);
                        intent.putExtra("id", bean.getHotsEntities().get(pos % bean.getHotsEntities().size()).getTarget());
                        mContext.startActivity(intent);
                    }else if (mData.get(0).getHotsEntities().get(pos % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Video.getValue()) {//视频
                        Intent intent = new Intent(mContext, NewVideoDetailActivity.class);
                        intent.putExtra("id", bean.getHotsEntities().get(pos % bean.getHotsEntities().size()).getTarget());
                        mContext.startActivity(intent);
                    } else if (mData.get(0).getHotsEntities().get(pos % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Images.getValue()) {//图片
                        Intent intent = new Intent(mContext, NewsPicDetailActivity.class);
                        intent.putExtra("id", bean.getHotsEntities().get(pos % bean.getHotsEntities().size()).getTarget());
                        mContext.startActivity(intent);
                    } else if (mData.get(0).getHotsEntities().get(pos % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Subject.getValue()) {//专题
                        Intent intent = new Intent(mContext, SubjectDetailsActivity.class);
                        intent.putExtra("id", bean.getHotsEntities().get(pos % bean.getHotsEntities().size()).getTarget());
                        mContext.startActivity(intent);
                    } else if (mData.get(0).getHotsEntities().get(pos % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Ad.getValue()) {//网页
                        Intent intent = new Intent(mContext, SingleWebviewActivity.class);
                        intent.putExtra("id", bean.getHotsEntities().get(pos % bean.getHotsEntities().size()).getTarget());
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("id", bean.getHotsEntities().get(pos % bean.getHotsEntities().size()).getTarget());
                        mContext.startActivity(intent);
                    }
                }
            });

            ((NewsHolder5) holder).bannerIndicator.setNumber(bean.getHotsEntities().size());
            // A new horizontal manager per bind, stored in the field that the timer and the scroll
            // listener read.
            layoutManager = new SmoothLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            ((NewsHolder5) holder).recyclerView.setLayoutManager(layoutManager);
            ((NewsHolder5) holder).recyclerView.setHasFixedSize(true);
            ((NewsHolder5) holder).recyclerView.setAdapter(adapter999);
            // 初始位置设为 size*10，便于循环滚动
            ((NewsHolder5) holder).recyclerView.scrollToPosition(bean.getHotsEntities().size() * 10);
            ((NewsHolder5) holder).recyclerView.addOnScrollListener(
                    new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {//是滑动结束状态才设置条目
                                // Maps the first visible adapter position back to an entry: with 4
                                // entries the list starts at 40, and coming to rest at 41 lights
                                // dot 1.
                                int scrollToPosition = layoutManager.findFirstVisibleItemPosition() % (bean.getHotsEntities().size());
                                ((NewsHolder5) holder).bannerIndicator.setPosition(scrollToPosition);
                            }
                        }
                    }
            );
        }else if (holder instanceof NewsHolder6) {
            // Guide rows take the strip from the guide entity, stamp the guide's type onto its
            // first element and show the guide title, so that entity must be a non-empty list of
            // News.
            if(isGuide) {
                subjectSimpleVOList = (List<News>) bean.getSingleGuide().getEntity();
                subjectSimpleVOList.get(0).setType(bean.getSingleGuide().getType());
                ((NewsHolder6) holder).tv_title.setText(bean.getSingleGuide().getTitle());
            }
            // This reads the adapter-wide subjectSimpleVOList, which only guide rows assign here,
            // and keeps this row's list for its taps.
            final List<News> subjects = subjectSimpleVOList;
            // A fresh adapter per bind; its taps open the article for the tapped item's own news
            // id, unlike the TYPE_4 strip.
            adapter6 = new News6Adapter(R.layout.item_news6_detail, subjects);
            ((NewsHolder6) holder).recyclerView6.setAdapter(adapter6);
            adapter6.notifyDataSetChanged();
            adapter6.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    intent.putExtra("id", subjects.get(position).getNewsId());
                    mContext.startActivity(intent);
                }
            });

        } else if (holder instanceof NewsHolder7) {
            // Only guide rows are filled here. The guide entity must be a LiveEntity and the guide
            // must have at least one thumbnail for the cover.
            NewsHolder7 newsHolder = (NewsHolder7) holder;
            if (isGuide) {
                LiveEntity entity = (LiveEntity) bean.getSingleGuide().getEntity();
                RequestOptions options;
                options = GlideManager.getDefaultOptions(R.drawable.big_default);
                Glide.with(mContext).load(bean.getSingleGuide().getThumbs().get(0).getPicUrl()).apply(options).into(newsHolder.ivPic);

                String title = bean.getSingleGuide().getTitle();
                int liveStatus = entity.getLiveStatus(); // -1 预告   0 回放  1直播中
                if (liveStatus == -1) {//预告
                    // The play icon's drawable must be an AnimationDrawable; preview and replay
                    // stop and hide it, and only the live state shows and starts it. A status
                    // other than -1, 0 or 1 leaves the views as the previous bind set them.
                    AnimationDrawable animationDrawable = (AnimationDrawable) newsHolder.ivPlay.getDrawable();
                    animationDrawable.stop();
                    newsHolder.tvTitle.setText("预告 | " + title);
                    newsHolder.ivPlay.setVisibility(View.GONE);
                    newsHolder.llAdvance.setVisibility(View.VISIBLE);
                    newsHolder.tvAdvanceTime.setText(entity.getRemainTime());
                    newsHolder.flCount.setVisibility(View.GONE);
                } else if (liveStatus == 0) {//回放
                    AnimationDrawable animationDrawable = (AnimationDrawable) newsHolder.ivPlay.getDrawable();
                    animationDrawable.stop();
                    newsHolder.tvTitle.setText("回看 | " + title);
                    newsHolder.ivPlay.setVisibility(View.GONE);
                    newsHolder.llAdvance.setVisibility(View.GONE);
                    newsHolder.tvCount.setText(entity.getTotal());
                    newsHolder.flCount.setVisibility(View.VISIBLE);
                } else if (liveStatus == 1) {//直播中
                    newsHolder.ivPlay.setVisibility(View.VISIBLE);
                    AnimationDrawable animationDrawable = (AnimationDrawable) newsHolder.ivPlay.getDrawable();
                    animationDrawable.start();
                    String live = "正在直播   ";
                    SpannableString textSpanned = new SpannableString(live + title);
                    // Bold covers characters 0 to 4, the four-character prefix word, and not its
                    // trailing spaces or the title.
                    textSpanned.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    newsHolder.tvTitle.setText(textSpanned);
                    newsHolder.llAdvance.setVisibility(View.GONE);
                    newsHolder.tvCount.setText(entity.getTotal());
                    newsHolder.flCount.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof NewsHolder99) {//网页类型


            ((NewsHolder99) holder).tvTitle.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
            ((NewsHolder99) holder).tvTime.setText(bean.getPubAgo());
            //显示，如果是网页显示其他类型不显示
            if(isGuide){
                // Only guides that are not of type Ad hide the banner flag.
                if(bean.getSingleGuide().getType()!=NewsTypeEnum.Ad.getValue()){
                    ((NewsHolder99) holder).tv_banner_flag.setVisibility(View.GONE);
                }
            }

            // News rows hide the picture row; guide rows with thumbnails load the first one into
            // ivPic1.
            if(!isGuide){
                ((NewsHolder99) holder).llPics.setVisibility(View.GONE);
            }else if (!isGuide && bean.getThumbs() != null && bean.getThumbs().size() ==1 || bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0) {//横着满屏显示一张
                RequestOptions options = GlideManager.getDefaultOptions(R.drawable.big_default);
                Glide.with(mContext).load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl()).apply(options).into(((NewsHolder99) holder).ivPic1);
            }
            if (position == mData.size() - 1) {

            }
        } else if (holder instanceof NewsLivenessHolder) {//news实况动态
            //设置Adapter
            List<NewsLiveness> livenessesList = bean.getNewsLivenessList();

            // A new item adapter per bind over this row's liveness list; its taps are mapped to a
            // detail screen by liveness type.
            homeNewsLivenessItemAdapter = new HomeNewsLivenessItemAdapter(mContext, livenessesList, new HomeNewsLivenessItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    //去详情
                    NewsLiveness liveness = livenessesList.get(pos);
                    //跳转详情
                    Intent intent = null;
                    // Types Content, Images and Video open article, picture and video detail; other
                    // types ignore the tap.
                    if (liveness.getType() == NewsTypeEnum.Content.getValue()) {
                        intent = new Intent(mContext, NewsDetailActivity.class);
                    } else if (liveness.getType() == NewsTypeEnum.Images.getValue()) {
                        intent = new Intent(mContext, NewsPicDetailActivity.class);
                    } else if (liveness.getType() == NewsTypeEnum.Video.getValue()) {
                        intent = new Intent(mContext, NewVideoDetailActivity.class);
                    }
                    if (intent != null) {
                        intent.putExtra("id", liveness.getNewsId());
                        mContext.startActivity(intent);
                    }
                }
            });
            ((NewsLivenessHolder) holder).iv_newsliveness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到实况列表
                    Intent intent = new Intent(mContext, NewsLivenessListActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // Vertical manager, replaced on each bind; with the PagerSnapHelper attached in the
            // holder, scrolling comes to rest on one item at a time.
            newsLivenessLayoutManager = new SmoothLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            ((NewsLivenessHolder) holder).recyclerView.setLayoutManager(newsLivenessLayoutManager);
            ((NewsLivenessHolder) holder).recyclerView.setHasFixedSize(true);
            ((NewsLivenessHolder) holder).recyclerView.setAdapter(homeNewsLivenessItemAdapter);
            homeNewsLivenessItemAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Holds the vertical liveness list and the entry icon. Its constructor attaches a
     * PagerSnapHelper and schedules a 6 s auto-advance, first run after 6 s, on the adapter's
     * scheduler.
     */
    private class NewsLivenessHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        ImageView iv_newsliveness;

        public NewsLivenessHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            iv_newsliveness = itemView.findViewById(R.id.iv_newsliveness);


            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);

            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Runs on the scheduler thread and reads the adapter fields newsLivenessList
                    // and mIndex; only the scroll calls are posted to the view. With 3 items,
                    // mIndex goes 0 to 1 to 2 and then wraps to 0. If the list has mIndex entries
                    // or fewer, the tick does nothing.
                    if(newsLivenessList!=null && newsLivenessList.size()>mIndex){
                        if (mIndex + 1 >= newsLivenessList.size()) {
                            mIndex = 0;

                        } else {
                            mIndex = mIndex + 1;
                        }
                        // Wrapping jumps back with scrollToPosition instead of smoothly scrolling
                        // over every item. The jump is posted to the view's thread with a 100 ms
                        // delay, the step without one.
                        if (mIndex == 0) {
                            //从最后一条回到第一条
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.scrollToPosition(0);
                                }
                            }, 100);
                        } else {
                            // Copied because the lambda runs later on the UI thread, by which time
                            // the next tick may already have changed mIndex.
                            final int index = mIndex;
                            recyclerView.post(() -> recyclerView.smoothScrollToPosition(index));
                        }
                    }
                }
            }, 6000, 6000, TimeUnit.MILLISECONDS);

        }
    }

    /**
     * Order matters. A liveness row wins over everything, and a banner is recognised only at
     * position 0. Guide types map Content and Ad to the web layout, Images to pictures, Video to
     * video, Subject to TYPE_6 and Live to live. Guides of any other type, and banner rows past
     * position 0, fall through to TYPE_1. Plain news maps Content, Images and Video to TYPE_1,
     * TYPE_2 and TYPE_3 and any other type to TYPE_4.
     */
    @Override
    public int getItemViewType(int position) {

        News bean = mData.get(position);

        if(bean.getLiveness()){
            // Records this row's list for the liveness timer; with several liveness rows the last
            // one classified wins.
            newsLivenessList = bean.getNewsLivenessList();
            return TYPE_199;
        }
        if (bean.getShowBanner() && position == 0) {
            return TYPE_0;
        }
        if (bean.getSingleGuide() != null) {//专题类型:
            // For example, a guide of type Images returns TYPE_2 and binds through NewsHolder2
            // with the guide's title and thumbnails.
            if (bean.getSingleGuide().getType() == NewsTypeEnum.Content.getValue()) {
                return TYPE_99;
            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Images.getValue()) {
                return TYPE_2;
            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Video.getValue()) {

                return TYPE_3;

            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Subject.getValue()) {
                return TYPE_6;
            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Live.getValue()) {//直播
                return TYPE_5;
            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Ad.getValue()) {//网页类型
                return TYPE_99;
            }
        } else {
            if (bean.getSingleGuide() == null) {
                if (bean.getShowBanner()) {

                } else {

                    // For example, a plain news row of type Video returns TYPE_3 and binds through
                    // NewsHolder3, which reads its video duration.
                    if (bean.getType() == NewsTypeEnum.Content.getValue()) {
                        return TYPE_1;
                    } else if (bean.getType() == NewsTypeEnum.Images.getValue()) {
                        return TYPE_2;
                    }else if (bean.getType() == NewsTypeEnum.Video.getValue()) {
                        return TYPE_3;
                    } else
                        return TYPE_4;


                }
            }

        }
        return TYPE_1;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * The auto-scroll timers end when this adapter leaves its list or the list leaves its window
     * with its screen; holders made after the adapter or the list comes back get a new scheduler.
     */
    private final View.OnAttachStateChangeListener timers = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // Recreates the scheduler only after a shutdown; holders that already exist had their
            // tasks on the old instance and do not schedule them again.
            if (scheduledExecutorService.isShutdown()) {
                scheduledExecutorService = Executors.newScheduledThreadPool(1);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // shutdownNow cancels the periodic tasks and interrupts a running one; the instance
            // then rejects any new schedule call.
            scheduledExecutorService.shutdownNow();
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Called directly because no attach event fires when the list is already in a window; this
        // provides a live scheduler before new holders schedule on it.
        timers.onViewAttachedToWindow(recyclerView);
        recyclerView.addOnAttachStateChangeListener(timers);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // The listener is removed before the shutdown so a later window attach cannot revive the
        // scheduler for a list this adapter has left.
        recyclerView.removeOnAttachStateChangeListener(timers);
        timers.onViewDetachedFromWindow(recyclerView);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Fills ovalLayout with one normal dot per entry, each with side margins of 20% of the
     * layout's height; fewer than two entries collapse the layout to height 0. With height 50 and
     * 3 entries, three dots get 10-pixel side margins.
     */
    private void initOvalLayout(LinearLayout ovalLayout, int listSize) {
        ovalLayout.removeAllViews();

        if (ovalLayout != null && listSize < 2)
            ovalLayout.getLayoutParams().height = 0;
        else if (ovalLayout != null) {
            int i = (int) (ovalLayout.getLayoutParams().height * 0.6);
            int Ovalmargin = (int) (ovalLayout.getLayoutParams().height * 0.2);

            //点点的布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            layoutParams.setMargins(Ovalmargin, 0, Ovalmargin, 0);

            for (int i1 = 0; i1 < listSize; i1++) {
                ImageView v = new ImageView(mContext);
                v.setScaleType(ImageView.ScaleType.CENTER);
                v.setLayoutParams(layoutParams);
                v.setImageResource(R.drawable.gallary_dot_normal);

                ovalLayout.addView(v);

            }

        }

    }

    /**
     * Replaces the row's layout params with fresh RecyclerView params: visible rows get
     * match-parent width and wrap-content height, hidden rows 0 by 0 and GONE, so they take no
     * space. Any margins the old params held are dropped.
     */
    public void setVisibility(boolean isVisible, final View itemView) {
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isVisible) {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            param.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            param.height = 0;
            param.width = 0;
            itemView.setVisibility(View.GONE);
        }
        itemView.setLayoutParams(param);
    }

    /**
     * Caches the item_news views once per holder; each bind only sets their text, visibility and
     * image.
     */
    private class NewsHolder1 extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivPic;
        TextView tvStick;
        TextView tvHot;
        TextView tvExclusive;
        TextView tvFrom;
        TextView tvTime;
        View view_line;
        View view_space;

        public NewsHolder1(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStick = itemView.findViewById(R.id.tv_tag_stick);
            tvHot = itemView.findViewById(R.id.tv_tag_hot);
            tvExclusive = itemView.findViewById(R.id.tv_tag_exclusive);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvTime = itemView.findViewById(R.id.tv_time);
            view_line = itemView.findViewById(R.id.view_line);
            view_space = itemView.findViewById(R.id.view_space);

        }
    }

    /**
     * Views of item_news2: three picture slots inside llPics plus the title, tag, source and time
     * views shared with the other text rows.
     */
    private class NewsHolder2 extends RecyclerView.ViewHolder {
        ImageView ivPic1;
        ImageView ivPic2;
        ImageView ivPic3;
        TextView tvTitle;
        TextView tvStick;
        TextView tvHot;
        TextView tvExclusive;
        TextView tvFrom;
        TextView tvTime;
        LinearLayout llPics;
        TextView tv_banner_flag;
        View view_line;

        public NewsHolder2(View itemView) {
            super(itemView);
            ivPic1 = itemView.findViewById(R.id.iv_pic1);
            ivPic2 = itemView.findViewById(R.id.iv_pic2);
            ivPic3 = itemView.findViewById(R.id.iv_pic3);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStick = itemView.findViewById(R.id.tv_tag_stick);
            tvHot = itemView.findViewById(R.id.tv_tag_hot);
            tvExclusive = itemView.findViewById(R.id.tv_tag_exclusive);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvTime = itemView.findViewById(R.id.tv_time);
            llPics = itemView.findViewById(R.id.ll_pics);
            tv_banner_flag = itemView.findViewById(R.id.tv_banner_flag);
            view_line = itemView.findViewById(R.id.view_line);

        }
    }

    /**
     * tvTitle is looked up by tv_video_titile and tvVideoTime by tv_title, so the duration goes
     * into the view with the tv_title id.
     */
    private class NewsHolder3 extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivPlay;
        TextView tvTitle;
        TextView tvStick;
        TextView tvHot;
        TextView tvExclusive;
        TextView tvFrom;
        TextView tvTime;
        TextView tvVideoTime;
        View view_line;

        public NewsHolder3(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_pic);
            ivPlay = itemView.findViewById(R.id.iv_play);
            tvTitle = itemView.findViewById(R.id.tv_video_titile);
            tvStick = itemView.findViewById(R.id.tv_tag_stick);
            tvHot = itemView.findViewById(R.id.tv_tag_hot);
            tvExclusive = itemView.findViewById(R.id.tv_tag_exclusive);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvVideoTime = itemView.findViewById(R.id.tv_title);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Its horizontal manager is also written to the adapter field ms, overwriting the one from any
     * earlier strip holder; the PagerSnapHelper makes scrolling stop on one item.
     */
    private class NewsHolder4 extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        LinearLayout ovalLayout;

        public NewsHolder4(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_news);
            ms = new LinearLayoutManager(mContext);
            ms.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(ms);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }
    private class NewsHolder5 extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        LinearLayout ovalLayout;
        BannerIndicator bannerIndicator;

        public NewsHolder5(View itemView) {
            super(itemView);
            // The layout manager, indicator count and scroll listener are set in bind, not here;
            // the timer below reads the adapter's layoutManager field rather than anything owned
            // by this holder.
            recyclerView = itemView.findViewById(R.id.rv_news);

            bannerIndicator = itemView.findViewById(R.id.indicator);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);

            // Auto-advances the banner every 3 s, first after 3 s, to one item past the first
            // visible; the scroll is posted to the view's thread. It reads the layoutManager
            // field, which each banner bind replaces, so it drives the most recently bound banner.
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    recyclerView.post(() -> recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1));
                }
            }, 3000, 3000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Like NewsHolder4, but the manager goes into ms6 and the title view is filled for guide rows.
     */
    private class NewsHolder6 extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_banner_flag;
        RecyclerView recyclerView6;
        LinearLayout ovalLayout;

        public NewsHolder6(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            recyclerView6 = itemView.findViewById(R.id.rv_news);
            ms6 = new LinearLayoutManager(mContext);
            ms6.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView6.setLayoutManager(ms6);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView6);
        }
    }

    /**
     * Views of item_home_live: cover, animated play icon, title, viewer count inside flCount, and
     * the preview block with its time.
     */
    private class NewsHolder7 extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivPlay;
        TextView tvTitle;
        TextView tvCount;
        LinearLayout llAdvance;
        TextView tvAdvanceTime;
        FrameLayout flCount;

        public NewsHolder7(View itemView) {
            super(itemView);
            ivPic = itemView.findViewById(R.id.iv_live_image);
            ivPlay = itemView.findViewById(R.id.iv_playing);
            tvTitle = itemView.findViewById(R.id.tv_live_title);
            tvCount = itemView.findViewById(R.id.live_count);
            llAdvance = itemView.findViewById(R.id.ll_advance);
            tvAdvanceTime = itemView.findViewById(R.id.tv_advance_time);
            flCount = itemView.findViewById(R.id.fl_count);

        }
    }

    private class NewsHolder99 extends RecyclerView.ViewHolder {//网页类型
        ImageView ivPic1;
        TextView tvTitle;
        TextView tvStick;
        TextView tvHot;
        TextView tvExclusive;
        TextView tvFrom;
        TextView tvTime;
        LinearLayout llPics;
        TextView tv_banner_flag;

        /**
         * Only ivPic1, tvTitle, tvTime, llPics and tv_banner_flag are written by the bind; the
         * separator views are found through the item view instead.
         */
        public NewsHolder99(View itemView) {
            super(itemView);
            ivPic1 = itemView.findViewById(R.id.iv_pic1);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStick = itemView.findViewById(R.id.tv_tag_stick);
            tvHot = itemView.findViewById(R.id.tv_tag_hot);
            tvExclusive = itemView.findViewById(R.id.tv_tag_exclusive);
            tvFrom = itemView.findViewById(R.id.tv_from);
            tvTime = itemView.findViewById(R.id.tv_time);
            llPics = itemView.findViewById(R.id.ll_pics);
            tv_banner_flag = itemView.findViewById(R.id.tv_banner_flag);
        }

    }

    /**
     * Smooth scroller whose two snap preferences are SNAP_TO_START, so the target's leading edge
     * lines up with the list's start on either axis instead of with the nearest edge.
     */
    public class TopSmoothScroller extends LinearSmoothScroller {
        TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;                // 水平方向始终将item置于显示的开始位置
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;                // 垂直方向始终将item置于显示的开始位置
        }
    }
}
