package com.mivetia.bratania.core.mode.interactiveMessage;

import java.io.Serializable;

/**
 * The reply to accepting or refusing a circle request; resultStatus is the reply status.
 */
public class SocialCircleMessageProcessingData implements Serializable {

	private String mtype;
	/**
	 * Set after parsing by BSSocialCircleMessageProcessing, which overwrites any resultStatus key
	 * in the reply body.
	 */
	private int resultStatus;

	public String getMtype() {
		return mtype;
	}

	public int getResultStatus() {
		return resultStatus;
	}

	public void setResultStatus(int resultStatus) {
		this.resultStatus = resultStatus;
	}
}
