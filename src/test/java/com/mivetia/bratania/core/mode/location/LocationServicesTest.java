/*
 * Tests the city lookup and the social circle queries against the test server. The first case asks
 * for cities at a fixed latitude and longitude with version 0. It then writes the result, a
 * version and a chosen city id to CheckCityInfoVersion and loads them back. The loaded current
 * city follows the saved id, not the one the server picked. The second case logs in, lists
 * circles, opens the first one's detail and reads the unread count.
 */
package com.mivetia.bratania.core.mode.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.bratania.AllCityInfo;
import com.mivetia.bratania.core.mode.bratania.CheckCityInfoVersion;
import com.mivetia.bratania.core.mode.location.biz.GetBSScoial_CircleList;
import com.mivetia.bratania.core.mode.location.biz.GetBSSocialCircleDetail;
import com.mivetia.bratania.core.mode.location.biz.LocationBSCheck;
import com.mivetia.bratania.core.mode.location.biz.UnBSread_Count;

import org.junit.Test;

import java.util.List;

public class LocationServicesTest extends ServerTestBase {

    @Test
    public void citiesAreLoadedAndKept() throws Exception {
        LocationBSCheck check = new LocationBSCheck(context);
        check.setLat(25.03);
        check.setLon(121.56);
        check.setVersion(0);
        assertEquals(100, (int) check.syncExecute());
        AllCityInfo cities = check.getCitiesInfo();
        assertEquals(2, cities.getAllCityInfoList().size());
        assertEquals("398", cities.getCurrentCityInfo().getId());

        // saved as AllChannelActivity does, and read back with the chosen city as the current one
        CheckCityInfoVersion store = new CheckCityInfoVersion(context);
        store.saveCities(cities);
        store.saveCityVersion(3);
        // Saving id 399 after the cities is what makes loadCities report that city, with English
        // name Kaohsiung, as current instead of 398.
        store.saveCityId("399");
        AllCityInfo loaded = store.loadCities();
        assertEquals(2, loaded.getAllCityInfoList().size());
        assertEquals("Kaohsiung", loaded.getCurrentCityInfo().getEnName());
        assertEquals(3, loaded.getCurrentVersion());
    }

    @Test
    public void circleListDetailAndUnreadCount() throws Exception {
        loginByCode("0911000002");
        List<Circle_list.Circledata> circles = new GetBSScoial_CircleList(context, "", "", "1", "").syncExecute();
        assertFalse(circles.isEmpty());
        GetSocialCircleDetailData detail = new GetBSSocialCircleDetail(context, circles.get(0).getId()).syncExecute();
        assertEquals("3", detail.getRole()); // a member
        assertEquals("1", detail.getOpen_active());
        Count count = new UnBSread_Count(context).syncExecute();
        // The count arrives as a string, so it is parsed before comparing with zero; a non-numeric
        // value would throw here.
        assertEquals(0, Integer.parseInt(count.getCount()));
    }
}
