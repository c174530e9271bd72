/*
 * Turns a list of News rows into a mixed feed in a RecyclerView. getItemViewType picks one of
 * eight kinds per row, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills it in. A row carrying a single guide is drawn from the guide's title,
 * thumbnails and entity instead of its own fields. Source, banner and subject rows host nested
 * horizontal lists whose taps start detail screens, while whole-row taps go to listeners the
 * caller sets. Banner rows page themselves from a one-thread scheduler owned by the adapter, which
 * is started and stopped as the adapter and its RecyclerView attach and detach.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.bean.Thumbs;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SingleWebviewActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SourceDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SourceListActivity;
import com.ralrobex.rmxc.rmrm.widget.SmoothLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 新闻数据适配器.
 */
public class FollowNewsAdapter extends RecyclerView.Adapter {
    /**
     * Context for Glide loads, nested layout managers and every startActivity call made from click
     * handlers; the layouts themselves are inflated from the parent's context.
     */
    private Context mContext;
    /**
     * Rows as handed to the constructor, held by reference and read on each count, type lookup,
     * bind and banner tap, so the caller must notify the adapter after changing it. Null counts as
     * an empty list.
     */
    private List<News> mData;
    /**
     * Subject list of the most recent guide subject row bound; each such bind overwrites it and
     * also changes the type of its first element.
     */
    private List<News> subjectSimpleVOList;
 
    /**
     * item点击事件.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Optional; when null, bound rows get no long-click handler from this adapter.
     */
    private OnItemLongClickListener mOnItemLongClickListener;
 
   /**
    * Nested adapters last created in onBindViewHolder. Every bind of a subject, banner or source
    * row builds a fresh one and overwrites the field, while that holder's own list keeps the
    * adapter it was given.
    */
   private News6Adapter adapter6;
    private News4Adapter adapter4;
    private News999Adatpter adapter999;
    private HomeSourceAdapter sourceAdapter;
      /**
       * Layout manager from the newest SourceHolder or SubjectNewsHolder; each new holder replaces
       * it, so it does not track any particular row.
       */
      private LinearLayoutManager ms6;
    private LinearLayoutManager ms;

    /** 定时任务 */
    ScheduledExecutorService scheduledExecutorService = null;
    /**
     * Set by every BannerHolder constructor and read by both the paging task and the idle scroll
     * listener, so with more than one banner holder alive all of them read the newest holder's
     * positions.
     */
    private SmoothLinearLayoutManager layoutManager;
    private List<HotsEntity> hotsEntities = new ArrayList<>();
    private List<GuidesEntity> guidesEntities = new ArrayList<>();

    /**
     * Creates the scheduler before any holder exists, because each BannerHolder constructor
     * schedules its paging task on it. The list and context are only stored; nothing is bound
     * until the RecyclerView asks.
     */
    public FollowNewsAdapter(Context context, List<News> data) {
        if (scheduledExecutorService == null) {
            scheduledExecutorService = Executors.newScheduledThreadPool(1);
        } else {
            scheduledExecutorService.shutdown();
        }

        mData = data;
        mContext = context;
    }
 
    /**
     * 设置item的点击事件
     *
     * @param onItemClickListener onClick
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Read at bind time: rows already bound keep whatever handler they got, so set this before
        // the list shows rows or rebind afterwards.
        mOnItemClickListener = onItemClickListener;
    }
 
    /**
     * 设置item的长按点击事件
     *
     * @param onItemLongClickListener
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        // Same timing as the click listener: only rows bound after this call get the long-click
        // handler.
        mOnItemLongClickListener = onItemLongClickListener;
    }
 
    /**
     * Maps each view type from getItemViewType to its layout and holder. Example: a row with a
     * source list and no guide gets the Source type, so it is inflated from item_home_source with
     * a horizontal nested list.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types are compared against NewsTypeEnum values in this order, so the first matching
        // branch wins if two kinds ever share a value.
        if (viewType == NewsTypeEnum.Content.getValue()) {
            //文章(标题,一张或无图片)
            View view = View.inflate(parent.getContext(), R.layout.item_news, null);
            return new ContentNewsHolder(view);
        } else if (viewType == NewsTypeEnum.Images.getValue()) {
            //图片新闻(标题+一到三张图片)
            View view = View.inflate(parent.getContext(), R.layout.item_news2, null);
            return new ImageNewsHolder(view);
        } else if (viewType == NewsTypeEnum.Video.getValue()) {
            //视频
            View view = View.inflate(parent.getContext(), R.layout.item_news3, null);
            return new VideoNewsHolder(view);
        } else if (viewType == NewsTypeEnum.Source.getValue()) {
            //阅习号
            View view = View.inflate(parent.getContext(), R.layout.item_home_source, null);
            return new SourceHolder(view);
        } else if (viewType == NewsTypeEnum.Banner.getValue()) {
            //Banner
            View view = View.inflate(parent.getContext(), R.layout.item_news5, null);
            return new BannerHolder(view);
        } else if (viewType == NewsTypeEnum.Subject.getValue()) {
            //专题
            View view = View.inflate(parent.getContext(), R.layout.item_news6, null);
            return new SubjectNewsHolder(view);
        } else if (viewType == NewsTypeEnum.Live.getValue()) {
            //直播
            View view = View.inflate(parent.getContext(), R.layout.item_home_live, null);
            return new LiveNewsHolder(view);
        } else if (viewType == NewsTypeEnum.Ad.getValue()) {
            //广告
            View view = View.inflate(parent.getContext(), R.layout.item_news99, null);
            return new AdHolder(view);
        } else {
            // Any other type value reuses the article layout and holder, so binding still finds
            // the title, tag and picture views it expects.
            View view = View.inflate(parent.getContext(), R.layout.item_news, null);
            return new ContentNewsHolder(view);
        }
    }
 
    /**
     * Binds in two paths: the source strip at position 0 gets only its nested list, and every
     * other row first gets its separator and row listeners, then the fields for its holder kind.
     * Position is captured as final, so click callbacks report the position from the last bind of
     * that holder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        //数据填充
        final News bean = mData.get(position);
        // The source strip gets its special binding only when it is the first row. Each bind
        // gives its holder a new inner adapter over the bean's source list.
        if (position == 0 && holder instanceof SourceHolder) {
            SourceHolder h = (SourceHolder) holder;
            // The holder's list gets a new adapter on every bind, so the strip shows the current
            // bean's sources rather than those of the row the holder showed before.
            sourceAdapter = new HomeSourceAdapter(R.layout.item_home_source_detail, bean.getSourceList());
            h.recyclerView.setAdapter(sourceAdapter);
            sourceAdapter.notifyDataSetChanged();
            // The click reads the source list of the bean bound. An id of "-1" is the entry that
            // opens the full source list rather than a single source.
            sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // This position is the nested adapter's, shadowing the row position, and
                    // indexes the same source list the nested adapter shows.
                    String sourceId = bean.getSourceList().get(position).getSourceId();
                    Intent intent;
                    if ("-1".equals(sourceId)) {
                        //查看全部阅习号
                        intent = new Intent(mContext, SourceListActivity.class);
                    } else {
                        intent = new Intent(mContext, SourceDetailActivity.class);
                        intent.putExtra("id", sourceId);
                    }
                    mContext.startActivity(intent);
                }
            });
        } else {
            //根据下一条的类型切换分割线与间隔
            if (position > 0 && position < mData.size() - 1) {
                // Rows between the first and last compare their type with the next row: a change
                // shows the wider space and hides the thin line, the same type shows the line
                // instead. Example: types A, A, B give position 1 a space, since its neighbour is
                // B. Every layout bound here must contain view_space and view_line, because both
                // lookups are used without a null check.
                if (bean.getType() != mData.get(position + 1).getType()) {
                    holder.itemView.findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
                } else {
                    holder.itemView.findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    holder.itemView.findViewById(R.id.view_space).setVisibility(View.GONE);
                }
            } else {
                // The first and last rows only hide the space; the line keeps the visibility it
                // already had from the layout or from the holder's previous row.
                holder.itemView.findViewById(R.id.view_space).setVisibility(View.GONE);
            }
            // Handlers are set on the whole item view and forward the position captured at bind
            // time.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //设置回调监听
                        mOnItemClickListener.onItemClick(v, position);
                    }
                });
            }
            if (mOnItemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnItemLongClickListener.onItemLongClick(v, position);
                        // Returning true consumes the long press, so no ordinary click is
                        // delivered for the same gesture.
                        return true;
                    }
                });
            }
            // Guide rows take title and thumbnails from getSingleGuide(); publish time, tags and
            // source name still come from the row itself.
            final boolean isGuide = bean.getSingleGuide() != null;
            if (holder instanceof ContentNewsHolder) {
                // Each tag is set both visible and gone, because a recycled holder may still show
                // a tag left from its previous row.
                ContentNewsHolder h = (ContentNewsHolder) holder;
                h.tvTitle.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
                h.tvTime.setText(bean.getPubAgo());
                if (bean.isStick()) {
                    h.tvStick.setVisibility(View.VISIBLE);
                } else {
                    h.tvStick.setVisibility(View.GONE);
                }
                if (bean.isHot()) {
                    h.tvHot.setVisibility(View.VISIBLE);
                } else {
                    h.tvHot.setVisibility(View.GONE);
                }
                if (bean.isExclusive()) {
                    h.tvExclusive.setVisibility(View.VISIBLE);
                } else {
                    h.tvExclusive.setVisibility(View.GONE);
                }
                if (bean != null && bean.getSource() != null) {
                    h.tvFrom.setText(bean.getSource().getSourceName());
                }
 
                // 加载缩略图,没有时显示默认图
                if ((!isGuide && bean.getThumbs() != null && bean.getThumbs().size() > 0) || (bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0)) {
                    // The URL comes from the guide when one is present, otherwise from the row,
                    // and that list's first thumbnail is needed to enter this branch. The default
                    // image serves as placeholder and as the image when none exists.
                    Glide.with(mContext).load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl())
                            .apply(GlideManager.getDefaultOptions(R.drawable.big_default))
                            .into(h.ivPic);
                } else {
                    // With no usable thumbnail the default drawable is still loaded through Glide,
                    // which also replaces any request still pending for this view from its
                    // previous row.
                    Glide.with(mContext).load(R.drawable.big_default).into(h.ivPic);
                }
                int length = mData.size();
            } else if (holder instanceof ImageNewsHolder) {
                // Shows one large picture, two, or three, depending on how many thumbnails the row
                // or its guide has; title, time, tags and source follow the article holder's
                // rules.
                ImageNewsHolder h = (ImageNewsHolder) holder;
                h.tvTitle.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
                h.tvTime.setText(bean.getPubAgo());
                if (isGuide) {
                    int type = bean.getSingleGuide().getType();
                }
                if (bean.isStick()) {
                    h.tvStick.setVisibility(View.VISIBLE);
                } else {
                    h.tvStick.setVisibility(View.GONE);
                }
                if (bean.isHot()) {
                    h.tvHot.setVisibility(View.VISIBLE);
                } else {
                    h.tvHot.setVisibility(View.GONE);
                }
                if (bean.isExclusive()) {
                    h.tvExclusive.setVisibility(View.VISIBLE);
                } else {
                    h.tvExclusive.setVisibility(View.GONE);
                }
                if (bean != null && bean.getSource() != null) {
                    h.tvFrom.setText(bean.getSource().getSourceName());
                }
 
                if (bean != null && bean.getSource() != null) {
                    h.tvFrom.setText(bean.getSource().getSourceName());
                }
                // The picture area is hidden for a non-guide row with no thumbnails and for a
                // guide row whose guide has none.
                if ((bean.getThumbs() == null || bean.getThumbs().size() == 0) && !isGuide || isGuide && (bean.getSingleGuide().getThumbs() == null || bean.getSingleGuide().getThumbs().size() == 0)) {
                    h.llPics.setVisibility(View.GONE);
                } else {
                    h.llPics.setVisibility(View.VISIBLE);
                    // Entered for a non-guide row with exactly one thumbnail, or for any guide row
                    // that reached this branch, since the test above already ensured its guide has
                    // a thumbnail. The single picture gets a fixed height of 500 pixels and the
                    // other two slots leave the layout.
                    if ((bean.getThumbs() != null && bean.getThumbs().size() == 1) || (bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs().size() > 0)) {
                        RequestOptions options = GlideManager.getDefaultOptions(R.drawable.big_default);
                        Glide.with(mContext).load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl())
                                .apply(options)
                                .into(h.ivPic1);
                        h.ivPic1.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams para1 = h.ivPic1.getLayoutParams();
                        para1.height = 500;
                        h.ivPic1.setLayoutParams(para1);
                        h.ivPic2.setVisibility(View.GONE);
                        h.ivPic3.setVisibility(View.GONE);
                    } else {
                        // Only non-guide rows with two or more thumbnails reach here. With exactly
                        // two, the third slot is INVISIBLE rather than GONE, so it still keeps its
                        // space in the row.
                        if (bean.getThumbs().size() == 2) {
                            RequestOptions options = GlideManager.getDefaultOptions(R.drawable.big_default);
                            Glide.with(mContext).load(bean.getThumbs().get(0).getPicUrl())
                                    .apply(options)
                                    .into(h.ivPic1);
                            Glide.with(mContext).load(bean.getThumbs().get(1).getPicUrl())
                                    .apply(options)
                                    .into(h.ivPic2);
                            h.ivPic1.setVisibility(View.VISIBLE);
                            h.ivPic2.setVisibility(View.VISIBLE);
                            h.ivPic3.setVisibility(View.INVISIBLE);
                        } else {
                            // Three or more thumbnails: only the first three are shown, so a row
                            // with five thumbnails loads indices 0, 1 and 2 and ignores the rest.
                            RequestOptions options = GlideManager.getDefaultOptions(R.drawable.big_default);
                            Glide.with(mContext).load(bean.getThumbs().get(0).getPicUrl())
                                    .apply(options)
                                    .into(h.ivPic1);
                            Glide.with(mContext).load(bean.getThumbs().get(1).getPicUrl())
                                    .apply(options)
                                    .into(h.ivPic2);
                            Glide.with(mContext).load(bean.getThumbs().get(2).getPicUrl())
                                    .apply(options)
                                    .into(h.ivPic3);
                            h.ivPic1.setVisibility(View.VISIBLE);
                            h.ivPic2.setVisibility(View.VISIBLE);
                            h.ivPic3.setVisibility(View.VISIBLE);
                        }
                    }
                }
                int length = mData.size();
            } else if (holder instanceof VideoNewsHolder) {
                // Same title, time, tag and source rules as the article holder, plus a duration
                // label: a non-guide video row must carry a video object whose duration is shown,
                // while guide rows show the fixed text "30s".
                VideoNewsHolder h = (VideoNewsHolder) holder;
                h.tvTitle.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
                h.tvTime.setText(bean.getPubAgo());
                if (bean.isStick()) {
                    h.tvStick.setVisibility(View.VISIBLE);
                } else {
                    h.tvStick.setVisibility(View.GONE);
                }
                if (bean.isHot()) {
                    h.tvHot.setVisibility(View.VISIBLE);
                } else {
                    h.tvHot.setVisibility(View.GONE);
                }
                if (bean.isExclusive()) {
                    h.tvExclusive.setVisibility(View.VISIBLE);
                } else {
                    h.tvExclusive.setVisibility(View.GONE);
                }
                if (bean != null && bean.getSource() != null) {
                    h.tvFrom.setText(bean.getSource().getSourceName());
                }

                if (bean != null && bean.getSource() != null) {
                    h.tvFrom.setText(bean.getSource().getSourceName());
                }
                //设置视频时长
                h.tvVideoTime.setText(isGuide ? "30s" : bean.getVideo().getDuration());
                // A guide row takes its thumbnail from the guide only. With no thumbnail at all,
                // the image view keeps whatever the recycled holder last showed.
                if ((!isGuide && bean.getThumbs() != null && bean.getThumbs().size() > 0) || (bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0)) {
                    // Same selection as the article holder: the guide's first thumbnail for guide
                    // rows, otherwise the row's own first thumbnail.
                    RequestOptions options = GlideManager.getDefaultOptions(R.drawable.big_default);
                    Glide.with(mContext).load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl())
                            .apply(options)
                            .into(h.ivPic);
                }
                int length = mData.size();
            } else if (holder instanceof BannerHolder) {
                // Rebuilt on every bind: a new nested adapter over the row's hot entries, a new
                // tap handler, an indicator sized to the entry count, and a jump to a start
                // position.
                BannerHolder h = (BannerHolder) holder;
                adapter999 = new News999Adatpter(mContext, bean.getHotsEntities());
                adapter999.setOnItemClickListener(new News999Adatpter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Positions in the nested list run past the entry count, since the list
                        // starts at ten times it, so every lookup wraps with the modulo: with 4
                        // entries, position 41 maps to entry 1. The type is read from the first
                        // row, which is this same bean, because getItemViewType gives the banner
                        // type only at position 0.
                        int type = mData.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType();
                        // Dispatch by entry type: ads open the web view, videos the video detail,
                        // image sets the picture detail, anything else the article detail, each
                        // passing the entry's target as the id extra.
                        if (mData.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Ad.getValue()) {
                            //广告
                            Intent intent = new Intent(mContext, SingleWebviewActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            mContext.startActivity(intent);
                        } else if (mData.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Video.getValue()) {
                            //视频
                            Intent intent = new Intent(mContext, NewVideoDetailActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            mContext.startActivity(intent);
                        } else if (mData.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Images.getValue()) {
                            Intent intent = new Intent(mContext, NewsPicDetailActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            mContext.startActivity(intent);
                        } else if (mData.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Ad.getValue()) {
                            Intent intent = new Intent(mContext, SingleWebviewActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            mContext.startActivity(intent);
                        } else {
                            //新闻
                            Intent intent = new Intent(mContext, NewsDetailActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            mContext.startActivity(intent);
                        }
                    }
                });
                h.bannerIndicator.setNumber(bean.getHotsEntities().size());
                h.recyclerView.setAdapter(adapter999);
                // Starts at the entry count times ten, e.g. 40 for four entries; 40 mod 4 is 0, so
                // the first entry shows and matches the indicator's first dot.
                h.recyclerView.scrollToPosition(bean.getHotsEntities().size() * 10);
                //监听停止滑动
                h.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
 
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                // When scrolling stops, the first visible position wrapped by the
                                // entry count picks the indicator dot: first visible 42 with 4
                                // entries lights dot 2. The position comes from the shared
                                // layoutManager field, and an empty entry list would divide by
                                // zero here.
                                int i = layoutManager.findFirstVisibleItemPosition() % bean.getHotsEntities().size();
                                h.bannerIndicator.setPosition(i);
                                break;
                        }
                    }
                });
            } else if (holder instanceof SubjectNewsHolder) {
                SubjectNewsHolder h = (SubjectNewsHolder) holder;
                // A guide row replaces subjectSimpleVOList with its entity, which must be a
                // List<News>, and stamps the guide's type on its first element. A non-guide
                // subject row binds its own subject list. The row keeps its list for its taps.
                if (isGuide) {
                    subjectSimpleVOList = (List<News>) bean.getSingleGuide().getEntity();
                    subjectSimpleVOList.get(0).setType(bean.getSingleGuide().getType());
                    h.tv_title.setText(bean.getSingleGuide().getTitle());
                }
                final List<News> subjects = isGuide ? subjectSimpleVOList : bean.getSubjectList();
                // A new nested adapter per bind over the list captured in subjects; taps index
                // that same list, so the news opened is the one shown at the tapped position.
                adapter6 = new News6Adapter(R.layout.item_news6_detail, subjects);
                h.recyclerView6.setAdapter(adapter6);
                adapter6.notifyDataSetChanged();
                adapter6.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(mContext, NewsDetailActivity.class);
                        intent.putExtra("id", subjects.get(position).getNewsId());
                        mContext.startActivity(intent);
                    }
                });
            } else if (holder instanceof LiveNewsHolder) {
                // getItemViewType returns the live type only for guide rows, so the guide's entity
                // is expected to be a LiveEntity and the guide must have at least one thumbnail.
                LiveNewsHolder h = (LiveNewsHolder) holder;
                if (isGuide) {
                    LiveEntity entity = (LiveEntity) bean.getSingleGuide().getEntity();
                    Glide.with(mContext).load(bean.getSingleGuide().getThumbs().get(0).getPicUrl())
                            .apply(GlideManager.getDefaultOptions(R.drawable.big_default))
                            .into(h.ivPic);
                    String title = bean.getSingleGuide().getTitle();
                    // Status -1, 0 and 1 choose the preview, replay and live layouts; any other
                    // value leaves the title, animation and panels as the holder last had them.
                    if (entity.getLiveStatus() == -1) {
                        //预告
                        AnimationDrawable animationDrawable = (AnimationDrawable) h.ivPlay.getDrawable();
                        // Preview and replay stop the play animation because this holder may have
                        // been running it for a live row before; the play icon's drawable must be
                        // an AnimationDrawable for the cast to succeed.
                        animationDrawable.stop();
                        h.tvTitle.setText("预告 | " + title);
                        h.ivPlay.setVisibility(View.GONE);
                        h.llAdvance.setVisibility(View.VISIBLE);
                        h.tvAdvanceTime.setText(entity.getRemainTime());
                        h.flCount.setVisibility(View.GONE);
                    } else if (entity.getLiveStatus() == 0) {
                        //回看
                        AnimationDrawable animationDrawable = (AnimationDrawable) h.ivPlay.getDrawable();
                        animationDrawable.stop();
                        h.tvTitle.setText("回看 | " + title);
                        h.ivPlay.setVisibility(View.GONE);
                        h.llAdvance.setVisibility(View.GONE);
                        h.tvCount.setText(entity.getTotal());
                        h.flCount.setVisibility(View.VISIBLE);
                    } else if (entity.getLiveStatus() == 1) {
                        //直播
                        h.ivPlay.setVisibility(View.VISIBLE);
                        AnimationDrawable animationDrawable = (AnimationDrawable) h.ivPlay.getDrawable();
                        animationDrawable.start();
                        SpannableString textSpanned = new SpannableString("正在直播   " + title);
                        //前四个字加粗
                        textSpanned.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        h.tvTitle.setText(textSpanned);
                        h.llAdvance.setVisibility(View.GONE);
                        h.tvCount.setText(entity.getTotal());
                        h.flCount.setVisibility(View.VISIBLE);
                    }
                }
            } else if (holder instanceof AdHolder) {
                // Ad cards show the title, time and, for guide rows with a thumbnail, the guide's
                // first picture in ivPic1.
                AdHolder h = (AdHolder) holder;
                h.tvTitle.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
                h.tvTime.setText(bean.getPubAgo());
                if (isGuide) {
                    int type = bean.getSingleGuide().getType();
                    // Guide rows of any type other than the ad type hide the ad flag; ad-type
                    // guides leave it as it is.
                    if (type == NewsTypeEnum.Ad.getValue()) {
                    } else {
                        h.tv_banner_flag.setVisibility(View.GONE);
                    }
                }
                // getItemViewType gives the ad type only to guide rows; a non-guide row bound here
                // would have its picture area hidden.
                if (!isGuide) {
                    h.llPics.setVisibility(View.GONE);
                } else {
                    if ((!isGuide && bean.getThumbs() != null && bean.getThumbs().size() == 1) || (bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0)) {
                        RequestOptions options = GlideManager.getDefaultOptions(R.drawable.big_default);
                        Glide.with(mContext).load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl())
                                .apply(options)
                                .into(h.ivPic1);
                    }
                }
            }
        }
    }
 
    /**
     * 根据新闻类型加载不同的 ViewType
     * <p>
     * 注意: 父类默认返回值为0
     *
     * @param position item在数据源中的位置.
     * @return viewType
     */
    @Override
    public int getItemViewType(int position) {
        // Order matters: the banner check comes first and only at position 0, then a guide's type,
        // then a source list, then the row's own type. Example: a non-guide row with showBanner
        // true at position 3 and no source list fails every branch and falls to the article type
        // at the end.
        News bean = mData.get(position);
        if (bean.getShowBanner() && position == 0) {
            return NewsTypeEnum.Banner.getValue();
        } else if (bean.getSingleGuide() != null) {
            // A guide's type maps only to these six kinds; any other guide type ends at the
            // article fallback below, never at Source or Banner.
            if (bean.getSingleGuide().getType() == NewsTypeEnum.Content.getValue()) {
                return NewsTypeEnum.Content.getValue();
            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Images.getValue()) {
                return NewsTypeEnum.Images.getValue();
            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Video.getValue()) {
                return NewsTypeEnum.Video.getValue();
            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Subject.getValue()) {
                return NewsTypeEnum.Subject.getValue();
            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Live.getValue()) {
                return NewsTypeEnum.Live.getValue();
            } else if (bean.getSingleGuide().getType() == NewsTypeEnum.Ad.getValue()) {
                return NewsTypeEnum.Ad.getValue();
            }
        } else {
            // Any non-null source list, even an empty one, makes the row a source strip whatever
            // its own type; only at position 0 does onBindViewHolder give it the source binding.
            if (bean.getSourceList() != null) {
                return NewsTypeEnum.Source.getValue();
            } else if (bean.getSingleGuide() == null && !bean.getShowBanner()) {
                // A row type that matches none of Content, Images or Video becomes a subject row,
                // not an article.
                if (bean.getType() == NewsTypeEnum.Content.getValue()) {
                    return NewsTypeEnum.Content.getValue();
                } else if (bean.getType() == NewsTypeEnum.Images.getValue()) {
                    return NewsTypeEnum.Images.getValue();
                } else if (bean.getType() == NewsTypeEnum.Video.getValue()) {
                    return NewsTypeEnum.Video.getValue();
                } else {
                    return NewsTypeEnum.Subject.getValue();
                }
            }
        }
        return NewsTypeEnum.Content.getValue();
    }
 
    @Override
    public int getItemCount() {
        // A null list counts as no rows, so nothing is created or bound.
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    /**
     * The auto-scroll timers end when this adapter leaves its list or the list leaves its window
     * with its screen; holders made after the adapter or the list comes back get a new scheduler.
     */
    private final View.OnAttachStateChangeListener timers = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // A scheduler that was shut down cannot take new tasks, so a fresh one is made here
            // before banner holders are built again.
            if (scheduledExecutorService.isShutdown()) {
                scheduledExecutorService = Executors.newScheduledThreadPool(1);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // shutdownNow cancels the pending repeated runs; a scroll already posted to a view may
            // still run once.
            scheduledExecutorService.shutdownNow();
        }
    };

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Called directly because the listener's attach callback fires only on later attachments,
        // and the list may already be in a window when the adapter is set.
        timers.onViewAttachedToWindow(recyclerView);
        recyclerView.addOnAttachStateChangeListener(timers);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // Unregistered before stopping, so a later window attach of this list cannot restart the
        // scheduler for an adapter no longer on it.
        recyclerView.removeOnAttachStateChangeListener(timers);
        timers.onViewDetachedFromWindow(recyclerView);
    }

    /**
     * Horizontal list for the source strip; its manager also replaces the shared ms6 field.
     */
    private class SourceHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public SourceHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_news);
            ms6 = new LinearLayoutManager(mContext);
            ms6.setOrientation(LinearLayoutManager.HORIZONTAL);
            //设置LineaerLayoutManager 为水平方向
            recyclerView.setLayoutManager(ms6);
        }


    }

    /**
     * Live card views: the preview panel with remaining time, the viewer count frame and the
     * animated play icon.
     */
    private class LiveNewsHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        ImageView ivPlay;
        TextView tvTitle;
        TextView tvCount;
        LinearLayout llAdvance;
        TextView tvAdvanceTime;
        FrameLayout flCount;

        public LiveNewsHolder(View itemView) {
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

    /**
     * Horizontal snapping banner; the constructor also starts this holder's paging timer, so the
     * scheduler must be running when the holder is built, which onAttachedToRecyclerView ensures;
     * a shut-down pool rejects the task.
     */
    private class BannerHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        BannerIndicator bannerIndicator;
        LinearLayout ovalLayout;

        public BannerHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.rv_news);
            // Stored in the shared field that the paging task and the idle listener read.
            layoutManager = new SmoothLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            bannerIndicator = itemView.findViewById(R.id.indicator);
            // PagerSnapHelper settles the list on a single page after each fling or programmatic
            // scroll.
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            // Advances the banner by one page every 3000 ms, with the first step 3000 ms after the
            // holder is created. It fires on the adapter's single scheduler thread, posts the
            // scroll to the view's thread and reads the shared layoutManager field, so it follows
            // the last BannerHolder created.
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // Runs on the scheduler thread, so the scroll is posted to the view's thread.
                    // Each tick moves to the position after the first visible one, e.g. from 40 to
                    // 41, and the snap helper settles on that page.
                    recyclerView.post(() -> recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1));
                }
            }, 3000, 3000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Horizontal snapping list of subject items, plus the title that guide subject rows fill in.
     */
    private class SubjectNewsHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView6;
        LinearLayout ovalLayout;
        TextView tv_banner_flag;
        TextView tv_title;

        public SubjectNewsHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            recyclerView6 = itemView.findViewById(R.id.rv_news);
            ms6 = new LinearLayoutManager(mContext);
            ms6.setOrientation(LinearLayoutManager.HORIZONTAL);
            //设置LineaerLayoutManager 为水平方向
            recyclerView6.setLayoutManager(ms6);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView6);
        }


    }

    /**
     * Views of item_news99; only ivPic1 is used for pictures.
     */
    private class AdHolder extends RecyclerView.ViewHolder {
        ImageView ivPic1;
        TextView tvTitle;
        TextView tvStick;
        TextView tvHot;
        TextView tvExclusive;
        TextView tvFrom;
        TextView tvTime;
        LinearLayout llPics;
        TextView tv_banner_flag;

        public AdHolder(View itemView) {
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
     * Views of item_news; view_line and view_space are also looked up again by id in
     * onBindViewHolder.
     */
    private class ContentNewsHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvTitle;
        TextView tvStick;
        TextView tvHot;
        TextView tvExclusive;
        TextView tvFrom;
        TextView tvTime;
        View view_line;
        View view_space;

        public ContentNewsHolder(View itemView) {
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
     * Views of item_news2, with three picture slots inside llPics.
     */
    private class ImageNewsHolder extends RecyclerView.ViewHolder {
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

        public ImageNewsHolder(View itemView) {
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
     * Views of item_news3. The duration label is the view with id tv_title, while the title sits
     * in tv_video_titile.
     */
    private class VideoNewsHolder extends RecyclerView.ViewHolder {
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

        public VideoNewsHolder(View itemView) {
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
     * item点击事件回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the item view and the position the row had when it was last bound.
         */
        void onItemClick(View view, int position);
    }
 
    /**
     * item长按点击事件回调接口
     */
    public interface OnItemLongClickListener {
        /**
         * Called on long press; the adapter consumes the press after this returns.
         */
        void onItemLongClick(View view, int position);
    }
 
    // 设置item的显示或隐藏,隐藏时宽高置为0以不占位置
    public void setVisibility(boolean isVisible, View itemView) {
        // Shows or hides a row view by replacing its layout params: hidden rows are GONE and sized
        // 0 by 0, shown rows match the parent's width and wrap their height. The new params carry
        // no margins, so margins on the old params are dropped either way.
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (isVisible) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }
}
