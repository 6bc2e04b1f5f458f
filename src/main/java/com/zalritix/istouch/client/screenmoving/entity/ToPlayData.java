/*
 * Holds one playback record as a mutable Serializable bean: string identifiers, start and end
 * timestamps for playing and for watching, a current play position, flags and an attached
 * EpgDetailData. Every field is read and written only through its plain getter and setter, with no
 * validation or derived values. toString prints every field in declaration order.
 */
package com.zalritix.istouch.client.screenmoving.entity;

import java.io.Serializable;

public class ToPlayData implements Serializable {
	/**
	 * String fields start as empty strings, so a fresh instance prints blanks rather than null;
	 * the setters store whatever they get, null included, and replace that default.
	 */
	private String enterType = "";
	private String videoType = "";
	//业务类型
	private String businessType = "";
	//播放类型
	private String playType = "";
	private String programSetId  = "";
	private String lastProgramId = "";
	private String lastProgramName = "";
	private String lastProgramUrl = "";
	private String uuid  = "";
	//开始播放时间
	private long startTime = 0;
	//结束播放时间
	private long endTime = 0;
	//开始观看时间
	private long startWatchTime = 0;
	//结束观看时间
	private long endWatchTime = 0;
	/**
	 * Starts at 0 like the other timestamps, so an unset time reads as zero rather than as
	 * missing.
	 */
	private long currentPlayTime = 0;
	private String roomId = "";
	//节目单开始时间
	private int mediaStartTime = 0;
	private boolean isJoin = false;
	private boolean isFirst = false;
	/**
	 * No initializer, so it defaults to 0 until setSeriesNumber is called.
	 */
	private int seriesNumber;

	/**
	 * Unlike the string fields above, logType and epgDetailData have no initializer and stay null
	 * until set, so toString prints "null" for them.
	 */
	private String logType;
	private EpgDetailData epgDetailData;

	public String getBusinessType() {
		return businessType;
	}
	public long getCurrentPlayTime() {
		return currentPlayTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public long getEndWatchTime() {
		return endWatchTime;
	}
	public String getEnterType() {
		return enterType;
	}
	public EpgDetailData getEpgDetailData() {
		return epgDetailData;
	}
	public String getLastProgramId() {
		return lastProgramId;
	}
	public String getLastProgramName() {
		return lastProgramName;
	}
	public String getLastProgramUrl() {
		return lastProgramUrl;
	}
	public String getLogType() {
		return logType;
	}
	public int getMediaStartTime() {
		return mediaStartTime;
	}
	public String getPlayType() {
		return playType;
	}
	public String getProgramSetId() {
		return programSetId;
	}
	public String getRoomId() {
		return roomId;
	}
	public int getSeriesNumber() {
		return seriesNumber;
	}
	public long getStartTime() {
		return startTime;
	}
	public long getStartWatchTime() {
		return startWatchTime;
	}
	public String getUuid() {
		return uuid;
	}
	public String getVideoType() {
		return videoType;
	}

	/**
	 * Boolean accessors follow the JavaBean is/set pattern, so bean tools see the properties as
	 * first and join, not isFirst and isJoin.
	 */
	public boolean isFirst() {
		return isFirst;
	}
	public boolean isJoin() {
		return isJoin;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public void setCurrentPlayTime(long currentPlayTime) {
		this.currentPlayTime = currentPlayTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	public void setEndWatchTime(long endWatchTime) {
		this.endWatchTime = endWatchTime;
	}
	public void setEnterType(String enterType) {
		this.enterType = enterType;
	}
	/**
	 * Stores the reference as given, so the caller and this object share one EpgDetailData
	 * instance.
	 */
	public void setEpgDetailData(EpgDetailData epgDetailData) {
		this.epgDetailData = epgDetailData;
	}
	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}
	public void setJoin(boolean isJoin) {
		this.isJoin = isJoin;
	}
	public void setLastProgramId(String lastProgramId) {
		this.lastProgramId = lastProgramId;
	}
	public void setLastProgramName(String lastProgramName) {
		this.lastProgramName = lastProgramName;
	}
	public void setLastProgramUrl(String lastProgramUrl) {
		this.lastProgramUrl = lastProgramUrl;
	}
	public void setLogType(String logType) {
		this.logType = logType;
	}
	public void setMediaStartTime(int mediaStartTime) {
		this.mediaStartTime = mediaStartTime;
	}
	public void setPlayType(String playType) {
		this.playType = playType;
	}
	public void setProgramSetId(String programSetId) {
		this.programSetId = programSetId;
	}
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}
	public void setSeriesNumber(int seriesNumber) {
		this.seriesNumber = seriesNumber;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public void setStartWatchTime(long startWatchTime) {
		this.startWatchTime = startWatchTime;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setVideoType(String videoType) {
		this.videoType = videoType;
	}

	/**
	 * epgDetailData is rendered through its own toString inside the brackets, so the nested
	 * object's format becomes part of this output.
	 */
	@Override
	public String toString() {
		return "ToPlayData [enterType=" + enterType + ", videoType="
				+ videoType + ", businessType=" + businessType + ", playType="
				+ playType + ", programSetId=" + programSetId
				+ ", lastProgramId=" + lastProgramId + ", lastProgramName="
				+ lastProgramName + ", lastProgramUrl=" + lastProgramUrl
				+ ", uuid=" + uuid + ", startTime=" + startTime + ", endTime="
				+ endTime + ", startWatchTime=" + startWatchTime
				+ ", endWatchTime=" + endWatchTime + ", currentPlayTime="
				+ currentPlayTime + ", roomId=" + roomId + ", mediaStartTime="
				+ mediaStartTime + ", isJoin=" + isJoin + ", isFirst="
				+ isFirst + ", seriesNumber=" + seriesNumber + ", logType="
				+ logType + ", epgDetailData=" + epgDetailData + "]";
	}

}
