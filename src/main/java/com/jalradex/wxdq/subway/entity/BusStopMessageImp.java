/*
 * Bus stop entry that holds a stop name and its bus lines, both as text.
 */
package com.jalradex.wxdq.subway.entity;

public class BusStopMessageImp {

	private String F_BusStopName;

	private String F_BusLines;

	public String getF_BusStopName() {
		return F_BusStopName;
	}

	public String getF_BusLines() {
		return F_BusLines;
	}
}
