/*
 * Stand-in for a missing part of the speech SDK: the base URL of the speech cloud's requests,
 * read through the system property "speech.url"; its default is the cloud server the SDK names
 * (SessionParams); recognition posts to its index.htm page.
 */
package com.iflytek.lingxisdk;

public class ServerUrl {
	public static String getUrl() {
		return System.getProperty("speech.url", "http://dev.cloud.example:1028/");
	}

	/** The recognition server's page. */
	public static String getDefaultUrl() {
		return getUrl() + "index.htm";
	}
}
