package com.ralrobex.rmxc.rmrm.app;

import android.app.Application;
import android.content.Context;

import com.project_core.app.ProjectInit;

public class MyApplication extends Application {
    public static Context context;

    /**
     * ProjectInit is set before onCreate: receivers the manifest declares may be made before it (the
     * Robolectric host makes them at start), and the Huawei receiver's constructor reads it.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ProjectInit.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
