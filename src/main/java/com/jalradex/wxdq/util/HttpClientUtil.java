/*
 * Sends a GET or POST through HttpURLConnection and returns the response body as UTF-8 text.
 * Parameters are URL-encoded into key=value pairs joined by "&". POST writes them as the request
 * body, and GET appends them to the URL. A status of 400 or above becomes an IOException, and the
 * connection is disconnected whether the call returns or throws.
 */
package com.jalradex.wxdq.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpClientUtil {
	/**
	 * Milliseconds, used for both the connect and the read timeout in the two shortcut methods.
	 */
	private static final int TIMEOUT = 20000;

	public static String executeGet(String url, Map<String, String> params) throws IOException {
		return execute("GET", url, params, TIMEOUT, TIMEOUT);
	}

	public static String executePost(String url, Map<String, String> params) throws IOException {
		return execute("POST", url, params, TIMEOUT, TIMEOUT);
	}

	/**
	 * 发送请求:POST以UTF-8表单提交参数,GET把参数放在查询串中,返回应答正文.
	 */
	public static String execute(String method, String url, Map<String, String> params,
			int connectTimeout, int readTimeout) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// For example, a map holding a="1 2" and b="x" gives "a=1+2&b=x"; the pair order
				// follows the map's iteration order.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
		}
		boolean post = "POST".equals(method);
		// Any method other than "POST" is treated as a query request. A URL that already has a
		// query gets "&", so "/list?p=1" with the form "a=1" becomes "/list?p=1&a=1".
		if (!post && form.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod(method);
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			if (post) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				// The body has to be written before the response code is read, because the output
				// stream cannot be opened once the response has begun.
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			// getResponseCode sends the request if it has not been sent yet; the exception message
			// carries both the status and the URL.
			if (conn.getResponseCode() >= 400) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
