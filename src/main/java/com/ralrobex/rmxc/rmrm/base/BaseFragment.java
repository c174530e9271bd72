/*
 * Base for the app's fragments. It records its host on attach and inflates and binds the layout a
 * subclass names. It can also register a login-success receiver on the host activity, which
 * onDestroy removes again.
 */
package com.ralrobex.rmxc.rmrm.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates the layout that setLayoutId() (or getLayoutId()) names and binds
 * its @BindView fields before onViewCreated.
 */
public class BaseFragment extends Fragment {
    protected Activity mActivity;
    protected Context context;
    private BroadcastReceiver mLoginReceiver;

    /**
     * Returns 0 by default. A subclass must override this or getLayoutId so that a real layout id
     * reaches onCreateView.
     */
    public int setLayoutId() {
        return 0;
    }

    public int getLayoutId() {
        return setLayoutId();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the fragment to be attached to an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void jumpToActivity(Class<?> cls) {
        startActivity(new Intent(mActivity, cls));
    }

    /**
     * From now until the fragment is destroyed, a successful login calls loginSuccess().
     */
    public void initBroatcastReceiver() {
        mLoginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loginSuccess();
            }
        };
        // The receiver is registered on the host activity, not the fragment, so onDestroy must
        // unregister it from the same activity.
        BaseActivity.registerLoginReceiver(mActivity, mLoginReceiver);
    }

    public void loginSuccess() {
    }

    @Override
    public void onDestroy() {
        if (mLoginReceiver != null) {
            // Skipped when initBroatcastReceiver was never called.
            mActivity.unregisterReceiver(mLoginReceiver);
        }
        super.onDestroy();
    }
}
