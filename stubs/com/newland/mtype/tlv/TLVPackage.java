/*
 * Stand-in for the POS SDK's BER-TLV list (the SDK can't be had): unpack/pack, look-up by tag, and
 * the next item with the tag last looked up.
 */
package com.newland.mtype.tlv;

import com.newland.mtype.util.ISOUtils;

import java.io.ByteArrayOutputStream;
import java.util.Enumeration;
import java.util.Vector;

public class TLVPackage {
	private final Vector<TLVMsg> items = new Vector<TLVMsg>();
	private int lastTag = -1, lastIndex = -1;

	public void unpack(byte[] buf) {
		items.clear();
		lastIndex = -1;
		int i = 0;
		while (buf != null && i < buf.length) {
			int tag = buf[i++] & 0xff;
			if ((tag & 0x1f) == 0x1f) {
				int b;
				do {
					b = buf[i++] & 0xff;
					tag = (tag << 8) | b;
				} while ((b & 0x80) != 0);
			}
			int len = buf[i++] & 0xff;
			if (len > 0x80) {
				int n = len & 0x7f;
				len = 0;
				for (int k = 0; k < n; k++) {
					len = (len << 8) | (buf[i++] & 0xff);
				}
			}
			byte[] v = new byte[len];
			System.arraycopy(buf, i, v, 0, len);
			i += len;
			items.add(new TLVMsg(tag, v));
		}
	}

	public byte[] pack() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (TLVMsg m : items) {
			int tag = m.getTag();
			for (int shift = 24; shift > 0; shift -= 8) {
				if ((tag >>> shift) != 0) {
					out.write((tag >>> shift) & 0xff);
				}
			}
			out.write(tag & 0xff);
			int len = m.getValue().length;
			if (len > 0xff) {
				out.write(0x82);
				out.write(len >> 8);
			} else if (len > 0x7f) {
				out.write(0x81);
			}
			out.write(len & 0xff);
			out.write(m.getValue(), 0, len);
		}
		return out.toByteArray();
	}

	public void append(int tag, byte[] value) {
		items.add(new TLVMsg(tag, value));
	}

	public TLVMsg find(int tag) {
		lastTag = tag;
		lastIndex = -1;
		return findNextTLV();
	}

	public TLVMsg findNextTLV() {
		for (int i = lastIndex + 1; i < items.size(); i++) {
			if (items.get(i).getTag() == lastTag) {
				lastIndex = i;
				return items.get(i);
			}
		}
		lastIndex = items.size();
		return null;
	}

	public byte[] getValue(int tag) {
		TLVMsg m = find(tag);
		return m == null ? null : m.getValue();
	}

	public String getString(int tag) {
		byte[] v = getValue(tag);
		return v == null ? null : ISOUtils.hexString(v);
	}

	public Enumeration<TLVMsg> elements() {
		return items.elements();
	}
}
