/*
 * Plain holder of the newest release's data: an integer versionCode, a display versionName, the
 * download apkUrl, the package size and the update log text.
 */
package com.mivetia.bratania.core.mode.updatecode;

/**
 * 最新版本信息
 */
public class UpdateInfo {

	private int versionCode;

	/**
	 * Text form of the version, kept separately from the numeric versionCode.
	 */
	private String versionName;

	private String apkUrl;

	/**
	 * In bytes.
	 */
	private int apkSize;

	private String updateLog;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	/**
	 * As an int, the size tops out at 2147483647 bytes, about 2 GiB.
	 */
	public int getApkSize() {
		return apkSize;
	}

	public void setApkSize(int apkSize) {
		this.apkSize = apkSize;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}
}
