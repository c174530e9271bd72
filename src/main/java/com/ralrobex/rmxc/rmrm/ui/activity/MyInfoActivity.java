/*
 * Shows the logged-in user's nickname and avatar from LoginManager and lets the user change either
 * one. A nickname is typed into an overlay input (fl_input, et_content, b_send) that appears while
 * the field has focus. An avatar is taken with the camera or picked from the gallery through
 * ImageSelector, once EasyPermissions confirms the needed permissions, and is then uploaded. Both
 * paths end in modifyInfo, which sends one field with the other left empty. It then copies the
 * non-blank field into the cached User and redraws the views through initData.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.taltaza.kfc.net.HttpClient;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.bean.UploadResult;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.listener.SoftKeyboardListener;
import com.ralrobex.rmxc.rmrm.manager.GlideManager;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener ,EasyPermissions.PermissionCallbacks{

    private final static String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private final static String PERMISSION_WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Permission request codes, read back in onPermissionsGranted. ImageSelector is started with
     * the literal codes 1 and 2, which onActivityResult checks; those arrive through a separate
     * callback from these.
     */
    private final static int REQUEST_PERMISSION_CAMERA = 1;
    private final static int REQUEST_PERMISSION_WRITE = 2;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.fl_input)
    FrameLayout fl_input;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.b_send)
    TextView b_send;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Built on the first avatar tap and reused after that, so its option listeners are attached
     * only once.
     */
    private AlertDialog profilePictureDialog;
    /**
     * Assigned at the end of onCreate, after the listeners are set up. The photo listeners that
     * read it run only on later clicks, so it is set by then.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setTitle("个人信息");
        initView();
        initData();
        mContext = this;
    }

    private void initView() {
        rl_head.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        fl_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay outside the field drops focus, and the focus listener then
                // hides the overlay and the keyboard.
                et_content.clearFocus();
            }
        });
        SoftKeyboardListener.setListener(getActivity(), new SoftKeyboardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Clearing focus here sends the keyboard's close through the focus listener. The
                // send button is enabled again in case a send left it disabled.
                et_content.clearFocus();
                b_send.setEnabled(true);
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour follows raw length, so text made only of spaces turns the label
                // active even though the send handler rejects blank input.
                if (s.toString().length() > 0) {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_FF5B0B));
                } else {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_999999));
                }
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fl_input.setVisibility(View.VISIBLE);
                } else {
                    // The overlay is hidden 200 ms after focus is lost, while the keyboard is
                    // asked to hide at once.
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fl_input.setVisibility(View.GONE);
                        }
                    }, 200);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // HIDE_IMPLICIT_ONLY hides the keyboard only if it was not shown explicitly;
                    // the rl_name path opens it with SHOW_IMPLICIT, which this matches.
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StrUtils.isBlank(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "昵称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Disabled while a rename starts. It is enabled again by modifyName, by a
                    // failed modifyInfo or upload, or when the keyboard hides.
                    b_send.setEnabled(false);
                    modifyName(et_content.getText().toString());
                }
            }
        });
    }

    private void initData() {
        // Called on create and after each successful modifyInfo; with no cached user the views
        // keep their layout defaults.
        User user = LoginManager.getInstance().getUser();
        if (user != null) {
            tv_name.setText(user.getUserName());
            Glide.with(getActivity())
                    .load(user.getHeadUrl())
                    .apply(GlideManager.getCircleOption(R.mipmap.head_default))
                    .into(iv_head);
        }
    }

    private void modifyName(String name) {
        // An empty url tells modifyInfo to change only the name. The request runs asynchronously,
        // so the lines below run before its result arrives, and the field is cleared whatever the
        // outcome.
        modifyInfo("", name);
        b_send.setEnabled(true);
        et_content.setText("");
        et_content.clearFocus();
    }


    /**
     * Sends both values on an io thread and handles the reply on the main thread. Callers pass an
     * empty string for the field they do not change, for example modifyInfo(url, "") after an
     * avatar upload. Only non-blank values are copied into the cached user.
     */
    private void modifyInfo(String url, String name) {
        HttpClient.Companion.getInstance().modifyInfo(url, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {
                        User user = LoginManager.getInstance().getUser();
                        if (!StrUtils.isBlank(url)) {
                            user.setHeadUrl(url);
                        }
                        if (!StrUtils.isBlank(name)) {
                            user.setUserName(name);
                        }
                        // Writing the user back and calling initData makes the new name or avatar
                        // show without reloading the screen.
                        LoginManager.getInstance().setUser(user);
                        initData();
                        ToastUtils.showToast("信息修改成功");
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        b_send.setEnabled(true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                //更换头像
                if (profilePictureDialog == null) {
                    View rootView = LayoutInflater.from(this).inflate(R.layout.dialog_camera_album, null);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    rootView.findViewById(R.id.tv_take_photo).setOnClickListener(onTakePhotoListener);
                    rootView.findViewById(R.id.tv_choose_photo).setOnClickListener(onChoosePhotoListener);

                    builder.setView(rootView);

                    profilePictureDialog = builder.create();
                    profilePictureDialog.show();
                } else {
                    profilePictureDialog.show();
                }
                break;
            case R.id.rl_name:
                // Makes the field focusable and focuses it, which shows the overlay through the
                // focus listener, then opens the keyboard on it.
                et_content.setFocusable(true);
                et_content.setFocusableInTouchMode(true);
                et_content.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    private View.OnClickListener onTakePhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissProfilePictureDialog();
            // Taking a photo needs both camera and storage permission; if either is missing, both
            // are requested under REQUEST_PERMISSION_CAMERA.
            if (EasyPermissions.hasPermissions(mContext, PERMISSION_CAMERA,PERMISSION_WRITE)) {
                takePhoto();
            } else {
                EasyPermissions.requestPermissions(MyInfoActivity.this, "需要相机权限",
                        REQUEST_PERMISSION_CAMERA, PERMISSION_CAMERA,PERMISSION_WRITE);
            }
        }
    };

    private void dismissProfilePictureDialog() {
        if (profilePictureDialog != null && profilePictureDialog.isShowing()) {
            profilePictureDialog.dismiss();
        }
    }

    private void takePhoto() {
        // Square crop from a fresh camera shot; request code 1 is one of the codes
        // onActivityResult checks.
        ImageSelector.builder()
                .setCrop(true)
                .setCropRatio(1f)
                .onlyTakePhoto(true)
                .start(this, 1);
    }

    private View.OnClickListener onChoosePhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissProfilePictureDialog();

            // Picking from the gallery needs only storage permission, which is requested under
            // REQUEST_PERMISSION_WRITE.
            if (EasyPermissions.hasPermissions(mContext, PERMISSION_WRITE)) {
                choosePhoto();
            } else {
                EasyPermissions.requestPermissions(MyInfoActivity.this, "need camera permission",
                        REQUEST_PERMISSION_WRITE, PERMISSION_WRITE);
            }
        }
    };

    private void choosePhoto() {
        // Single image with crop and preview and no in-picker camera; request code 2 shares the
        // code-1 path in onActivityResult.
        ImageSelector.builder()
                .useCamera(false)
                .setCrop(true)
                .setSingle(true)
                .canPreview(true)
                .start(this, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Once permission is granted, the action that triggered the request is run again. A photo
        // waits until both camera and storage are granted, as perms may hold only one of them.
        if (requestCode == REQUEST_PERMISSION_CAMERA && EasyPermissions.hasPermissions(mContext, PERMISSION_CAMERA, PERMISSION_WRITE)) {
            takePhoto();
        } else if (requestCode == REQUEST_PERMISSION_WRITE) {
            choosePhoto();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both picker codes share one path. With no result intent, for instance after cancelling,
        // nothing is uploaded.
        if (requestCode == 1 || requestCode == 2) {
            if (data == null) {
                return;
            }
            ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            ToastUtils.showToast("图片上传中，请稍候");
            // Only the first selected path is uploaded; requireNonNull throws if the result list
            // extra is absent.
            HttpClient.Companion.getInstance().uploadFile(Objects.requireNonNull(images).get(0))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetObserver<UploadResult>() {
                        @Override
                        protected void onHandleSuccess(UploadResult object) {
                            // The upload and the profile update are two requests. The returned URL
                            // is passed on with an empty name, so only the avatar changes.
                            if (object != null) {
                                String url = object.getUrl();
                                modifyInfo(url,"");
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            b_send.setEnabled(true);
                        }
                    });
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // After a permanent denial the request dialog can no longer appear, so the settings dialog
        // is shown for granting it there; a plain denial does nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {

            new AppSettingsDialog.Builder(this).build().show();
        }
    }

}
