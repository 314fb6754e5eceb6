/*
 * Asks the server whether an app may be accessed and turns the JSON reply into a ServiceResult
 * holding the status, message, power prompt and parsed app. When the reply contains an app, it
 * also registers a LoginRule for that app in the shared RulePool singleton, so later rule checks
 * see whether login is needed.
 */
package com.mivetia.bratania.core.mode.publication.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.common.service.NMServiceResult;
import com.mivetia.bratania.core.mode.app.AppItem;
import com.mivetia.bratania.core.mode.publication.remote.AppItemRSGetAccessPermission;
import com.mivetia.bratania.core.mode.rule.LoginRule;
import com.mivetia.bratania.core.mode.rule.Rule;
import com.mivetia.bratania.core.mode.rule.RulePool;

import org.json.JSONObject;

public class AppItemBSGetAccessPermission extends BizService {

	private AppItemRSGetAccessPermission getter;

	public AppItemBSGetAccessPermission(Context context, String appId) {
		super(context);
		getter = new AppItemRSGetAccessPermission(appId);
	}

	@Override
	protected Object onExecute() throws Exception {
		// The raw reply is read as text and parsed here; getter keeps the status from this same
		// call, which both ServiceResult and getStatus report.
		String result = getter.syncExecute().toString();
		ServiceResult sr = new ServiceResult();
		sr.setStatus(getter.getResultStatus());
		JSONObject jo = new JSONObject(result);
		sr.setMessage(jo.optString("message"));
		sr.setPowerPrompt(jo.optString("power_prompt"));
		JSONObject app = jo.optJSONObject("app");
		if (app != null) {
			AppItem appItem = AppItem.parseFromJSONObject(app);

			boolean needLogin = false;
			// needLogin is true only when app.loginrule.app equals 1; a missing loginrule object
			// or any other value (a missing key reads as 0) leaves it false.
			JSONObject loginrule = app.optJSONObject("loginrule");
			if (loginrule != null) {
				if (loginrule.optInt("app") == 1) {
					needLogin = true;
				}
			}
			LoginRule logRule = new LoginRule();
			logRule.setTargetIndentify(Rule.generateTargetIndentify(1, appItem));
			logRule.setNeedLogin(needLogin);
			RulePool.getInstance().addRule(logRule);

			sr.setApp(appItem);
		}
		return sr;
	}

	public int getStatus() {
		return getter.getResultStatus();
	}

	public class ServiceResult extends NMServiceResult {

		private String message;

		private AppItem app;

		private int status;

		private String powerPrompt;

		public String getPowerPrompt() {
			return powerPrompt;
		}

		public void setPowerPrompt(String powerPrompt) {
			this.powerPrompt = powerPrompt;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public AppItem getApp() {
			return app;
		}

		public void setApp(AppItem app) {
			this.app = app;
		}

		public String getStatusMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

	}
}
