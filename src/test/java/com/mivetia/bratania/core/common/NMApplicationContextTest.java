/*
 * Checks what NMApplicationContext.init sets up on a fresh Robolectric application: config values,
 * no logged-in user, the default city and identify string, the two SQLite databases, and reloading
 * of the saved current user. Before each test, forgetDatabases closes and drops the database
 * helpers kept from an earlier test, so each test opens its own. tables reads table names from
 * sqlite_master to check what the helpers created.
 */
package com.mivetia.bratania.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivetia.bratania.core.analysis.db.AnalysisDatabaseHelper;
import com.mivetia.bratania.core.db.NMDatabaseHelper;
import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.user.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NMApplicationContextTest {

    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<String>();
        // Binding "table" leaves out indexes and views, and ordering by name keeps the list
        // stable.
        Cursor cursor = db.rawQuery("select name from sqlite_master where type = ? order by name",
                new String[] {"table"});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    @Before
    public void freshProcess() throws Exception {
        // Without this, the helpers kept from an earlier test would be reused even though their
        // databases were closed.
        ServerTestBase.forgetDatabases();
    }

    @Test
    public void startsOnTheShippedConfigWithoutAUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NMApplicationContext.getInstance().init(context);
        assertEquals(1, Config.LOG_LEVEL);
        // These are the shipped config's values; each API URL is the base with the key name
        // appended.
        assertEquals("http://127.0.0.1:18080/", Config.URL_API_SERVER);
        assertEquals("http://127.0.0.1:18080/url_login_user", Config.URL_LOGIN_USER);
        assertEquals("2", Config.TERMINAL_TYPE);
        assertFalse(NMApplicationContext.getInstance().hasCurrentUser());
        assertEquals("398", NMApplicationContext.getInstance().getCityId());
        // Only the length of identify is fixed, 32 characters; its content is not checked.
        assertEquals(32, NMApplicationContext.getInstance().getIdentify().length());
    }

    @Test
    public void databasesAreCreatedFromTheirSchemaFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NMDatabaseHelper helper = new NMDatabaseHelper(context);
        // containsAll allows other tables as well, such as SQLite's own.
        assertTrue(tables(helper.getWritableDatabase()).containsAll(java.util.Arrays.asList("hsq_book",
                "hsq_bookshelf", "hsq_bookshelf_directory", "hsq_paper_info", "hsq_scan_record", "hsq_user")));
        // the OrmLite mapping fits the created table
        User user = new User();
        user.setServerId("42");
        helper.getUserDao().create(user);
        // The lookup goes through the server_id column name, so it fails if the mapping and the
        // created column differ.
        assertEquals("42", helper.getUserDao().queryForEq("server_id", "42").get(0).getServerId());
        helper.close();

        AnalysisDatabaseHelper analysis = new AnalysisDatabaseHelper(context);
        // Only tables with the analysis_ prefix are counted, so tables SQLite or Android add
        // themselves don't change the expected 7.
        assertEquals(7, tables(analysis.getWritableDatabase()).stream().filter(t -> t.startsWith("analysis_")).count());
        analysis.close();
    }

    @Test
    public void loadsTheSavedCurrentUserOnInit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NMApplicationContext.getInstance().init(context);
        NMDatabaseHelper helper = NMApplicationContext.getInstance().getDatabaseHelper();
        User user = new User();
        user.setServerId("ctx-current");
        // The token is stored encoded, and getToken gives back "tk" after loadCurrentUser, so
        // loading decodes it.
        user.setToken(com.mivetia.bratania.core.util.DescPassUtils.encode("tk"));
        helper.getUserDao().create(user);
        // loadCurrentUser finds the user by the server id saved under user_server_id in
        // current_user.dat; commit writes it before the load runs.
        context.getSharedPreferences("current_user.dat", Context.MODE_PRIVATE).edit()
                .putString("user_server_id", "ctx-current").commit();

        NMApplicationContext.getInstance().loadCurrentUser();
        assertEquals("tk", NMApplicationContext.getInstance().getCurrentUser().getToken());
    }
}
