/*
 * Runs the login-related screens against the test server and checks both the screens and the
 * stored state. Covered are code and password login, the country picker, registration, phone
 * binding, the profile screen and the avatar upload. Most tests type into fields and tap buttons,
 * then wait on toasts, on the screen finishing, or on SMS codes the server records. Results are
 * then read from the current user in NMApplicationContext, from settings and from the IM login
 * state. Where a change must reach the server, a fresh code login confirms it. The small helpers
 * set text, read text and fetch the current user.
 */
package com.mivetia.bratania.view.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.BrataniaApplication;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.system.Setting;
import com.mivetia.bratania.core.mode.system.api.biz.SettingBSGetCurrent;
import com.mivetia.bratania.core.mode.user.User;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.firststart.WebBrowserActivity;
import com.mivetia.bratania.view.search.SearchActivity;
import com.mivetia.bratania.view.web_view.UserWebActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import view.neteaseim.im.DemoCache;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Section 2 of the jobs: logging in, the country code, registering, binding a phone, completing the profile. */
public class LoginScreensTest extends ScreenTestBase {

    /**
     * setText goes through the field's text watchers, so screens that enable buttons as text
     * changes, such as the registration step, react as if the user had typed.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while nobody is logged in, which the refusal tests assert.
     */
    private static User current() {
        return NMApplicationContext.getInstance().getCurrentUser();
    }

    @Test
    public void smsCodeLoginMakesTheUserCurrentAndRunsTheNextAction() throws Exception {
        Intent intent = new Intent();
        // The pooled next-action intent is what the screen must start after a successful login,
        // checked as SearchActivity at the end of this test.
        IntentObjectPool.putObjectExtra(intent, LoginActivity.PARAM_NEXT_ACTION,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        LoginActivity login = open(LoginActivity.class, intent);
        type(login, R.id.etPhone, "0911000002");
        login.findViewById(R.id.tvPhoneAre).performClick();
        Intent choose = shadowOf(login).getNextStartedActivity();
        ChooseCountryActivity country = open(ChooseCountryActivity.class, choose);
        ListView list = country.findViewById(R.id.location_list);
        // The country list fills in after the screen opens, so the test waits for all four
        // countries before clicking the first.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The picker's result is handed back to the login screen by hand, since the two activities
        // were opened separately; the first country shows as "+886".
        shadowOf(login).receiveResult(choose, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("+886", shown(login, R.id.tvPhoneAre));

        // On this screen the button with this id sends an SMS code, which the test reads back from
        // the server and types as the password.
        login.findViewById(R.id.btForgetPassword).performClick();
        assertTrue("code sent", waitFor(() -> server.smsCode("0911000002") != null));
        type(login, R.id.etPassword, server.smsCode("0911000002"));
        ((CheckBox) login.findViewById(R.id.check_privacy)).setChecked(true);
        login.findViewById(R.id.btLogin).performClick();

        assertTrue("logged in", waitFor(login::isFinishing));
        assertEquals("0911000002", current().getUserName());
        // the code login logs the user into the IM too
        assertTrue(waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED));
        // The IM account is "fm-" followed by the user's server id, e.g. server id 42 gives
        // "fm-42".
        assertEquals("fm-" + current().getServerId(), DemoCache.getAccount());
        // A successful code login also stores the remember-password setting.
        assertTrue("remembered", ((Setting) new SettingBSGetCurrent(context).syncExecute()).isRememberPassword());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(SearchActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The IM login of a logged-in user carries the IM password of that user's own login reply. */
    @Test
    public void imLoginTakesTheUsersOwnPassword() throws Exception {
        loginAs("0911000002");
        assertFalse(current().getIMPassword().isEmpty());
        // The token of the IM login info must be the same IM password the user's login reply
        // carried.
        assertEquals(current().getIMPassword(), BrataniaApplication.nimLoginInfo().getToken());
    }

    @Test
    public void loginRefusesMissingInputUncheckedTermsAndAWrongCode() throws Exception {
        Intent intent = new Intent();
        IntentObjectPool.putStringExtra(intent, LoginActivity.PARAM_DEFAULT_USERNAME, "0911000002");
        IntentObjectPool.putStringExtra(intent, LoginActivity.PARAM_DEFAULT_COUNTRY, "台灣");
        IntentObjectPool.putStringExtra(intent, LoginActivity.PARAM_DEFAULT_CODE, "886");
        LoginActivity login = open(LoginActivity.class, intent);
        // The default country name and code passed in the intent are shown as "+886", and the
        // default username fills the phone field.
        assertEquals("+886", shown(login, R.id.tvPhoneAre));
        assertEquals("0911000002", shown(login, R.id.etPhone));
        login.findViewById(R.id.text_privacy).performClick();
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(IntentObjectPool.getStringExtra(terms, "xieyi_url").endsWith("privacy_policy.html"));
        // Social login is refused with the same toast as an unticked privacy box, because the box
        // is still unticked here.
        login.findViewById(R.id.facebook).performClick();
        assertEquals(login.getString(R.string.Da_Login_toast1), ShadowToast.getTextOfLatestToast());

        type(login, R.id.etPhone, "");
        login.findViewById(R.id.btLogin).performClick();
        assertEquals(login.getString(R.string.telephone_code_is_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPhone, "0911000002");
        login.findViewById(R.id.btLogin).performClick();
        assertEquals(login.getString(R.string.password_is_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPassword, "000000");
        login.findViewById(R.id.btLogin).performClick();
        assertEquals(login.getString(R.string.Da_Login_toast1), ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.check_privacy)).setChecked(true);
        login.findViewById(R.id.btLogin).performClick();
        // "000000" is not the code the server sent, so the server rejects it; the screen stays
        // open and no user becomes current.
        assertTrue(waitFor(() -> login.getString(R.string.verif_code_error).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertNull(current());
    }

    @Test
    public void variantScreenLogsInWithThePasswordAndRefusesWrongOnes() throws Exception {
        Login2Activity login = open(Login2Activity.class, new Intent());
        type(login, R.id.etPhone, "0911000001");
        // Unlike on LoginActivity, this button opens the web reset page and passes the typed phone
        // number as "id".
        login.findViewById(R.id.btForgetPassword).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(UserWebActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("ResetPasswordVerify", forgot.getStringExtra("url"));
        assertEquals("0911000001", forgot.getStringExtra("id"));

        type(login, R.id.etPassword, "000000");
        login.findViewById(R.id.btLogin).performClick();
        // The same account with a wrong password and an unknown number give two different toasts,
        // and neither makes a user current.
        assertTrue(waitFor(() -> login.getString(R.string.incorrect_pwd).equals(ShadowToast.getTextOfLatestToast())));
        type(login, R.id.etPhone, "0911000999");
        login.findViewById(R.id.btLogin).performClick();
        assertTrue(waitFor(() -> login.getString(R.string.user_does_not_exist).equals(ShadowToast.getTextOfLatestToast())));
        assertNull(current());

        type(login, R.id.etPhone, "0911000001");
        type(login, R.id.etPassword, "123456");
        login.findViewById(R.id.btLogin).performClick();
        assertTrue("logged in", waitFor(login::isFinishing));
        assertEquals("0911000001", current().getUserName());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // the IM account that logged in, as the live room and the chats read it
        settle(200);
        assertEquals("fm-" + current().getServerId(), DemoCache.getAccount());
    }

    @Test
    public void credentialsSavedByTheWebPagesLogInWithThePassword() throws Exception {
        SharedPreferencesUtil.putString(context, "username", "0911000001");
        // The password comes from a static field, while the username and country code come from
        // shared preferences; all three are in place before the screen opens.
        LoginActivity.pagePassword = "123456";
        SharedPreferencesUtil.putString(context, "countrycode", "886");
        LoginActivity login = open(LoginActivity.class, new Intent());
        // No button is tapped: after advancing the main looper by one second, the screen must log
        // in by itself from the stored values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("logged in", waitFor(login::isFinishing));
        assertEquals("0911000001", current().getUserName());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void registeringCreatesTheAccountAndLogsItIn() throws Exception {
        Intent intent = new Intent().putExtra(RegisterActivity.DEFAULT_NUMBER, "0911000088")
                .putExtra(RegisterActivity.DEFAULT_COUNTRY_CODE, "886").putExtra(RegisterActivity.DEFAULT_COUNTRY_NAME, "台灣");
        RegisterActivity register = open(RegisterActivity.class, intent);
        // Before any request, the button shows the plain get-verification-code text.
        assertEquals(register.getString(R.string.general_get_verification_code), shown(register, R.id.btn_get_inspect_code));
        register.findViewById(R.id.btn_get_inspect_code).performClick();
        assertTrue("code sent", waitFor(() -> server.smsCode("0911000088") != null));
        type(register, R.id.verif_code_input, server.smsCode("0911000088"));
        type(register, R.id.nickNameInput, "Neo");
        type(register, R.id.passwordInput, "12345");
        // The next step stays disabled while the password is five characters and becomes enabled
        // at six.
        assertFalse("password under 6", register.findViewById(R.id.rs1_next_step).isEnabled());
        type(register, R.id.passwordInput, "654321");
        assertTrue(register.findViewById(R.id.rs1_next_step).isEnabled());
        register.findViewById(R.id.rs1_next_step).performClick();

        assertTrue("logged in", waitFor(() -> current() != null));
        assertEquals("0911000088", current().getUserName());
        // The nickname typed at registration is stored as the user's second name.
        assertEquals("Neo", current().getSecondName());
    }

    @Test
    public void bindingAPhoneMovesTheAccountToIt() throws Exception {
        loginAs("0911000055");
        String id = current().getServerId();
        BindingPhoneActivity bind = open(BindingPhoneActivity.class, new Intent());
        type(bind, R.id.etPhone, "0911000001");
        bind.findViewById(R.id.get_verification_code).performClick();
        // A number that belongs to another account is refused with a dialog, not a toast, so the
        // dialog's view tree is searched for the message.
        assertTrue("number taken", waitFor(() -> ShadowDialog.getLatestDialog() != null));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(bind.getString(R.string.number_has_registered)));

        type(bind, R.id.etPhone, "0911000066");
        bind.findViewById(R.id.get_verification_code).performClick();
        assertTrue("code sent", waitFor(() -> server.smsCode("0911000066") != null));
        type(bind, R.id.passwordEidt, "abcdef");
        type(bind, R.id.verification_code, "000000");
        bind.findViewById(R.id.btn_binding).performClick();
        assertTrue(waitFor(() -> bind.getString(R.string.general_verification_code_error).equals(ShadowToast.getTextOfLatestToast())));
        type(bind, R.id.verification_code, server.smsCode("0911000066"));
        bind.findViewById(R.id.btn_binding).performClick();
        assertTrue("bound", waitFor(bind::isFinishing));
        assertEquals("0911000066", current().getUserName());
        // A fresh code login to the new number must return the same server id, which shows the
        // existing account moved rather than a new one being created.
        assertEquals(id, loginByCode("0911000066").getServerId());
    }

    @Test
    public void completingTheProfileSetsTheNickname() throws Exception {
        loginAs("0911000077");
        PerfectActivity perfect = open(PerfectActivity.class, new Intent());
        perfect.findViewById(R.id.btn_complete).performClick();
        // With the nickname field empty, completing is refused with a toast and nothing is sent.
        assertEquals(perfect.getString(R.string.Fa_Perfect_nicknames_cannot_empty), ShadowToast.getTextOfLatestToast());

        type(perfect, R.id.edit_nickname, "Kai");
        perfect.findViewById(R.id.btn_complete).performClick();
        assertTrue("saved", waitFor(perfect::isFinishing));
        assertEquals("Kai", current().getSecondName());
        // Saving also broadcasts action "com.mivetia.oohlaweb" with message "snsAuthLogin"; the
        // first such broadcast is taken.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.mivetia.oohlaweb".equals(i.getAction())).findFirst().get();
        assertEquals("snsAuthLogin", web.getStringExtra("message"));
        // A fresh code login confirms the nickname was stored on the server, not only in the local
        // user.
        assertEquals("Kai", loginByCode("0911000077").getSecondName());
    }

    @Test
    public void anAvatarFromTheAlbumIsUploadedAndBecomesTheUsersPhoto() throws Exception {
        loginAs("0911000044");
        File picked = new File(context.getCacheDir(), "face.png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The album URI is mapped to a cursor with a single DATA row holding the file's path,
        // which is how the screen turns the pick into a file.
        Uri album = Uri.parse("content://gallery.example/images/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{picked.getPath()}});
        shadowOf(context.getContentResolver()).setCursor(album, row);

        PerfectActivity perfect = open(PerfectActivity.class, new Intent());
        perfect.findViewById(R.id.portrait_img).performClick();
        assertTrue(tapInDialog(R.id.linear_album));
        Intent pick = shadowOf(perfect).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick is answered by hand with RESULT_OK and the album URI, as if the gallery had
        // returned it.
        shadowOf(perfect).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(album));
        String uploaded = perfect.getString(R.string.general_uploaded_successfully);
        // Each poll advances the main looper by 100 ms, so the toast, which appears 3 s after the
        // reply, is reached within the wait.
        assertTrue("uploaded, shown 3 s after the reply", waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return uploaded.equals(ShadowToast.getTextOfLatestToast());
        }));
        // The stored middle-size image URL must be the server's files path with a numeric prefix
        // before the original file name, e.g. files/123_face.png.
        assertTrue(current().getImagemiddleUrl(), current().getImagemiddleUrl().matches(server.getBase() + "files/\\d+_face.png"));
    }

    /** An album pick that the gallery gives no file for (no row, or no path) is skipped, the screen stays. */
    @Test
    public void anAlbumPickWithoutAFileIsSkipped() throws Exception {
        loginAs("0911000044");
        PerfectActivity perfect = open(PerfectActivity.class, new Intent());
        // The two cases are a cursor with no rows and one row whose path is null; each gets its
        // own URI, .../images/0 and .../images/1, taken from its row count.
        for (Object[][] rows : new Object[][][]{{}, {{null}}}) {
            Uri album = Uri.parse("content://gallery.example/images/" + rows.length);
            RoboCursor cursor = new RoboCursor();
            cursor.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
            cursor.setResults(rows);
            shadowOf(context.getContentResolver()).setCursor(album, cursor);
            perfect.findViewById(R.id.portrait_img).performClick();
            assertTrue(tapInDialog(R.id.linear_album));
            Intent pick = shadowOf(perfect).getNextStartedActivity();
            shadowOf(perfect).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(album));
        }
        // Neither pick may crash or close the screen; it stays open.
        assertFalse(perfect.isFinishing());
    }
}
