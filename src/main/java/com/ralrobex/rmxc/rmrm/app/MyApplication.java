package com.ralrobex.rmxc.rmrm.app;

import android.app.Application;
import android.content.Context;

import com.project_core.app.ProjectInit;

public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        ProjectInit.init(this);
    }
}
