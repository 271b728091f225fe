/*
 * Application subclass that records service action names in a set, so adding the same action twice
 * keeps one entry.
 */
package com.fanzhou;

import android.app.Application;

import java.util.HashSet;
import java.util.Set;

public class BaseRoboApplication extends Application {

	private final Set<String> services = new HashSet<String>();

	public void addService(String action) {
		services.add(action);
	}

}
