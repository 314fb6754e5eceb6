/*
 * Expand subtype carrying one AppItem; the application expand classes extend it.
 */
package com.mivetia.bratania.core.mode.publication;

import com.mivetia.bratania.core.mode.app.AppItem;

public class AppExpand extends Expand{
	AppItem appItem;

	public AppItem getAppItem() {
		return appItem;
	}

	public void setAppItem(AppItem appItem) {
		this.appItem = appItem;
	}

}
