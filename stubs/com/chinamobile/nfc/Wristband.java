/*
 * Stand-in wristband for the SE reader SDK stubs (no device here): one secure element holding a
 * transit-card applet (files 3F00/3F01, card file 0x85, balance, load with PIN, records) kept in a
 * small state: card number, balance and records in cents (none until a load), the load sequence and an
 * unfinished amount.
 */
package com.chinamobile.nfc;

import com.chinamobile.bluetoothapi.IChannel;
import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Wristband implements IReader {
	private static final Wristband current = new Wristband("3105", "20991231", "31000000", 12345678L, 2000);

	private final String cardId, validDate, cardHigh;
	private final long cardLow;
	private int balance, sequence = 1, pendingLoad = -1, unfinished;
	private boolean pinOk;
	private final List<String> records = new ArrayList<String>();

	Wristband(String cardId, String validDate, String cardHigh, long cardLow, int balance) {
		this.cardId = cardId;
		this.validDate = validDate;
		this.cardHigh = cardHigh;
		this.cardLow = cardLow;
		this.balance = balance;
	}

	public static Wristband get() {
		return current;
	}

	/** A transaction the card keeps as a record (type 02 load, 06 purchase), newest first. */
	synchronized void addRecord(int cents, String type, String time) {
		records.add(0, hex(sequence++, 4) + "000000" + hex(cents, 8) + type + "000000000001" + time.substring(0, 14));
	}

	public ISession openSession() {
		return new ISession() {
			private boolean closed;

			public IChannel openLogicalChannel(final byte[] aid) {
				return new IChannel() {
					public byte[] transmit(byte[] command) {
						return answer(command);
					}

					public byte[] getSelectResponse() {
						return bytes(fci(), "9000");
					}

					public void close() {
					}
				};
			}

			public boolean isClosed() {
				return closed;
			}

			public void close() {
				closed = true;
				synchronized (Wristband.this) {
					// A load begun and never credited stays on the card as not yet credited.
					if (pendingLoad >= 0) {
						unfinished += pendingLoad;
						pendingLoad = -1;
					}
				}
			}
		};
	}

	synchronized byte[] answer(byte[] c) {
		String apdu = toHex(c);
		if (apdu.startsWith("00A40000023F00")) {
			return bytes("6F0A8408" + "A000000632010105", "9000");
		} else if (apdu.startsWith("00A40000023F01")) {
			return bytes(fci(), "9000");
		} else if (apdu.startsWith("00B085")) {
			return bytes(cardId + validDate.substring(4) + "3100" + "0001" + cardHigh + hex(cardLow, 8) + "01" + "01"
					+ validDate + "000000000000" + "0000", "9000");
		} else if (apdu.startsWith("805C000204")) {
			return bytes(hex(balance, 8), "9000");
		} else if (apdu.startsWith("0020")) {
			pinOk = apdu.endsWith("1234");
			return bytes("", pinOk ? "9000" : "63C2");
		} else if (apdu.startsWith("8050") && apdu.length() >= 20) {
			if (!pinOk) {
				return bytes("", "6982");
			}
			pendingLoad = Integer.parseInt(apdu.substring(12, 20), 16);
			String rand = hex(new Random().nextInt() & 0x7fffffff, 8);
			return bytes(hex(balance, 8) + hex(sequence, 4) + "0101" + rand + hex((balance ^ pendingLoad) & 0x7fffffff, 8), "9000");
		} else if (apdu.startsWith("8052")) {
			if (pendingLoad < 0) {
				return bytes("", "6901");
			}
			balance += pendingLoad;
			addRecord(pendingLoad, "02", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
			pendingLoad = -1;
			pinOk = false;
			return bytes(hex(balance, 8), "9000");
		} else if (apdu.startsWith("00B2") && apdu.length() >= 6) {
			int n = Integer.parseInt(apdu.substring(4, 6), 16);
			return n >= 1 && n <= records.size() ? bytes(records.get(n - 1), "9000") : bytes("", "6A83");
		}
		return bytes("", "6D00");
	}

	private String fci() {
		StringBuilder sb = new StringBuilder("6F31840A" + "A0000006320101050001");
		while (sb.length() < 84) {
			sb.append('0');
		}
		return sb.append("00000001").append(hex(unfinished, 8)).toString();
	}

	private static String hex(long v, int width) {
		String s = Long.toHexString(v).toUpperCase(Locale.US);
		while (s.length() < width) {
			s = "0" + s;
		}
		return s;
	}

	private static byte[] bytes(String data, String sw) {
		String s = data + sw;
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}

	private static String toHex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xff));
		}
		return sb.toString();
	}
}
