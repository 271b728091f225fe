/*
 * Takes its arguments and returns without doing anything, so the methods may be called in any
 * order.
 */
package com.fanzhou.ui;

import android.app.Activity;

// Not written yet: it checks nothing, and ApplicationConfig keeps the version check off.
public class UpdateVersionHandler {

	public UpdateVersionHandler(Activity activity) {
	}

	public void checkVersion() {
	}

	public void setPaused(boolean isPaused) {
	}

}
