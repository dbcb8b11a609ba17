/*
 * Checks through the PackageManager whether a package is installed.
 */
package com.jalradex.wxdq.gamecenter.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 查询游戏apk的安装状态.
 */
public class ApkSearchUtils {

	public ApkSearchUtils(Context context) {
	}

	/**
	 * getApkStus:已安装返回0,否则返回1.
	 */
	public int getApkStus(PackageManager pm, String packName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that case maps to 1.
			pm.getPackageInfo(packName, 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}
}
