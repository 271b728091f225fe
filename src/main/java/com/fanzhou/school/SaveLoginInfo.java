/*
 * Keeps the signed-in user's name, password, login mode and avatar addresses in one private
 * preferences file. It also derives local avatar file paths from the stored name.
 */
package com.fanzhou.school;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.File;

public class SaveLoginInfo {

	/**
	 * Values stored under the key mode; a missing key reads as UNLOGIN.
	 */
	public static final int UNLOGIN = 0;
	public static final int LOGIN_ONLINE = 1;
	public static final int LOGIN_OFFLINE = 2;

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("login", Context.MODE_PRIVATE);
	}

	public static void saveLoginInfo(Context context, String name, String password, int mode,
			String miniAvatarUrl, String avatarUrl) {
		// All five keys are written in one edit and saved together. apply() writes in the
		// background, but later reads in this process see the new values.
		getPreferences(context).edit().putString("name", name).putString("password", password)
				.putInt("mode", mode).putString("miniAvatarUrl", miniAvatarUrl)
				.putString("avatarUrl", avatarUrl).apply();
	}

	public static int getMode(Context context) {
		return getPreferences(context).getInt("mode", UNLOGIN);
	}

	public static String getName(Context context) {
		// Empty string rather than null when no name was saved.
		return getPreferences(context).getString("name", "");
	}

	public static String getPassword(Context context) {
		return getPreferences(context).getString("password", "");
	}

	public static String getMiniAvatarUrl(Context context) {
		// null when the address was never saved, and also when it was saved as null, because
		// putString with null removes the key.
		return getPreferences(context).getString("miniAvatarUrl", null);
	}

	public static String getAvatarUrl(Context context) {
		return getPreferences(context).getString("avatarUrl", null);
	}

	public static String getMiniAvatarPathUTF8Encode(Context context) {
		return getAvatarPath(context, "mini_");
	}

	public static String getAvatarPathUTF8Encode(Context context) {
		return getAvatarPath(context, "");
	}

	private static String getAvatarPath(Context context, String prefix) {
		// Example: a stored name of a b with prefix mini_ gives mini_a%20b.jpg in the app's files
		// directory. Uri.encode escapes reserved characters such as / to %2F, so every name maps
		// to one file in that directory. With no saved name the file is just .jpg or mini_.jpg.
		return new File(context.getFilesDir(), prefix + Uri.encode(getName(context)) + ".jpg").getPath();
	}

}
