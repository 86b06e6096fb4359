/*
 * Gives small helpers for formatting elapsed seconds as clock text, for saving and reading the
 * coin balance in the private gameSettings preferences, and for writing named events to Logcat
 * under one fixed tag. The methods use the Context passed to each call, not the one stored by the
 * constructor.
 */
package com.game.dialog.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.HashMap;

public class Util {
	Context context=null;

	public Util(Context context)
	{
		this.context=context;
	}


	/**
	 * For example, 75 seconds gives " 01:15" and 3725 gives " 01:02:05". The result always starts
	 * with a space.
	 */
	public String ConvertToTimeStr(long elapsedSeconds) {

		String notifStr = "";

		// Hours are not capped at two digits, so 36000 gives " 10:00:00".
		long seconds = elapsedSeconds % 60;
		long minutes = (elapsedSeconds - seconds) / 60;
		long hours = minutes / 60;
		minutes = minutes % 60;

		if (hours > 9) {
			notifStr = " " + hours;
		} else if (hours > 0) {
			notifStr = " 0" + hours;

		}

		if (minutes > 9) {

			if (hours != 0) {
				notifStr = notifStr + ":" + minutes;

			} else {
				notifStr = " " + minutes;

			}
		} else if (minutes >= 0) {
			if (hours != 0) {
				notifStr = notifStr + ":0" + minutes;

			} else {
				notifStr = " 0" + minutes;

			}

		}

		// When hours and minutes are both zero, the text is rebuilt as " 00:" plus the seconds, so
		// 45 gives " 00:45" and 0 gives " 00:00".
		if (seconds > 9) {
			if (minutes != 0 || hours != 0) {
				notifStr = notifStr + ":" + seconds;
			} else {
				notifStr = " 00:" + seconds;
			}
		} else if (seconds >= 0) {
			if (minutes != 0 || hours != 0) {
				notifStr = notifStr + ":0" + seconds;
			} else {
				notifStr = " 00:0" + seconds;
			}
		}

		return notifStr;
	}


	public void saveBalance(Context context,int value){
		SharedPreferences pref = context.getSharedPreferences("gameSettings",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(Constants.userConis,
				value);
		// commit writes the change to storage before returning.
		editor.commit(); // commit changes
	}

	public int getBalance(Context context){
		SharedPreferences pref = context.getSharedPreferences("gameSettings",
				Context.MODE_PRIVATE);	
		// Gives 0 when no balance has been saved yet.
		return  pref.getInt(Constants.userConis, 0);
	}

	

	public void logFlurryEvent(String eventName)
	{		
		Log.i("Flurry",eventName);
	}
	
	/**
	 * Logs only the map's value for the key equal to eventName. A missing key logs the text
	 * "null", and other entries are ignored.
	 */
	public void logFlurryEvent(String eventName,HashMap map)
	{		
		Log.i("Flurry",eventName+" "+map.get(eventName));
	}

}
