/*
 * Parcelable copy of a cloud message's ten string fields (id, type, box type, time, sender,
 * receiver, content, and send, read and lock states) so it can be passed inside an Intent or
 * Bundle. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back through the setters in that same order. The two sequences must stay in step: Parcel
 * strings carry no names, so reordering or adding a field on only one side shifts every later
 * value into the wrong field. The fields are public as well as having accessors.
 */
package com.jx.cmcc.ict.ibelieve.model.mine;

import android.os.Parcel;
import android.os.Parcelable;

public class McloudMsgNodePar implements Parcelable {
	//消息ID
	public String id;
	//消息类型
	public String msgType;
	//邮箱类型
	public String boxType;
	//操作时间
	public String time;
	//发送者信息
	public String sender;
	//接受者信息
	public String receiver;
	//消息内容
	public String content;
	//是否发送
	public String isSend;
	//是否已读
	public String isRead;
	//加锁状态
	public String locked;
	
	
	
	public String getId() {
		return id;
	}

	public String getMsgType() {
		return msgType;
	}

	public String getBoxType() {
		return boxType;
	}

	public String getTime() {
		return time;
	}

	public String getSender() {
		return sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getContent() {
		return content;
	}

	public String getIsSend() {
		return isSend;
	}

	public String getIsRead() {
		return isRead;
	}

	public String getLocked() {
		return locked;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setBoxType(String boxType) {
		this.boxType = boxType;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public void setLocked(String locked) {
		this.locked = locked;
	}

	
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written into the parcel.
		return 0;
	}

	/**
	 * Android rebuilds instances from a Parcel only through a public static field with exactly
	 * this name.
	 */
	public static final Parcelable.Creator<McloudMsgNodePar> CREATOR = new Creator<McloudMsgNodePar>() {

		@Override
		public McloudMsgNodePar createFromParcel(Parcel source) {
			McloudMsgNodePar msg =new  McloudMsgNodePar();
			// The read order must match writeToParcel, from id first to locked last.
			msg.setId(source.readString());
			//消息类型
			 msg.setMsgType(source.readString());
			//邮箱类型
			 msg.setBoxType(source.readString());
			//操作时间
			 msg.setTime(source.readString());
			//发送者信息
			 msg.setSender(source.readString());
			//接受者信息
			 msg.setReceiver(source.readString());
			//消息内容
			 msg.setContent(source.readString());
			//是否发送
			 msg.setIsSend(source.readString());
			//是否已读
			 msg.setIsRead(source.readString());
			//加锁状态
			 msg.setLocked(source.readString());
			return msg;
		}

		@Override
		public McloudMsgNodePar[] newArray(int size) {
			// Returns an array of nulls of the requested size, used when the parcel holds an array
			// of these objects.
			return new McloudMsgNodePar[size];
		}
	};

	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null field is written as a null string and read back as null, so unset values survive
		// the round trip.
		dest.writeString(id);
		dest.writeString(msgType);
		dest.writeString(this.boxType);
		dest.writeString(this.time);
		dest.writeString(this.sender);
		dest.writeString(this.receiver);
		dest.writeString(this.content);
		dest.writeString(this.isSend);
		dest.writeString(this.isRead);
		dest.writeString(this.locked);
	}

	
	
}
