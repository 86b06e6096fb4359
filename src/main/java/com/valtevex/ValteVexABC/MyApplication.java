package com.valtevex.ValteVexABC;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; it keeps the application context for code that has no other.
 */
public class MyApplication extends Application {

	private static Context context = null;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
