/*
 * Drives the login screen through its two sign-in paths and checks the login state that
 * LoginManager holds afterwards. The phone-code test walks one activity through these steps in
 * order: input checks, the code request, a rejected code, then the accepted one. Each step relies
 * on the state the one before it left behind. The third-party test clicks a platform icon and
 * expects login to complete with no further input.
 */
package com.ralrobex.rmxc.rmrm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.base.BaseActivity;
import com.ralrobex.rmxc.rmrm.manager.LoginManager;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestSupport {
    /**
     * The code is read back from the test server by this same number, so the request and lastCode
     * must use identical values.
     */
    private static final String MOBILE = "13800000000";

    @Test
    public void logsInWithThePhoneCode() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // With the phone field still empty the request is refused at once, so the toast can be
        // read without idling first.
        activity.tvCode.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

        // A seven-digit number passes the empty check but fails the format check.
        activity.etPhone.setText("1391234");
        activity.tvCode.performClick();
        idle();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        activity.etPhone.setText(MOBILE);
        activity.tvCode.performClick();
        idle();
        // Once a code is sent, the button shows a countdown ending in the seconds unit and stops
        // taking clicks.
        assertTrue(activity.tvCode.getText().toString().endsWith("秒"));
        assertFalse(activity.tvCode.isClickable());
        String code = server.lastCode(MOBILE);
        assertNotNull(code);

        // One extra leading character keeps the code non-empty but wrong, so the request reaches
        // the server, is rejected, and the screen must stay open.
        activity.etCode.setText("x" + code);
        activity.tvLogin.performClick();
        idle();
        assertFalse(LoginManager.getInstance().isLogined());
        assertFalse(activity.isFinishing());

        activity.etCode.setText(code);
        activity.tvLogin.performClick();
        idle();
        assertTrue(LoginManager.getInstance().isLogined());
        assertEquals(MOBILE, LoginManager.getInstance().getmPhone());
        // Success has to be both broadcast as ACTION_LOGIN_SUCCESS and returned as RESULT_OK
        // before the screen finishes.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(broadcast -> BaseActivity.ACTION_LOGIN_SUCCESS.equals(broadcast.getAction())));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logsInThroughAThirdPartyPlatform() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // A single click on the platform icon logs in a user named after that platform and returns
        // RESULT_OK.
        activity.iv_qq.performClick();
        idle();

        assertTrue(LoginManager.getInstance().isLogined());
        assertEquals("User of QQ", LoginManager.getInstance().getUser().getUserName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
