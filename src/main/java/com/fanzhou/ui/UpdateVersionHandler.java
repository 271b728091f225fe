package com.fanzhou.ui;

import android.app.Activity;

// Not written: the version check's issue is still open, and ApplicationConfig keeps the check off.
public class UpdateVersionHandler {

	public UpdateVersionHandler(Activity activity) {
	}

	public void checkVersion() {
	}

	public void setPaused(boolean isPaused) {
	}

}
