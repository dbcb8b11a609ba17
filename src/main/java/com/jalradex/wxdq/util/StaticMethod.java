/*
 * Gives every caller the same private preferences file, named userInfo.
 */
package com.jalradex.wxdq.util;

import android.content.Context;
import android.content.SharedPreferences;

public class StaticMethod {

	/**
	 * 应用的用户信息配置(保存gameCenterToken等).
	 */
	public static SharedPreferences getSharedPreferences(Context context) {
		return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
}
