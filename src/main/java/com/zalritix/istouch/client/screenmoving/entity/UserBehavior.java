package com.zalritix.istouch.client.screenmoving.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the user watched in one go (channel, city, network, from/to, seconds), for the behaviour
 * report. startTime 0 means no span is open.
 */
public class UserBehavior {

	private String uid;
	private String channelName;
	private String channelUuid;
	private String cityName;
	private String watchType;
	private long startTime;
	private long endTime;
	private long duration;

	/** Clears the span (the user stays). */
	public void setEmpty() {
		channelName = null;
		channelUuid = null;
		cityName = null;
		watchType = null;
		startTime = 0;
		endTime = 0;
		duration = 0;
	}

	/** The report's "data": this span as the one entry. */
	public JSONArray getArray() {
		JSONArray array = new JSONArray();
		try {
			array.put(new JSONObject().put("channelName", channelName).put("channelUuid", channelUuid)
					.put("cityName", cityName).put("watchType", watchType).put("startTime", startTime)
					.put("endTime", endTime).put("duration", duration));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setChannelUuid(String channelUuid) {
		this.channelUuid = channelUuid;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setWatchType(String watchType) {
		this.watchType = watchType;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public String toString() {
		return "UserBehavior" + getArray();
	}
}
