package com.galnelor.melsavia_pro.network;

import android.app.Application;

import com.galnelor.melsavia_pro.moldel.UserConfig;
import com.galnelor.melsavia_pro.moldel.retrofit_send.LoginSend;
import com.galnelor.melsavia_pro.moldel.retrofit_send.RegisterSend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class RetrofitUserUtilTest {
    private final String account = "user" + System.nanoTime() + "@example.com";

    @BeforeClass
    public static void startServer() {
        LocalServer.url();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LitePal.initialize(app);
        UserConfig.getInstance(app).setNewUID(0);
        assertEquals(0, post(0, new RegisterSend(account, "secret1", "5550100", 2)));
    }

    /** Signing up gives the new account's uid; logging in with it later makes it the current user again. */
    @Test
    public void registerThenLogIn() throws Exception {
        long uid = UserConfig.getInstance().getNewUID();
        assertNotEquals(0, uid);
        UserConfig.getInstance().setNewUID(0);

        assertEquals(0, post(1, login(account.toUpperCase(), "secret1")));
        assertEquals(uid, UserConfig.getInstance().getNewUID());
    }

    /** The codes Login_activity2 shows: 50003 for a wrong password, 50012 for an unknown account; the user stays. */
    @Test
    public void wrongPasswordAndUnknownAccountAreRefused() throws Exception {
        long uid = UserConfig.getInstance().getNewUID();
        assertEquals(50003, post(1, login(account, "secret2")));
        assertEquals(50012, post(1, login("nobody" + account, "secret1")));
        assertEquals(50012, post(2, "nobody" + account));
        assertEquals(uid, UserConfig.getInstance().getNewUID());
    }

    private static LoginSend login(String account, String password) {
        LoginSend send = new LoginSend();
        send.setAccount(account);
        send.setPassword(password);
        send.setType(2);
        return send;
    }

    private static int post(int code, Object body) throws InterruptedException {
        final int[] result = {Integer.MIN_VALUE};
        Map<String, Object> map = new HashMap<>();
        map.put("body", body);
        new RetrofitUserUtil(RuntimeEnvironment.getApplication(), r -> result[0] = r).postNetWork(code, map);
        LocalServer.await(() -> result[0] != Integer.MIN_VALUE);
        return result[0];
    }
}
