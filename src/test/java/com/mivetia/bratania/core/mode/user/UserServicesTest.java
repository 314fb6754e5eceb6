/*
 * Covers account services against the StubServer and its seeded accounts: SMS-code and password
 * login, registration, third-party registration, nickname and avatar updates, log-off and the
 * country list. ServerTestBase clears the current user and the database helpers before each test,
 * so every test starts signed out. loginByCode supplies the code the server issued. Status 100
 * means success throughout. The other codes checked are -200 for a wrong code or password, 201 for
 * a number already taken, -100 for a call after log-off and -300 in CordovaPluginsTest for a
 * deleted account.
 */
package com.mivetia.bratania.core.mode.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.Verification.biz.GETBSVerLogin;
import com.mivetia.bratania.core.mode.Verification.biz.GETBSVerification;
import com.mivetia.bratania.core.mode.user.api.biz.CountryAndCodeBSGet;
import com.mivetia.bratania.core.mode.user.api.biz.GetBSPortrait;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSGetCurrent;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSGetValidateCodeNew;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSLogin;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSRegisterNew;
import com.mivetia.bratania.core.mode.user.api.biz.UserInforBSAppend;
import com.mivetia.bratania.core.mode.user.api.biz.UserLogoff;
import com.mivetia.bratania.core.mode.user.api.biz.UserNickNameBSUpdate;
import com.mivetia.bratania.core.mode.user.api.biz.UserSortListBSGet;
import com.mivetia.bratania.core.mode.user.api.remote.UserBSThirdRegister;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;
import java.util.List;

public class UserServicesTest extends ServerTestBase {

    @Test
    public void loginWithCodeSavesCurrentUser() throws Exception {
        User user = loginByCode("0911000001");
        assertFalse(user.getToken().isEmpty());
        assertEquals(user, NMApplicationContext.getInstance().getCurrentUser());
        LinkedList<String> sort = new UserSortListBSGet(context).syncExecute();
        assertEquals(user.getServerId(), sort.getFirst());

        // read back from the database, as the app does on start
        NMApplicationContext.getInstance().setCurrentUser(null);
        UserBSGetCurrent get = new UserBSGetCurrent(context);
        get.setContext(context);
        // With the in-memory current user cleared, this reads the saved user back, and the last
        // assertion checks that it has become the current user again.
        User saved = get.syncExecute();
        assertEquals(user.getServerId(), saved.getServerId());
        assertEquals(user.getToken(), saved.getToken());
        assertEquals(saved, NMApplicationContext.getInstance().getCurrentUser());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        assertEquals(100, (int) new GETBSVerification(context, "0911000002", "886").syncExecute());
        User user = new User();
        user.setUserName("0911000002");
        user.setPassword("000000"); // codes are 100000..999999
        user.setCountryCode("886");
        // A refused code gives -200 and leaves no current user.
        assertEquals(-200, (int) new GETBSVerLogin(context, user, true).syncExecute());
        assertNull(NMApplicationContext.getInstance().getCurrentUser());
    }

    @Test
    public void loginWithPassword() throws Exception {
        User user = new User();
        user.setUserName("0911000002");
        user.setPassword("123456");
        user.setCountryCode("886");
        assertEquals(100, (int) new UserBSLogin(context, user, true).syncExecute());
        assertEquals(user.getServerId(), NMApplicationContext.getInstance().getCurrentUser().getServerId());
        // The login writes preferences, but none of their values equals the password 123456.
        assertFalse(SharedPreferencesUtil.getPreferences(context).getAll().containsValue("123456"));

        User wrong = new User();
        wrong.setUserName("0911000002");
        wrong.setPassword("bad");
        // A wrong password, with no country code and the false flag, gives -200.
        assertEquals(-200, (int) new UserBSLogin(context, wrong, false).syncExecute());
    }

    @Test
    public void registerThenLogin() throws Exception {
        String phone = "0911000123";
        assertEquals(100, (int) new UserBSGetValidateCodeNew(context, phone, "886").syncExecute());
        // the arguments in the order RegisterActivity passes them
        UserBSRegisterNew register = new UserBSRegisterNew(context, phone, server.smsCode(phone), "Reg", "pw1234", "886");
        // syncExecute's return value is not used; the status is read through getStatus afterwards.
        register.syncExecute();
        assertEquals(100, register.getStatus());
        // the number is taken now
        assertEquals(201, (int) new UserBSGetValidateCodeNew(context, phone, "886").syncExecute());

        User user = new User();
        user.setUserName(phone);
        user.setPassword("pw1234");
        user.setCountryCode("886");
        assertEquals(100, (int) new UserBSLogin(context, user, true).syncExecute());
        // The nickname Reg given at registration comes back as the user's second name after the
        // password login.
        assertEquals("Reg", user.getSecondName());
    }

    @Test
    public void thirdPartyRegisterMakesCurrentUser() throws Exception {
        // Registers platform id fb-42 with the name Fb. A status of 100 also leaves that account
        // as the current user.
        assertEquals(100, (int) new UserBSThirdRegister(context, "fb-42", "Fb", User.PLATFORM_FACEBOOK, "", "", "", "").syncExecute());
        User current = NMApplicationContext.getInstance().getCurrentUser();
        assertEquals("Fb", current.getSecondName());
        // the platform account logs in from now on
        UserBSLogin login = new UserBSLogin(context, User.PLATFORM_FACEBOOK, "fb-42", "Fb", "");
        assertEquals(100, (int) login.syncExecute());
        assertEquals(current.getServerId(), login.getUser().getServerId());
    }

    @Test
    public void nicknameAndAvatar() throws Exception {
        User user = loginByCode("0911000001");
        UserNickNameBSUpdate update = new UserNickNameBSUpdate(context, "New name");
        update.syncExecute();
        // This service reports its status through getStatic.
        assertEquals(100, update.getStatic());
        // Fills the given user from the server, so the new nickname shows up on the same object
        // that loginByCode returned.
        UserInforBSAppend append = new UserInforBSAppend(context);
        append.setUser(user);
        append.syncExecute();
        assertEquals("New name", user.getSecondName());

        File png = File.createTempFile("avatar", ".png");
        FileOutputStream out = new FileOutputStream(png);
        // Only four bytes, the start of a PNG signature, are written. The test checks just that
        // the returned photo address begins with the server's base.
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        portrait p = new GetBSPortrait(context, png).syncExecute();
        assertTrue(p.getPhoto().startsWith(server.getBase()));
    }

    @Test
    public void logoffEndsTheSession() throws Exception {
        loginByCode("0911000001");
        assertEquals(100, (int) new UserLogoff(context).syncExecute());
        UserNickNameBSUpdate update = new UserNickNameBSUpdate(context, "x");
        update.syncExecute();
        // After log-off, the same update that would succeed while signed in returns -100.
        assertEquals(-100, update.getStatic());
    }

    @Test
    public void countries() throws Exception {
        // Needs no login. The list must not be empty and its first entry must have a code.
        List<Country> countries = new CountryAndCodeBSGet(context).syncExecute();
        assertFalse(countries.isEmpty());
        assertFalse(countries.get(0).getCode().isEmpty());
    }
}
