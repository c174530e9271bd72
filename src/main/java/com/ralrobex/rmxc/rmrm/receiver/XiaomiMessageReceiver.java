/*
 * Handles Xiaomi push callbacks. A successful registration result uploads the regId to the backend
 * with the device brand. Tapping a notification parses its JSON content and starts the matching
 * detail screen. Blank content, unparsable content or an unknown action falls back to
 * SplashActivity. The other callbacks record the message's topic, alias or user account, plus
 * command arguments and the accept-time window, in instance fields that persist between calls on
 * the same instance.
 */
package com.ralrobex.rmxc.rmrm.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.taltaza.kfc.net.HttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.rmrm.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.rmrm.bean.Result;
import com.ralrobex.rmxc.rmrm.common.StrUtils;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.ralrobex.rmxc.rmrm.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SplashActivity;
import com.ralrobex.rmxc.rmrm.ui.activity.SubjectDetailsActivity;
import com.ralrobex.rmxc.rmrm.util.SystemUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class XiaomiMessageReceiver extends PushMessageReceiver {

    private long mResultCode = -1L;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mRegId;
    private String TAG = "Xiaomi";

    /**
     * onReceivePassThroughMessage是用来接收服务器向客户端发送的透传消息。
     * 透传消息是指消息的内容不是通过客户端SDK显示到通知栏上，而是把整条消息体传给客户端的应用程序。
     */
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        // Only the first non-empty value among topic, alias and user account is stored, checked in
        // that order. The other two fields keep whatever an earlier call on this instance left in
        // them.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Map<String, String> payload= message.getExtra();
        Log.e(TAG,"小米透传----->"+mMessage);

        Log.e(TAG,"payload----->"+payload.toString());

        // Because only one field is updated per message, the logged values may come from earlier
        // callbacks.
        Log.e(TAG,"onReceivePassThroughMessage  mTopic----->"+mTopic+"    mAlias:"+mAlias+"    mUserAccount:"+mUserAccount);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Uses the same topic, alias and user-account selection as onReceivePassThroughMessage.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Log.e(TAG,"onNotificationMessageClicked  content----->"+message.getContent());
        //{"content":"","title":"一线","sortOrder":23,"id":1437,"params":{"newsId":"1385682"},"action":1}
        String data = message.getContent();
        // Blank content skips JSON parsing and opens the splash screen directly.
        if (StrUtils.isBlank(data)){
            Intent i = new Intent(context, SplashActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity,
            // and startActivity from such a context fails without it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return;
        }

        Intent resultIntent;
        try {
            Gson gson = new Gson();
            // For example, content {"action":1,"params":{"newsId":"1385682"}} gives action 1. If
            // that equals NewsTypeEnum.Content's value, NewsDetailActivity opens with the extra id
            // "1385682". A missing action or params key throws, and the catch below handles it.
            JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
            //消息类型1新闻2图集，3视频，4专题，5直播，其他
            int action = jsonObject.get("action").getAsInt();
            // Uses the same mapping as the Huawei receiver. Four news types pass params.newsId and
            // the live type passes params.liveId, both under "id"; unknown actions fall back to
            // SplashActivity.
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
        } catch (Exception e) {
            // Content that is not such JSON opens the app at the splash screen, as blank content
            // does.
            resultIntent = new Intent(context, SplashActivity.class);
        }
        // Set on whichever target was chosen above, for the same reason as on the blank-content
        // path.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(resultIntent);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // Arrival only records the message and its target; nothing is shown or opened here.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The argument list may be null or shorter than two items; missing arguments become null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each recognised command updates its field only when the result code is 0. Other result
        // codes and unrecognised command names leave every field unchanged.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // For accept-time, the first argument is stored as the start of the window and the
                // second as its end.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Unlike onCommandResult, this registration callback also uploads the id to the backend.
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only a successful register result triggers the upload; a non-zero result code does
        // nothing.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;

                Log.e(TAG,"onReceiveRegisterResult  xiaomi pushID----->"+mRegId);
                // The upload runs on an IO thread and is observed on the main thread. Success is
                // ignored, and errors get only NetObserver's default handling.
                HttpClient.Companion.getInstance().pushRegister(mRegId, SystemUtils.getDeviceBrand())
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
        }
    }
}
