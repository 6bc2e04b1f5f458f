/*
 * Stand-in for the POS SDK's tag-length-value item (the SDK can't be had).
 */
package com.newland.mtype.tlv;

public class TLVMsg {
	private final int tag;
	private final byte[] value;

	public TLVMsg(int tag, byte[] value) {
		this.tag = tag;
		this.value = value;
	}

	public int getTag() {
		return tag;
	}

	public byte[] getValue() {
		return value;
	}
}
