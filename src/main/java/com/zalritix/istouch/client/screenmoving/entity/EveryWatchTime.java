package com.zalritix.istouch.client.screenmoving.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.db.DatabaseHelper;

/**
 * One span of watching (times as yyyyMMddHHmmss), kept until the watch records are uploaded.
 */
@DatabaseTable(tableName = "every_watch_time")
public class EveryWatchTime {

	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField(columnName = "user_id")
	private long uid;
	@DatabaseField
	private String programId;
	@DatabaseField
	private String objectName;
	@DatabaseField
	private String startTime;
	@DatabaseField
	private String endTime;

	public EveryWatchTime() {
	}

	/** Stores this span in the module's database; false when that fails. */
	public boolean save() {
		try {
			return DatabaseHelper.getHelper(VideoSDK.getInstance()).getDao(EveryWatchTime.class).create(this) == 1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public int getId() {
		return id;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
