/*
 * Shares a single image, not a link card, through the Umeng social share API to the same platforms
 * as ShareManager. The image comes from a path or url string or from a bitmap, and must be set
 * before sharing. Results, errors and cancellations all go to a listener that does nothing, so
 * outcomes are silent.
 */
package com.ralrobex.rmxc.rmrm.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareManager2 {

    /**
     * 分享的内容
     */
    private String mShareContent = "";

    /**
     * 分享的标题
     */
    private String mShareTitle = "";
    /**
     * 分享的链接
     */
    private String mShareUrl = "";

    /**
     * Holds the same object as mContext; the constructor casts it, so the context passed in must
     * be an Activity.
     */
    private Context mContext;
    private Activity mActivity;
    private UMImage imageUM;
    /**
     * Stays null until setImage, or setDate with a non-empty img, assigns it; each share method
     * passes it as is.
     */
    private UMImage localImage;


    public ShareManager2(Context context) {
        this.mContext = context;
        this.mActivity= (Activity) context;

    }

    /**
     * Replaces the image with one built from the given string; unlike the bitmap overload, no
     * thumbnail is attached.
     */
    public void setImage(String path){
        localImage = new UMImage(mActivity,path);
    }
    /**
     * Attaches the launcher icon as a thumbnail alongside the bitmap being shared.
     */
    public void setImage(Bitmap bmp){
        localImage = new UMImage(mActivity,bmp);
        localImage.setThumb(new UMImage(mActivity, R.mipmap.ic_launcher));
    }
    /**
     * Uses only img; title, content and url are accepted but ignored, because this class shares a
     * bare image.
     */
    public void setDate(String title,String contetnt,String url,String img){
        if (!TextUtils.isEmpty(img)){
            localImage = new UMImage(mActivity,img);
        }
    }

    /**
     * Sends the image to WEIXIN once the app is found; if it is missing, shows a toast and sends
     * nothing.
     */
    public void shareToWX() {
        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(localImage)
                    .setCallback(umShareListener)
                    .share();
        } else {
            ToastUtils.showToast(mContext, "您还没有安装微信~");
        }
    }

    /**
     * Uses the WEIXIN install check for the WEIXIN_CIRCLE target, because both run in the same
     * app.
     */
    public void shareToWXCicle() {
        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(localImage)
                    .setCallback(umShareListener)
                    .share();
        } else {
            ToastUtils.showToast(mContext, "您还没有安装微信~");
        }
    }

    /**
     * Sends the image to QQ if that app is installed.
     */
    public void shareToQQ() {
        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.QQ)) {


            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(localImage)
                    .setCallback(umShareListener)
                    .share();
        } else {
            ToastUtils.showToast(mContext, "您还没有安装QQ~");
        }
    }

    /**
     * Gates QZONE on the QQ install check.
     */
    public void shareToQZone() {
        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.QQ)) {

            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(localImage)
                    .setCallback(umShareListener)
                    .share();
        } else {
            ToastUtils.showToast(mContext, "您还没有安装QQ~");
        }
    }

    /**
     * Weibo is the one target without an install check; the others check first.
     */
    public void shareToWeiBo() {

        // Adds a fixed text next to the image for this platform only.
        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(localImage)
                .withText("人民融媒")
                .setCallback(umShareListener)
                .share();
    }

    /**
     * 分享授权监听
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        // Errors are ignored, so a failed share gives the user no feedback.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

}
