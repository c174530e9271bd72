/*
 * Handles callbacks from the push SDK's GTIntentService. When the SDK delivers a client id, it is
 * registered with the app's server together with the device brand. When a pass-through message
 * arrives, its JSON payload is parsed and the matching detail screen is opened with the item id.
 * Any payload that does not match opens the splash screen instead. The other callbacks do nothing.
 */
package com.ralrobex.rmxc.rmrm.service;

import android.content.Context;
import android.content.Intent;

import com.acmenxd.logger.Logger;
import com.taltaza.kfc.net.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SplashActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SubjectDetailsActivity;
import com.ralrobex.rmxc.rmrm.util.SystemUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */

public class GTPushIntentService extends GTIntentService {

    private String TAG = "GTPUSH";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.i("GTCID" + clientid);
        // Sends the client id and the device brand to the server. The request runs on the io
        // scheduler and the result is delivered on the main thread. A success is ignored, and an
        // error gets only NetObserver's default handling.
        HttpClient.Companion.getInstance().pushRegister(clientid, SystemUtils.getDeviceBrand())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result bean) {
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    /**
     * The payload is JSON with an integer "action". Actions 1 to 5 also need a "params"
     * object holding the id. Each action opens its own detail screen, which gets the id as the
     * "id" extra; any other payload opens the splash screen.
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        Intent resultIntent;
        // A null message or a null payload starts no activity at all.
        if (msg != null) {
            byte[] payload = msg.getPayload();
            if (payload != null) {
                // Decodes the payload bytes with the platform's default charset.
                String data = new String(payload);
                try {
                    Gson gson = new Gson();
                    JsonObject object = gson.fromJson(data, JsonObject.class);
                    // If "action" is missing, get returns null and the call throws. The catch
                    // below then sends the user to the splash screen. The same happens when the
                    // payload is empty, because fromJson then yields null.
                    int action = object.get("action").getAsInt();
                    if (action == NewsTypeEnum.Content.getValue()) {
                        // The news-type actions read "params.newsId" and the live action reads
                        // "params.liveId". Both values reach their screen under the same "id" key.
                        String newsId = object.get("params").getAsJsonObject().get("newsId").getAsString();
                        resultIntent = new Intent(context, NewsDetailActivity.class);
                        resultIntent.putExtra("id", newsId);
                    } else if (action == NewsTypeEnum.Images.getValue()) {
                        String newsId = object.get("params").getAsJsonObject().get("newsId").getAsString();
                        resultIntent = new Intent(context, NewsPicDetailActivity.class);
                        resultIntent.putExtra("id", newsId);
                    } else if (action == NewsTypeEnum.Video.getValue()) {
                        String newsId = object.get("params").getAsJsonObject().get("newsId").getAsString();
                        resultIntent = new Intent(context, NewVideoDetailActivity.class);
                        resultIntent.putExtra("id", newsId);
                    } else if (action == NewsTypeEnum.Subject.getValue()) {
                        String newsId = object.get("params").getAsJsonObject().get("newsId").getAsString();
                        resultIntent = new Intent(context, SubjectDetailsActivity.class);
                        resultIntent.putExtra("id", newsId);
                    } else if (action == NewsTypeEnum.Live.getValue()) {
                        String liveId = object.get("params").getAsJsonObject().get("liveId").getAsString();
                        resultIntent = new Intent(context, LiveDetailActivity.class);
                        resultIntent.putExtra("id", liveId);
                    } else {
                        resultIntent = new Intent(context, SplashActivity.class);
                    }
                } catch (Exception e) {
                    // A payload that is not such JSON opens the app at the splash screen.
                    resultIntent = new Intent(context, SplashActivity.class);
                }
                // The activity is started from the application context, not from an activity, so
                // it needs the NEW_TASK flag or startActivity fails.
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().startActivity(resultIntent);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
    }
}
