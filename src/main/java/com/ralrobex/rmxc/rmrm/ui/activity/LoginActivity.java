/*
 * Signs a user in either with a phone number plus an SMS code, or through a WeChat, QQ or Sina
 * Weibo account authorised by UMShareAPI. The phone path reads the two fields and calls loginFast.
 * The social path lets authListener turn the returned profile map into a loginUmeng call. Both
 * paths end the same way on a non-null User: the token, phone or name and user go into
 * LoginManager, the token is also set on HttpClient, a login-success broadcast is sent, and the
 * activity finishes with RESULT_OK and a "name" extra. canClickLogin runs on every edit, so the
 * login button's look and clickability follow the two fields.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_qq)
    ImageView iv_qq;
    @BindView(R.id.iv_wb)
    ImageView iv_wb;

    /**
     * Obtained in onCreate before any social button can be tapped; the three social buttons call
     * getPlatformInfo on it with authListener.
     */
    UMShareAPI mShareAPI;
    /**
     * Created on the first code request and reused afterwards, so calling start() again restarts
     * the same 120-second countdown.
     */
    MyCountDownTimer mMyCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle("手机快捷登录");
        mShareAPI =  UMShareAPI.get(this);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is already made non-clickable when a field is blank, but this recheck
                // also guards the click and refreshes the button's look.
                if(!canClickLogin()){
                    return;
                }
                // Values are trimmed before use, and the emptiness check below is on the trimmed
                // strings, so nothing is sent when a field trims to empty.
                String mobile = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(code)){
                    // The request runs on the IO scheduler and its result is handled on the main
                    // thread, where views and LoginManager are touched.
                    HttpClient.Companion.getInstance().loginFast(mobile,code)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetObserver<User>() {
                                @Override
                                protected void onHandleSuccess(User user) {
                                    if(user != null){
                                        ToastUtils.showToast("登录成功");

                                        // The token goes both to LoginManager and to the
                                        // HttpClient instance, and the typed mobile number is
                                        // saved as the phone.
                                        String token = user.getUserToken();
                                        LoginManager.getInstance(LoginActivity.this).setToken(token);
                                        LoginManager.getInstance(LoginActivity.this).setmPhone(mobile);
                                        LoginManager.getInstance(LoginActivity.this).setUser(user);
                                        HttpClient.Companion.getInstance().setToken(token);

                                        // The broadcast goes out before setResult and finish(),
                                        // and the caller receives RESULT_OK with the mobile number
                                        // under "name".
                                        sendBroadcast(new Intent().setAction("com.ralrobex.energy.tech.LOGIN_SUCCESS"));

                                        Intent intent = new Intent();
                                        intent.putExtra("name",mobile);
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }else{
                                        // A success callback with a null user only shows a retry
                                        // toast, and the activity stays open.
                                        ToastUtils.showToast("请稍后重试");
                                    }
                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                }
                            });
                }
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is shown on any change to the phone field and is hidden again
                // only by tapping it.
                ivDelete.setVisibility(View.VISIBLE);
                canClickLogin();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged again, which shows the icon and disables
                // login, so hiding the icon must come after this line.
                etPhone.setText("");
                ivDelete.setVisibility(View.GONE);
            }
        });

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = etPhone.getText().toString().trim();
                if(!TextUtils.isEmpty(mobile)){
                    // The code is requested and the countdown started at once, without waiting for
                    // the server's reply; the success handler ignores the returned JSON.
                    HttpClient.Companion.getInstance().sendCode(mobile)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetObserver<JsonObject>() {
                                @Override
                                protected void onHandleSuccess(JsonObject result) {

                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                }
                            });
                    // 120000 ms total with a 1000 ms interval makes the label count down from
                    // about 120 seconds, one step per second.
                    if(mMyCountDownTimer == null){
                        mMyCountDownTimer = new MyCountDownTimer(120000, 1000);
                    }
                    mMyCountDownTimer.start();
                }else{
                    // With an empty phone number no request is made and no countdown starts.
                    ToastUtils.showToast("请输入手机号码");
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change in either field can flip the login button between enabled and disabled.
                canClickLogin();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each social button asks the share API for that platform's profile, and the result
        // arrives in authListener.
        iv_wx.setOnClickListener(v -> {
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
        });

        iv_qq.setOnClickListener(v -> {
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.QQ, authListener);
        });

        iv_wb.setOnClickListener(v -> {
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.SINA, authListener);
        });
    }

    /**
     * Returns true only when neither field is blank. As a side effect it sets the login button's
     * clickability, background and text colour to match, so it serves both as a check and as a
     * view update.
     */
    private boolean canClickLogin(){
        if(!StrUtils.isBlank(etPhone.getText().toString()) &&
                !StrUtils.isBlank(etCode.getText().toString())){
            tvLogin.setClickable(true);
            tvLogin.setBackground(getDrawable(R.drawable.bg_logintext));
            tvLogin.setTextColor(getResources().getColor(R.color.colorText_white));
            return true;
        }else{
            tvLogin.setClickable(false);
            tvLogin.setBackground(getDrawable(R.drawable.bg_logintext_disable));
            tvLogin.setTextColor(getResources().getColor(R.color.colorText_aaaaaa));
            return false;
        }
    }

    /**
     * Only onComplete acts. The start, error and cancel callbacks are empty, so a failed or
     * cancelled authorisation shows nothing to the user.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Maps the platform to the number sent to loginUmeng: WEIXIN 0, QQ 1, SINA 2; any
            // other platform keeps the starting 0.
            int platformCode = 0;

            if(platform == SHARE_MEDIA.WEIXIN){
                platformCode = 0;
            }else if(platform == SHARE_MEDIA.QQ){
                platformCode = 1;
            }else if(platform == SHARE_MEDIA.SINA){
                platformCode = 2;
            }
            //拿到信息去请求登录接口。。。
            String genderStr = data.get("gender");// String 性别
            // Maps the profile's "gender" text: "男" gives 1, "女" gives 2, and anything else or a
            // missing value gives 0. The number is sent as a string, e.g. "1".
            int gender = 0;//1男 2女
            if("男".equals(genderStr)){
                gender = 1;
            }else if("女".equals(genderStr)){
                gender = 2;
            }
            String uid = data.get("uid");//登录的uid
            // Without a uid no login request is made and nothing is shown.
            if(!StrUtils.isBlank(uid)){
                String name = data.get("name");//登录名称
                if(StrUtils.isBlank(name)){
                    name = "";
                }
                String icon = data.get("iconurl");//头像
                if(StrUtils.isBlank(icon)){
                    icon = "";
                }
                // A blank name or icon is sent as an empty string rather than null.
                HttpClient.Companion.getInstance().loginUmeng(platformCode,""+gender,icon,name,uid,"")
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new NetObserver<User>() {
                          @Override
                          protected void onHandleSuccess(User user) {
                              if(user != null){
                                  ToastUtils.showToast("登录成功");

                                  String token = user.getUserToken();
                                  LoginManager.getInstance(LoginActivity.this).setToken(token);
                                  // Here the raw "name" entry from the profile map is saved as the
                                  // phone and returned as the "name" extra, not the blank-replaced
                                  // copy built above.
                                  LoginManager.getInstance(LoginActivity.this).setmPhone(data.get("name"));
                                  LoginManager.getInstance(LoginActivity.this).setUser(user);
                                  HttpClient.Companion.getInstance().setToken(token);
                                  Intent intent = new Intent();
                                  intent.putExtra("name",data.get("name"));
                                  // In this path setResult comes before the broadcast; both
                                  // precede finish().
                                  setResult(RESULT_OK,intent);

                                  sendBroadcast(new Intent().setAction("com.ralrobex.energy.tech.LOGIN_SUCCESS"));
                                  finish();
                              }else{
                                  ToastUtils.showToast("请稍后重试");
                              }
                          }

                          @Override
                          protected void onHandleError(String msg) {
                              super.onHandleError(msg);
                          }
                      });



            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of screens opened during social authorisation are forwarded to the share API so
        // it can complete the flow and call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    // 倒数计时类
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null check keeps the callback from touching tvCode once the binding is gone.
            // Integer division truncates, so 59999 ms remaining shows "59秒", and the button stays
            // unclickable for the whole countdown.
            if (tvCode != null) {
                tvCode.setClickable(false);
                tvCode.setText( millisUntilFinished / 1000 + "秒");
            }
        }

        @Override
        public void onFinish() {
            // Restores the button's clickability and its original label once the countdown ends.
            if (tvCode != null) {
                tvCode.setClickable(true);
                tvCode.setText("获取动态密码");
            }
        }
    }
}
