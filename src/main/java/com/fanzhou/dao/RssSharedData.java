/*
 * Reads the stored subscription version from the private rss preferences, giving 0 when none was
 * ever saved.
 */
package com.fanzhou.dao;

import android.content.Context;

public class RssSharedData {

	public static long getSubscriptionVersionCode(Context context) {
		return context.getSharedPreferences("rss", Context.MODE_PRIVATE).getLong("subscriptionVersion", 0);
	}

}
