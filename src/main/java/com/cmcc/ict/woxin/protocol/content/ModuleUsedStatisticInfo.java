/*
 * Message pairing a required cellphone with a repeated list of UsedStatisticInfo messages. The
 * constructor stores an immutable copy of the list given to it, so later changes to the caller's
 * list do not affect the message. The Builder keeps its own list: it copies the list when seeded
 * from a message, and its setter checks the list for null elements. equals compares the cellphone
 * and the list, and hashCode caches their combined value.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ModuleUsedStatisticInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final List<UsedStatisticInfo> DEFAULT_ITEMLIST = Collections.emptyList();

	// 手机号码
	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	// 模块使用统计信息列表
	@ProtoField(tag = 2, messageType = UsedStatisticInfo.class, label = Label.REPEATED)
	public final List<UsedStatisticInfo> itemList;

	/**
	 * The list goes through immutableCopyOf, so callers cannot change itemList through the
	 * message.
	 */
	public ModuleUsedStatisticInfo(String cellphone, List<UsedStatisticInfo> itemList) {
		this.cellphone = cellphone;
		this.itemList = immutableCopyOf(itemList);
	}

	private ModuleUsedStatisticInfo(Builder builder) {
		this(builder.cellphone, builder.itemList);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this)
			return true;
		if (!(other instanceof ModuleUsedStatisticInfo))
			return false;
		ModuleUsedStatisticInfo o = (ModuleUsedStatisticInfo) other;
		return equals(cellphone, o.cellphone) && equals(itemList, o.itemList);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			// A null list counts as 1 here, not 0 as for a null string; with cellphone null and an
			// empty list the result is 0 * 37 + 1 = 1.
			result = result * 37 + (itemList != null ? itemList.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ModuleUsedStatisticInfo> {

		public String cellphone;
		public List<UsedStatisticInfo> itemList;

		public Builder() {

		}

		public Builder(ModuleUsedStatisticInfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			// copyOf gives the builder its own list, so editing it does not touch the source
			// message's list.
			this.itemList = copyOf(message.itemList);
		}

		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public Builder itemList(List<UsedStatisticInfo> itemList) {
			// checkForNulls checks the list for null elements before it is stored.
			this.itemList = checkForNulls(itemList);
			return this;
		}

		@Override
		public ModuleUsedStatisticInfo build() {
			// Only cellphone is REQUIRED; itemList is REPEATED and is not needed for build() to
			// succeed.
			checkRequiredFields();
			return new ModuleUsedStatisticInfo(this);
		}
	}
}
