/*
 * Receives Huawei push callbacks. A new push token is sent to the backend with the device brand.
 * Each pass-through message is parsed as JSON and posted as a notification whose tap opens a
 * screen chosen by the message's action. The notification manager and one random id are fixed when
 * the receiver is constructed, and that id is shared by the pending intent and the notification.
 * The event and push-state callbacks only log.
 */
package com.ralrobex.rmxc.rmrm.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.taltaza.kfc.net.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.hms.support.api.push.PushReceiver;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.R;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SplashActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SubjectDetailsActivity;
import com.ralrobex.rmxc.rmrm.util.SystemUtils;
import com.project_core.app.ProjectInit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;

public class HuaweiMessageReceiver extends PushReceiver {
    private final String TAG = "HuaWeiPush";
    private NotificationManager manager;
    /**
     * The channel id and name are used on Android O and later to create the channel that each
     * notification is posted to. The id is also passed to the compat builder on older versions,
     * where it has no effect.
     */
    String channelId = "my_channel_01";// 渠道ID
    String channelName = "能源";// 渠道名字
    /**
     * Holds the most recently built notification; every pass-through message overwrites it before
     * posting.
     */
    Notification notification = null;

    Random rand;
    int randNum;

    public HuaweiMessageReceiver() {
        // The manager comes from the application context obtained through ProjectInit at
        // construction, so that context must already be set up when the push SDK instantiates this
        // receiver.
        manager = (NotificationManager) ProjectInit.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        rand = new Random();
        // nextInt(1000) gives a value from 0 to 999. It is drawn only here, so a draw such as 417
        // stays the request code and notification id for every message this instance handles.
        randNum = rand.nextInt(1000);
    }

    @Override
    public void onToken(Context context, String pushToken) {
        super.onToken(context, pushToken);
        Log.e(TAG, pushToken);
        // Sends the token and device brand to the backend on an IO thread and observes the result
        // on the main thread. Success is ignored, and errors get only NetObserver's default
        // handling, with no retry here.
        HttpClient.Companion.getInstance().pushRegister(pushToken,SystemUtils.getDeviceBrand())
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

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        Log.e(TAG, "onEvent----------->   event:" + event.name());

    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
        Log.e(TAG, "onPushState----------->   pushState:" + pushState);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String extras) {
        super.onPushMsg(context, msg, extras);
        try {
            // Decodes the bytes as UTF-8; an encoding failure or any later error is caught by the
            // catch at the end of this method.
            String message = new String(msg, "UTF-8");// 消息内容
            Log.e(TAG, "onPushMsg----------->   message:" + message);
            Gson gson = new Gson();
            // The payload must be a JSON object with action, title and content. A missing key
            // makes get return null and the following call throw, so no notification is shown.
            JsonObject jsonObject = gson.fromJson(message, JsonObject.class);
            //消息类型1新闻2图集，3视频，4专题，5直播，其他
            int action = jsonObject.get("action").getAsInt();
            String title = jsonObject.get("title").getAsString();

            String content = jsonObject.get("content").getAsString();

            Intent resultIntent;
            // Each branch compares action with a NewsTypeEnum value. Four types read
            // params.newsId, the live type reads params.liveId, and either id goes into the "id"
            // extra. Any other action opens SplashActivity with no extras.
            if (action == NewsTypeEnum.Content.getValue()){
                String newsId = jsonObject.get("params").getAsJsonObject().get("newsId").getAsString();
                resultIntent = new Intent(context, NewsDetailActivity.class);
                resultIntent.putExtra("id",newsId);
            }else if(action == NewsTypeEnum.Images.getValue()){
                String newsId = jsonObject.get("params").getAsJsonObject().get("newsId").getAsString();
                resultIntent = new Intent(context, NewsPicDetailActivity.class);
                resultIntent.putExtra("id",newsId);
            }else if(action == NewsTypeEnum.Video.getValue()){
                String newsId = jsonObject.get("params").getAsJsonObject().get("newsId").getAsString();
                resultIntent = new Intent(context, NewVideoDetailActivity.class);
                resultIntent.putExtra("id",newsId);
            }else if(action == NewsTypeEnum.Subject.getValue()){
                String newsId = jsonObject.get("params").getAsJsonObject().get("newsId").getAsString();
                resultIntent = new Intent(context, SubjectDetailsActivity.class);
                resultIntent.putExtra("id",newsId);
            }else if(action == NewsTypeEnum.Live.getValue()){
                String liveId = jsonObject.get("params").getAsJsonObject().get("liveId").getAsString();
                resultIntent = new Intent(context, LiveDetailActivity.class);
                resultIntent.putExtra("id",liveId);
            }else {
                resultIntent = new Intent(context, SplashActivity.class);
            }
            // The request code is the same for every message this instance handles, so
            // FLAG_UPDATE_CURRENT makes a later message overwrite the extras of the existing
            // PendingIntent rather than create a second one.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, randNum, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not add a second channel, so
                // this runs on every message without duplicates. Low importance posts the
                // notification without sound.
                NotificationChannel mChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(mChannel);

                notification = new Notification.Builder(context)
                        .setContentIntent(resultPendingIntent)
                        .setAutoCancel(true)
                        .setChannelId(channelId)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setSmallIcon(R.drawable.icon)
                        .build();
            }else{
                // Below O the notification is marked ongoing, so it cannot be swiped away;
                // auto-cancel still removes it when it is tapped.
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setContentIntent(resultPendingIntent)
                        .setContentTitle(title)
                        .setContentText(content).setSmallIcon(R.drawable.icon)
                        .setOngoing(true)
                        .setChannelId(channelId).setAutoCancel(true);
                notification = notificationBuilder.build();
            }


            // Posting with the same id replaces any notification this instance posted earlier.
            manager.notify(randNum, notification);


        } catch (Exception e) {
            // Parse errors and missing fields are only printed; the message is dropped and no
            // notification is shown.
            e.printStackTrace();
        }
    }
}
