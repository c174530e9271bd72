/*
 * Shows the settings screen: an update row that opens a download link when the launching intent
 * supplied one, a logout button shown only to logged-in users, and a privacy item that opens a web
 * page. initView wires the listeners and logout visibility, then initData reads version and
 * downUrl from the intent extras to decide whether the update marker shows. onClick handles the
 * update row and the logout confirmation.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.ui.dialog.CustomDialog;
import com.ralrobex.rmxc.rmrm.util.SystemUtils;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;

public class SettingActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rl_update)
    RelativeLayout rl_update;
    @BindView(R.id.tv_update)
    TextView tv_update;
    @BindView(R.id.v_update_new)
    View v_update_new;
    @BindView(R.id.b_logout)
    Button b_logout;
    private int version = 0;
    private String downUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle("设置");
        initView();
        initData();
    }

    private void initView() {
        rl_update.setOnClickListener(this);
        // The second argument false is passed to the login check; the result only decides whether
        // the logout button is shown.
        if (LoginManager.checkLogin(this,false)){
            b_logout.setVisibility(View.VISIBLE);
        }else {
            b_logout.setVisibility(View.GONE);
        }
        b_logout.setOnClickListener(this);
        findViewById(R.id.tv_privacy).setOnClickListener(v -> {
            Intent intent = new Intent(SettingActivity.this, SingleWebviewActivity.class);
            intent.putExtra("id", "https://docs.example/app/privacy.html");
            intent.putExtra("name", "人民融媒隐私权限");
            startActivity(intent);
        });
    }

    private void initData() {
        version = getIntent().getIntExtra("version",0);
        downUrl = getIntent().getStringExtra("downUrl");
        // The marker shows only when the intent's version is greater than the installed version
        // code and a download URL is present, e.g. version 12 against installed 11 with a URL
        // shows it, while 11 against 11 hides it.
        if (version > SystemUtils.getCurrVisionCode(getActivity()) && !StrUtils.isBlank(downUrl)){
            v_update_new.setVisibility(View.VISIBLE);
            tv_update.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the row's layout the same in both cases.
            v_update_new.setVisibility(View.INVISIBLE);
            tv_update.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_update:
                // Only downUrl decides this branch; the version comparison in initData affects the
                // marker alone.
                if (StrUtils.isBlank(downUrl)){
                    ToastUtils.showToast("当前已是最新版本");
                }else {
                    // The URL is handed to whichever app handles ACTION_VIEW for it.
                    Uri uri = Uri.parse(downUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
            case R.id.b_logout:
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage("您确定退出当前账号吗？");
                builder.setTitle("确认退出");
                // The button listeners capture this dialog so each can dismiss it.
                CustomDialog dialog = builder.createTwoButtonDialog(0);
                builder.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确认退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Clears the stored login before closing settings; the logout button's
                        // visibility is decided again only when this screen is created anew.
                        LoginManager.getInstance().clearLoginState();
                        ToastUtils.showToast("退出登录成功");
                        finish();
                    }
                });
                dialog.show();
                break;
        }
    }
}
