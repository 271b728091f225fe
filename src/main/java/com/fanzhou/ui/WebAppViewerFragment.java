/*
 * Base fragment that shows one web page. It reads WebViewerParams from its arguments, sets up the
 * title bar, buttons and a JavaScript-enabled WebView, then loads the page's URL. Pages call back
 * through a JavaScript object named android, whose openUrl is moved to the view's thread and
 * handed to the subclass's openUrl(String). A subclass can open a further viewer with
 * openUrl(WebViewerParams) and make it wait for login with checkLogin. initFragment must set the
 * arguments before the fragment runs, and initView runs in onActivityCreated, after the view
 * exists.
 */
package com.fanzhou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvoro.beichen.R;
import com.fanzhou.document.WebViewerParams;
import com.fanzhou.school.SaveLoginInfo;

public abstract class WebAppViewerFragment extends Fragment implements View.OnClickListener {

	protected WebView webClient;
	protected View vTitleBar, btnBack, ibtnWebHome;
	protected WebViewerParams webViewerParams;

	/**
	 * Stores the params under the key that onActivityCreated reads back.
	 */
	public static void initFragment(WebAppViewerFragment fragment, WebViewerParams webViewerParams) {
		Bundle arguments = new Bundle();
		arguments.putSerializable("webViewerParams", webViewerParams);
		fragment.setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.webapp_viewer, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs initFragment to have run, because getArguments() is null otherwise; initView also
		// needs the params to be present.
		webViewerParams = (WebViewerParams) getArguments().getSerializable("webViewerParams");
		initView();
	}

	protected void initView() {
		// The view returned by onCreateView, which exists by the time onActivityCreated runs.
		View view = getView();
		webClient = view.findViewById(R.id.webClient);
		vTitleBar = view.findViewById(R.id.vTitleBar);
		btnBack = view.findViewById(R.id.btnBack);
		ibtnWebHome = view.findViewById(R.id.ibtnWebHome);
		btnBack.setOnClickListener(this);
		ibtnWebHome.setOnClickListener(this);
		vTitleBar.setVisibility(webViewerParams.getUseClientTool() == 1 ? View.VISIBLE : View.GONE);
		ibtnWebHome.setVisibility(webViewerParams.getShowWebHomeBtn() == 1 ? View.VISIBLE : View.GONE);
		setTitle(webViewerParams.getTitle());
		// JavaScript must be on for the page to reach the android bridge added below.
		webClient.getSettings().setJavaScriptEnabled(true);
		webClient.getSettings().setBuiltInZoomControls(webViewerParams.isScalability());
		// Added before loadUrl, so the first page already sees window.android.
		webClient.addJavascriptInterface(new JsBridge(), "android");
		// Every finished page goes to the overridable onPageLoadingFinished, which does nothing in
		// this class.
		webClient.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				onPageLoadingFinished(view, url);
			}
		});
		webClient.loadUrl(webViewerParams.getUrl());
	}

	/**
	 * Looks up tvTitle on every call, so it works only while the fragment's view exists.
	 */
	public void setTitle(String title) {
		((TextView) getView().findViewById(R.id.tvTitle)).setText(title);
	}

	public void onPageLoadingFinished(WebView view, String url) {
	}

	@Override
	public void onClick(View v) {
		// The home button reloads the first URL from the params. Any other click, which here can
		// only be the back button, steps back in the page history and finishes the activity once
		// there is no history left.
		if (v == ibtnWebHome) {
			webClient.loadUrl(webViewerParams.getUrl());
		} else if (webClient.canGoBack()) {
			webClient.goBack();
		} else {
			getActivity().finish();
		}
	}

	/**
	 * Receives the raw JSON string that a page passed to window.android.openUrl, already moved to
	 * the view's thread.
	 */
	public abstract void openUrl(String urlJson);

	/**
	 * Starts a new WebAppViewerActivity with the params under the key webViewerParams, which that
	 * activity reads back.
	 */
	public void openUrl(WebViewerParams webViewerParams) {
		startActivity(new Intent(getActivity(), WebAppViewerActivity.class).putExtra(
				"webViewerParams", webViewerParams));
	}

	public boolean checkLogin() {
		// Any mode other than UNLOGIN counts as signed in. Otherwise the login screen starts
		// without a request code and false is returned, so the caller has to retry after login.
		if (SaveLoginInfo.getMode(getActivity()) != SaveLoginInfo.UNLOGIN) {
			return true;
		}
		startActivity(new Intent(getActivity(), LoginActivity.class));
		return false;
	}

	// The page's window.android; its calls come on another thread.
	class JsBridge {

		@JavascriptInterface
		public void openUrl(final String urlJson) {
			// Bridge calls arrive on a WebView background thread; post moves the call to the
			// view's thread, where the fragment and WebView may be used.
			webClient.post(new Runnable() {
				@Override
				public void run() {
					// The qualifier selects the fragment's abstract openUrl(String); without it
					// the call would run this bridge method again.
					WebAppViewerFragment.this.openUrl(urlJson);
				}
			});
		}

	}

}
