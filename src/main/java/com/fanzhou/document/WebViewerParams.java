/*
 * Serializable set of settings for showing one web page. It is passed between screens as an intent
 * extra and as fragment arguments, and JsonParser fills it from page JSON through Gson. Gson
 * writes the fields directly, so fields without setters still get values from JSON.
 */
package com.fanzhou.document;

import java.io.Serializable;

public class WebViewerParams implements Serializable {

	private String url;
	private String title;
	/**
	 * WebAppViewerFragment treats this and showWebHomeBtn as on only when they are exactly 1; any
	 * other value, including the default 0, hides the view.
	 */
	private int useClientTool;
	private boolean scalability;
	private int showWebHomeBtn;
	/**
	 * This field and the next two have no setter; Gson's direct field writes or the default 0 are
	 * what set them.
	 */
	private int checkLogin;
	private int showBackBtnOnFrontPage;
	private int showWebHomeBtnOnFrontPage;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getUseClientTool() {
		return useClientTool;
	}

	public void setUseClientTool(int useClientTool) {
		this.useClientTool = useClientTool;
	}

	public boolean isScalability() {
		return scalability;
	}

	public void setScalability(boolean scalability) {
		this.scalability = scalability;
	}

	public int getShowWebHomeBtn() {
		return showWebHomeBtn;
	}

	public void setShowWebHomeBtn(int showWebHomeBtn) {
		this.showWebHomeBtn = showWebHomeBtn;
	}

	public int getCheckLogin() {
		return checkLogin;
	}

	public int getShowBackBtnOnFrontPage() {
		return showBackBtnOnFrontPage;
	}

	public int getShowWebHomeBtnOnFrontPage() {
		return showWebHomeBtnOnFrontPage;
	}

}
