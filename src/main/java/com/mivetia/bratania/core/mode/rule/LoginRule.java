/*
 * A Rule that also carries a flag telling whether login is needed.
 */
package com.mivetia.bratania.core.mode.rule;

public class LoginRule extends Rule {
	
	private boolean needLogin;

	public boolean isNeedLogin() {
		return needLogin;
	}

	public void setNeedLogin(boolean needLogin) {
		this.needLogin = needLogin;
	}

}
