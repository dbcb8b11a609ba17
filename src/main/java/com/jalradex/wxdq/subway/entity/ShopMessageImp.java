/*
 * Shop entry that pairs a shop name with an address string.
 */
package com.jalradex.wxdq.subway.entity;

public class ShopMessageImp {

	private String F_ShopName;

	private String F_Address;

	public String getF_ShopName() {
		return F_ShopName;
	}

	public String getF_Address() {
		return F_Address;
	}
}
