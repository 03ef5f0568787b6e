/*
 * Null-tolerant HTML stripping and an online test; a login exactly 30 minutes (1,800,000 ms) ago
 * counts as offline, since the comparison is strict.
 */
package cn.com.tx.aus.util;

import android.text.Html;

public class StringUtil {

	/** Text of a string that may hold HTML tags or entities. */
	public static String deHtml(String s) {
		return s == null ? "" : Html.fromHtml(s).toString();
	}

	/** Online when the last login was within the last 30 minutes. */
	public static boolean isOnline(Long lastLogin) {
		return System.currentTimeMillis() - lastLogin < 30 * 60 * 1000L;
	}
}
