// Stand-in for the library's login server, which cannot be had here.
package com.fanzhou.school;

import android.net.Uri;
import android.text.TextUtils;

import com.fanzhou.ApplicationConfig;

public class LoginServer {

	// The mini and the full avatar address, or null when the login is refused.
	public static String[] login(String name, String password) {
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
			return null;
		}
		String avatarUrl = ApplicationConfig.server + "avatar/" + Uri.encode(name);
		return new String[] { avatarUrl + "_mini.jpg", avatarUrl + ".jpg" };
	}

}
