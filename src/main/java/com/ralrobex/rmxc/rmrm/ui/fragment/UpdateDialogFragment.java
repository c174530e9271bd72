/*
 * Shows an app-update prompt built from an AppVersion and, when confirmed, downloads the APK
 * through UpdateAppManager while a progress dialog tracks it. The two-argument constructor keeps
 * the version in a field and as JSON in the arguments; onCreateDialog reads the JSON back when the
 * field is empty, as after the system re-creates the fragment through the no-argument constructor.
 * A forced update hides the cancel button and consumes every key press so the prompt stays up.
 * onlyDownload picks a storage directory, starts the download and closes the prompt once it
 * begins.
 */
package com.ralrobex.rmxc.rmrm.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.AppVersion;
import com.ralrobex.rmxc.rmrm.net.HProgressDialogUtils;
import com.ralrobex.rmxc.rmrm.net.UpdateAppHttpUtil;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;

/**
 * The lint check against non-default fragment constructors is suppressed because the state is also
 * saved in the arguments.
 */
@SuppressLint("ValidFragment")
public class UpdateDialogFragment extends DialogFragment {
    /**
     * The dialog built in onCreateDialog; the cancel button and the download's start callback
     * close it.
     */
    Dialog dialog;
    private Button btn_left;
    private Button btn_right;
    private View view_line;
    private TextView tv_update_version;
    private TextView tv_update_content;

    //参数类型
    public static final String TYPE = "type";
    private AppVersion mAppVersion;

    /**
     * Used for storage directories and the download; after re-creation it is the application
     * context.
     */
    Context context;

    /**
     * Used when the system re-creates the fragment; the version is then restored from the
     * arguments.
     */
    public UpdateDialogFragment() {
    }

    public UpdateDialogFragment(Context context, AppVersion appVersion) {
        this.context = context;
        this.mAppVersion = appVersion;
        // Kept in the arguments too, so the system can re-create the dialog without this
        // constructor.
        Bundle args = new Bundle();
        args.putString(TYPE, new Gson().toJson(appVersion));
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // An empty field means the fragment was re-created, so the version is parsed from the JSON
        // saved in the arguments.
        if (mAppVersion == null) {
            context = getActivity().getApplicationContext();
            mAppVersion = new Gson().fromJson(getArguments().getString(TYPE), AppVersion.class);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View view = inflater.inflate(R.layout.fragment_app_update, null);
        initView(view);
        builder.setView(view);
        dialog = builder.create();
        // Outside touches never close it; back-key cancelling is left to the key listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 强制更新时拦截按键，不允许取消
                if (mAppVersion.isIsForce()) {
                    return true;
                }

                // For optional updates keys pass through, so back cancels the dialog.
                return false;
            }
        });
        // A transparent window lets the inflated layout's own background and shape show.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        return dialog;
    }

    void initView(View view) {
        btn_left = view.findViewById(R.id.btn_left);
        btn_right = view.findViewById(R.id.btn_right);
        view_line = view.findViewById(R.id.view_line);
        tv_update_version = view.findViewById(R.id.tv_update_version);
        tv_update_content = view.findViewById(R.id.tv_update_content);
        // Turns the two-character sequence backslash-n in the server text into real line breaks,
        // so "a\nb" as typed shows as two lines.
        String updates = mAppVersion.getUpdates().replace("\\n", "\n");
        tv_update_version.setText("更新版本: " + mAppVersion.getVersionCode());
        tv_update_content.setText(updates);
        // A forced update hides only the cancel button and its divider; the update button is
        // visible in both cases.
        if (mAppVersion.isIsForce()) {
            btn_left.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        } else {
            btn_left.setVisibility(View.VISIBLE);
            btn_right.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }

        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }

        });

        btn_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToastUtils.showToast("开始更新");
                // Any exception while starting the download is caught and shown as a message
                // instead of crashing.
                try {
                    onlyDownload();
                } catch (Exception e) {
                    ToastUtils.showToast("更新Url出现问题马上解决");
                }
            }

        });
    }

    /**
     * Builds the download request from the version's URL and a chosen directory, then starts it;
     * the callbacks swap the prompt for a progress dialog and close that on finish or error.
     */
    public void onlyDownload() {
        UpdateAppBean updateAppBean = new UpdateAppBean();
        //设置 更新地址
        updateAppBean.setApkFileUrl(mAppVersion.getDownUrl());
        //设置 下载文件的存储目录
        String apkPath = "";
        // External cache is used when external storage is mounted or built in; if that lookup
        // throws or yields an empty path, the public Downloads directory is used. Otherwise the
        // internal cache is the target.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                || !Environment.isExternalStorageRemovable()) {
            try {
                apkPath = context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(apkPath)) {
                apkPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        } else {
            apkPath = context.getCacheDir().getAbsolutePath();
        }
        updateAppBean.setTargetPath(apkPath);
        //设置 下载服务
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());

        UpdateAppManager.download(context, updateAppBean, new DownloadService.DownloadCallback() {

            @Override
            public void onStart() {
                // The prompt is dismissed only when the download actually begins.
                dialog.dismiss();
                HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "下载进度", false);
            }

            @Override
            public void onProgress(float progress, long total) {
                // Progress is taken as a fraction and shown as a whole percent: 0.456 becomes 46.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
            }

            @Override
            public void setMax(long total) {

            }

            @Override
            public boolean onFinish(File file) {
                // The progress dialog is closed on both finish and error.
                HProgressDialogUtils.cancel();
                return true;
            }

            @Override
            public void onError(String msg) {
                HProgressDialogUtils.cancel();
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File file) {
                return false;
            }
        });
    }
}
