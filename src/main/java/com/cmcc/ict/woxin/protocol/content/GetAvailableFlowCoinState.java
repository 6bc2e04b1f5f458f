/*
 * Defines an immutable Wire protocol-buffer message with two required strings (tags 1 and 2) and a
 * repeated list of nested ItemList messages (tag 3), where each ItemList holds one required
 * string. Instances come either from the public constructors, which store values as given, or from
 * the nested Builders, whose build() runs checkRequiredFields before passing the builder to the
 * private constructor. equals and hashCode cover every field, and hashCode caches its result in
 * the inherited hashCode field.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class GetAvailableFlowCoinState extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_ACCESSTOKEN = "";
	public static final String DEFAULT_CELLPHONE = "";
	public static final List<GetAvailableFlowCoinState.ItemList> DEFAULT_ITEMLIST = Collections
			.emptyList();

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String cellphone;

	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REQUIRED)
	public final String accessToken;

	@ProtoField(tag = 3, messageType = GetAvailableFlowCoinState.ItemList.class, label = Label.REPEATED)
	public final List<GetAvailableFlowCoinState.ItemList> itemList;

	public GetAvailableFlowCoinState(String cellphone, String accessToken,
			List<GetAvailableFlowCoinState.ItemList> itemList) {
		this.cellphone = cellphone;
		this.accessToken = accessToken;
		// The list is stored through immutableCopyOf while the strings are stored as given; this
		// constructor runs no required-field check, so it accepts nulls that build() would reject.
		this.itemList = immutableCopyOf(itemList);
	}

	private GetAvailableFlowCoinState(Builder builder) {
		this(builder.cellphone, builder.accessToken, builder.itemList);
		// setBuilder runs only after this(...) has assigned every final field from the builder's
		// current values.
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof GetAvailableFlowCoinState))
			return false;
		GetAvailableFlowCoinState o = (GetAvailableFlowCoinState) obj;
		return equals(this.cellphone, o.cellphone)
				&& equals(this.accessToken, o.accessToken)
				&& equals(this.itemList, o.itemList);
	}

	public int hashCode() {
		int result = this.hashCode;
		// The inherited hashCode field uses 0 to mean "not computed", so a message whose real hash
		// is 0 is recomputed on every call.
		if (result == 0) {
			int hash = this.cellphone != null ? this.cellphone.hashCode() : 0;
			hash = hash * 37
					+ (this.accessToken != null ? this.accessToken.hashCode()
							: 0);
			// A null list adds 1 while null strings add 0; for example, cellphone "a" (hash 97),
			// accessToken null and an empty list (List hash 1) give (97*37+0)*37+1 = 132794.
			hash = hash * 37
					+ (this.itemList != null ? this.itemList.hashCode() : 1);
			result = hash;
			this.hashCode = hash;
		}

		return result;
	}

	public static final class ItemList extends Message {
		private static final long serialVersionUID = 0L;
		public static final String DEFAULT_CELLPHONE = "";

		@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
		public final String cellphone;

		public ItemList(String cellphone) {
			this.cellphone = cellphone;
		}

		private ItemList(GetAvailableFlowCoinState.ItemList.Builder builder) {
			this(builder.cellphone);
			this.setBuilder(builder);
		}

		public boolean equals(Object obj) {
			// Checks identity first, then the type, then compares the single cellphone field with
			// Message's two-argument equals.
			return obj == this ? true
					: (!(obj instanceof GetAvailableFlowCoinState.ItemList) ? false
							: this.equals(this.cellphone,
									((GetAvailableFlowCoinState.ItemList) obj).cellphone));
		}

		public int hashCode() {
			int result = this.hashCode;
			if (result == 0) {
				// With a null cellphone the result is 0, which the cache treats as unset, so it is
				// recomputed each time.
				result = this.cellphone != null ? this.cellphone.hashCode() : 0;
				this.hashCode = result;
			}
			return result;
		}

		public static final class Builder extends Message.Builder<ItemList> {
			public String cellphone;

			public Builder() {
			}

			public Builder(GetAvailableFlowCoinState.ItemList message) {
				super(message);
				// With a null message the builder stays empty after super(message), and build()
				// then stops at the required cellphone.
				if (message != null)
					this.cellphone = message.cellphone;

			}

			public GetAvailableFlowCoinState.ItemList.Builder cellphone(
					String cellphone) {
				this.cellphone = cellphone;
				return this;
			}

			public GetAvailableFlowCoinState.ItemList build() {
				this.checkRequiredFields();
				return new GetAvailableFlowCoinState.ItemList(this);
			}
		}
	}

	public static final class Builder extends
			Message.Builder<GetAvailableFlowCoinState> {
		public String cellphone;
		public String accessToken;
		public List<GetAvailableFlowCoinState.ItemList> itemList;

		public Builder() {
		}

		public Builder(GetAvailableFlowCoinState message) {
			super(message);
			if (message != null) {
				this.cellphone = message.cellphone;
				this.accessToken = message.accessToken;
				// Only itemList goes through copyOf; the strings are assigned directly, which is
				// enough because String is immutable.
				this.itemList = GetAvailableFlowCoinState
						.copyOf(message.itemList);
			}

		}

		public GetAvailableFlowCoinState.Builder cellphone(String cellphone) {
			this.cellphone = cellphone;
			return this;
		}

		public GetAvailableFlowCoinState.Builder accessToken(String accessToken) {
			this.accessToken = accessToken;
			return this;
		}

		public GetAvailableFlowCoinState.Builder itemList(
				List<GetAvailableFlowCoinState.ItemList> itemList) {
			// The list passes through checkForNulls before it is kept, whereas the string setters
			// store any value, including null.
			this.itemList = checkForNulls(itemList);
			return this;
		}

		public GetAvailableFlowCoinState build() {
			// A builder missing cellphone or accessToken never yields a message; itemList is
			// REPEATED rather than REQUIRED, so it is not part of this check.
			this.checkRequiredFields();
			return new GetAvailableFlowCoinState(this);
		}
	}
}
