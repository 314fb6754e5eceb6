/*
 * Runs per-version setup classes and records which app version code has been set up. upgrade
 * compares the stored code (getOldVer) with the installed package's code (getNewVer). On a first
 * run it calls create on the class for the new version. Otherwise it calls upgrade on the class
 * for each version after the stored one, up to the new one. updateVer then stores the new code.
 * setVerPackageName must be called before upgrade; otherwise every class name begins with "null",
 * each lookup fails and is skipped, and only the version is stored.
 */
package com.bratania.android.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bratania.android.utils.LogUtil;

public class AppVerManager {

    /**
     * SharedPreferences file and key read by getOldVer and written by updateVer.
     */
    private static final String STORAGE_FILE_NAME = "appver";

    private static final String KEY_VER = "ver";

    private String verPackageName;

    private Context context;


    public AppVerManager(Context context) {

        this.context = context;
    }

    public void upgrade() throws AppException {

        int oldVer = getOldVer();

        int newVer = getNewVer();

        // Without an installed version code there is nothing to record, so this case stops with an
        // exception instead of storing -1.
        if (newVer == -1) {

            throw new AppException("Can't upgrade, the newVer is -1");

        } else if (oldVer == -1) { // First install App

            LogUtil.info("Old app ver is -1, create App for new ver " + newVer);

            createApp(newVer);

        } else { // Upgrade App Ver 

            LogUtil.info("Upgrade app from ver " + oldVer + " to " + newVer);

            upgradeApp(oldVer, newVer);
        }
    }

    private void createApp(int newVer) throws AppException {

        // Create 

        String creatorClsName = this.verPackageName + ".v" + newVer + "." + "AppVer";

        try {

            // Loaded by name as verPackageName + ".v" + version + ".AppVer". It needs a public
            // no-arg constructor and must extend BaseAppVer. A missing or unconstructible class is
            // logged and skipped, and the version is still stored.
            Object instance = Class.forName(creatorClsName).newInstance();

            ((BaseAppVer) instance).create(context);

        } catch (ClassNotFoundException e) {

            LogUtil.debug("Can't find app ver class for " + creatorClsName + " skip");

        } catch (IllegalAccessException e) {

            LogUtil.debug("Can't access app ver class for " + creatorClsName + " skip");

        } catch (InstantiationException e) {

            LogUtil.debug("Can't instance app ver class for " + creatorClsName + " skip");
        }

        // Update version 

        updateVer(newVer);

    }

    /**
     * An AppException from any step leaves the loop before updateVer, so the stored version stays
     * old and the next upgrade call runs the same steps again.
     */
    private void upgradeApp(int oldVer, int newVer) throws AppException {

        // Example: stored 3 and installed 5 run v4 then v5. Equal versions run no step and only
        // rewrite the stored code.
        int startVer = oldVer + 1;

        for (int i = startVer; i <= newVer; i++) {

            String creatorClsName = this.verPackageName + ".v" + i + "." + "AppVer";

            try {

                // Each step receives the overall oldVer and newVer, not its own loop version i.
                Object instance = Class.forName(creatorClsName).newInstance();

                ((BaseAppVer) instance).upgrade(context, oldVer, newVer);

            } catch (ClassNotFoundException e) {

                LogUtil.debug("Can't find app ver class for " + creatorClsName + " skip");

            } catch (IllegalAccessException e) {

                LogUtil.debug("Can't access app ver class for " + creatorClsName + " skip");

            } catch (InstantiationException e) {

                LogUtil.debug("Can't instance app ver class for " + creatorClsName + " skip");
            }
        }

        // Update version 

        updateVer(newVer);
    }


    public int getOldVer() {

        SharedPreferences preferences = context.getSharedPreferences(STORAGE_FILE_NAME, Context.MODE_PRIVATE);

        // -1 means no version has ever been stored, which upgrade treats as a first install.
        return preferences.getInt(KEY_VER, -1);
    }

    public int getNewVer() {

        // Stays -1 when the package lookup fails.
        int ver = -1;

        PackageManager packageManager = context.getPackageManager();

        try {

            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            ver = packInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {

            LogUtil.error("Get new ver fault", e);
        }

        return ver;
    }

    public void updateVer(int newVer) {

        SharedPreferences preferences = context.getSharedPreferences(STORAGE_FILE_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(KEY_VER, newVer);

        // commit writes synchronously; a false result is only logged, not thrown.
        boolean isOk = editor.commit();

        LogUtil.info("Update app version to " + newVer + " " + isOk);

    }


    public String getVerPackageName() {
        return verPackageName;
    }

    public void setVerPackageName(String verPackageName) {
        this.verPackageName = verPackageName;
    }


}
