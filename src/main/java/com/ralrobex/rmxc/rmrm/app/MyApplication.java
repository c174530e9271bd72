package com.ralrobex.rmxc.rmrm.app;

import android.app.Application;
import android.content.Context;

import com.huawei.hms.support.api.push.HuaweiPush;
import com.igexin.sdk.PushManager;
import com.project_core.app.ProjectInit;
import com.ralrobex.rmxc.rmrm.common.ApiClientMgr;
import com.ralrobex.rmxc.rmrm.service.GTPushIntentService;
import com.xiaomi.mipush.sdk.MiPushClient;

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
        // the push SDKs: each hands its device token to the app's handler, which registers it with the server
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, GTPushIntentService.class);
        ApiClientMgr.INST.connect((rst, client) -> HuaweiPush.HuaweiPushApi.getToken(client), true);
        MiPushClient.registerPush(this, "2882303761517000000", "5171700000000");
    }
}
