/*
 * Checks two network rules. The first is how DataHandler builds the sign parameter as an MD5 of
 * parameter values followed by AppConstant.SECRET. The second is how NetObserver routes a server
 * result or a stream error to onHandleSuccess or onHandleError and a toast. Recorder logs each
 * callback as text so the calls can be compared as a list.
 */
package com.ralrobex.rmxc.rmrm.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrobex.rmxc.rmrm.app.AppConstant;
import com.ralrobex.rmxc.rmrm.net.api.HttpResult;
import com.ralrobex.rmxc.rmrm.net.retrofit.NetObserver;
import com.taltaza.kfc.net.DataHandler;
import io.reactivex.Observable;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetRulesTest {

    /**
     * Hex MD5 of the UTF-8 bytes. %032x left-pads with zeros because BigInteger drops leading zero
     * bytes, so the result always has 32 digits.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signsTheValuesInKeyOrderThenTheSecret() throws Exception {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("start", "2");
        map.put("content", "能源");
        map.put("limit", "10");
        // TreeMap orders the keys content, limit, start, so the values join as 能源, 10, 2 into
        // 能源102 before the secret is appended.
        assertEquals(md5("能源102" + AppConstant.SECRET), DataHandler.Companion.encryptParams(map).get("sign"));

        TreeMap<String, String> flash = new TreeMap<>();
        flash.put("flag", "1");
        flash.put("timestamp", "99");
        // With encryptParamsByType and the key flag, only the flag value 1 enters the signature;
        // timestamp 99 is left out.
        assertEquals(md5("1" + AppConstant.SECRET), DataHandler.Companion.encryptParamsByType(flash, "flag").get("sign"));
    }

    private static class Recorder extends NetObserver<String> {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onHandleSuccess(String data) {
            calls.add("ok " + data);
        }

        @Override
        protected void onHandleError(int code, String msg) {
            calls.add(code + " " + msg);
            // Calling super keeps the base handling, which the test relies on to show the message
            // as a toast.
            super.onHandleError(code, msg);
        }
    }

    private static HttpResult<String> result(String json) {
        return new Gson().fromJson(json, new TypeToken<HttpResult<String>>() { }.getType());
    }

    @Test
    public void observerSendsCode200ToSuccessAndAnythingElseToTheShownError() {
        Recorder ok = new Recorder();
        Observable.just(result("{\"code\":200,\"msg\":\"\",\"data\":\"d\"}")).subscribe(ok);
        assertEquals(List.of("ok d"), ok.calls);
        // A 200 result reaches only onHandleSuccess and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        Recorder refused = new Recorder();
        Observable.just(result("{\"code\":401,\"msg\":\"请先登录\"}")).subscribe(refused);
        assertEquals(List.of("401 请先登录"), refused.calls);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        Recorder failed = new Recorder();
        Observable.<HttpResult<String>>error(new IOException("down")).subscribe(failed);
        // A stream error carries no server code, so the observer reports CALL_FAILED with its own
        // network-failure text.
        assertEquals(List.of(NetObserver.CALL_FAILED + " 网络连接失败，请稍后重试"), failed.calls);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
