/*
 * Shared constants: the base addresses of the app server and the metro service, plus the app
 * version.
 */
package com.jalradex.wxdq.util;

public class Constant {
	/** 应用服务器 */
	public static final String IP = "http://app.wxdq.example/";
	/** 地铁信息服务 */
	public static final String sztvURL = "http://webservice.metro-info.example/service/";
	/** 与清单的versionName一致 */
	public static final String appVersion = "1.0";
}
