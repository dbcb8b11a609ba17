/*
 * Gives each test a fresh mock server and writes its port into the proxy system properties before
 * the test runs. The properties are cleared afterwards, so later tests connect directly.
 * Subclasses queue replies with answer, then read the requests back with request and fields.
 * fields turns a form body or a query string into a map.
 */
package com.jalradex.wxdq;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;

/** Runs a MockWebServer as the JVM's HTTP and HTTPS proxy, so every request of the app comes to it. */
public abstract class ProxyServerTest {
	private static final String[] SCHEMES = { "http", "https" };
	protected MockWebServer server;

	@Before
	public void startProxy() throws Exception {
		server = new MockWebServer();
		// calls whose answer the app ignores get an empty object
		((QueueDispatcher) server.getDispatcher()).setFailFast(new MockResponse().setBody("{}"));
		// The server must be started before getPort is read, since the port is chosen on start.
		server.start();
		for (String scheme : SCHEMES) {
			// Both schemes point at the same loopback port, so plain and tunnelled HTTPS traffic
			// both reach this one server.
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", String.valueOf(server.getPort()));
		}
	}

	@After
	public void stopProxy() throws Exception {
		for (String scheme : SCHEMES) {
			// Clearing the properties keeps the proxy setting from leaking into tests that run
			// later in the same JVM.
			System.clearProperty(scheme + ".proxyHost");
			System.clearProperty(scheme + ".proxyPort");
		}
		server.shutdown();
	}

	protected void answer(String body) {
		server.enqueue(new MockResponse().setBody(body));
	}

	protected RecordedRequest request(String requestLine) throws InterruptedException {
		RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
		// Strips the query string so that requests are compared by method, path and version only;
		// for example "GET /a?x=1 HTTP/1.1" is checked as "GET /a HTTP/1.1".
		org.junit.Assert.assertEquals(requestLine, request.getRequestLine().replaceFirst("\\?\\S*", ""));
		return request;
	}

	/** The form of a POST, or the query string of a GET. */
	protected static Map<String, String> fields(RecordedRequest request) throws UnsupportedEncodingException {
		String line = request.getRequestLine();
		// For a GET, the text lies between the first '?' and the space before the HTTP version;
		// for any other method, the body is read as UTF-8.
		String text = "GET".equals(request.getMethod()) ? line.substring(line.indexOf('?') + 1, line.lastIndexOf(' '))
				: request.getBody().readUtf8();
		Map<String, String> fields = new HashMap<String, String>();
		// Empty text gives an empty map. Each pair is split at its first '=' only, so a value may
		// itself contain '='.
		for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return fields;
	}
}
