/*
 * Stand-in for the SE reader SDK's settings holder (see ISEService): the parameters a caller hands in.
 */
package com.chinamobile.bluetoothapi.impl;

import java.util.HashMap;
import java.util.Map;

public class Const {
	private static final Map<String, String> params = new HashMap<String, String>();

	public static void setParams(Map<String, String> p) {
		params.clear();
		if (p != null) {
			params.putAll(p);
		}
	}
}
