/*
 * Encodes and decodes a tagged binary format over Data streams and wraps zlib compression. Every
 * value is one type byte followed by its body. The tags are 0x00 null, 0x01 int, 0x02 long, 0x03
 * modified UTF-8 string and 0x0d UTF-16 string. Next come 0x04 to 0x07 and 0x0c for byte, short,
 * int, long and boolean arrays, then 0x08 list, 0x09 map, 0x0a object array, 0x0b boolean and 0x0e
 * double. writeToStream and readFromStream recurse for containers, and every length is a four-byte
 * int except the 0x0d char count.
 */
package com.nornetro.acc.protocol;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.InflaterInputStream;

public class CyberProtocolTools {

	public static Object readFromStream(DataInputStream dis) throws IOException,
			InvalidDataException {
		// The tag is read as a signed byte, so any tag outside the handled set, including bytes of
		// 0x80 and above that read as negative, ends in InvalidDataException.
		int ID = dis.readByte();

		Object tr = null;
		switch (ID) {
		case 0x00:
			tr = null;
			break;
		case 0x01:
			tr = dis.readInt();
			break;
		case 0x02:
			tr = dis.readLong();
			break;
		case 0x03:
			tr = dis.readUTF();
			break;
		case 0x04:
			int len;
			// Array bodies are read in full before the typed array is allocated, so a declared
			// length larger than the data fails at end of stream instead of allocating up front.
			tr = readBytes(dis, len = readLength(dis), 1);
			break;
		case 0x05:
			short[] ss;
			DataInputStream sin = readBlock(dis, len = readLength(dis), 2);
			tr = ss = new short[len];
			for (int i = 0; i < len; i++) {
				ss[i] = sin.readShort();
			}
			break;
		case 0x06:
			int[] is;
			DataInputStream iin = readBlock(dis, len = readLength(dis), 4);
			tr = is = new int[len];
			for (int i = 0; i < len; i++) {
				is[i] = iin.readInt();
			}
			break;
		case 0x07:
			long[] ls;
			DataInputStream lin = readBlock(dis, len = readLength(dis), 8);
			tr = ls = new long[len];
			for (int i = 0; i < len; i++) {
				ls[i] = lin.readLong();
			}
			break;
		case 0x08:
			Vector<Object> r = new Vector<Object>();
			len = readLength(dis);
			for (int i = 0; i < len; i++){
				r.addElement(readFromStream(dis));
            }
			tr = r;
			break;
		case 0x09:
			Hashtable<Object, Object> h = new Hashtable<Object, Object>();
			len = readLength(dis);
			for (int i = 0; i < len; i++) {
				Object key = readFromStream(dis);
				Object value = readFromStream(dis);
				h.put(key, value);
			}
			tr = h;
			break;
		case 0x0a:
			Object[] os;
			len = readLength(dis);
			List<Object> items = new ArrayList<Object>();
			// If all the objects in this array are of the same
			// type and that type is not null, then return an array
			// of that type. Otherwise return an Object array
			Class<?> c = null;
			boolean same = true;
			for (int i = 0; i < len; i++) {
				Object item = readFromStream(dis);
				items.add(item);
				if (item != null) {
					if (c == null) {
						c = item.getClass();
					} else if (item.getClass() != c) {
						same = false;
					}
				}
			}
			// For example, items "a", null and "b" give a String[3] with a null in the middle. An
			// Integer mixed with a String, or all nulls, give an Object[], and all-Integer items
			// become Integer[], never int[].
			tr = os = items.toArray();
			if (same && c != null) {
				tr = Array.newInstance(c, len);
				for (int i = 0; i < len; i++) {
					Array.set(tr, i, os[i]);
				}
			}
			break;
		case 0x0b:
			tr = dis.readBoolean();
			break;
		case 0x0c:
			boolean[] bs;
			DataInputStream bin = readBlock(dis, len = readLength(dis), 1);
			tr = bs = new boolean[len];
			for (int i = 0; i < len; i++) {
				bs[i] = bin.readBoolean();
			}
			break;
		case 0x0d:// 处理客户端非UTF的特殊情况
			// The count is read as an unsigned short and counts chars, so 3 chars take 6 bytes,
			// matching the big-endian writeChar output of writeString.
			len = dis.readShort() & 0x0000ffff;
			final byte[] data = new byte[len * 2];
			dis.readFully(data);
			tr = new String(data, "UTF-16BE");
			break;
		case 0x0e:
			tr = dis.readDouble();
			break;
		default:
			throw new InvalidDataException("Unknown DataType:" + ID);
		}

		return tr;
	}

	private static int readLength(DataInputStream dis) throws IOException,
			InvalidDataException {
		// Only negative lengths are rejected here; readBytes checks the total size.
		int len = dis.readInt();
		if (len < 0) {
			throw new InvalidDataException("Invalid length:" + len);
		}
		return len;
	}

	private static byte[] readBytes(DataInputStream dis, int len,
			int elementSize) throws IOException, InvalidDataException {
		// The product is computed as a long so it cannot overflow int. For example, len 600000000
		// with element size 8 gives 4800000000, which is rejected.
		long total = (long) len * elementSize;
		if (len < 0 || total > Integer.MAX_VALUE) {
			throw new InvalidDataException("Invalid length:" + len);
		}
		// The buffer is at most 8192 bytes and the output grows only as bytes arrive. For 40000
		// bytes, four full 8192-byte reads leave 7232 bytes for a fifth read.
		byte[] buf = new byte[(int) Math.min(total, 8192)];
		ByteArrayOutputStream bos = new ByteArrayOutputStream(buf.length);
		long remaining = total;
		while (remaining > 0) {
			int n = (int) Math.min(remaining, buf.length);
			dis.readFully(buf, 0, n);
			bos.write(buf, 0, n);
			remaining -= n;
		}
		return bos.toByteArray();
	}

	private static DataInputStream readBlock(DataInputStream dis, int len,
			int elementSize) throws IOException, InvalidDataException {
		return new DataInputStream(new ByteArrayInputStream(readBytes(dis,
				len, elementSize)));
	}

	public static void writeString(DataOutputStream dos, String str)
			throws IOException {
		// Ensure it's not too long
		int strlen = str.length();
		int utflen = 0;
		// Computes the modified UTF-8 length that writeUTF would produce: one byte for chars 0x01
		// to 0x7F, two for char 0 and for 0x80 to 0x7FF, and three above that.
		for (int i = 0; i < strlen; i++) {
			int c = str.charAt(i);
			if ((c >= 0x0001) && (c <= 0x007F)) {
				utflen++;
			} else if (c > 0x07FF) {
				utflen += 3;
			} else {
				utflen += 2;
			}
		}

		// UTF-16 is used when writeUTF would exceed its 65535-byte limit or when UTF-8 takes more
		// than two bytes per char. For example, three chars above 0x07FF need 9 UTF-8 bytes but
		// only 6 as UTF-16, so tag 0x0d is written, while abc stays 0x03.
		if ((utflen > 0xFFFF) || (utflen > strlen + strlen)) {
			// The char count must fit the unsigned 16-bit length that readFromStream reads back.
			if (strlen > 0xFFFF) {
				throw new IOException("String too long:" + strlen);
			}
			dos.writeByte(0x0d);
			dos.writeShort(strlen);
			for (int i = 0; i < strlen; i++) {
				dos.writeChar(str.charAt(i));
			}
		} else {
			dos.writeByte(0x03);
			dos.writeUTF(str);
		}
	}

	/**
	 * 
	 * @param o
	 *            Object
	 * @param dos
	 *            DataOutputStream
	 */
	public static void writeToStream(Object o, DataOutputStream dos) {
		// Every failure, including an unsupported type, leaves the method as an unchecked
		// RuntimeException wrapping the cause, so callers never see an IOException.
		try {
			if (o == null) {
				dos.writeByte(0x00);
			} else if (o instanceof Integer) {
				dos.writeByte(0x01);
				dos.writeInt(((Integer) o).intValue());
			} else if (o instanceof Long) {
				dos.writeByte(0x02);
				dos.writeLong(((Long) o).longValue());
			} else if (o instanceof String) {
				CyberProtocolTools
						.writeString(dos, (String) o);
			} else if (o instanceof byte[]) {
				dos.writeByte(0x04);
				byte[] data = (byte[]) o;
				dos.writeInt(data.length);
				dos.write(data);
			} else if (o instanceof short[]) {
				dos.writeByte(0x05);
				short[] data = (short[]) o;
				int len = data.length;
				dos.writeInt(len);
				for (int i = 0; i < len; i++) {
					dos.writeShort(data[i]);
				}
			} else if (o instanceof int[]) {
				dos.writeByte(0x06);
				int[] data = (int[]) o;
				int len = data.length;
				dos.writeInt(len);
				for (int i = 0; i < len; i++) {
					dos.writeInt(data[i]);
				}
			} else if (o instanceof long[]) {
				dos.writeByte(0x07);
				long[] data = (long[]) o;
				int len = data.length;
				dos.writeInt(len);
				for (int i = 0; i < len; i++) {
					dos.writeLong(data[i]);
				}
			} else if (o instanceof List) {
				dos.writeByte(0x08);
				List<Object> data = (List<Object>) o;
				int len = data.size();
				dos.writeInt(len);
				for (int i = 0; i < len; i++) {
					CyberProtocolTools.writeToStream(
							data.get(i), dos);
				}
			} else if (o instanceof Map) {
				dos.writeByte(0x09);
				Map<Object, Object> data = (Map<Object, Object>) o;
				// only entries with non-null key and value are written
				int len = countMap(data);
				dos.writeInt(len);
				for (Object k : data.keySet()) {
					if (k == null)
						continue;
					Object value = data.get(k);
					if (value == null)
						continue;
					CyberProtocolTools.writeToStream(k, dos);
					CyberProtocolTools.writeToStream(value, dos);
				}
			} else if (o instanceof Object[]) {
				dos.writeByte(0x0a);
				Object[] data = (Object[]) o;
				int len = data.length;
				dos.writeInt(len);
				for (int i = 0; i < len; i++) {
					CyberProtocolTools.writeToStream(
							data[i], dos);
				}
			} else if (o instanceof Boolean) {
				dos.writeByte(0x0b);
				dos.writeBoolean(((Boolean) o).booleanValue());
			} else if (o instanceof boolean[]) {
				dos.writeByte(0x0c);
				boolean[] bs = (boolean[]) o;
				int len = bs.length;
				dos.writeInt(len);
				for (int i = 0; i < len; i++) {
					dos.writeBoolean(bs[i]);
				}
			} else if (o instanceof Double) {
				dos.writeByte(0x0e);
				double bs = ((Double) o).doubleValue();
				dos.writeDouble(bs);
			} else {
				throw new IllegalArgumentException("Unsupported DataType:" + o.getClass().getName());
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * 
	 * @param map
	 *            Map
	 * @return int
	 */
	private static int countMap(Map<?, ?> map) {
		int r = 0;
		for (Object o : map.keySet()) {
			if (o == null || map.get(o) == null)
				continue;
			r++;
		}
		return r;
	}


	/**
	 * Runs one deflate call into a buffer of the input length plus 1024 bytes and returns only the
	 * bytes produced.
	 */
	public static final byte[] compress2zlib(byte[] content) {

		Deflater compresser = new Deflater(Deflater.DEFAULT_COMPRESSION);
		compresser.setInput(content, 0, content.length);
		compresser.finish();
		byte[] buffer = new byte[content.length + 1024];
		int len = compresser.deflate(buffer);
		compresser.end();
		byte[] zipData = new byte[len];
		System.arraycopy(buffer, 0, zipData, 0, len);
		return zipData;
	}

	public static byte[] decompressZlib(byte[] zlibData){
		InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(zlibData));
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        // A read error is held until both streams are closed, then rethrown as
        // IllegalArgumentException with the original cause.
        IOException failure = null;
        try {
            byte[] buf = new byte[1024];
            int b;
            // Keeps reading until the inflater stream reports no more bytes.
            while ((b = in.read(buf,0,buf.length)) > 0) {
                out.write(buf, 0, b);
            }
        }catch(IOException e){
        	failure = e;
        }
        byte[] ret = out.toByteArray();
        try{
        	out.close();
        	in.close();
        }catch(IOException e){
        	e.printStackTrace();
        }
        if (failure != null) {
        	throw new IllegalArgumentException("Invalid zlib data", failure);
        }
        return ret;
	}
}
