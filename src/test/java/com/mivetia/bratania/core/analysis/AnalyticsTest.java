package com.mivetia.bratania.core.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivetia.bratania.core.analysis.mode.AppUseModel;
import com.mivetia.bratania.core.analysis.mode.ApplicationModel;
import com.mivetia.bratania.core.analysis.mode.LoginModel;
import com.mivetia.bratania.core.analysis.utils.AnalysisMethod;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.view.ScreenTestBase;

import org.junit.Test;

import java.sql.SQLException;
import java.util.List;

/**
 * Analytics: events are kept in the analysis database under the app start they belong to; at the next start the
 * kept starts are sent to the server (url_all_analysis) and their rows cleared.
 */
public class AnalyticsTest extends ScreenTestBase {

    @Test
    public void eventsAreKeptThenSentAtTheNextStart() throws Exception {
        loginAs("0911000002");
        AnalysisMethod.sendJsonToServerAndAnalysisAppStartup(context); // MainActivity, at start
        assertTrue(waitFor(() -> starts().size() == 1)); // earlier starts (other tests') are sent
        String first = starts().get(0).getStartupTime();
        AnalysisMethod.analysisUserLogin(context); // the login screen
        List<?> logins = new LoginModel().loadAllDataByParam(first);
        assertEquals(1, logins.size());
        assertEquals(NMApplicationContext.getInstance().getCurrentUser().getToken(), ((LoginModel) logins.get(0)).getToken());

        settle(10);
        AnalysisMethod.sendJsonToServerAndAnalysisAppStartup(context); // the next start
        assertTrue(waitFor(() -> starts().size() == 1 && !starts().get(0).getStartupTime().equals(first)));
    }

    @Test
    public void anAppIdSetTwiceReadsAsTheSecond() {
        AppUseModel appUse = new AppUseModel();
        appUse.setAppId("a1");
        appUse.setAppId("a2");
        assertEquals("a2", appUse.getAppId());
    }

    private static List<ApplicationModel> starts() {
        try {
            return new ApplicationModel().queryAll();
        } catch (SQLException e) {
            throw new AssertionError(e);
        }
    }
}
