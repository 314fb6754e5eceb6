/*
 * Single-method callback; change receives true when the panel becomes visible.
 */
package com.mivetia.bratania.view.video.listener;

/**
 * 类描述：控制面板显示和隐藏的监听事件<br>
 */
public interface OnControlPanelVisibilityChangeListener {
	void change (boolean isVisible);
}
