package com.jx.cmcc.ict.ibelieve.activity.life.illegal.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One traffic violation record, filled from the violation list replies and passed between the
 * violation screens as a Parcelable. All fields are Strings and may be null.
 */
public class Illegal implements Parcelable {

	public String id, date, address, content, amount, score, status, punish, penalty, organ, article,
			dealTime, isSelf, action, mode, reserve1, reserve2, reserve3, reserve4, reserve5;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		for (String s : new String[] { id, date, address, content, amount, score, status, punish, penalty, organ,
				article, dealTime, isSelf, action, mode, reserve1, reserve2, reserve3, reserve4, reserve5 }) {
			dest.writeString(s);
		}
	}

	public static final Creator<Illegal> CREATOR = new Creator<Illegal>() {
		@Override
		public Illegal createFromParcel(Parcel in) {
			Illegal il = new Illegal();
			il.id = in.readString();
			il.date = in.readString();
			il.address = in.readString();
			il.content = in.readString();
			il.amount = in.readString();
			il.score = in.readString();
			il.status = in.readString();
			il.punish = in.readString();
			il.penalty = in.readString();
			il.organ = in.readString();
			il.article = in.readString();
			il.dealTime = in.readString();
			il.isSelf = in.readString();
			il.action = in.readString();
			il.mode = in.readString();
			il.reserve1 = in.readString();
			il.reserve2 = in.readString();
			il.reserve3 = in.readString();
			il.reserve4 = in.readString();
			il.reserve5 = in.readString();
			return il;
		}

		@Override
		public Illegal[] newArray(int size) {
			return new Illegal[size];
		}
	};
}
