/*
 * POSTs a UTF-8 form with the caller's timeouts through HttpClientUtil.execute and returns the
 * response body.
 */
package com.jalradex.wxdq.util;

import java.io.IOException;
import java.util.Map;

public class HttpClientPost {

	public static String executePost(String url, Map<String, String> params, int connectTimeout,
			int readTimeout) throws IOException {
		return HttpClientUtil.execute("POST", url, params, connectTimeout, readTimeout);
	}
}
