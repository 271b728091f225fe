/*
 * Shows the stored user name in a single TextView that fills the screen; with no saved login it
 * shows an empty string.
 */
package com.fanzhou.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fanzhou.school.SaveLoginInfo;

public class LoginInfoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tvName = new TextView(this);
		tvName.setText(SaveLoginInfo.getName(this));
		setContentView(tvName);
	}

}
