/*
 * Exercises the QR screens: the code popup of AddFriendActivity, how ScanActivity handles decoded
 * results, and how MainActivity reacts to a scan-login broadcast. The tests pass results straight
 * to onScanQRCodeSuccess instead of using the camera, and read the screens this launches from
 * Robolectric's started-activity queue through next(). Native graphics mode lets the rendered QR
 * bitmap hold real pixels that QRCodeDecoder can read back. Camera and storage permissions are
 * granted before each test, so the screens run with them already held.
 */
package com.mivetia.bratania.view.ZXingCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.util.DescPassUtils;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.activity.MainActivity;
import com.mivetia.bratania.view.firststart.WebBrowserActivity;
import com.mivetia.bratania.view.home.activity.AddFriendActivity;
import com.mivetia.bratania.view.neteasecloudlive.fragment.ShoppingDetailActivity;
import com.mivetia.bratania.view.web_view.H5YPActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

/** Section 15 of the jobs: showing my QR code, scanning codes with the camera, the QR web login. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanScreensTest extends ScreenTestBase {

    @Before
    public void grantCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Takes the next started activity, fails unless it targets the expected class, and returns its
     * intent for further checks. Each call consumes one entry from the queue, so two calls in a
     * row see two different launches.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void myQrCodeScannedOpensMyProfile() throws Exception {
        loginAs("0911000002");
        String me = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        AddFriendActivity addFriend = open(AddFriendActivity.class, new Intent());
        addFriend.findViewById(R.id.circle_add_code_lin).performClick();
        ImageView code = null;
        // The code is shown in its own popup window, outside the activity's view tree, so every
        // window root in WindowManagerGlobal is searched; the first root that holds R.id.image
        // wins and later roots are skipped.
        for (View root : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
            code = code != null ? code : root.findViewById(R.id.image);
        }
        // Decodes the displayed bitmap back into the text a scanner would read; the cast requires
        // the ImageView to hold a BitmapDrawable.
        String scanned = QRCodeDecoder.syncDecodeQRCode(((BitmapDrawable) code.getDrawable()).getBitmap());

        ScanActivity scan = open(ScanActivity.class, new Intent());
        scan.onScanQRCodeSuccess(scanned);
        // Scanning my own code opens the H5 profile page: url "PersonalCenterHome" and my id as
        // DescPassUtils.encode returns it.
        Intent profile = next(scan, H5YPActivity.class);
        assertEquals("PersonalCenterHome", profile.getStringExtra("url"));
        assertEquals(DescPassUtils.encode(me), profile.getStringExtra("id"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void scannedLinksAndCodesOpenTheBrowserOrTheExchangeAndReachTheCaller() throws Exception {
        loginAs("0911000002");
        String me = NMApplicationContext.getInstance().getCurrentUser().getServerId();
        List<String> reported = new ArrayList<>();
        Intent intent = new Intent();
        // The callback goes through IntentObjectPool rather than a plain extra, because a lambda
        // is not Parcelable; every result that reaches it is added to reported.
        IntentObjectPool.putObjectExtra(intent, "callback", (ScanCallback) reported::add);
        ScanActivity scan = open(ScanActivity.class, intent);
        // An empty result shows the no-results toast.
        scan.onScanQRCodeSuccess("");
        assertEquals(scan.getString(R.string.Ac_Scan_not_results), ShadowToast.getTextOfLatestToast());
        // A link to the server's page opens WebBrowserActivity with the whole link under
        // "xieyi_url".
        scan.onScanQRCodeSuccess(server.getBase() + "share/index.html");
        assertEquals(server.getBase() + "share/index.html",
                IntentObjectPool.getStringExtra(next(scan, WebBrowserActivity.class), "xieyi_url"));

        // A new ScanActivity with the same intent, so the same callback gets the next result.
        scan = open(ScanActivity.class, intent);
        scan.onScanQRCodeSuccess("GIFT 42&");
        // Text that is not a link goes to the exchange page, URL-encoded: "GIFT 42&" becomes
        // GIFT%2042%26, followed by the current user's uid.
        assertTrue(IntentObjectPool.getStringExtra(next(scan, ShoppingDetailActivity.class), "url")
                .endsWith("?code=GIFT%2042%26&uid=" + me));
        // Two of the three scans reach the callback, and the exchange code is the second.
        assertEquals(2, reported.size());
        assertEquals("GIFT 42&", reported.get(1));
    }

    @Test
    public void aScannedWebLoginIsConfirmedByTheMainScreen() throws Exception {
        loginAs("0911000002");
        MainActivity main = open(MainActivity.class, new Intent());
        // A "scanlogin" broadcast with the web session under "result" makes MainActivity confirm
        // the login, which shows as the login-successful toast.
        main.sendBroadcast(new Intent("scanlogin").putExtra("result", "web-session-1"));
        assertTrue(waitFor(() -> main.getString(R.string.general_login_successful).equals(ShadowToast.getTextOfLatestToast())));
    }
}
