/*
 * Static entry points for the subway code that pass straight through to HttpClientUtil. Both POST
 * methods send the same UTF-8 form request with the caller's timeouts.
 */
package com.jalradex.wxdq.subway.util;

import com.jalradex.wxdq.util.HttpClientUtil;

import java.io.IOException;
import java.util.Map;

public class HttpClientContext {

	public static String executePost(String url, Map<String, String> params, int connectTimeout,
			int readTimeout) throws IOException {
		return HttpClientUtil.execute("POST", url, params, connectTimeout, readTimeout);
	}

	public static String executeAllPost(String url, Map<String, String> params, int connectTimeout,
			int readTimeout) throws IOException {
		return HttpClientUtil.execute("POST", url, params, connectTimeout, readTimeout);
	}

	/**
	 * Appends params to the URL as a query string and uses the utility's fixed 20000 ms timeout
	 * for both connecting and reading.
	 */
	public static String executeGet(String url, Map<String, String> params) throws IOException {
		return HttpClientUtil.executeGet(url, params);
	}
}
