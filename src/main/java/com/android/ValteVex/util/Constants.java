/*
 * Two public static, non-final identifier strings that any code can read or reassign.
 */
package com.android.ValteVex.util;

public class Constants {
 public static String ADMOB_ACCOUNT_ID = "YOUR_ADMOB_ACCOUNT_ID";
 public static String FLURRY_ID= "YOUR_FLURRY_API_KEY";
}
