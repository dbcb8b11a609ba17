/*
 * Static helpers for the game center: a blank-string test, short toasts, the device's Android ID,
 * and checking, launching or installing apps by package name.
 */
package com.jalradex.wxdq.gamecenter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

public class AppUtils {

	public static boolean isBlank(String str) {
		// Whitespace-only text counts as blank; for example "  " is blank and " a " is not.
		return str == null || str.trim().length() == 0;
	}

	public static void showShortToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * getOnlyTag:设备的唯一标识.
	 */
	public static String getOnlyTag(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static boolean checkApkExist(Context context, String packageName) {
		// An app counts as installed when getApkStus returns 0.
		return new ApkSearchUtils(context).getApkStus(context.getPackageManager(), packageName) == 0;
	}

	/**
	 * startAppByPackageName:启动已安装的应用.
	 */
	public static void startAppByPackageName(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package that is not installed, or that has no launcher activity, gets a null intent,
		// and then nothing is started.
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/**
	 * showAPK:打开安装界面安装apk文件.
	 */
	public static void showAPK(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// NEW_TASK lets a Context that is not an Activity start the installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
