/*
 * Holds shared string and int values in public static fields, so other classes read them without
 * creating an instance. Most fields are not final, so any code can reassign them at run time, and
 * every later reader sees the new value.
 */
package com.game.dialog.common;

public class Constants {

	public static String baseURL1 = "http://gameserver1.example/rescuemeapiserver";

	public static String baseURL2 = "http://gameserver2.example/rescuemeapiserver";

	public static String nameSpace = "http://rescueme.example/";

	/**
	 * Util saves and reads the coin balance in the gameSettings preferences under this key. If the
	 * key changes, balances saved earlier are no longer found, and getBalance returns 0.
	 */
	public static String userConis = "userConis";
	public static String deductCoinsForLevelPack = "deductCoinsForLevelPack";
	public static String awardConisToReceiever = "awardConisToReceiever";
	public static String REQUEST_EXECUTED_SUCCESSFULLY = "REQUEST_EXECUTED_SUCCESSFULLY";
	public static String REQUEST_TIMED_OUT = "Request Timed Out";
	public static String FILE_NOT_FOUND_EXCEPTION = "FileNotFoundException";
	public static String IO_EXCEPTION = "IOException";
	public static String MALFORMED_URL_EXCEPTION = "MalformedURLException";
	public static String NO_RESPONSE_FROM_SERVER = "No response from Server";
	public static String NO_INTERNET_CONNECTIVITY ="No Internet Connectivity";
	/**
	 * Final constants with literal values, like this one, are copied into each class that reads
	 * them when that class is compiled, so changing one needs those classes to be rebuilt too.
	 */
	public final static int AWARDCOINS_BY_REFFERAL_FAILED=2;
	
	public static final String secretKey = "YOUR_SECRET_KEY";
	public static final String appId = "YOUR_APP_ID";
	public static String FLURRY_ID="YOUR_FLURRY_ID";
	public static final String flurrySecretKey = "YOUR_FLURRY_SECRET_KEY";
	public static final String  HardLevelUnlocked = "HardLevelUnlocked";
	
	public static String FACEBOKO_APP_ID = "YOUR_FACEBOOK_APP_ID";
	public static String ADMOB_ACCOUNT_ID = "YOUR_ADMOB_ACCOUNT_ID";

	// LevelPacks locations
	public final static String levelpackHirearchy = "levelpacks1.tol";
	/**
	 * Final like the line above, so the same rebuild rule applies when these file names change.
	 */
	public final static String easyLevelPackFileName = "EasyLevelpack.tol";

}
