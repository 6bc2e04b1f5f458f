/*
 * Holds one contact entry, a cellphone and a name, both tagged as required string protobuf fields
 * for Wire; instances come from the public constructor or from the builder, and equality and
 * hashing look only at these two fields.
 */
package com.cmcc.ict.woxin.protocol.content;

import com.squareup.wire.Message;
import com.squareup.wire.Message$Datatype;
import com.squareup.wire.Message$Label;
import com.squareup.wire.ProtoField;

public final class UploadContactInfoList$ItemList extends Message {

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CELLPHONE = "";

	public static final String DEFAULT_NAME = "";

	//手机号
	@ProtoField(tag = 1, type = Message$Datatype.STRING, label = Message$Label.REQUIRED)
	public final String cellphone;

	//姓名
	@ProtoField(tag = 2, type = Message$Datatype.STRING, label = Message$Label.REQUIRED)
	public final String name;

	public UploadContactInfoList$ItemList(String cellphone, String name) {
		this.cellphone = cellphone;
		this.name = name;
	}

	UploadContactInfoList$ItemList(UploadContactInfoList$ItemList$Builder builder) {
		this(builder.cellphone, builder.name);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof UploadContactInfoList$ItemList))
			return false;
		UploadContactInfoList$ItemList other = (UploadContactInfoList$ItemList) obj;
		return equals(cellphone, other.cellphone)
				&& equals(name, other.name);
	}

	@Override
	public int hashCode() {
		// The result is cached in the inherited hashCode field, where 0 means not yet computed;
		// e.g. field hashes 5 and 2 give 5*37+2=187, while two null fields give 0, which is then
		// recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = cellphone != null ? cellphone.hashCode() : 0;
			result = result * 37 + (name != null ? name.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}
}
