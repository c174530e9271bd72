/*
 * Hosts the app's three tabs (home, video, me) through BaseTabActivity's hooks and, on creation,
 * starts a version check against the server. Its content setup also routes an intent carrying a
 * "uriType" extra to a news or source detail screen. It shows a non-cancelable privacy dialog
 * while LoginManager reports the notice not yet accepted. When the server reports a newer version
 * an update dialog appears, and a forced update also opens the download URL. Back needs two
 * presses within two seconds to finish the activity.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.acmenxd.logger.Logger;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseTabActivity;
import com.ralrobex.rmxc.rmrm.bean.AppVersion;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.dialog.PrivacyDialog;
import com.ralrobex.rmxc.rmrm.ui.fragment.HomeFragment;
import com.ralrobex.rmxc.rmrm.ui.fragment.MeFragment;
import com.ralrobex.rmxc.rmrm.ui.fragment.UpdateDialogFragment;
import com.ralrobex.rmxc.rmrm.ui.fragment.VideoFragment;
import com.ralrobex.rmxc.rmrm.util.SystemUtils;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends BaseTabActivity {


    private AppVersion appVersion;
    private PrivacyDialog mPrivacyDialog;
    /**
     * Written from each version response; holds whether that update is forced.
     */
    private Boolean isForce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e("onCreate了");
        // Only started here, so the check runs once per creation of this activity, not on each
        // resume.
        getVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.e("onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.e("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.e("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.e("onDestroy");
    }

    @Override
    public void setContentView(int layoutResID) {
        // The passed layout id is ignored and activity_main is always inflated; the intent routing
        // and privacy check then run on each call.
        super.setContentView(R.layout.activity_main);
        initData();
        checkUseUri();
        // The dialog cannot be dismissed by back or outside touch. Any exception while showing it
        // is only printed, leaving the main screen in place.
        if(!LoginManager.getInstance().isPrivary()){
            //需要展示合规弹框信息
            try{
                mPrivacyDialog = new PrivacyDialog(this);
                mPrivacyDialog.setCancelable(false);
                mPrivacyDialog.show(getFragmentManager(),"privary");
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    private void checkUseUri() {
        // The extra is either "news" or "rongmei"; a blank or missing value ends routing here.
        String uriType=getIntent().getStringExtra("uriType");//news rongmei
        Logger.i("MainActivity uriType = "+uriType);
        if(StrUtils.isBlank(uriType))
            return;

        Intent intent=null;

        if("news".equals(uriType)) {
            String newsId = getIntent().getStringExtra("newsId");
            // A missing type reads as -1. If no NewsTypeEnum branch matches, intent stays null and
            // nothing opens; every matching branch passes newsId under "id".
            int type = getIntent().getIntExtra("type", -1);
            Logger.i("MainActivity type = " + type, "newsId = " + newsId);
            //1文字，2图集，3视频，4、专题 5、直播
            if (type == NewsTypeEnum.Content.getValue()) {
                intent = new Intent(this, NewsDetailActivity.class);
                intent.putExtra("id", newsId);
            } else if (type == NewsTypeEnum.Images.getValue())  //图集
            {
                intent = new Intent(this, NewsPicDetailActivity.class);
                intent.putExtra("id", newsId);
            } else if (type == NewsTypeEnum.Video.getValue()) {
                intent = new Intent(this, NewVideoDetailActivity.class);
                intent.putExtra("id", newsId);
            } else if (type == NewsTypeEnum.Subject.getValue()) {
                intent = new Intent(this, SubjectDetailsActivity.class);
                intent.putExtra("id", newsId);
            }  else if (type == NewsTypeEnum.Live.getValue()) {
                intent = new Intent(this, LiveDetailActivity.class);
                intent.putExtra("id", newsId);
            }
        }else if("rongmei".equals(uriType)){
            String sourceId = getIntent().getStringExtra("sourceId");
            Logger.i("MainActivity sourceId = " + sourceId);
            // A blank source id opens nothing.
            if(!StrUtils.isBlank(sourceId)){
                intent = new Intent(this, SourceDetailActivity.class);
                intent.putExtra("id",sourceId);
            }
        }

        // jumpToActivity runs only when one of the branches built an intent.
        if(intent!=null)
            jumpToActivity(intent);
    }

    public void initData() {

    }

    private void getVersion() {

        // The installed version code and device brand are sent, and the reply is compared with the
        // same version code below.
        HttpClient.Companion.getInstance().getVersion(SystemUtils.getCurrVisionCode(getActivity()),SystemUtils.getDeviceBrand())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AppVersion>() {
                    @Override
                    protected void onHandleSuccess(AppVersion version) {
                        if(version != null){
                            isForce = version.isIsForce();
                            // Example: latestVersion 12 against an installed 11 shows the dialog;
                            // 11 against 11 does nothing.
                            if(version.getLatestVersion() > SystemUtils.getCurrVisionCode(getActivity())){
                                UpdateDialogFragment fragment = new UpdateDialogFragment(getApplicationContext(),version);
                                fragment.show(getFragmentManager(),"updateApp");
                                // For a forced update the download URL is also opened with
                                // ACTION_VIEW on top of the dialog. A bad URL or a missing handler
                                // is caught and reported with a toast.
                                if (version.isIsForce()) {
                                    try {
                                        Uri uri = Uri.parse(version.getDownUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtils.showToast("更新Url出现问题马上解决");
                                    }

                                }
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    @Override
    protected Class[] getFragmentClasses() {
        // This array and the labels and icons below are index-aligned: 0 is home, 1 video, 2 me,
        // and firstPosition selects 0.
        return new Class[]{HomeFragment.class,VideoFragment.class,MeFragment.class};
    }

    @Override
    protected String[] getStrings() {
        return new String[]{"首页","视频","我的"};
    }

    @Override
    protected int[] getIcons() {
        return new int[]{R.drawable.bg_tab_home,R.drawable.bg_tab_video,R.drawable.bg_tab_me};
    }

    @Override
    protected int getTextColor() {
        return R.drawable.color_tab_text;
    }

    @Override
    protected int firstPosition() {
        return 0;
    }

    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        // Example: with firstTime 0, a press at 10000 ms gives a gap over 2000, so a toast shows
        // and firstTime becomes 10000. A press at 11500 ms then gives 1500 and finishes; a gap of
        // exactly 2000 also finishes.
        long secondTime = System.currentTimeMillis();
        if (secondTime - firstTime > 2000) {//如果两次按键时间间隔大于2秒，则不退出
            ToastUtils.showToast("再按一次退出");
            firstTime = secondTime;//更新firstTime
        } else {//两次按键小于2秒时，退出应用
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share API receives results of screens it launched from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.e("mainActivity onSave了 和办啊");
    }
}
