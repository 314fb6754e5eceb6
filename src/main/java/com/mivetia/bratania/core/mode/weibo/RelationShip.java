/*
 * Abstract serializable base holding one WeiboUserInfor, reached through getWeiboUserInfor and
 * setWeiboUserInfor; each subclass marks a kind of relation.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

public abstract class RelationShip implements Serializable{
		
	private WeiboUserInfor userinfor;

	public WeiboUserInfor getWeiboUserInfor() {
		return userinfor;
	}

	public void setWeiboUserInfor(WeiboUserInfor userinfor) {
		this.userinfor = userinfor;
	}
	
	
}
