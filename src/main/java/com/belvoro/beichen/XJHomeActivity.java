/*
 * Puts the fragment from XJSubscriptment.getInstance() into the window's content area and passes
 * every activity result on to the fragment held in XJSubscriptment.gzSubscriptionFragment.
 */
package com.belvoro.beichen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class XJHomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// replace rather than add, so any fragment already in the content container is removed
		// first and a second copy is not stacked over it.
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, XJSubscriptment.getInstance()).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for screens started through the activity itself, such as the login screen from
		// LoginServiceBinder.checkNeedLogin, arrive here and reach the fragment only through this
		// call.
		XJSubscriptment.gzSubscriptionFragment.onActivityResult(requestCode, resultCode, data);
	}

}
