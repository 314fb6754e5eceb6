/*
 * Checks how Config.init turns the app's config raw resource into a log level, server base URLs,
 * API URLs and storage paths. contextWithConfig loads the shipped config file, overrides the
 * chosen keys and serves the result to every openRawResource call through a wrapped Context, so
 * Config reads the edited properties. Config keeps its results in static fields. Each test
 * therefore prepares the context and any saved server index, then calls init, and only then reads
 * those fields.
 */
package com.mivetia.bratania.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    /** The shipped config with the given keys replaced, as the app's "config" raw resource. */
    private static Context contextWithConfig(String... keyValues) throws Exception {
        final Context base = RuntimeEnvironment.getApplication();
        Properties props = new Properties();
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        InputStream in = new FileInputStream("src/main/res/raw/config");
        props.load(in);
        in.close();
        // keyValues alternates key and value; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            props.setProperty(keyValues[i], keyValues[i + 1]);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        props.store(out, null);
        final byte[] bytes = out.toByteArray();
        final Resources resources = new Resources(base.getAssets(), base.getResources().getDisplayMetrics(),
                base.getResources().getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                // Every resource id gets the same bytes, in a new stream on each call, so Config
                // can open the resource more than once.
                return new ByteArrayInputStream(bytes);
            }
        };
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    /**
     * Each server and cordova page has its own distinct value, so every assertion shows which one
     * Config picked.
     */
    private static final String[] SERVERS = {"url_api_server", "http://release/",
            "url_api_server_cordova", "file:///release.html",
            "url_api_server_test", "http://test/", "url_api_server_test_cordova", "file:///test.html",
            "url_api_server_lan", "http://lan/", "url_api_server_lan_cordova", "file:///lan.html"};

    /**
     * Test-specific pairs go after SERVERS, and setProperty overwrites, so a later pair wins when
     * a key repeats.
     */
    private static String[] with(String... more) {
        String[] all = new String[SERVERS.length + more.length];
        System.arraycopy(SERVERS, 0, all, 0, SERVERS.length);
        System.arraycopy(more, 0, all, SERVERS.length, more.length);
        return all;
    }

    @Test
    public void infoAndErrorLevelsUseTheReleaseServer() throws Exception {
        // The padded upper-case " ERROR " still gives level 3, and "debug" below is lower case, so
        // surrounding spaces and case don't matter.
        Context context = contextWithConfig(with("log_level", " ERROR "));
        Config.saveServerPathIndex(context, 0);
        Config.init(context);
        assertEquals(3, Config.LOG_LEVEL);
        assertTrue(Config.isPublicVersion());
        assertEquals("http://release/", Config.URL_API_SERVER);
        assertEquals("file:///release.html", Config.URL_API_SERVER_CORDOVA);
        // every API path is the key's value appended to the base
        assertEquals("http://release/url_login_user", Config.URL_LOGIN_USER);
        assertEquals("http://release/url_weibo_category_detail", Config.URL_WEIBO_CATEGORY_DETAL);
    }

    @Test
    public void debugLevelPicksTheServerBySavedIndexLanByDefault() throws Exception {
        Context context = contextWithConfig(with("log_level", "debug"));
        // No index has been saved in this test, so the debug level falls back to the LAN server.
        Config.init(context);
        assertFalse(Config.isPublicVersion());
        assertEquals("http://lan/", Config.URL_API_SERVER);
        assertEquals("file:///lan.html", Config.URL_API_SERVER_CORDOVA);

        // The same index 0 that gave the release server under ERROR picks the test server under
        // debug. init must run again, because the static fields change only in init.
        Config.saveServerPathIndex(context, 0);
        Config.init(context);
        assertEquals("http://test/", Config.URL_API_SERVER);
        assertEquals("http://test/url_get_ad", Config.URL_GET_AD);
    }

    @Test
    public void advertisingZeroMakesVideoPageTheCordovaBase() throws Exception {
        // With advertising 0, the VideoPage value replaces the cordova base, and the menu URLs for
        // both menus become that base plus "#".
        Config.init(contextWithConfig(with("log_level", "all", "advertising", "0", "VideoPage", "file:///vp.html")));
        assertEquals(4, Config.LOG_LEVEL);
        assertEquals("http://lan/", Config.URL_API_SERVER);
        assertEquals("file:///vp.html", Config.URL_API_SERVER_CORDOVA);
        assertEquals("file:///vp.html#", Config.getUrlByMenu("CommentList"));
        assertEquals("file:///vp.html#", Config.getUrlByMenu("TopicHomePage"));
    }

    @Test
    public void pathsComeFromTheAppDirectories() throws Exception {
        Context context = contextWithConfig(with("log_level", "info", "path_customer_saved_directory", "/saved"));
        Config.init(context);
        String files = context.getFilesDir().getAbsolutePath();
        assertEquals(files + "/system", Config.PATH_SYSTEM_CACHE);
        assertEquals(files + "/system/paper/", Config.PATH_CACHE_PAPER);
        assertEquals(context.getExternalCacheDir().getPath() + "/saved/images", Config.PATH_USER_SAVE_IMAGE);
        // true appends H to the first id and names the paper.xml file; false gives only the
        // directory: 12H/3/paper.xml against 12/3.
        assertEquals(files + "/system/paper/12H/3/paper.xml", Config.getPaperCacheFile("12", "3", true));
        assertEquals(files + "/system/paper/12/3", Config.getPaperCachePath("12", "3", false));
        // init also creates the paper cache directory on disk, not only its path.
        assertTrue(new java.io.File(Config.PATH_CACHE_PAPER).isDirectory());
    }
}
