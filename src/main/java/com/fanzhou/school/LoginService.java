/*
 * Bound service whose binder lets screens check whether someone is signed in and sends them to
 * LoginActivity when no one is. The static login signs in through LoginServer and stores the
 * result with SaveLoginInfo, which the binder and other screens read later.
 */
package com.fanzhou.school;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.fanzhou.ui.LoginActivity;

public class LoginService extends Service {

	public static final String ACTION = "com.fanzhou.school.LoginService";

	/**
	 * One binder per service instance, returned to every client that binds.
	 */
	private final LoginServiceBinder binder = new LoginServiceBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	// Signs in at the login server and keeps the login; false when the server refuses.
	public static boolean login(Context context, String name, String password) {
		// Runs on the caller's thread, which is the main thread when LoginActivity calls it.
		String[] avatarUrls = LoginServer.login(name, password);
		if (avatarUrls != null) {
			// Index 0 is stored as the mini avatar address and index 1 as the full one, and the
			// mode becomes LOGIN_ONLINE.
			SaveLoginInfo.saveLoginInfo(context, name, password, SaveLoginInfo.LOGIN_ONLINE,
					avatarUrls[0], avatarUrls[1]);
		}
		// A refusal leaves the stored login untouched, so an earlier login stays in place.
		return avatarUrls != null;
	}

	public class LoginServiceBinder extends Binder {

		// True when nobody is signed in: the login screen then opens for requestCode.
		public boolean checkNeedLogin(Activity activity, int requestCode) {
			// LOGIN_ONLINE and LOGIN_OFFLINE both count as signed in; only UNLOGIN opens the login
			// screen.
			if (SaveLoginInfo.getMode(activity) != SaveLoginInfo.UNLOGIN) {
				return false;
			}
			// The result comes back to this activity's onActivityResult with requestCode;
			// XJHomeActivity forwards it to its fragment.
			activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
			return true;
		}

		// Signs in again with the kept login; true when that fails.
		public boolean checkNeedLogin(Activity activity, boolean showLogin) {
			// With no login kept, the name and password come back as empty strings and are passed
			// on unchanged.
			if (login(activity, SaveLoginInfo.getName(activity), SaveLoginInfo.getPassword(activity))) {
				return false;
			}
			if (showLogin) {
				// Started without a request code, so no result comes back on this path.
				activity.startActivity(new Intent(activity, LoginActivity.class));
			}
			return true;
		}

	}

}
