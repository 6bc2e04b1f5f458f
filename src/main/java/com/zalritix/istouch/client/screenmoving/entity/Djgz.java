package com.zalritix.istouch.client.screenmoving.entity;

import org.json.JSONObject;

/**
 * One level of the data-for-watching rules: level number, watching time needed (seconds) and the
 * data it gives (MB, "gold").
 */
public class Djgz {

	private int level;
	private int gold;
	private long time;
	private boolean last = false;
	private boolean ornot = false;

	public Djgz() {
	}

	public Djgz(JSONObject json) {
		level = json.optInt("level");
		gold = json.optInt("gold");
		time = json.optLong("time");
	}

	public int getLevel() {
		return level;
	}

	public int getGold() {
		return gold;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public boolean isLast() {
		return last;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	/** Whether this level's data was already received. */
	public boolean isOrnot() {
		return ornot;
	}
}
