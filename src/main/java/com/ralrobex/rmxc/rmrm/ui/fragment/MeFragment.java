/*
 * Shows the profile tab. Each time the tab resumes, it redraws the header from the login state and
 * asks the server for the latest app version. The version number and download URL are kept in
 * fields, and a click on the settings row later hands them to the settings screen. All taps go
 * through one onClick switch: the collection, comment and praise entries pass through a login
 * check first, while the name label opens either login (for a result) or the profile editor. The
 * header is also redrawn after a successful login result and on the loginSuccess hook.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseFragment;
import com.ralrobex.rmxc.rmrm.bean.AppVersion;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.AboutUsActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.CollectActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.FeedbackActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.LoginActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.MyCommentListActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.MyInfoActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.MyPraiseActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SettingActivity;
import com.ralrobex.rmxc.rmrm.util.SystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MeFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_right_arrow)
    ImageView iv_right_arrow;
    @BindView(R.id.rl_history)
    RelativeLayout rl_history;
    @BindView(R.id.tv_praise)
    TextView tv_praise;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @BindView(R.id.rl_feedback)
    RelativeLayout rl_feedback;
    @BindView(R.id.rl_us)
    RelativeLayout rl_us;
    @BindView(R.id.v_setting_new)
    View v_setting_new;
    /**
     * Both stay at 0 and "" until getVersion succeeds, so opening settings before then forwards
     * these defaults.
     */
    private int lastVersion = 0;
    private String downUrl = "";

    @Override
    public int setLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView and initData run in onResume, not here, so the header and the version check
        // repeat every time the tab comes back into view.
        initClick();
        initBroatcastReceiver();
    }

    private void initData() {
        getVersion();
    }

    private void getVersion() {
        // Sends the installed version code and the device brand. The request runs on the io
        // scheduler and the result is observed on the main thread, which is why the callback can
        // touch views directly.
        HttpClient.Companion.getInstance().getVersion(SystemUtils.getCurrVisionCode(mActivity),SystemUtils.getDeviceBrand())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<AppVersion>() {
            @Override
            protected void onHandleSuccess(AppVersion version) {
                // A null response leaves lastVersion, downUrl and the dot unchanged.
                if (version != null){
                    lastVersion = version.getLatestVersion();
                    // A blank URL keeps whatever downUrl held before.
                    if (!StrUtils.isBlank(version.getDownUrl())){
                        downUrl = version.getDownUrl();
                    }
                    //有新版本
                    if (lastVersion > SystemUtils.getCurrVisionCode(mActivity)){
                        // For example, latest 12 against installed 10 shows the dot, while 10
                        // against 10 hides it; INVISIBLE keeps its space in the layout.
                        v_setting_new.setVisibility(View.VISIBLE);
                    }else{
                        v_setting_new.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    private void initView(){
        if (LoginManager.checkLogin(mActivity,false)){
            iv_right_arrow.setVisibility(View.GONE);
            User mUser = LoginManager.getInstance().getUser();
            // A blank avatar URL leaves the current image; otherwise Glide loads it as a circle
            // with head_default as placeholder.
            if (!StrUtils.isBlank(mUser.getHeadUrl())){
                Glide.with(getActivity()).load(mUser.getHeadUrl()).apply(GlideManager.getCircleOption(R.mipmap.head_default)).into(iv_head);
            }
            if (!StrUtils.isBlank(mUser.getUserName())){
                tv_name.setText(mUser.getUserName());
            }else {
                String phone = LoginManager.getInstance().getmPhone();
                // Masking keeps the first three characters and everything from index 7 on, so an
                // 11-digit "13812345678" becomes "138****5678".
                if (!StrUtils.isBlank(phone) && phone.length() >= 11){
                    String maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    tv_name.setText(maskedPhone);
                }else{
                    // The fallback label is used when there is no user name and the phone is
                    // missing or shorter than 11 characters.
                    tv_name.setText("游客");
                }
            }
        }else{
            // The avatar is reset explicitly because a previous logged-in pass of initView may
            // have loaded a user picture into it.
            iv_head.setImageResource(R.mipmap.head_default);
            tv_name.setText("请登录");
            iv_right_arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置点击
     */
    private void initClick(){
        rl_history.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_comment.setOnClickListener(this);
        tv_praise.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
        rl_us.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_history:
                //浏览历史
                Intent intent = new Intent(mActivity, CollectActivity.class);
                // History reuses CollectActivity with type 1, needs no login, while the collection
                // entry opens the same activity without a type.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_collect://我的收藏
                if (LoginManager.checkLogin(mActivity,true)){
                    jumpToActivity(CollectActivity.class);
                }
                break;
            case R.id.tv_comment://我的评论
                if (LoginManager.checkLogin(mActivity,true)){
                    jumpToActivity(MyCommentListActivity.class);
                }
                break;
            case R.id.tv_praise://我的赞
                if (LoginManager.checkLogin(mActivity,true)){
                    jumpToActivity(MyPraiseActivity.class);
                }
                break;
            case R.id.tv_name:
                //登录检测,去登录或完善资料
                if (!LoginManager.checkLogin(mActivity,false)){
                    Intent intent_login = new Intent(mActivity, LoginActivity.class);
                    // Request code 101 is matched in onActivityResult so the header refreshes once
                    // login returns RESULT_OK.
                    startActivityForResult(intent_login, 101);
                }else{
                    jumpToActivity(MyInfoActivity.class);
                }
                break;
            case R.id.rl_setting:
                Intent intentSetting = new Intent(mActivity,SettingActivity.class);
                // Forwards 0 if the version request has not answered yet.
                intentSetting.putExtra("version",lastVersion);
                if (downUrl != null){
                    intentSetting.putExtra("downUrl",downUrl);
                }
                startActivity(intentSetting);
                break;
            case R.id.rl_feedback://意见反馈
                jumpToActivity(FeedbackActivity.class);
                break;
            case R.id.rl_us://关于我们
                jumpToActivity(AboutUsActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is drawn from local login state first, then the version request starts; its
        // answer arrives later on the main thread.
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled logins or other request codes leave the header as it was; onResume will still
        // redraw it.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK){
            initView();
        }
    }

    @Override
    public void loginSuccess() {
        super.loginSuccess();
        initView();
    }
}
