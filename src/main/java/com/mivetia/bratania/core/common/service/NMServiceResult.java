package com.mivetia.bratania.core.common.service;

/**
 * Result of a business service with the server status and the result version; subclasses carry
 * the data and say what a status means to the user.
 */
public abstract class NMServiceResult {

	/**
	 * Raw server status. Only the subclass's getStatusMessage gives it a meaning for the user.
	 */
	private int status;

	/**
	 * Kept as the text the server sent, unlike CommonServiceResult's int version.
	 */
	private String resultVersion;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getResultVersion() {
		return resultVersion;
	}

	public void setResultVersion(String resultVersion) {
		this.resultVersion = resultVersion;
	}

	/**
	 * Text for the user about the status; null or "" when there is none.
	 */
	public abstract String getStatusMessage();
}
