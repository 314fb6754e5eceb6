/*
 * Writes a Setting into the private SharedPreferences file that SettingBSGetCurrent reads. The
 * caller supplies the Setting through setSetting, then runs the service, which returns true once
 * the edit is committed.
 */
package com.mivetia.bratania.core.mode.system.api.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.system.Setting;

/**
 * 保存最新系统设置
 */
public class SettingBSSave extends BizService {

    private static final String SETTING_FILE = "setting.dat";

    private static final String KEY_REMEMBER_PASSWORD = "rememberPassword";

    private static final String KEY_NEWS_DETAIL_TEXT_SIZE = "newsDetailTextSize";

    private Setting setting;

    public SettingBSSave(Context context) {
        super(context);
    }

    /**
     * setSetting must be called first. Without a Setting, the first getter call throws a
     * NullPointerException and nothing is written.
     */
    @Override
    protected Object onExecute() throws Exception {
        SharedPreferences sp = context.getSharedPreferences(SETTING_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(KEY_REMEMBER_PASSWORD, setting.isRememberPassword());
        edit.putInt(KEY_NEWS_DETAIL_TEXT_SIZE, setting
                .getNewsDetailTextSize());
        // commit writes synchronously, so a read that follows sees the new values.
        edit.commit();
        return true;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }
}
