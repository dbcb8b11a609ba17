/*
 * POSTs a UTF-8 form through HttpClientUtil that also carries a platform field.
 */
package com.jalradex.wxdq.violation.util;

import com.jalradex.wxdq.util.HttpClientUtil;

import java.io.IOException;
import java.util.Map;

public class HttpClientPost {

	/**
	 * platform随表单一起提交("2"为Android).
	 */
	public static String executePost(String url, Map<String, String> params, int connectTimeout,
			int readTimeout, String platform) throws IOException {
		// Adds platform to the caller's own map, replacing any existing entry. The map must
		// therefore be mutable, and it still holds the field after the call.
		params.put("platform", platform);
		return HttpClientUtil.execute("POST", url, params, connectTimeout, readTimeout);
	}
}
