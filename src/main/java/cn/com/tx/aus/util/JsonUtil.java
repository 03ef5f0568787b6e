/*
 * Shared Gson conversion. Json2T turns any parse failure into null, which callers treat like a
 * missing value.
 */
package cn.com.tx.aus.util;

import com.google.gson.Gson;

public class JsonUtil {

	private static final Gson gson = new Gson();

	/** null for null or bad JSON */
	public static <T> T Json2T(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static String Object2Json(Object o) {
		return gson.toJson(o);
	}
}
