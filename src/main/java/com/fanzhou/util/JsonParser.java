/*
 * Turns page JSON into WebViewerParams with Gson. Malformed JSON gives null instead of an
 * exception, and missing keys keep the field defaults.
 */
package com.fanzhou.util;

import com.fanzhou.document.WebViewerParams;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonParser {

	public static WebViewerParams parseWebViewParams(String json) {
		try {
			return new Gson().fromJson(json, WebViewerParams.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

}
