/*
 * Asks the test server for the latest app version and checks the version code, and that the
 * download address begins with the base address of the server started by ServerTestBase.
 */
package com.mivetia.bratania.core.mode.updatecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivetia.bratania.core.mode.ServerTestBase;
import com.mivetia.bratania.core.mode.updatecode.biz.AppVersionBSUpdate;

import org.junit.Test;

public class AppVersionBSUpdateTest extends ServerTestBase {

    @Test
    public void latestVersion() throws Exception {
        UpdateInfo info = new AppVersionBSUpdate(context).syncExecute();
        assertEquals(1, info.getVersionCode());
        assertTrue(info.getApkUrl().startsWith(server.getBase()));
    }
}
