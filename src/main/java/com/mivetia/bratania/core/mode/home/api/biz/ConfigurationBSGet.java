/*
 * Sends the configuration request, parses the reply text into a ConfigurationMode and publishes it
 * for the rest of the app before returning it.
 */
package com.mivetia.bratania.core.mode.home.api.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.NMApplicationContext;
import com.mivetia.bratania.core.mode.home.api.ConfigurationMode;
import com.mivetia.bratania.core.mode.home.api.remote.ConfigurationRSGet;
import com.mivetia.bratania.core.util.GsonUtil;

/**
 * Loads the server's configuration of the app as a ConfigurationMode and keeps it in the app
 * context.
 */
public class ConfigurationBSGet extends BizService {

	private ConfigurationRSGet configurationRSGet;

	public ConfigurationBSGet(Context context) {
		super(context);
		configurationRSGet = new ConfigurationRSGet();
	}

	@Override
	protected Object onExecute() throws Exception {
		ConfigurationMode configuration = GsonUtil.gsonToBean(configurationRSGet.syncExecute().toString(), ConfigurationMode.class);
		// Stored in the NMApplicationContext singleton before returning, so other code can read it
		// later without a second request. If syncExecute or parsing throws, this line is never
		// reached and the previously stored value stays.
		NMApplicationContext.getInstance().setConfigurationMode(configuration);
		return configuration;
	}
}
