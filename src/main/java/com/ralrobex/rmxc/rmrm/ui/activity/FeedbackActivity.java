/*
 * Collects a phone number and feedback text and submits them. Tapping send trims both fields and
 * shows a toast and stops if either is empty. Otherwise it calls feedback with the io scheduler
 * for the request and the main thread for the callbacks. On success it shows a confirmation toast
 * and closes the screen. On error only the base observer's handling runs, so the typed text stays
 * in place for another try.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.taltaza.kfc.net.HttpClient;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_send)
    TextView tvSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty in the check below.
                String mobile = etPhone.getText().toString().trim();
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)||TextUtils.isEmpty(content)){
                    ToastUtils.showToast("请输入相关内容");
                    return;
                }
                // The phone text is sent as typed, since the only check is that it is not empty.
                HttpClient.Companion.getInstance().feedback(mobile,content)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetObserver<JsonObject>() {
                            @Override
                            protected void onHandleSuccess(JsonObject jsonObject) {
                                ToastUtils.showToast("提交成功");
                                // The screen closes only after a successful reply, so a failed
                                // send leaves the form filled.
                                FeedbackActivity.this.finish();
                            }
                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                            }
                        });
            }
        });

        }
}
