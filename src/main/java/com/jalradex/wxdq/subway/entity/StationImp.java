/*
 * Station entry that holds a station ID and a station name, both as strings.
 */
package com.jalradex.wxdq.subway.entity;

public class StationImp {

	private String F_StationID;

	private String F_StationName;

	public String getF_StationID() {
		return F_StationID;
	}

	public String getF_StationName() {
		return F_StationName;
	}
}
