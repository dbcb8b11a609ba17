/*
 * Exit entry that pairs an exit name with an address string.
 */
package com.jalradex.wxdq.subway.entity;

public class ExitMessageImp {

	private String F_ExitName;

	private String F_Address;

	public String getF_ExitName() {
		return F_ExitName;
	}

	public String getF_Address() {
		return F_Address;
	}
}
