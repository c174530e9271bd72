/*
 * Binds a list of news-flash entries into RecyclerView rows, one layout per entry. Rows are
 * grouped under a date header, which is shown on the first row and wherever an entry's day differs
 * from the previous entry's. Each row shows the title, time, praise count and state, an optional
 * first attached image, and body text in an expandable view. That view is measured against a width
 * captured from a laid-out text view and stored in a static field. Praise and image taps are
 * forwarded by position to listeners set from outside; the share icon opens a dialog whose layout
 * is rendered to a bitmap and passed to the share manager for the chosen target.
 */
package com.ralrobex.rmxc.rmrm.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.NewsFlash;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.manager.ShareManager2;
import com.ralrobex.rmxc.rmrm.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.rmrm.util.DataUtil;
import com.ralrobex.rmxc.rmrm.util.ScreenUtils;
import com.ralrobex.rmxc.rmrm.widget.MyExpandableTextView;
import com.ralrobex.rmxc.rmrm.widget.ShareView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class NewsFlashAdatper extends RecyclerView.Adapter {
    /**
     * Held by reference and not copied, so callers that change it must notify the adapter; the
     * expand listener writes each entry's expand flag back into these objects.
     */
    private List<NewsFlash.ListEntity.NewsflashListEntity> listItem;
    private LayoutInflater inflater;
    private Context context;
    private OnItemImageClickListener monItemImageClickListener;
    private OnItemPraiseClickListener onItemPraiseClickListener;
    private ShareManager2 mShareManager;
    private WebShareDialog.Type mShare;
    /**
     * Bitmap of the last rendered share layout, set when a share target is chosen and handed to
     * the share manager.
     */
    private Bitmap bit;
    /**
     * Width in pixels of the expandable text view, shared by every instance because it is static.
     * It stays zero until a global layout reports a width, and while it is zero each new holder
     * registers a layout listener to read it.
     */
    private static int etvWidth;

    public NewsFlashAdatper(Context context, List<NewsFlash.ListEntity.NewsflashListEntity> listItem) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // One share manager per adapter, reused by every share dialog opened from it.
        mShareManager = new ShareManager2(context);
        this.listItem = listItem;
    }

    public void setOnItemImageClickListener(OnItemImageClickListener onItemImageClickListener) {
        this.monItemImageClickListener = onItemImageClickListener;
    }

    public void setOnItemPraiseClickListener(OnItemPraiseClickListener onItemPraiseClickListener) {
        this.onItemPraiseClickListener = onItemPraiseClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself while the
        // parent's layout params still apply.
        View view = inflater.inflate(R.layout.fragment_newsflash_content, parent, false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Drops the adapter's reference to a previous share bitmap that is not yet recycled; the
        // bitmap object itself is not recycled here.
        if (bit != null && !bit.isRecycled()) {
            bit = null;
        }
        int viewType = holder.getItemViewType();
        final Viewholder vh = (Viewholder) holder;
        final NewsFlash.ListEntity.NewsflashListEntity entity = listItem.get(position);
        if (position == 0) {//第一行始终显示日期，今天的新闻显示“今天”标签，时间后标注“最新”
            vh.lin_date.setVisibility(View.VISIBLE);
            vh.tv_itemTime.setText(entity.getNewsDayTime() + " " + DataUtil.dateToWeek(entity.getOriginNewsDayTime()));
            if (entity.isToday()) {
                vh.tv_today.setVisibility(View.VISIBLE);
            } else {
                vh.tv_today.setVisibility(View.GONE);
            }
            vh.tv_newsflash_time.setText(entity.getNewsTime() + "  最新");
        } else {
            // Later rows show the date header only when their day string differs from the previous
            // entry's. For example, entries at positions 3 and 4 with the same day hide the header
            // on row 4. This entry's day string must be non-null for equals.
            String itemTime = entity.getNewsDayTime();
            String lastItemTime = listItem.get(position - 1).getNewsDayTime();
            if (itemTime.equals(lastItemTime)) {
                vh.lin_date.setVisibility(View.GONE);
            } else {
                vh.lin_date.setVisibility(View.VISIBLE);
                // The today tag is hidden on every header below row 0, so only the top header can
                // carry it.
                vh.tv_today.setVisibility(View.GONE);
                vh.tv_itemTime.setText(entity.getNewsDayTime() + " " + DataUtil.dateToWeek(entity.getOriginNewsDayTime()));
            }
            vh.tv_newsflash_time.setText(entity.getNewsTime());
        }
        // A count of zero hides the number rather than showing 0; the icon below switches between
        // filled and outline by isPraise.
        if (entity.getPraiseCount() == 0) {
            vh.tv_praise.setVisibility(View.GONE);
        } else {
            vh.tv_praise.setVisibility(View.VISIBLE);
            vh.tv_praise.setText(entity.getPraiseCount() + "");
        }
        if (entity.isPraise()) {
            vh.iv_praise.setImageResource(R.mipmap.praise_1);
        } else {
            vh.iv_praise.setImageResource(R.mipmap.newsflash_praise);
        }

        // Stores the bound position as the view's tag, overwritten whenever a recycled holder is
        // rebound.
        vh.mContentExpandTextView.setTag(position);
        // Replaced on every bind so it closes over this row's entity; the stored flag lets a
        // rebound row restore its expanded or collapsed state.
        vh.mContentExpandTextView.setExpandListener(new MyExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(MyExpandableTextView view) {
                entity.setExpand(true);
                vh.iv_expand.setImageResource(R.mipmap.expand_arrow_up);
                vh.tv_expand.setText("收起");
            }

            @Override
            public void onShrink(MyExpandableTextView view) {
                entity.setExpand(false);
                vh.iv_expand.setImageResource(R.mipmap.expand_arrow);
                vh.tv_expand.setText("全文");
            }
        });

        // Only calls toggle on the text view; the arrow and label change in the expand listener,
        // not here.
        vh.ll_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vh.mContentExpandTextView.toggle();

            }
        });
        // Passes the position captured at bind time. This adapter does not change the count or
        // icon itself; they are redrawn on a later bind.
        vh.iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemPraiseClickListener != null) {
                    onItemPraiseClickListener.onItemPraiseClick(position);
                }
            }
        });

        // Only the first attached URL is loaded, with big_default as the placeholder from the
        // shared Glide options; getAttachUrlList must not return null.
        if (entity.getAttachUrlList().size() > 0) {
            vh.iv_newsflash.setVisibility(View.VISIBLE);
            Glide.with(context).load(entity.getAttachUrlList().get(0))
                    .apply(GlideManager.getDefaultOptions(R.drawable.big_default)).into(vh.iv_newsflash);
            vh.iv_newsflash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (monItemImageClickListener != null) {
                        monItemImageClickListener.onItemClick(position);
                    }
                }
            });
        } else {
            vh.iv_newsflash.setVisibility(View.GONE);
        }

        vh.tv_newsflash_title.setText(entity.getTitle());
        // Style 1 colours the title with colorText_ff5b0b; any other style value uses
        // colorText_333333.
        if (entity.getStyle() == 1) {
            vh.tv_newsflash_title.setTextColor(context.getResources().getColor(R.color.colorText_ff5b0b));
        } else {
            vh.tv_newsflash_title.setTextColor(context.getResources().getColor(R.color.colorText_333333));
        }
        // Passes the captured width and 1 for expanded or 0 for collapsed. The line count read
        // next comes from this call, so the order matters. Before the width is known, 0 is passed,
        // and the layout listener's notifyDataSetChanged later rebinds with the real width.
        vh.mContentExpandTextView.updateForRecyclerView(entity.getContent(), etvWidth, (listItem.get(position).isExpand()) ? 1:0);
        // Three or fewer lines hide the expand bar; for example, 5 lines show it with 全文 while
        // collapsed and 收起 once expanded.
        if (vh.mContentExpandTextView.getmTextLineCount() <= 3) {
            vh.ll_expand.setVisibility(View.GONE);
        } else {
            vh.ll_expand.setVisibility(View.VISIBLE);
            if (entity.isExpand()) {
                vh.iv_expand.setImageResource(R.mipmap.expand_arrow_up);
                vh.tv_expand.setText("收起");
            } else {
                vh.iv_expand.setImageResource(R.mipmap.expand_arrow);
                vh.tv_expand.setText("全文");
            }
        }
        vh.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog(entity);
            }
        });

    }

    /**
     * Opens a newsFlash-style share dialog for one entry. On a choice, the dialog's
     * rv_share_layout view is rendered to a bitmap, stored in bit and given to the share manager,
     * and then the matching share method runs. A type other than the four listed only renders the
     * bitmap.
     */
    private void shareDialog(NewsFlash.ListEntity.NewsflashListEntity newsflashListEntity) {
        final WebShareDialog dialog = new WebShareDialog(context, R.style.LoadingDialogStyle, WebShareDialog.ViewType.newsFlash);
        dialog.setData(newsflashListEntity);
        dialog.show();
        dialog.setListener(new WebShareDialog.OnShareClickListener() {
            @Override
            public void onShareClick(WebShareDialog.Type type) {
                mShare = type;
                View view = dialog.getView(R.id.rv_share_layout);
                bit = ScreenUtils.viewConversionBitmap(view);
                mShareManager.setImage(bit);
                if (mShare != null && mShareManager != null) {
                    if (mShare.equals(WebShareDialog.Type.WeiXin)) {
                        mShareManager.shareToWX();
                    } else if (mShare.equals(WebShareDialog.Type.PengYouQuan)) {
                        mShareManager.shareToWXCicle();
                    } else if (mShare.equals(WebShareDialog.Type.Sina)) {
                        mShareManager.shareToWeiBo();
                    } else if (mShare.equals(WebShareDialog.Type.QQ)) {
                        mShareManager.shareToQQ();
                    }
                }
            }
        });
    }

    /**
     * Builds a ShareView for the entry and returns the image it creates; the view is not attached
     * to any window here.
     */
    public Bitmap createShareBitmap(NewsFlash.ListEntity.NewsflashListEntity newsflashListEntity) {
        ShareView shareView = new ShareView(context);
        shareView.setData(newsflashListEntity);
        Bitmap image = shareView.createImage();
        return image;
    }

    /**
     * Writes the bitmap as a quality-100 PNG to shareImage.png in the app cache directory,
     * deleting any earlier file first so each call replaces it, and returns the absolute path.
     * Exceptions are only printed, and the path is returned even if nothing was written.
     */
    private String saveImage(Bitmap bitmap) {
        File path = this.context.getCacheDir();
        String fileName = "shareImage.png";
        File file = new File(path, fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }


    @Override
    public int getItemCount() {
        return listItem.size();
    }

    public interface OnItemImageClickListener {
        void onItemClick(int position);
    }

    public interface OnItemPraiseClickListener {
        void onItemPraiseClick(int position);
    }

    /**
     * Looks up every row view once when a row is inflated, and may register the one-time width
     * listener.
     */
    class Viewholder extends RecyclerView.ViewHolder {
        private LinearLayout lin_date;
        private TextView tv_today;
        private TextView tv_newsflash_time;
        private TextView tv_praise;
        private ImageView iv_praise;
        private TextView tv_itemTime;
        private TextView tv_newsflash_title;
        private ImageView iv_share;
        private ImageView iv_newsflash;
        private MyExpandableTextView mContentExpandTextView;
        private LinearLayout ll_expand;
        private TextView tv_expand;
        private ImageView iv_expand;

        public Viewholder(View root) {
            super(root);
            lin_date = root.findViewById(R.id.lin_date);
            tv_today = root.findViewById(R.id.tv_today);
            tv_newsflash_time = root.findViewById(R.id.tv_newsflash_time);
            tv_praise = root.findViewById(R.id.tv_praise);
            iv_praise = root.findViewById(R.id.iv_praise);
            tv_itemTime = root.findViewById(R.id.tv_itemTime);
            tv_newsflash_title = root.findViewById(R.id.tv_newsflash_title);
            mContentExpandTextView=root.findViewById(R.id.expandable_text);
            if(etvWidth == 0 ){
                // 首次布局完成后记录文本宽度，再刷新列表以便按宽度计算行数
                ViewTreeObserver observer = mContentExpandTextView.getViewTreeObserver();
                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself before reading the width so it runs once per
                        // registration; each holder created while the width was still zero
                        // registered its own listener, and each one refreshes the list when it
                        // fires.
                        mContentExpandTextView.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        // Static, so holders created later skip registration; if the view reports
                        // 0 here, the next new holder registers again.
                        etvWidth = mContentExpandTextView.getWidth();
                        notifyDataSetChanged();
                    }
                });
            }
            iv_share = root.findViewById(R.id.iv_share);
            iv_newsflash = root.findViewById(R.id.iv_newsflash);
            ll_expand = root.findViewById(R.id.ll_expand);
            tv_expand = root.findViewById(R.id.tv_expand);
            iv_expand = root.findViewById(R.id.iv_expand);
        }
    }


}
