/*
 * Serializable holder of an operation code and message string, exposed both as public fields and
 * through getters and setters, and extended by GsonResult.
 */
package com.lorletia.zzm.common.bean;

import java.io.Serializable;

public class BaseOpr implements Serializable {

	public String opCode;
	public String opMessage;

	public String getOpCode() {
		return opCode;
	}

	public void setOpCode(String opCode) {
		this.opCode = opCode;
	}

	public String getOpMessage() {
		return opMessage;
	}

	public void setOpMessage(String opMessage) {
		this.opMessage = opMessage;
	}

}
