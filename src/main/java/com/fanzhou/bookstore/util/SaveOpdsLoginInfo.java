package com.fanzhou.bookstore.util;

import android.content.Context;

public class SaveOpdsLoginInfo {

	public static void saveOpdsShucangLoginInfo(Context context, String name, String password) {
		context.getSharedPreferences("opds", 0).edit().putString("shucangName", name)
				.putString("shucangPassword", password).apply();
	}

}
