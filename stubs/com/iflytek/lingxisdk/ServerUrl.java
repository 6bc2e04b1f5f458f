/*
 * Stand-in for a missing part of the speech SDK: the base URL of the speech cloud's requests,
 * read through the system property "speech.url"; its default is the cloud server the SDK names
 * (SessionParams).
 */
package com.iflytek.lingxisdk;

public class ServerUrl {
	public static String getUrl() {
		return System.getProperty("speech.url", "http://dev.cloud.example:1028/");
	}
}
