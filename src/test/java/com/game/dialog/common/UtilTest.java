/*
 * Checks Util's time strings, stored balance and event logging under Robolectric. Times under an
 * hour print as mm:ss and from 3600 seconds on as hh:mm:ss, each with a leading space. The balance
 * reads 0 until saved and is kept outside the Util object.
 */
package com.game.dialog.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	Context context = RuntimeEnvironment.getApplication();
	Util util = new Util(context);

	@Test
	public void timeStringsShowMinutesAndSecondsAndHoursOnceReached() {
		assertEquals(" 00:00", util.ConvertToTimeStr(0));
		assertEquals(" 00:09", util.ConvertToTimeStr(9));
		assertEquals(" 01:15", util.ConvertToTimeStr(75));
		assertEquals(" 12:00", util.ConvertToTimeStr(720));
		// 3725 s is 1 h, 2 min (120 s) and 5 s, so the string is 01:02:05.
		assertEquals(" 01:02:05", util.ConvertToTimeStr(3725));
		assertEquals(" 01:00:05", util.ConvertToTimeStr(3605));
		assertEquals(" 10:15:30", util.ConvertToTimeStr(36930));
	}

	@Test
	public void balanceIsSavedAndStartsAtZero() {
		assertEquals(0, util.getBalance(context));
		util.saveBalance(context, 40);
		// A second Util built with null reads the value, so the balance lives in storage reached
		// through the passed context, not in the object.
		assertEquals(40, new Util(null).getBalance(context));
	}

	@Test
	public void flurryEventsAreLogged() {
		util.logFlurryEvent("levelWon");
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("levelWon", "pack 1");
		util.logFlurryEvent("levelWon", map);
		assertEquals("levelWon", ShadowLog.getLogsForTag("Flurry").get(0).msg);
		// With a map, the logged message is the event name, a space and the map's value.
		assertEquals("levelWon pack 1", ShadowLog.getLogsForTag("Flurry").get(1).msg);
	}
}
