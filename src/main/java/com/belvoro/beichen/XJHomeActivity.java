package com.belvoro.beichen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class XJHomeActivity extends FragmentActivity {

	private XJSubscriptment home;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			home = XJSubscriptment.getInstance();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
		} else {
			home = (XJSubscriptment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests made through this activity, such as the login's 992, end here.
		home.onActivityResult(requestCode, resultCode, data);
	}

}
