package com.mivetia.bratania.core.mode;

/**
 * Result of a business service: the server status, the data version, a prompt and the data.
 */
public class CommonServiceResult {

	private int statusCode;

	/**
	 * An int here, unlike NMServiceResult's string result version.
	 */
	private int version;

	private String message;

	/**
	 * Untyped. The caller must cast it to the type its service returns.
	 */
	private Object result;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
