/*
 * Immutable message with a single sn string, written by Wire under tag 1 and marked REQUIRED. It
 * is created either directly or through the Builder, whose build checks that sn is set. Equality
 * and the cached hash depend only on sn.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetFlowRedPacketState extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_SN = "";

	@ProtoField(tag = 1, type = Datatype.STRING, label = Label.REQUIRED)
	public final String sn;

	public GetFlowRedPacketState(String sn) {
		this.sn = sn;
	}

	/**
	 * Sets sn through the public constructor, then registers the builder with the Message base.
	 */
	private GetFlowRedPacketState(Builder builder) {
		this(builder.sn);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof GetFlowRedPacketState))
			return false;
		GetFlowRedPacketState other = (GetFlowRedPacketState) o;
		return equals(sn, other.sn);
	}

	@Override
	public int hashCode() {
		// With a null sn the hash is 0 and is computed again on every call.
		int result = hashCode;
		if (result == 0) {
			result = sn != null ? sn.hashCode() : 0;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			Message.Builder<GetFlowRedPacketState> {

		public String sn;

		public Builder() {
		}

		public Builder(GetFlowRedPacketState message) {
			super(message);
			// A null source leaves sn null.
			if (message == null)
				return;
			sn = message.sn;
		}

		public Builder sn(String sn) {
			this.sn = sn;
			return this;
		}

		@Override
		public GetFlowRedPacketState build() {
			// Throws while sn is null.
			checkRequiredFields();
			return new GetFlowRedPacketState(this);
		}
	}
}
