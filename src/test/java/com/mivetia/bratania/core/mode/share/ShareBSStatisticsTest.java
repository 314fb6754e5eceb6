/*
 * Sends one share statistic with three string arguments to the test server and requires the
 * service to return 100.
 */
package com.mivetia.bratania.core.mode.share;

import static org.junit.Assert.assertEquals;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.share.biz.ShareBSStatistics;

import org.junit.Test;

public class ShareBSStatisticsTest extends ServerTestBase {

    @Test
    public void shareIsCounted() throws Exception {
        assertEquals(100, (int) new ShareBSStatistics(context, "1", "5", "2").syncExecute());
    }
}
