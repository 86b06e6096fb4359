/*
 * Stores the Context passed to its constructor in a package-visible field.
 */
package com.android.ValteVex.util;

import android.content.Context;

public class Util {
	
	Context context = null;
		
	public Util(Context context)
	{
		this.context = context;
	}
}
