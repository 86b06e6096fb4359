/*
 * Static helpers that read and write single values in one private preferences file named PrefFile.
 */
package com.valtevex.abcboard;

import android.content.Context;
import android.content.SharedPreferences;

public class Util {

	public static void writeStringToPrefernces(String key, String value,
			Context ctx) {
		SharedPreferences sh = ctx.getSharedPreferences(
				"PrefFile", 0);
		// commit writes the value to disk before it returns.
		sh.edit().putString(key, value).commit();
	}

	public static void writeIntToPrefernces(String key, int value, Context ctx) {
		SharedPreferences sh = ctx.getSharedPreferences(
				"PrefFile", 0);
		sh.edit().putInt(key, value).commit();
	}

	public static void writeBooleanToPrefernces(String key, boolean value,
			Context ctx) {
		SharedPreferences sh = ctx.getSharedPreferences(
				"PrefFile", 0);
		sh.edit().putBoolean(key, value).commit();
	}

	public static boolean readBooleanFromPrefernces(String key,
			boolean defaultValue, Context ctx) {
		SharedPreferences sh = ctx.getSharedPreferences(
				"PrefFile", 0);
		// Each reader returns defaultValue when the key is missing; reading a key that was stored
		// with a different type throws ClassCastException.
		return sh.getBoolean(key, defaultValue);
	}

	public static int readIntFromPrefernces(String key, int defaultValue,
			Context ctx) {
		SharedPreferences sh = ctx.getSharedPreferences(
				"PrefFile", 0);
		return sh.getInt(key, defaultValue);
	}

	public static String readStringFromPrefernces(String key,
			String defaultValue, Context ctx) {
		SharedPreferences sh = ctx.getSharedPreferences(
				"PrefFile", 0);
		return sh.getString(key, defaultValue);
	}
}
