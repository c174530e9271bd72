package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for Umeng's UMShareAPI (com.umeng.socialize), which no registry serves. Every platform counts as
 * installed; getPlatformInfo answers at once, through onStart then onComplete, with a plain profile of the
 * platform's user: uid "user-" + the platform's name in lower case (for example "user-weixin"), name "User of " +
 * the platform's name, gender "男" and an empty iconurl.
 */
public class UMShareAPI {

    /** The action code of a profile request in onComplete. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", "user-" + platform.name().toLowerCase(Locale.ROOT));
        profile.put("name", "User of " + platform.name());
        profile.put("gender", "男");
        profile.put("iconurl", "");
        listener.onComplete(platform, ACTION_GET_PROFILE, profile);
    }

    /** Nothing to do: the stand-in starts no other app. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
