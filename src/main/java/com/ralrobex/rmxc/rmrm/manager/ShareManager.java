/*
 * Shares a web link card (URL, title, description, thumbnail) through the Umeng social share API
 * to several platforms. Callers first set content with setDate or setImage and then call one share
 * method. Each share method rebuilds the card from the current fields, so the latest values are
 * always sent. The QQ- and WEIXIN-based targets check that the matching app is installed and show
 * a toast otherwise. A shared listener reports errors and cancellation with toasts.
 */
package com.ralrobex.rmxc.rmrm.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {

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
     * mContext and mActivity hold the same object; the constructor casts the context, so it must
     * be an Activity.
     */
    private Context mContext;
    private Activity mActivity;
    private UMWeb mUmWeb;
    /**
     * Thumbnail attached to every link card; it starts as the launcher icon and is replaced by
     * setImage or a non-empty img in setDate.
     */
    private UMImage imageUM;
    private UMImage thumb;



    public ShareManager(Context context) {
        this.mContext = context;
        this.mActivity= (Activity) context;
        thumb = new UMImage(mActivity, R.mipmap.ic_launcher);
    }

    /**
     * Replaces the thumbnail with an image loaded from the given url, discarding the launcher-icon
     * default.
     */
    public void setImage(String url){
        thumb = new UMImage(mActivity,url);
    }
    /**
     * Only non-empty arguments overwrite the stored values, so setDate("T", "", null, null)
     * changes just the title and keeps the earlier content, link and thumbnail.
     */
    public void setDate(String title,String contetnt,String url,String img){
        if (!TextUtils.isEmpty(title)){
            mShareTitle = title;
        }
        if (!TextUtils.isEmpty(contetnt)){
            mShareContent = contetnt;
        }
        if (!TextUtils.isEmpty(url)){
            mShareUrl = url;
        }
        if (!TextUtils.isEmpty(img)){
            thumb = new UMImage(mActivity,img);
        }
    }

    /**
     * Fields start as empty strings, so sharing before setDate sends an empty URL, title and
     * description.
     */
    public void shareToWX() {
        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            //创建UMWeb 设置链接地址，缩略图，标题，描述
            mUmWeb = new UMWeb(mShareUrl);
            mUmWeb.setTitle(mShareTitle);
            mUmWeb.setThumb(thumb);
            mUmWeb.setDescription(mShareContent);
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(mUmWeb)
                    .setCallback(umShareListener)
                    .share();
        } else {
            ToastUtils.showToast(mContext, "您还没有安装微信~");
        }
    }

    /**
     * Checks for the WEIXIN install but targets WEIXIN_CIRCLE, since both are served by the same
     * app.
     */
    public void shareToWXCicle() {
        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
            //创建UMWeb 设置链接地址，缩略图，标题，描述
            mUmWeb = new UMWeb(mShareUrl);
            mUmWeb.setTitle(mShareTitle);
            mUmWeb.setThumb(thumb);
            mUmWeb.setDescription(mShareContent);
            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(mUmWeb)
                    .setCallback(umShareListener)
                    .share();
        } else {
            ToastUtils.showToast(mContext, "您还没有安装微信~");
        }
    }

    /**
     * Targets SHARE_MEDIA.QQ once that app is reported installed; otherwise shows a toast and
     * shares nothing.
     */
    public void shareToQQ() {
        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.QQ)) {
            //创建UMWeb 设置链接地址，缩略图，标题，描述
            mUmWeb = new UMWeb(mShareUrl);
            mUmWeb.setTitle(mShareTitle);
            mUmWeb.setThumb(thumb);
            mUmWeb.setDescription(mShareContent);
            new ShareAction(mActivity)
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(mUmWeb)
                    .setCallback(umShareListener)
                    .share();
        } else {
            ToastUtils.showToast(mContext, "您还没有安装QQ~");
        }
    }

    /**
     * Checks for the QQ install and then targets QZONE with the same card.
     */
    public void shareToQZone() {
        if (UMShareAPI.get(mContext).isInstall(mActivity, SHARE_MEDIA.QQ)) {
            //创建UMWeb 设置链接地址，缩略图，标题，描述
            mUmWeb = new UMWeb(mShareUrl);
            mUmWeb.setTitle(mShareTitle);
            mUmWeb.setThumb(thumb);
            mUmWeb.setDescription(mShareContent);
            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(mUmWeb)
                    .setCallback(umShareListener)
                    .share();
        } else {
            ToastUtils.showToast(mContext, "您还没有安装QQ~");
        }
    }

    /**
     * Has no install check, so the share is always attempted and the SDK handles an absent app.
     */
    public void shareToWeiBo() {
        //创建UMWeb 设置链接地址，缩略图，标题，描述
        mUmWeb = new UMWeb(mShareUrl);
        mUmWeb.setTitle(mShareTitle);
        mUmWeb.setThumb(thumb);
        mUmWeb.setDescription(mShareContent);
        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.SINA)
                .withMedia(mUmWeb)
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

        // Shows the throwable's message in a toast; onStart and onResult do nothing, so success
        // shows no message.
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(mContext, "失败" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancellation by the user is reported with a toast.
            ToastUtils.showToast(mContext, "分享取消");
        }
    };

}
