/*
 * Stand-in for the POS device driver's tag-value settings module (the SDK can't be had).
 */
package com.newland.mtype.module.common.tlvmsgmanage;

public interface TLVMsgManage {
	void setTLVMsg(byte[] tlv);

	byte[] getTLVMsg(byte[] tags);
}
