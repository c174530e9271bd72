/*
 * Keeps the logged-in user's session in a private "user" SharedPreferences file behind a lazily
 * created singleton: token, user JSON, phone, gesture password, expiry and assorted cached
 * strings. A token set here is also handed to HttpClient's shared instance. Login is judged from
 * what is persisted rather than from the in-memory flag, and checkLogin can send an activity to
 * LoginActivity when there is no session. A separate "spinch" file holds a single boolean that
 * logout does not clear.
 */
package com.ralrobex.rmxc.rmrm.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taltaza.kfc.net.HttpClient;
import com.google.gson.Gson;
import com.ralrobex.rmxc.rmrm.app.MyApplication;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.ui.activity.LoginActivity;
import com.project_core.app.ProjectInit;

public class LoginManager {

    public static final String TAG = "LoginManager";

    /**
     * Key names inside the "user" preferences file; clearLoginState wipes every one of them at
     * once.
     */
    public static final String SP_USER_ID = "USERID";
    public static final String SP_USER_NAME = "USERNAME";
    public static final String SP_USER_ICON = "USERICON";
    public static final String SP_TOKEN = "TOKEN";
    public static final String SP_PHONE = "PHONE";
    public static final String SP_USER = "USER";
    public static final String SP_ASSETS = "ASSETS";
    public static final String SP_ASSETS_TIME = "ASSETS_TIME";
    public static final String SP_GESTURE_PASS = "GESTURE";
    public static final String SP_LOGIN_INFO = "LOGIN_INFO";
    public static final String SP_SYMBOL = "SYMBOL";
    public static final String SP_SYMBOLSTR= "SYMBOLSTR";
    public static final String SP_EXPIRE= "EXPIRE_TIME";
    /**
     * Request code for opening LoginActivity from checkLogin; the caller's onActivityResult can
     * match on it.
     */
    public static final int LOGIN_REQUEST_CODE = 11;


    /**
     * Writes to the separate "spinch" file through MyApplication.context, so clearLoginState does
     * not reset this value.
     */
    public void addPrivary() {
        SharedPreferences sp = MyApplication.context.getSharedPreferences("spinch", Context.MODE_PRIVATE);
        sp.edit().putBoolean("type", true).apply();

    }

    /**
     * Reads false until addPrivary has run on this install.
     */
    public Boolean isPrivary() {
        return MyApplication.context.getSharedPreferences("spinch", Context.MODE_PRIVATE).getBoolean("type", false);
    }

    /**
     * In-memory copy of the token; getToken prefers it and otherwise falls back to the persisted
     * value.
     */
    private String mToken;
    private String mPhone;
    private String userId;
    private String userName;
    private String userIcon;
    private boolean isLogined;

    private SharedPreferences mPref;

    /**
     * Uses the application context, so the preferences do not hold on to an activity.
     */
    private LoginManager(Context ctx) {
        mPref = ctx.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    private static LoginManager mInstance;

    /**
     * Both getInstance overloads share mInstance; whichever runs first builds it, and a later
     * context argument is ignored.
     */
    public static LoginManager getInstance(Context ctx) {
        if (mInstance == null) {
            mInstance = new LoginManager(ctx.getApplicationContext());
        }
        return mInstance;
    }

    public static LoginManager getInstance() {
        if (mInstance == null) {
            mInstance = new LoginManager(ProjectInit.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Requires a non-empty token and a stored user with a non-empty id; the user JSON is parsed on
     * each call rather than cached.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(getToken())
                && getUser() != null
                && !TextUtils.isEmpty(getUser().getUserId());
    }

    public void saveGesturePass(String pass) {
        mPref.edit().putString(SP_GESTURE_PASS, pass).apply();
    }

    public String getGesturePass() {
        return mPref.getString(SP_GESTURE_PASS, null);
    }

    /**
     * Pushes the token to HttpClient before caching and persisting it, so requests made right
     * afterwards already carry it.
     */
    public void setToken(String token) {
        HttpClient.Companion.getInstance().setToken(token);
        mToken = token;
        isLogined = true;
        mPref.edit().putString(SP_TOKEN, mToken).apply();
    }

    public String getToken() {
        if (!TextUtils.isEmpty(mToken)) {
            return mToken;
        }
        // Returns null when no token has ever been stored or it was cleared.
        return mPref.getString(SP_TOKEN, null);
    }

    public String getmPhone() {

        return mPref.getString(SP_PHONE, "");

    }

    public void setmPhone(String mPhone) {

        mPref.edit().putString(SP_PHONE, mPhone).apply();

    }

    /**
     * The JSON is written by fastjson in setUser and read back by Gson here, so User must map the
     * same way under both libraries; nothing stored gives null.
     */
    public User getUser() {
        String jsonString = mPref.getString(SP_USER, "");
        if (!StrUtils.isBlank(jsonString)) {
            Gson gson = new Gson();
            return gson.fromJson(jsonString, User.class);
        }
        return null;
    }

    public void setUser(User user) {
        mPref.edit().putString(SP_USER, JSONObject.toJSONString(user)).apply();
    }

    public void saveSymbolString(String data) {
        mPref.edit().putString(SP_SYMBOLSTR, data).apply();
    }

    public String getSymbolString() {
        return mPref.getString(SP_SYMBOLSTR, null);
    }

    public void setExpireTime(String time){
        mPref.edit().putString(SP_EXPIRE,time).apply();
    }

    public String getExpireTime(){
        return mPref.getString(SP_EXPIRE,"");
    }

    public void saveAssetsTime(long time) {
        mPref.edit().putLong(SP_ASSETS_TIME, time).apply();
    }

    /**
     * Returns 0 when no time has been saved.
     */
    public long getAssetsTime() {
        return mPref.getLong(SP_ASSETS_TIME, 0);
    }

    public void saveLoginInfo(String info) {
        mPref.edit().putString(SP_LOGIN_INFO, info).apply();
    }

    public String getLoginInfo() {
        return mPref.getString(SP_LOGIN_INFO, null);
    }

    /**
     * 判断当前是否用户登录状态
     *
     * @param activity
     * @param startLogin 传入的参数，true:如果未登陆，会自动打开登陆界面，false:如果未登陆，不自动打开登陆界面
     * @return
     */
    public static boolean checkLogin(Context activity, boolean startLogin) {
        // When startLogin is true and no session exists, the context must be an Activity because
        // it is cast in order to start LoginActivity for a result; in every case the return value
        // reflects only the state at call time.
        boolean isLogin = getInstance(activity).isLogined();
        if (!isLogin) {
            if (startLogin) {
                Intent intent = new Intent(activity, LoginActivity.class);
                ((Activity) activity).startActivityForResult(intent, LoginManager.LOGIN_REQUEST_CODE);
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Drops only the token and keeps the stored user, so isLogined turns false while getUser still
     * returns the old user.
     */
    public void clearToken() {
        mToken = null;
        mPref.edit().putString(SP_TOKEN, null).apply();
    }

    /**
     * Clears every key in the "user" file, including the gesture password, phone and cached user,
     * but not the token already handed to HttpClient.
     */
    public void clearLoginState() {
        mPref.edit().clear().apply();
        mToken = null;
        isLogined = false;
    }

}
