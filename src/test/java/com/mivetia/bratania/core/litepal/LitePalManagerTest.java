/*
 * Checks the LitePalManager caches: the single home-page cache row, each user's remarks and
 * latest-data time, and a remark saved before the remarks map is loaded. The remark and time calls
 * act for the user set on NMApplicationContext, so each test sets that user and clears it again.
 * With no current user, the finds give empty strings.
 */
package com.mivetia.bratania.core.litepal;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.litepal.type.LatestDataTime;
import com.mivetia.bratania.core.litepal.type.UserRemarks;
import com.mivetia.bratania.core.mode.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LitePalManagerTest {

    @Test
    public void homePageCacheKeepsOneRowAndUpdatesOneKindAtATime() {
        LitePalManager.HomePageCacheSave("entry", "recommended", "ads", "5");
        // The two-argument HomePageCacheFind stores "ads2" under kind "2" on the existing row,
        // leaving kinds "0" and "3" from the save as they were.
        LitePalManager.HomePageCacheFind("ads2", "2");
        assertEquals("entry", LitePalManager.HomePageCacheFind("0"));
        assertEquals("ads2", LitePalManager.HomePageCacheFind("2"));
        assertEquals("5", LitePalManager.HomePageCacheFind("3"));
        LitePalManager.HomePageCacheDelete();
        // After the delete, a find gives the empty string, not null.
        assertEquals("", LitePalManager.HomePageCacheFind("0"));
    }

    @Test
    public void remarksAndLatestTimeBelongToTheCurrentUser() {
        LitePal.deleteAll(LatestDataTime.class); // the process's database keeps what earlier tests' feeds saved
        User user = new User();
        user.setServerId("u1");
        NMApplicationContext.getInstance().setCurrentUser(user);
        LitePalManager.UserRemarksSaveAll(Arrays.asList(new UserRemarks("u1", "9", "Bob"),
                new UserRemarks("u1", "8", "Ann")), "u1");
        // UserRemarksSave replaces the remark for id 9, so "Bobby" replaces "Bob".
        LitePalManager.UserRemarksSave("9", "Bobby");
        LitePalManager.LatestDataTimeSave("2020-01-01");
        // The argument-less UserRemarksFind loads the current user's remarks into the map that the
        // one-argument finds read.
        LitePalManager.UserRemarksFind();
        assertEquals("Bobby", LitePalManager.UserRemarksFind("9"));
        // UserRemarksFindFm takes the id with its fm- prefix: "fm-8" finds the remark saved for 8.
        assertEquals("Ann", LitePalManager.UserRemarksFindFm("fm-8"));
        assertEquals("2020-01-01", LitePalManager.LatestDataTimeFind());

        NMApplicationContext.getInstance().setCurrentUser(null);
        // Reloading with no current user empties the map, so the remark saved for u1 is no longer
        // found.
        LitePalManager.UserRemarksFind();
        assertEquals("", LitePalManager.UserRemarksFind("9"));
        assertEquals("", LitePalManager.LatestDataTimeFind());
    }

    @Test
    public void remarkSavedBeforeTheCacheIsLoadedIsKept() throws Exception {
        User user = new User();
        user.setServerId("u2");
        NMApplicationContext.getInstance().setCurrentUser(user);
        // The map is a private static field, so reflection with a null target sets it back to
        // null.
        Field cache = LitePalManager.class.getDeclaredField("UserRemarksMap");
        cache.setAccessible(true);
        cache.set(null, null); // as at app start, before any remark is loaded
        LitePalManager.UserRemarksSave("7", "Cat");
        assertEquals("Cat", LitePalManager.UserRemarksFindFm("fm-7"));
        LitePalManager.UserRemarksFind();
        assertEquals("Cat", LitePalManager.UserRemarksFind("7"));
        NMApplicationContext.getInstance().setCurrentUser(null);
    }
}
