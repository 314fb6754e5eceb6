/*
 * Runs two QR-code services against the StubServer. One test binds a phone number to an account
 * made by a third-party register. The other allows a QR-code login for a user signed in with an
 * SMS code through loginByCode.
 */
package com.mivetia.bratania.core.mode.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.qrcode.biz.AllowBSQrcodeLogin;
import com.mivetia.bratania.core.mode.qrcode.biz.BindBSdingPhone;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.mode.user.api.biz.UserBSGetValidateCodeNew;
import com.mivetia.bratania.core.mode.user.api.remote.UserBSThirdRegister;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;

import org.junit.Test;

public class QrcodeServicesTest extends ServerTestBase {

    @Test
    public void platformAccountBindsAPhone() throws Exception {
        // The register's status is not checked here. The binding below acts on the platform
        // account it leaves signed in.
        new UserBSThirdRegister(context, "line-7", "Line", User.PLATFORM_LINE, "", "", "", "").syncExecute();
        String phone = "0911000777";
        // The code request must return 100 for this unused number before server.smsCode can give
        // the code that the binding sends.
        assertEquals(100, (int) new UserBSGetValidateCodeNew(context, phone, "886").syncExecute());
        User user = new User();
        user.setUserName(phone);
        user.setPassword("pw7777");
        user.setCountryCode("886");
        // the arguments in the order BindingPhoneActivity passes them
        assertEquals(100, (int) new BindBSdingPhone(context, user, phone, "pw7777", server.smsCode(phone), "886").syncExecute());
        assertEquals(phone, NMApplicationContext.getInstance().getCurrentUser().getUserName());
        // the password is not kept in the preferences
        assertFalse(SharedPreferencesUtil.getPreferences(context).getAll().containsValue("pw7777"));
    }

    @Test
    public void allowQrcodeLogin() throws Exception {
        loginByCode("0911000002");
        // loginByCode signs in 0911000002 first. access-1 is the access value handed to the allow
        // call, which must return 100.
        assertEquals(100, (int) new AllowBSQrcodeLogin(context, "access-1").syncExecute());
    }
}
