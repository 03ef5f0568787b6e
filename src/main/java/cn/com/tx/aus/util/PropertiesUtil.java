/*
 * Reads and writes the private preferences file "aus" through one shared instance; String values
 * are keyed by a SpKey's name, long values by any string, such as isSayHello plus a uid.
 */
package cn.com.tx.aus.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.tx.aus.App;

/** The app's stored settings (SharedPreferences). */
public class PropertiesUtil {

	/**
	 * Each constant's name() is the stored key, so renaming a constant loses what was stored under
	 * it.
	 */
	public enum SpKey {
		/** the signed-in account, UserDo JSON (the sign-in stand-in) */
		user,
		/** SellWrap JSON */
		NewPrice,
		/** SearchDo JSON */
		searchOption,
		/** prefix; + uid holds the time of the last greeting */
		isSayHello
	}

	private static final PropertiesUtil instance = new PropertiesUtil();

	public static PropertiesUtil getInstance() {
		return instance;
	}

	/**
	 * Fetched anew from App.ctx on every call, so App.ctx must be set before the first read or
	 * write.
	 */
	private SharedPreferences sp() {
		return App.ctx.getSharedPreferences("aus", Context.MODE_PRIVATE);
	}

	public String getString(SpKey key, String def) {
		return sp().getString(key.name(), def);
	}

	public void setString(SpKey key, String value) {
		// commit writes synchronously, so a read right after this call already sees the new value.
		sp().edit().putString(key.name(), value).commit();
	}

	public long getLong(String key, long def) {
		return sp().getLong(key, def);
	}

	public void setLong(String key, long value) {
		sp().edit().putLong(key, value).commit();
	}
}
