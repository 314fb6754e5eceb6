/*
 * Restores the cached shopping menu, using Java serialization, from the same file that
 * ShoppingMenuBSSave writes. A missing file gives null. A file that cannot be read or cast is
 * logged and deleted, so the next load starts clean, and also gives null.
 */
package com.mivetia.bratania.core.mode.shopping.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.bratania.android.utils.LogUtil;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.shopping.ShoppingMenuResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class ShoppingMenuBSLoad extends BizService {

    public ShoppingMenuBSLoad(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {

        String file = Config.PATH_CACHE_SHOPPING + "shopping_menu_list.dat";
        File cacheFile = new File(file);

        if (!cacheFile.exists()) {
            return null;
        }

        ObjectInputStream ins = null;
        ShoppingMenuResult result = null;

        try {

            ins = new ObjectInputStream(new FileInputStream(file));
            result = (ShoppingMenuResult) ins.readObject();
        } catch (Exception e) {

            LogUtil.error("Load cache fault", e);

            // The result of the delete is only logged; if it fails the file stays in place.
            boolean ret = cacheFile.delete();

            LogUtil.debug("Delete cache " + file + ", " + ret);
        } finally {

            // The stream is closed in finally. An exception thrown by close is not caught and
            // leaves onExecute.
            if (ins != null) {
                ins.close();
            }
        }

        return result;
    }

}
