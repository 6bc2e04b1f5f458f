package com.jx.cmcc.ict.ibelieve.activity;

import java.io.ByteArrayOutputStream;

/** Builds a GSM SMS-DELIVER PDU (7-bit text, international sender), as a phone's radio hands it over. */
final class Pdu {

	private Pdu() {
	}

	static byte[] deliver(String from, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x00); // no SMSC
		out.write(0x04); // SMS-DELIVER
		out.write(from.length());
		out.write(0x91);
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			out.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		out.write(0x00); // protocol
		out.write(0x00); // 7-bit default alphabet
		for (int i = 0; i < 7; i++) {
			out.write(0x11); // time stamp
		}
		out.write(text.length());
		int bits = 0;
		int acc = 0;
		for (char c : text.toCharArray()) {
			acc |= (c & 0x7f) << bits;
			bits += 7;
			while (bits >= 8) {
				out.write(acc & 0xff);
				acc >>>= 8;
				bits -= 8;
			}
		}
		if (bits > 0) {
			out.write(acc & 0xff);
		}
		return out.toByteArray();
	}
}
