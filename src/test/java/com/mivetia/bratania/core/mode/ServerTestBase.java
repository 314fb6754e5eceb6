package com.mivetia.bratania.core.mode;

import android.content.Context;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratania.android.db.MultiOpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.Verification.biz.GETBSVerLogin;
import com.mivetia.bratania.core.mode.Verification.biz.GETBSVerification;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.stubserver.StubServer;
import com.netease.nimlib.NimCore;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.puremvc.java.core.View;
import org.puremvc.java.patterns.facade.Facade;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import view.neteaseim.im.DemoCache;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * Starts the stand-in server for the test class and initialises the app context before each test.
 * Seeded accounts: 0911000001 and 0911000002, country 886, password 123456.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected static StubServer server;

    protected Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(new File("src/main/res/raw/config"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void initApp() throws Exception {
        forgetDatabases();
        context = RuntimeEnvironment.getApplication();
        NMApplicationContext.getInstance().init(context);
        NMApplicationContext.getInstance().setCurrentUser(null);
        // nor is anybody logged in to the IM
        DemoCache.setAccount(null);
        NimCore.setAccount(null);
        // nor do an earlier test's screens hear this test's local broadcasts
        Field local = LocalBroadcastManager.class.getDeclaredField("mInstance");
        local.setAccessible(true);
        local.set(null, null);
        // nor does the file provider keep the folders of an earlier test's process
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * The screens of a test stay registered with the notification hub, which lives for the JVM; a test's process ends
     * with the test, so the next test's application starts with a new hub (an earlier test's paper screen would
     * otherwise hear this test's paper being parsed).
     */
    @After
    public void forgetMediators() throws Exception {
        for (Class<?> hub : new Class<?>[]{Facade.class, View.class}) {
            Field instance = hub.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /**
     * The app keeps its database helpers for the life of the process; a test's process ends with the test, so the
     * helpers of an earlier test (their databases closed with it) are closed and forgotten.
     */
    public static void forgetDatabases() throws Exception {
        Field states = MultiOpenHelperManager.class.getDeclaredField("helperStates");
        states.setAccessible(true);
        for (Object state : ((Map<?, ?>) states.get(null)).values()) {
            Field helper = state.getClass().getDeclaredField("helper");
            helper.setAccessible(true);
            if (helper.get(state) != null) {
                ((OrmLiteSqliteOpenHelper) helper.get(state)).close();
            }
        }
        ((Map<?, ?>) states.get(null)).clear();
        for (String name : new String[]{"databaseHelper", "analysisDatabaseHelper"}) {
            Field field = NMApplicationContext.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(NMApplicationContext.getInstance(), null);
        }
    }

    /** Logs in with an SMS code as the app's login screen does; the user becomes the current one. */
    protected User loginByCode(String phone) throws Exception {
        int sent = new GETBSVerification(context, phone, "886").syncExecute();
        if (sent != 100) {
            throw new AssertionError("code not sent: " + sent);
        }
        User user = new User();
        user.setUserName(phone);
        user.setPassword(server.smsCode(phone));
        user.setCountryCode("886");
        int status = new GETBSVerLogin(context, user, true).syncExecute();
        if (status != 100) {
            throw new AssertionError("login failed: " + status);
        }
        return user;
    }
}
