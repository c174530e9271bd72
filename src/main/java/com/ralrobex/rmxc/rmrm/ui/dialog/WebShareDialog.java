/*
 * A bottom share sheet that offers four share buttons and a cancel button inside one of four
 * layouts chosen by ViewType. The constructors pass the type to initView, which inflates the
 * layout and binds the views that type uses. setData then fills those views, either from a Source
 * (name, intro and a QR code with the logo in its centre) or from a news-flash entry (text plus a
 * rendered snapshot and a QR image). Any button tap dismisses the dialog first, then passes the
 * matching Type to the listener. show pins the window to the bottom at full width.
 */
package com.ralrobex.rmxc.rmrm.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.bean.NewsFlash;
import com.ralrobex.rmxc.rmrm.bean.Source;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.util.NormalUtils;
import com.ralrobex.rmxc.rmrm.util.ScreenUtils;

public class WebShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Root of the inflated layout; getView and initView search inside it.
     */
    private RelativeLayout lin;
    private OnShareClickListener listener;


    private ImageView iv_share_view;

    private ImageView iv_share_image;

    private ImageView iv_qrcode;

    private Bitmap bit;

    private ScrollView scrollView_share_view;
    private TextView tv_news_content;
    private TextView tv_news_title;
    private TextView tv_news_time;
    private FrameLayout fl_share_view;
    private NewsFlash.ListEntity.NewsflashListEntity newsflashEntity;
    private View left;
    private View right;
    private Source sourceEntity;
    Context context;

    public WebShareDialog(Context context) {
        super(context);
        // initView runs before the context field is set, which is why it uses getContext().
        setContentView(initView(ViewType.normal));
        this.context=context;
    }

    public WebShareDialog(Context context, int themeResId, ViewType viewType) {
        super(context, themeResId);
        setContentView(initView(viewType));
        this.context=context;
    }

    /**
     * Null, and any type other than these two, are ignored. The Source branch expects views bound
     * by the source layout, and the news-flash branch expects views bound by the newsFlash layout.
     */
    public void setData(Object data){
        if(data!=null){
            if(data instanceof Source){
                sourceEntity= (Source) data;
                tv_news_title.setText(sourceEntity.getSourceName());
                tv_news_content.setText("简介： "+sourceEntity.getIntro());
                // The line count is known only after layout, so a one-time pre-draw listener picks
                // the gravity: text under 2 lines is centred, otherwise it is left-aligned.
                tv_news_content.getViewTreeObserver().addOnPreDrawListener(
                        new ViewTreeObserver.OnPreDrawListener() {

                            @Override
                            public boolean onPreDraw() {

                                // The listener removes itself first so it runs for a single frame
                                // only.
                                tv_news_content.getViewTreeObserver().removeOnPreDrawListener(this);
                                if (tv_news_content.getLineCount() < 2) {
                                    tv_news_content.setGravity(Gravity.CENTER);
                                } else {
                                    tv_news_content.setGravity(Gravity.LEFT);
                                }
                                // Returning false skips this frame, so the text is drawn in the
                                // next frame with its final gravity.
                                return false;

                            }
                        });
                // Loads the logo as a circle into a custom target instead of an ImageView, so the
                // result can be embedded into the QR bitmap.
                Glide.with(getContext()).load(sourceEntity.getSourceLogoUrl()).apply(GlideManager.getCircleOption(R.mipmap.source_default)).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // resource is null only when onLoadFailed forwards here.
                        if (resource!=null) {
                            // Encodes the source's share URL with the loaded logo drawn in; a null
                            // result leaves iv_qrcode unchanged.
                            Bitmap qrCode = NormalUtils.createQRCodeBitmap(sourceEntity.getShareInfo().getShareUrl(), 300, 300, "UTF-8", "H", "0", Color.BLACK, Color.WHITE, NormalUtils.drawableToBitmap(resource));
                            if (qrCode != null) {
                                iv_qrcode.setImageBitmap(qrCode);
                            }
                        }else {
                            // On failure the default icon is shown in iv_share_view and also
                            // embedded in the QR code.
                            iv_share_view.setImageResource(R.mipmap.source_default);
                            Bitmap qrCode = NormalUtils.createQRCodeBitmap(sourceEntity.getShareInfo().getShareUrl(), 300, 300, "UTF-8", "H", "0", Color.BLACK, Color.WHITE, NormalUtils.drawableToBitmap(getContext().getResources().getDrawable(R.mipmap.source_default)));
                            if (qrCode != null) {
                                iv_qrcode.setImageBitmap(qrCode);
                            }
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A logo that fails to load takes the default icon branch above.
                        onResourceReady(null, null);
                    }
                });
            } else if(data instanceof NewsFlash.ListEntity.NewsflashListEntity){
                newsflashEntity= (NewsFlash.ListEntity.NewsflashListEntity) data;
                tv_news_title.setText(newsflashEntity.getTitle());
                tv_news_time.setText(newsflashEntity.getNewsDayTime()+" "+newsflashEntity.getNewsTime());
                tv_news_content.setText(newsflashEntity.getContent());
                // Renders fl_share_view off-screen at full screen width and height, then shows the
                // resulting bitmap in iv_share_view.
                bit = createBitmapByInvisibleView(fl_share_view, ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
                iv_share_view.setImageBitmap(bit);
                // Loads the fixed QR image from AppConstant.qrCode, with R.mipmap.qrcode set in
                // the default options.
                Glide.with(context).load(AppConstant.qrCode).apply(GlideManager.getDefaultOptions(R.mipmap.qrcode)).into(iv_qrcode);
            }
        }
    }
    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * normal binds only the share buttons, and the final else branch handles snapShot. Every
     * layout must contain share1, share2, share3, shareQQ and tv_cancel, because they are looked
     * up and given listeners without a null check.
     */
    private View initView(ViewType viewType) {
        if(viewType==ViewType.normal) {
            lin = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.bottomsheet_webshare, null);
        }else if(viewType==ViewType.source){
            lin = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_source_share, null);
            tv_news_title = lin.findViewById(R.id.tv_source_title);
            tv_news_content = lin.findViewById(R.id.tv_source_content);
            iv_share_view=lin.findViewById(R.id.iv_icon);
            iv_qrcode = lin.findViewById(R.id.iv_qrcode);
            left=lin.findViewById(R.id.v_circle_left);
            right=lin.findViewById(R.id.v_circle_right);
        } else if(viewType==ViewType.newsFlash){
            //快讯分享 分享图片
            lin = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_newsflash_share, null);
            tv_news_title = lin.findViewById(R.id.tv_news_title);
            tv_news_time = lin.findViewById(R.id.tv_news_time);
            tv_news_content = lin.findViewById(R.id.tv_news_content);
            iv_qrcode = lin.findViewById(R.id.iv_qrcode);
            fl_share_view = lin.findViewById(R.id.fl_share_view);
            iv_share_view = lin.findViewById(R.id.iv_share_view);
        }else {
            //快照分享 分享图片
            lin = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_layout, null);
            scrollView_share_view = lin.findViewById(R.id.scroll_share_view);
            iv_share_view = lin.findViewById(R.id.iv_share_view);
            iv_share_image = lin.findViewById(R.id.iv_share_image);
        }

        ImageView mShareWeixin = lin.findViewById(R.id.share1);
        ImageView mSharePengYouQuan = lin.findViewById(R.id.share2);
        ImageView mShareSina = lin.findViewById(R.id.share3);
        ImageView mShareQQ = lin.findViewById(R.id.shareQQ);
        TextView mCancel = lin.findViewById(R.id.tv_cancel);
        mShareWeixin.setOnClickListener(this);
        mSharePengYouQuan.setOnClickListener(this);
        mShareSina.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mShareQQ.setOnClickListener(this);

        return lin;
    }

    public void setCutScreen(Bitmap cutScreen){
    }
    @Override
    public void show() {
        // The window attributes are changed after super.show: gravity bottom, full width and
        // wrapped height. Zero decor padding lets the sheet reach the screen edges.
        super.show();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog first, including cancel; cancel matches no case, so it
        // only dismisses.
        dismiss();
        switch (v.getId()) {
            case R.id.share1:
                if (listener != null) {
                    listener.onShareClick(Type.WeiXin);
                }
                break;
            case R.id.share2:
                if (listener != null) {
                    listener.onShareClick(Type.PengYouQuan);
                }
                break;
            case R.id.share3:
                if (listener != null) {
                    listener.onShareClick(Type.Sina);
                }
                break;
            case R.id.shareQQ:
                if (listener != null) {
                    listener.onShareClick(Type.QQ);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears only the field's reference to the rendered snapshot; iv_share_view keeps showing
        // it until its image changes.
        if (bit!=null&&!bit.isRecycled()){
            bit=null;
        }
    }

    /**
     * Returns null when no view with that id exists in the current layout.
     */
    public View getView(@IdRes int viewID){
        return lin.findViewById(viewID);
    }


    /**
     * 使一个不可见的view转换成图片
     * @param view 将要转换成Bitmap的View
     * @param width view的宽
     * @param height view的高
     * @return view对应的Bitmap
     */
    public Bitmap createBitmapByInvisibleView(View view, int width, int height) {
        // 整个View的大小 参数是左上角 和右下角的坐标
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(width,
                View.MeasureSpec.EXACTLY);
        // EXACTLY specs force the view to the given size whatever its layout params say. For
        // example, a 1080 by 1920 screen gives an ARGB_8888 bitmap of 1080 × 1920 × 4 = 8,294,400
        // bytes.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(height,
                View.MeasureSpec.EXACTLY);
        view.measure(measuredWidth, measuredHeight);
        // layout sets getWidth and getHeight; for a view never attached to a window they would
        // otherwise be 0, and createBitmap rejects a zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Fills the bitmap with white first, so transparent parts of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bmp;
    }

    /**
     * One value per share button, passed to OnShareClickListener.
     */
    public static enum Type {
        WeiXin, PengYouQuan, Sina, QQ
    }

    /**
     * Picks the layout in initView; setData fills content only for source and newsFlash.
     */
    public enum ViewType{
        normal,
        snapShot,
        newsFlash,
        source
    }
    /**
     * Called after the dialog has already been dismissed, and only when a listener is set.
     */
    public static interface OnShareClickListener {
        void onShareClick(Type type);
    }
}
