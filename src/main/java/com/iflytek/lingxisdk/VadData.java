/*
 * Mutable field holder that VadManager passes to Vad.checkVAD and Vad.fixFetchData.
 */
package com.iflytek.lingxisdk;

public class VadData {
	public int status;
	public int start;
	public byte[] data;
	public byte[] buffer;
	public byte[] extra;
	public int end;
	public int offset;
	public int length;
	public int flag;
}
