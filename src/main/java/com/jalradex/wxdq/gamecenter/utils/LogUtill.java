/*
 * Logs error messages under one fixed tag.
 */
package com.jalradex.wxdq.gamecenter.utils;

import android.util.Log;

public class LogUtill {
	private static final String TAG = "GameCenter";

	public static void e(String msg) {
		Log.e(TAG, msg);
	}
}
