/*
 * Holds a single image URL string, read through a getter.
 */
package com.jalradex.wxdq.subway.entity;

public class LogImage {

	private String imageurl;

	public String getImageurl() {
		return imageurl;
	}
}
