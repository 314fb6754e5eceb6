/*
 * Serializable pairing of a WeiboUserInfor owner with a WeiboInfor, each held in a plain field
 * with a getter and setter.
 */
package com.mivetia.bratania.core.mode.weibo;

import java.io.Serializable;

public class Like  implements Serializable{
	private WeiboUserInfor owner;
	private WeiboInfor weibo;
	public WeiboInfor getWeibo() {
		return weibo;
	}
	public void setWeibo(WeiboInfor weibo) {
		this.weibo = weibo;
	}
	public WeiboUserInfor getOwner() {
		return owner;
	}
	public void setOwner(WeiboUserInfor owner) {
		this.owner = owner;
	}
	
}
