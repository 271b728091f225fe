/*
 * Writes the given name and password to the private opds preferences; apply() saves to disk in the
 * background, but reads in the same process see the values at once.
 */
package com.fanzhou.bookstore.util;

import android.content.Context;

public class SaveOpdsLoginInfo {

	public static void saveOpdsShucangLoginInfo(Context context, String name, String password) {
		context.getSharedPreferences("opds", Context.MODE_PRIVATE).edit().putString("shucangName", name)
				.putString("shucangPassword", password).apply();
	}

}
