/*
 * Static helper that reads the first four bytes of an array as an int in ByteBuffer's default
 * big-endian order.
 */
package com.zalritix.istouch.framework.bytes.convert;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class TypeConvert {
	/*
	 * @目的：将字节数组转换成Int型
	 * @参数：字节数组；
	 * @返回：int型的结果;
	 */
	public static int bytesToInt(byte[] data) {
		Log.d("TypeConvert", "bytesToInt() start");
		ByteBuffer buffer = ByteBuffer.wrap(data);
		if (null == buffer) {
			Log.e("TypeConvert", "bytesToInt(): parameter data is null.");
			throw new IllegalArgumentException("parameter data is null.");
		}
		
		int value = 0;
		try {
			// For example {0,0,1,0} gives 256; bytes after the fourth are ignored, and fewer than
			// four raise BufferUnderflowException, which is logged and rethrown.
			value = buffer.asIntBuffer().get();
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		}
		Log.d("TypeConvert", "bytesToInt() end");
		return value;
	}
}
