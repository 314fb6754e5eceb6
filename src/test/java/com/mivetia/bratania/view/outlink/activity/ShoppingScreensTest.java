/*
 * Covers the shop screens built on IntentObjectPool extras. The shop home loads the city menu from
 * the server for app id 398, shows its tabs and saves the city list to shared preferences. Its
 * cart tab sends a logged-out user to login and opens for a logged-in one. Once its page has
 * finished loading, the cart page is sent the saved scan code through JavaScript. The goods page
 * loads the link it is given under the given title, and the city switcher highlights the current
 * city and returns the chosen city's id. The city helper builds CityMenu entries for the switcher.
 */
package com.mivetia.bratania.view.outlink.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bratania.android.common.intent.IntentObjectPool;
import com.lt.namespace.R;
import com.mivetia.bratania.core.mode.shopping.CityMenu;
import com.mivetia.bratania.core.util.SharedPreferencesUtil;
import com.mivetia.bratania.library.PullToRefreshWebView;
import com.mivetia.bratania.view.ScreenTestBase;
import com.mivetia.bratania.view.login.LoginActivity;
import com.mivetia.bratania.view.neteasecloudlive.fragment.ShoppingDetailActivity;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

/** The shop: its home with the server's city menu and tabs, and the goods (H5) page. */
public class ShoppingScreensTest extends ScreenTestBase {

    @Test
    public void shopHomeShowsTheServersCityMenuAndGuardsTheCart() throws Exception {
        Intent intent = new Intent(context, ShoppingMainActivity.class);
        IntentObjectPool.putStringExtra(intent, ShoppingMainActivity.APP_ID, "398");
        ShoppingMainActivity shop = open(ShoppingMainActivity.class, intent);
        TextView city = shop.findViewById(R.id.city_name);
        // The city name is filled in only after the server's menu arrives, so the test waits for
        // "台北" before checking the tabs.
        assertTrue(waitFor(() -> "台北".contentEquals(city.getText())));
        // the index tab lists the city's pages, and the city is kept for the shop's pages (AppPlugin.getCurrentCity)
        assertTrue(texts(shop.findViewById(R.id.contentLayout)).contains("首頁"));
        // The saved city list must carry the binding city id 398 as a JSON field; a plain
        // substring check is used.
        assertTrue(SharedPreferencesUtil.getString(context, "citylist", "").contains("\"wj_cms_bindingCity\":\"398\""));

        shop.findViewById(R.id.cartLayout).performClick();
        // Without a logged-in user, tapping the cart opens LoginActivity instead of the cart.
        assertEquals(LoginActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        loginAs("0911000001");
        shop.findViewById(R.id.cartLayout).performClick();
        assertEquals("購物車", ((TextView) shop.findViewById(R.id.mainTitle)).getText().toString());
        // After logging in, the same tap switches the tab: the title reads "購物車" and the cart
        // label turns red.
        assertEquals(shop.getResources().getColor(R.color.red), ((TextView) shop.findViewById(R.id.cartTV)).getCurrentTextColor());
    }

    @Test
    public void goodsPageLoadsItsLinkUnderItsTitle() throws Exception {
        Intent intent = new Intent(context, ShoppingDetailActivity.class);
        IntentObjectPool.putStringExtra(intent, ShoppingDetailActivity.URL, "https://127.0.0.1:18080/goods");
        IntentObjectPool.putStringExtra(intent, ShoppingDetailActivity.TITLE, "Goods");
        IntentObjectPool.putStringExtra(intent, ShoppingDetailActivity.BG_COLOR_WHITE, "white");
        // Only create is run at first, so the load issued in onCreate and the title can be checked
        // before the rest of the lifecycle.
        ActivityController<ShoppingDetailActivity> controller = Robolectric.buildActivity(ShoppingDetailActivity.class, intent).create();
        ShoppingDetailActivity goods = controller.get();
        PullToRefreshWebView page = goods.findViewById(R.id.pullToRefreshScrollView);
        // The expected URL matches the one passed except for the scheme, which is http here.
        assertEquals("http://127.0.0.1:18080/goods", shadowOf(page.getRefreshableView()).getLastLoadedUrl());
        TextView title = goods.findViewById(R.id.tv_title);
        assertEquals("Goods", title.getText().toString());
        // The "white" background option shows the title in black.
        assertEquals(goods.getResources().getColor(R.color.black), title.getCurrentTextColor());

        // The rest of the lifecycle is run before tapping back, so the tap reaches a visible,
        // resumed screen.
        controller.start().resume().visible();
        goods.findViewById(R.id.iv_back).performClick();
        assertTrue(goods.isFinishing());
    }

    @Test
    public void switchCityMarksTheCurrentCityAndReturnsTheChosenOne() throws Exception {
        ArrayList<CityMenu> cities = new ArrayList<>(Arrays.asList(city("398", "台北", "Taipei"), city("399", "高雄", "Kaohsiung")));
        Intent intent = new Intent(context, ShoppingSwitchCityActivity.class);
        IntentObjectPool.putObjectExtra(intent, ShoppingSwitchCityActivity.PARAM_CITY_LIST, cities);
        // The value given here is the city id 398, not a list index; row 0, whose id is 398, is
        // the row drawn in shopping_red.
        IntentObjectPool.putIntExtra(intent, ShoppingSwitchCityActivity.PARAM_CURRENT_CITY_POS, 398);
        ShoppingSwitchCityActivity switcher = open(ShoppingSwitchCityActivity.class, intent);
        ListView list = switcher.findViewById(R.id.cityListview);
        assertTrue(waitFor(() -> list.getChildCount() == 2));
        TextView current = list.getChildAt(0).findViewById(R.id.title);
        // Each row shows the Chinese name, three spaces, then the English name.
        assertEquals("台北   Taipei", current.getText().toString());
        assertEquals(switcher.getResources().getColor(R.color.shopping_red), current.getCurrentTextColor());

        list.getChildAt(1).performClick();
        assertTrue(switcher.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(switcher).getResultCode());
        // Tapping the second row finishes the switcher with RESULT_OK and that city's id "399" as
        // "cityId".
        assertEquals("399", shadowOf(switcher).getResultIntent().getStringExtra("cityId"));
    }

    /**
     * Builds a menu entry with just the fields the switcher shows and returns: id, name and
     * English name.
     */
    private static CityMenu city(String id, String name, String ename) {
        CityMenu city = new CityMenu();
        city.setId(id);
        city.setName(name);
        city.setEname(ename);
        return city;
    }

    @Test
    public void cartPageGetsTheSavedScanAsAString() throws Exception {
        loginAs("0911000001");
        // The saved scan value contains a space, so the test also shows it passes through
        // unchanged inside the quotes.
        SharedPreferencesUtil.putString(context, "scacode", "AB 12");
        Intent intent = new Intent(context, ShoppingMainActivity.class);
        IntentObjectPool.putStringExtra(intent, ShoppingMainActivity.APP_ID, "398");
        ShoppingMainActivity shop = open(ShoppingMainActivity.class, intent);
        TextView city = shop.findViewById(R.id.city_name);
        assertTrue(waitFor(() -> "台北".contentEquals(city.getText()))); // the menu has loaded and shown the index tab
        shop.findViewById(R.id.cartLayout).performClick();
        ViewGroup content = shop.findViewById(R.id.contentLayout);
        // The cart page is added as the last child of the content layout, so the test waits until
        // that child is a PullToRefreshWebView.
        assertTrue(waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof PullToRefreshWebView));
        PullToRefreshWebView page = (PullToRefreshWebView) content.getChildAt(content.getChildCount() - 1);
        SystemWebView web = page.getRefreshableView();
        assertFalse(shadowOf(web).getLastLoadedUrl().startsWith("javascript:")); // the page is (re)loading
        // The page does not finish loading under Robolectric on its own, so onPageFinished is
        // called by hand to trigger the script.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        // The saved value is passed as a quoted JavaScript string argument to sendQrcode, e.g. "AB
        // 12" becomes sendQrcode("AB 12").
        assertEquals("javascript:sendQrcode(\"AB 12\")", shadowOf(web).getLastLoadedUrl());
    }
}
