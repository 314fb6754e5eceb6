/*
 * Wraps a LoginRule for a BizService call; the rule is supplied through setRule and read back
 * through getRule, and execution yields null.
 */
package com.mivetia.bratania.core.mode.rule.service.biz;

import android.content.Context;

import com.bratania.android.common.service.BizService;
import com.mivetia.bratania.core.mode.rule.LoginRule;

public class LoginRuleBSAddRule extends BizService {

	private LoginRule rule;
	
	public LoginRuleBSAddRule(Context context) {
		super(context);
	}

	@Override
	protected Object onExecute() throws Exception {
		return null;
	}

	public LoginRule getRule() {
		return rule;
	}

	public void setRule(LoginRule rule) {
		this.rule = rule;
	}

}
