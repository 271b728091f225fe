/*
 * Pairs an Intent with the enter and exit animation resource ids to use when starting it; all
 * three fields are final and set once in the constructor.
 */
package com.fanzhou.ui;

import android.content.Intent;

public class ActivityIntent {

	private final Intent intent;
	private final int enterAnim, exitAnim;

	public ActivityIntent(Intent intent, int enterAnim, int exitAnim) {
		this.intent = intent;
		this.enterAnim = enterAnim;
		this.exitAnim = exitAnim;
	}

	public Intent getIntent() {
		return intent;
	}

	public int getEnterAnim() {
		return enterAnim;
	}

	public int getExitAnim() {
		return exitAnim;
	}

}
