/*
 * Tests LoginManager's singleton login state. isLogined needs both a token and a user whose userId
 * is set, and clearLoginState drops it. A login also survives the singleton being rebuilt, and the
 * HTTP client's calls then succeed.
 */
package com.ralrobex.rmxc.rmrm.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralrobex.rmxc.rmrm.AppTestSupport;
import com.ralrobex.rmxc.rmrm.bean.User;
import com.taltaza.kfc.net.HttpClient;
import java.lang.reflect.Field;
import org.junit.Test;

public class LoginManagerTest extends AppTestSupport {

    @Test
    public void isLoggedInOnlyWithATokenAndAUserWithAnId() {
        LoginManager manager = LoginManager.getInstance();
        manager.setToken("t1");
        assertFalse(manager.isLogined());
        // A user parsed with only userName has no userId, so the state stays logged out despite
        // the token.
        manager.setUser(new Gson().fromJson("{\"userName\":\"a\"}", User.class));
        assertFalse(manager.isLogined());
        manager.setUser(new Gson().fromJson("{\"userId\":\"u1\"}", User.class));
        assertTrue(manager.isLogined());
        manager.clearLoginState();
        assertFalse(manager.isLogined());
    }

    @Test
    public void theSessionLastsAcrossARestartAndTravelsAsTheTokenHeader() throws Exception {
        login("13800000005");
        Field instance = LoginManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Nulling the static mInstance forces getInstance to build a new manager, so the next
        // checks read the saved session rather than memory.
        instance.set(null, null);

        assertTrue(LoginManager.getInstance().isLogined());
        assertEquals(200, HttpClient.Companion.getInstance().collectList(1).blockingFirst().getCode());
    }
}
