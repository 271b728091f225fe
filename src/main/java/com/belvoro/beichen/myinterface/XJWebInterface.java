/*
 * Page addresses on the configured server, built once when the class loads, so later changes to
 * ApplicationConfig.server do not reach them.
 */
package com.belvoro.beichen.myinterface;

import static com.fanzhou.ApplicationConfig.server;

public class XJWebInterface {

	public static final String XJ_GCCX = server + "gccx.html";
	public static final String XJ_Service = server + "service.html";
	public static final String XJ_GNGG = server + "gngg.html";

}
