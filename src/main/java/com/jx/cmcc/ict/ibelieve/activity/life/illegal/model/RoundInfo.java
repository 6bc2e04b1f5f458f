package com.jx.cmcc.ict.ibelieve.activity.life.illegal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One inspection round (morning "AM" or afternoon "PM") of a station: its times and the places
 * left out of all places.
 */
public class RoundInfo implements Parcelable {

	public String roundId, timeType, beginTime, endTime, places, placesRset;

	public RoundInfo() {
	}

	public RoundInfo(Parcel in) {
		roundId = in.readString();
		timeType = in.readString();
		beginTime = in.readString();
		endTime = in.readString();
		places = in.readString();
		placesRset = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(roundId);
		dest.writeString(timeType);
		dest.writeString(beginTime);
		dest.writeString(endTime);
		dest.writeString(places);
		dest.writeString(placesRset);
	}

	public static final Creator<RoundInfo> CREATOR = new Creator<RoundInfo>() {
		@Override
		public RoundInfo createFromParcel(Parcel in) {
			return new RoundInfo(in);
		}

		@Override
		public RoundInfo[] newArray(int size) {
			return new RoundInfo[size];
		}
	};
}
