/*
 * Reads the WebViewerParams extra from the intent and shows those params in an XJWebViewerFragment
 * that fills the whole content area.
 */
package com.fanzhou.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.belvoro.beichen.XJWebViewerFragment;
import com.fanzhou.document.WebViewerParams;

public class WebAppViewerActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the key webViewerParams, the same key WebAppViewerFragment.openUrl writes; without
		// that extra the params are null.
		WebViewerParams params = (WebViewerParams) getIntent().getSerializableExtra("webViewerParams");
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, XJWebViewerFragment.newInstance(params)).commit();
	}

}
