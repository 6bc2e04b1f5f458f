package com.zalritix.istouch.client.screenmoving.entity;

import org.json.JSONObject;

/**
 * Data received in a day or month: how many times (count) a level was reached.
 */
public class Hqls {

	private final int level;
	private final int count;

	public Hqls(JSONObject json) {
		level = json.optInt("level");
		count = json.optInt("count");
	}

	public int getLevel() {
		return level;
	}

	public int getCount() {
		return count;
	}
}
