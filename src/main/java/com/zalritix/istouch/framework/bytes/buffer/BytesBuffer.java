/*
 * Holds a byte array and consumes it from the front: read returns the first n bytes as a new array
 * and keeps the rest, so repeated reads walk through the data in order.
 */
package com.zalritix.istouch.framework.bytes.buffer;

import android.util.Log;

public class BytesBuffer { // 字节缓冲区
	private byte[] buffer = null; // 字节缓冲区

	public BytesBuffer() {
		Log.d("BytesBuffer", "BytesBuffer() start");
		Log.d("BytesBuffer", "BytesBuffer() end");
	}
	
	public void setBuffer(byte[] poData) {
		Log.d("BytesBuffer", "setBuffer() start");
		buffer = poData;
		Log.d("BytesBuffer", "setBuffer() end");
	}

	public byte[] read(int piSize) {
		Log.d("BytesBuffer", "read() start");
		byte[] data = null;
		// A read succeeds only when size is between 1 and the remaining length; otherwise it
		// returns null and leaves the buffer unchanged, e.g. asking for 4 bytes with 3 left.
		if ((piSize > 0) && (null != buffer) && (buffer.length >= piSize)) { // 读
			byte[] origin = buffer; // 缓存
			data = new byte[piSize]; // 新建
			System.arraycopy(origin, 0, data, 0, piSize); // copy
			// Reading exactly what remains sets the buffer to null; otherwise the tail is copied,
			// e.g. reading 4 of 10 bytes leaves a 6-byte array.
			if (piSize == origin.length) { // 读完缓存
				buffer = null; // 置空
			} else { // 没读完缓存
				buffer = new byte[origin.length - piSize]; // 新建
				System.arraycopy(origin, piSize, buffer, 0, origin.length - piSize); // copy
			}
		} else { // 不符合条件
			if (null == buffer) { // 缓存为null
				Log.w("BytesBuffer", "read(): mBuffer is null.");
			} else if (buffer.length < piSize) { // 缓存长度小于本次读数据总长度
				Log.w("BytesBuffer", "read(): mBuffer.length is smaller then size.");
			}
			
			if (piSize <= 0) { // 本次读数据总长度为小于等于0
				Log.w("BytesBuffer", "read(): size is smaller then 0.");
			}
		}
		Log.d("BytesBuffer", "read() end");
		return data;
	}
}
