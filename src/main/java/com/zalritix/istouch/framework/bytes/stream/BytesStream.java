/*
 * Reads ints in sequence from a byte array: each readInt takes the next four bytes from a
 * BytesBuffer and converts them with TypeConvert, so successive calls return consecutive
 * big-endian values.
 */
package com.zalritix.istouch.framework.bytes.stream;

import android.util.Log;

import com.zalritix.istouch.framework.bytes.buffer.BytesBuffer;
import com.zalritix.istouch.framework.bytes.convert.TypeConvert;

import java.nio.BufferUnderflowException;

public class BytesStream { // 字节数据流
	protected BytesBuffer buffer = null; // 字节缓冲区
	
	public BytesStream() { // 构造函数
		Log.d("BytesStream", "BytesStream() start");
		buffer = new BytesBuffer();
		Log.d("BytesStream", "BytesStream() end");
	}
	
	public BytesStream(byte[] data) {
		Log.d("BytesStream", "BytesStream() start");
		// A null array leaves buffer null, so every later readInt throws BufferUnderflowException.
		if (null != data) { // 依据字节数组初始化缓冲区
			buffer = new BytesBuffer(); // 初始化
			buffer.setBuffer(data);
		}
		Log.d("BytesStream", "BytesStream() end");
	}
	
	public int readInt() {
		Log.d("BytesStream", "readInt() start");
		int value = 0;
		// With fewer than four bytes left, read returns null and consumes nothing, and the
		// shortfall is reported as BufferUnderflowException.
		byte[] data = (null == buffer) ? null : buffer.read(4); // 读
		if (null == data) {
			Log.e("BytesStream", "readInt(): data is null.");
			throw new BufferUnderflowException();
		}
		
		try {
			value = TypeConvert.bytesToInt(data);
		} catch (BufferUnderflowException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw new BufferUnderflowException(); 
		}
		Log.d("BytesStream", "readInt() end");
		return value;
	}
}
