package com.jx.cmcc.ict.ibelieve.activity.life.illegal.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * An annual-inspection station with its fees and its rounds of the chosen day.
 */
public class InspectionStation implements Parcelable {

	public String stationId, stationName, address, areaId, contact, isSupport, pics, picb, serviceFee, checkFee,
			fourStarFee, threeStarFee, serviceContent;

	public ArrayList<RoundInfo> roundInfos = new ArrayList<RoundInfo>();

	public InspectionStation() {
	}

	public InspectionStation(Parcel in) {
		stationId = in.readString();
		stationName = in.readString();
		address = in.readString();
		areaId = in.readString();
		contact = in.readString();
		isSupport = in.readString();
		pics = in.readString();
		picb = in.readString();
		serviceFee = in.readString();
		checkFee = in.readString();
		fourStarFee = in.readString();
		threeStarFee = in.readString();
		serviceContent = in.readString();
		in.readTypedList(roundInfos, RoundInfo.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		for (String s : new String[] { stationId, stationName, address, areaId, contact, isSupport, pics, picb,
				serviceFee, checkFee, fourStarFee, threeStarFee, serviceContent }) {
			dest.writeString(s);
		}
		dest.writeTypedList(roundInfos);
	}

	public static final Creator<InspectionStation> CREATOR = new Creator<InspectionStation>() {
		@Override
		public InspectionStation createFromParcel(Parcel in) {
			return new InspectionStation(in);
		}

		@Override
		public InspectionStation[] newArray(int size) {
			return new InspectionStation[size];
		}
	};
}
