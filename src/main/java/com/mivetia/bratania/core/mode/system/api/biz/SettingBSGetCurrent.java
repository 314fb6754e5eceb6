/*
 * Loads the current settings from a private SharedPreferences file and returns them as a new
 * Setting. SettingBSSave writes the same file and keys, so the names here must stay in step with
 * it.
 */
package com.mivetia.bratania.core.mode.system.api.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.system.Setting;

/**
 * 获得最新系统设置
 */
public class SettingBSGetCurrent extends BizService {

    private static final String SETTING_FILE = "setting.dat";

    private static final String KEY_REMEMBER_PASSWORD = "rememberPassword";

    private static final String KEY_NEWS_DETAIL_TEXT_SIZE = "newsDetailTextSize";

    public SettingBSGetCurrent(Context context) {
        super(context);
    }

    @Override
    protected Object onExecute() throws Exception {
        SharedPreferences sp = context.getSharedPreferences(SETTING_FILE, Context.MODE_PRIVATE);
        // If nothing has been saved yet, remembering the password defaults to true and the text
        // size defaults to SMALL, which is code 1.
        boolean isRememberPassword = sp.getBoolean(KEY_REMEMBER_PASSWORD, true);
        int textSize = sp.getInt(KEY_NEWS_DETAIL_TEXT_SIZE, Setting.NEWS_DETAIL_TEXT_SIZE_SMALL);
        Setting setting = new Setting();
        setting.setRememberPassword(isRememberPassword);
        setting.setNewsDetailTextSize(textSize);
        return setting;
    }

}
