/*
 * Writes a ShoppingMenuResult to the shopping cache file with Java serialization so that
 * ShoppingMenuBSLoad can restore it later. The path built here must match the one the loader
 * reads.
 */
package com.mivetia.bratania.core.mode.shopping.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.Config;
import com.mivetia.bratania.core.mode.shopping.ShoppingMenuResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

public class ShoppingMenuBSSave extends BizService {

    private ShoppingMenuResult result;

    public ShoppingMenuBSSave(Context context, ShoppingMenuResult result) {
        super(context);
        this.result = result;
    }

    @Override
    protected Object onExecute() throws Exception {
        String file = Config.PATH_CACHE_SHOPPING + "shopping_menu_list.dat";
        File cacheFile = new File(file);
        // Any earlier cache is removed before the new stream creates the file afresh.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }

        ObjectOutputStream outs = new ObjectOutputStream(new FileOutputStream(file));
        outs.writeObject(result);
        outs.flush();
        outs.close();

        // Returns true once the object is written; write failures throw instead of returning
        // false.
        return true;
    }

}
