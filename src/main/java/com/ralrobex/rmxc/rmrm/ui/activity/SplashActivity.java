/*
 * Splash screen that reads an optional deep link, shows a saved launch image, asks for runtime
 * permissions, and opens the next screen and finishes after a countdown or a skip tap. onCreate
 * parses the link into fields that goNext later turns into intent extras. loadPic fetches launch
 * data but only stores the image address in preferences, so the image shown comes from an earlier
 * launch's response. loadPic may also set the static isFirstOpen, which goNext reads when the wait
 * ends. Navigation is started by the skip tap, by startTimer's completion or by startSkip's timer.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.AppLaunch;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.util.SharePreferenceHelper;
import com.project_core.app.ProjectInit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * @Description 启动页
 */

public class SplashActivity extends BaseActivity {

    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @BindView(R.id.iv_pic)
    ImageView ivPic;

    /**
     * Set by the skip tap so that the countdown's completion does not navigate and finish a second
     * time.
     */
    private boolean clickSkip = false;

    private boolean isHaveFunctionGuide = false;

    /**
     * Static, so it is shared beyond this instance. loadPic sets it to true when the server
     * reports the device unregistered and no user is logged in. goNext then routes to
     * ChooseColumnActivity.
     */
    public static boolean isFirstOpen = false;

    //scheme跳转参数
    private String uriType = null;
    /**
     * Stays null when the "type" query parameter is absent, empty or not a number.
     */
    private Integer jumpType = null;
    private String newsId = null;
    private String sourceId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        //scheme接收
        Uri uri = getIntent().getData();
        // Only the hosts "news" and "rongmei" yield extra fields. Any other host keeps just
        // uriType, which goNext still forwards to MainActivity.
        if (uri != null) {
            uriType = uri.getHost();
            if ("news".equals(uriType)) {
                newsId = uri.getQueryParameter("id");
                String type = uri.getQueryParameter("type");
                if (type != null && type.length() > 0) {
                    // A non-numeric type leaves jumpType null, as an absent one does.
                    try {
                        jumpType = Integer.parseInt(type);
                    } catch (NumberFormatException e) {
                        jumpType = null;
                    }
                }
            } else if ("rongmei".equals(uriType)) {
                sourceId = uri.getQueryParameter("sourceId");
            }
        }

        // Shows at once, stretched to fill the view, the address that an earlier loadPic saved. An
        // empty value leaves the view as the layout set it.
        String mPurl = SharePreferenceHelper.getInstance(ProjectInit.getApplicationContext()).getStringValue(AppConstant.SPLASHPIC);
        if (mPurl != null && !"".equals(mPurl)) {
            ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load(mPurl).into(ivPic);
        }
        // Runtime permission requests exist only from API 23. Below that the flow goes straight to
        // fetching and counting down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请存储、电话、相机权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                            != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under request code 101.
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 101);
            } else {
                loadPic();
                goMainAcitivty();
            }
        } else {
            loadPic();
            goMainAcitivty();
        }

        // The countdown is not stopped here, so clickSkip must be set before navigating to keep
        // its completion from navigating again.
        tvSkip.setOnClickListener(v -> {
            clickSkip = true;
            goNext();
            finish();
        });
    }

    /**
     * A deep link wins, then the first-open flag, then MainActivity. For example, host news with
     * id=5 and type=2 opens MainActivity with uriType "news", type 2 and newsId "5". With type=0
     * or type=abc no type extra is added.
     */
    private void goNext() {
        if (!StrUtils.isBlank(uriType)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("uriType", uriType);
            if (uriType.equals("news")) {
                if (jumpType != null && jumpType > 0) {
                    intent.putExtra("type", jumpType);
                }
                if (!StrUtils.isBlank(newsId)) {
                    intent.putExtra("newsId", newsId);
                }
            } else if (uriType.equals("rongmei")) {
                if (!StrUtils.isBlank(sourceId)) {
                    intent.putExtra("sourceId", sourceId);
                }
            }
            jumpToActivity(intent);
        } else if (isFirstOpen) {
            jumpToActivity(ChooseColumnActivity.class);
        } else {
            jumpToActivity(MainActivity.class);
        }
    }

    /**
     * With a saved image address, it reloads the image and runs the visible countdown. Without
     * one, it waits three seconds silently via startSkip.
     */
    private void goMainAcitivty() {
        String mPurl = SharePreferenceHelper.getInstance(ProjectInit.getApplicationContext()).getStringValue(AppConstant.SPLASHPIC);

        if (mPurl != null && !"".equals(mPurl)) {
            // Glide加载广告图片，并开始倒计时
            Glide.with(this).load(mPurl).into(ivPic);
            startTimer();
        } else {
            startSkip();
        }
    }

    private void startSkip() {
        // Emits one value after three seconds on the main thread, and that single onNext navigates
        // and finishes. Errors are ignored.
        Observable.timer(3, TimeUnit.SECONDS).
                subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long o) {
                        goNext();
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //开启定时器
    private void startTimer() {
        tvSkip.setVisibility(View.VISIBLE);
        // interval fires at once and then every second. take(4) keeps ticks 0..3, which map to 3,
        // 2, 1, 0, so the label reads "跳过 3" down to "跳过 0" and the sequence completes about three
        // seconds after subscribing. observeOn moves these updates to the main thread.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(4)
                //剩余秒数 3..0
                .map(i -> (4 - 1) - i)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                })

                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long num) {
                        if (tvSkip != null) tvSkip.setText("跳过 " + num);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Completion navigates only when the user has not already skipped and
                        // tvSkip is non-null.
                        if (!clickSkip) {
                            if (tvSkip != null) {
                                goNext();
                                finish();
                            }
                        }
                    }
                });
    }

    private void loadPic() {
        // Sends Build.BRAND to get launch data. The response updates only preferences and the
        // flag, never the screen now shown.
        HttpClient.Companion.getInstance().launchAd(Build.BRAND)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AppLaunch>() {
                    @Override
                    protected void onHandleSuccess(AppLaunch appLaunch) {
                        // A null response or ad leaves the saved address unchanged. An ad without
                        // a usable address clears it to "", so the next launch shows no image and
                        // uses startSkip.
                        if (appLaunch != null && appLaunch.getLaunchAd() != null) {
                            if (appLaunch.getLaunchAd().getPurl() != null) {
                                String purl = appLaunch.getLaunchAd().getPurl();
                                if (purl != null && !"".equals(purl)) {
                                    SharePreferenceHelper.getInstance(ProjectInit.getApplicationContext()).setStringValue(AppConstant.SPLASHPIC, purl);
                                } else {
                                    SharePreferenceHelper.getInstance(ProjectInit.getApplicationContext()).setStringValue(AppConstant.SPLASHPIC, "");
                                }
                            } else {
                                SharePreferenceHelper.getInstance(ProjectInit.getApplicationContext()).setStringValue(AppConstant.SPLASHPIC, "");
                            }
                            User user = LoginManager.getInstance().getUser();
                            // Both conditions must hold, and this class never sets the flag back
                            // to false.
                            if (!appLaunch.getLaunchResult().isRegistered() && user == null) {
                                isFirstOpen = true;
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(int statusCode, String error) {
                        super.onHandleError(statusCode, error);
                    }
                });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                if (grantResults != null && grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        //允许权限
                        loadPic();
                        startSkip();
                    } else {
                        finish();
                        //拒绝权限
                    }
                }
                break;
            default:
                break;
        }
    }

}
