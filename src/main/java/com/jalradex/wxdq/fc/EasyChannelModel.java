/*
 * One channel entry, an id and a name; the channel tests fill it from the JSON detail items.
 */
package com.jalradex.wxdq.fc;

public class EasyChannelModel {

	private String id;

	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
