/*
 * A web viewer fragment that gates JSON-described URL openings behind an optional login check. It
 * shows the title bar and back button only once the page history allows going back.
 */
package com.belvoro.beichen;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.fanzhou.document.WebViewerParams;
import com.fanzhou.ui.WebAppViewerFragment;
import com.fanzhou.util.JsonParser;

public class XJWebViewerFragment extends WebAppViewerFragment {

	/**
	 * Returns the subclass, so callers of the base-typed factory still get this class's behaviour.
	 */
	public static WebAppViewerFragment newInstance(
			WebViewerParams webViewerParams) {
		return newXJInstance(webViewerParams);
	}

	public static XJWebViewerFragment newXJInstance(
			WebViewerParams webViewerParams) {
		XJWebViewerFragment f = new XJWebViewerFragment();
		initFragment(f, webViewerParams);
		return f;
	}

	@Override
	public void openUrl(String urlJson) {
		// Empty or unparseable JSON opens nothing. When checkLogin is 1, the URL opens only if
		// checkLogin() returns true.
		if (!TextUtils.isEmpty(urlJson)) {
			WebViewerParams webViewerParams = JsonParser
					.parseWebViewParams(urlJson);
			if (webViewerParams != null) {
				if (webViewerParams.getCheckLogin() == 1) {
					if (checkLogin()) {
						openUrl(webViewerParams);
					}
				} else {
					openUrl(webViewerParams);
				}
			}
		}
	}

	public void onPageLoadingFinished(WebView view, String url) {
		if (webClient.canGoBack()) {
			btnBack.setVisibility(View.VISIBLE);
			vTitleBar.setVisibility(View.VISIBLE);
			setTitle(webViewerParams.getTitle());
			if (webViewerParams.getShowWebHomeBtn() == 1) {
				ibtnWebHome.setVisibility(View.VISIBLE);
			}
		} else {
			// On the front page the title bar is hidden; each button is hidden only when its
			// front-page flag is 1.
			if (webViewerParams.getShowBackBtnOnFrontPage() == 1) {
				btnBack.setVisibility(View.GONE);
			}
			if (webViewerParams.getShowWebHomeBtnOnFrontPage() == 1) {
				ibtnWebHome.setVisibility(View.GONE);
			}
			vTitleBar.setVisibility(View.GONE);
			setTitle(webViewerParams.getTitle());
		}
	}

	protected void initView() {
		super.initView();
		// Hidden at start to match the front-page state, until a page with back history finishes
		// loading.
		vTitleBar.setVisibility(View.GONE);
	}

}
