/*
 * Checked exception that carries only a message string.
 */
package com.mivetia.bratania.core.mode.download;

public class PriorityNotExsistException extends Exception {

	/**
	 * 用一个字符串代表某个异常
	 * 
	 * @param errMsg
	 *            异常信息
	 */
	public PriorityNotExsistException(String errMsg) {
		super(errMsg);
	}

}
