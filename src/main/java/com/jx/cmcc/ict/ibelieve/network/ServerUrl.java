package com.jx.cmcc.ict.ibelieve.network;

/**
 * A server's base URL: the system property named after the server (e.g. msgport.url), read on each
 * call, or the URL the code gives when the property is not set.
 */
public class ServerUrl {

	public static String get(String property, String codeUrl) {
		return System.getProperty(property, codeUrl);
	}
}
