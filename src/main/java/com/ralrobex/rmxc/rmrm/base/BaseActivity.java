/*
 * Common base for the app's screens. Setting the content finds the optional toolbar, wires its
 * back navigation and binds views. The class also gives a reusable blocking progress dialog,
 * shortcuts for starting screens, and an opt-in login-success receiver; onDestroy removes that
 * receiver and closes the dialog.
 */
package com.ralrobex.rmxc.rmrm.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import com.ralrobex.rmxc.rmrm.ui.activity.LoginActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. A screen whose layout includes layout_base_toolbar gets it as mToolbar, with
 * a back button and the title that setTitle gives. The @BindView fields are bound when the content is set.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Sent when a login succeeds; initBroatcastReceiver makes it call loginSuccess().
     */
    public static final String ACTION_LOGIN_SUCCESS = "com.ralrobex.energy.tech.LOGIN_SUCCESS";

    protected Toolbar mToolbar;
    protected View toolbar;
    private ProgressDialog mProgressDialog;
    private BroadcastReceiver mLoginReceiver;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar and the bound views exist only after the layout is inflated, so
        // super.setContentView must run first.
        mToolbar = findViewById(R.id.base_toolbar);
        if (mToolbar != null) {
            // The toolbar's navigation icon behaves like the system back key.
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        ButterKnife.bind(this);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Titles can change before setContentView, or on a screen without the toolbar, so a null
        // mToolbar is skipped.
        if (mToolbar != null) {
            ((TextView) mToolbar.findViewById(R.id.title)).setText(title);
        }
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public void jumpToActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }

    public void showProgressDialog(String msg) {
        // One dialog is built lazily and reused. It cannot be cancelled, so only
        // cancelProgressDialog closes it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        // Safe to call when no dialog was ever shown or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Opens the login screen; its result comes back with LoginManager.LOGIN_REQUEST_CODE.
     */
    public void showLoginActivity() {
        startActivityForResult(new Intent(this, LoginActivity.class), LoginManager.LOGIN_REQUEST_CODE);
    }

    /**
     * From now until the screen is destroyed, a successful login calls loginSuccess().
     */
    public void initBroatcastReceiver() {
        // The field keeps only the latest receiver, and onDestroy unregisters only that one, so
        // call this at most once per screen.
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginSuccess();
            }
        };
        registerLoginReceiver(this, mLoginReceiver);
    }

    /**
     * Shared with BaseFragment. From API 33 on the receiver is registered as not exported, so only
     * broadcasts from inside the app reach it. Older versions have no such flag.
     */
    static void registerLoginReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_LOGIN_SUCCESS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Empty hook; a screen that called initBroatcastReceiver overrides it.
     */
    public void loginSuccess() {
    }

    @Override
    protected void onDestroy() {
        // The dialog and the receiver are released before super.onDestroy, while the screen still
        // owns them.
        cancelProgressDialog();
        if (mLoginReceiver != null) {
            unregisterReceiver(mLoginReceiver);
        }
        super.onDestroy();
    }
}
