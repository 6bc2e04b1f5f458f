/*
 * Defines an immutable Wire protobuf message that holds the caller's cellphone and access token
 * plus a repeated list of nested ItemList messages. Each ItemList holds a required package name
 * and app name. Both levels follow the same pattern: a Builder collects values through chained
 * setters, build() checks the required fields, and a private constructor passes the values to the
 * public one. The outer message keeps its list through immutableCopyOf, and its builder takes a
 * mutable copy when it starts from an existing message. Equality and cached hashing cover every
 * field, and list comparison relies on ItemList's own equals and hashCode.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class BackupMyAppInfo extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";
	public static final String DEFAULT_ACCESSTOKEN = "";
	/**
	 * Empty default for the list; no constructor here applies it.
	 */
	public static final List<ItemList> DEFAULT_ITEMLIST = Collections.emptyList();

	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String cellphone;
	@ProtoField(tag = 2, type = STRING, label = REQUIRED)
	public final String accessToken;
	@ProtoField(tag = 3, label = REPEATED, messageType = ItemList.class)
	public final List<ItemList> itemList;

	public BackupMyAppInfo(String cellphone, String accessToken, List<ItemList> itemList) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		// immutableCopyOf makes the message's list read-only, so later changes to the caller's or
		// builder's list do not reach the message.
		this.itemList = immutableCopyOf(itemList);
	}

	private BackupMyAppInfo(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.itemList);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof BackupMyAppInfo)) {
			return false;
		}
		BackupMyAppInfo o = (BackupMyAppInfo) other;
		// Lists compare element by element in order, so the same items in a different order make
		// two messages unequal.
		return equals(cellphone, o.cellphone) && equals(accessToken, o.accessToken)
				&& equals(itemList, o.itemList);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (accessToken != null ? accessToken.hashCode() : 0);
			// A null list adds 1 instead of 0, and under the List contract an empty list also
			// hashes to 1. For example, both strings null with an empty list gives 0, then 0, then
			// 1.
			result = result * 37 + (itemList != null ? itemList.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<BackupMyAppInfo> {

		public String cellphone;
		public String accessToken;
		public List<ItemList> itemList;

		public Builder() {
		}

		public Builder(BackupMyAppInfo message) {
			super(message);
			if (message == null)
				return;
			this.cellphone = message.cellphone;
			this.accessToken = message.accessToken;
			// copyOf gives the builder its own list, so adding to it does not try to change the
			// message's read-only list.
			this.itemList = copyOf(message.itemList);
		}

		/**
		 * 登录用户名'
		 *
		 * @name cellphone
		 * @type STRING
		 */
		public Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		/**
		 * 登录Token'
		 *
		 * @name accessToken
		 * @type STRING
		 */
		public Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		/**
		 * 应用列表'
		 *
		 * @name itemList
		 * @type MESSAGE
		 */
		public Builder itemList(List<ItemList> itemList) {
			// checkForNulls rejects a list that contains a null element now, rather than when it
			// is encoded.
			this.itemList = checkForNulls(itemList);
			return this;
		}

		@Override
		public BackupMyAppInfo build() {
			// Checks only cellphone and accessToken, because itemList is REPEATED and not
			// REQUIRED, so a builder with no list still builds.
			checkRequiredFields();
			return new BackupMyAppInfo(this);
		}
	}

	/**
	 * One app entry inside itemList. Both strings count toward equality and hashing, so two
	 * entries with the same package but different names differ.
	 */
	public static final class ItemList extends Message {

		private static final long serialVersionUID = 0L;

		public static final String DEFAULT_PACKAGENAME = "";
		public static final String DEFAULT_APPNAME = "";

		@ProtoField(tag = 1, type = STRING, label = REQUIRED)
		public final String packageName;
		@ProtoField(tag = 2, type = STRING, label = REQUIRED)
		public final String appName;

		public ItemList(String packageName, String appName) {
			this.packageName = packageName;
			this.appName = appName;
		}

		private ItemList(Builder builder) {
			this(builder.packageName, builder.appName);
			setBuilder(builder);
		}

		@Override
		public boolean equals(Object other) {
			if (other == this) {
				return true;
			}
			if (!(other instanceof ItemList)) {
				return false;
			}
			ItemList o = (ItemList) other;
			return equals(packageName, o.packageName) && equals(appName, o.appName);
		}

		@Override
		public int hashCode() {
			int result = hashCode;
			if (result == 0) {
				result = packageName != null ? packageName.hashCode() : 0;
				// Example: packageName "a" (97) with appName null gives 97 and then 3589.
				result = result * 37 + (appName != null ? appName.hashCode() : 0);
				hashCode = result;
			}
			return result;
		}

		public static final class Builder extends Message.Builder<ItemList> {

			public String packageName;
			public String appName;

			public Builder() {
			}

			public Builder(ItemList message) {
				super(message);
				if (message == null)
					return;
				this.packageName = message.packageName;
				this.appName = message.appName;
			}

			/**
			 * 包名'
			 *
			 * @name packageName
			 * @type STRING
			 */
			public Builder packageName(String packageName) {
				this.packageName = packageName;
				return this;
			}

			/**
			 * 应用名称'
			 *
			 * @name appName
			 * @type STRING
			 */
			public Builder appName(String appName) {
				this.appName = appName;
				return this;
			}

			@Override
			public ItemList build() {
				// Fails when either name is null, so every ItemList produced by this builder has
				// both names.
				checkRequiredFields();
				return new ItemList(this);
			}
		}
	}
}
