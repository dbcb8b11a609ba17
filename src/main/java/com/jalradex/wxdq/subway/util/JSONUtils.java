/*
 * Parses JSON into the generic type that a TypeToken captures, using one shared Gson instance.
 */
package com.jalradex.wxdq.subway.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class JSONUtils {
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, TypeToken<T> token) {
		return gson.fromJson(json, token.getType());
	}
}
