/*
 * Global settings kept in public static fields; any class can read or reassign them at run time.
 */
package com.fanzhou;

public class ApplicationConfig {

	// The library's server: this machine unless -Dbeichen.server names another.
	public static String server = System.getProperty("beichen.server", "http://localhost:8080/");
	// Off until UpdateVersionHandler checks for real.
	public static boolean isUpdateVersion = false;
	public static boolean isUpdateVersionInFanzhou = false;
	public static String LoginAction = null;

}
