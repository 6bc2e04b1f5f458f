/*
 * Stand-in for a transit card held to the phone (no card here): IsoDep answers the card's APDUs from
 * a small card of its own - the issuer file 0x85 (card number), the wallet directory 3F01 (dates),
 * the PIN check, the balance (805C), the load: initialize for load (8050) then credit (8052, which adds
 * the initialized amount and keeps a record), and the records (00B2). Tests set the card's number and
 * balance. Registered for every Robolectric run in robolectric.properties.
 */
package standin;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBasicTagTechnology;

@Implements(IsoDep.class)
public class ShadowTransitCard extends ShadowBasicTagTechnology {

	/** The card's number: 8 hex digits of issuer range, then its serial. */
	public static String range = "31000000";
	public static int serial = 12345678;
	/** Balance in cents. */
	public static int balance = 2350;

	/** Transaction records, newest first (hex, 46 digits each as the card keeps them). */
	public static final java.util.List<String> records = new java.util.ArrayList<String>();
	public static int transactions = 1;
	/** Records the card answers before it is taken away (-1: it stays). */
	public static int readable = -1;

	private String selected = "";
	private int loading = -1;

	@Implementation
	protected void __constructor__(Tag tag) {
	}

	@Implementation
	protected byte[] transceive(byte[] apdu) throws IOException {
		String cmd = hex(apdu);
		String reply;
		if (cmd.startsWith("00A4000002")) {
			selected = cmd.substring(10);
			reply = "3F01".equals(selected) ? pad("", 60) + "01" + pad("", 22) + "20200101" + "20351231" : "";
		} else if (cmd.equals("00B0850000") && "3F00".equals(selected)) {
			reply = "3100" + "0791" + "0001" + "0001" + range + String.format(Locale.US, "%08X", serial) + "0101" + "20200101"
					+ "000000000000" + "0001";
		} else if (cmd.equals("00200000021234") || cmd.equals("805C000204") && "3F01".equals(selected)) {
			reply = cmd.startsWith("805C") ? String.format(Locale.US, "%08X", balance) : "";
		} else if (cmd.startsWith("805000020B01") && cmd.length() == 34 && "3F01".equals(selected)) {
			loading = Integer.parseInt(cmd.substring(12, 20), 16);
			reply = String.format(Locale.US, "%08X%04X", balance, transactions) + "0100" + String.format(Locale.US, "%08X", cmd.hashCode())
					+ String.format(Locale.US, "%08X", (cmd + balance).hashCode());
		} else if (cmd.startsWith("805200000B") && cmd.length() == 34 && loading >= 0) {
			balance += loading;
			records.add(0, String.format(Locale.US, "%04X000000%08X02", transactions++, loading) + "000000000110" + cmd.substring(10, 24));
			loading = -1;
			reply = String.format(Locale.US, "%08X", records.get(0).hashCode());
		} else if (cmd.startsWith("00B2") && cmd.endsWith("C400") && "3F01".equals(selected)) {
			int n = Integer.parseInt(cmd.substring(4, 6), 16);
			if (readable >= 0 && n > readable) {
				throw new IOException("Tag was lost.");
			}
			if (n > records.size()) {
				return bytes("6A83");
			}
			reply = records.get(n - 1);
		} else {
			return bytes("6D00");
		}
		return bytes(reply + "9000");
	}

	private static String pad(String s, int length) {
		StringBuilder sb = new StringBuilder(s);
		while (sb.length() < length) {
			sb.append('0');
		}
		return sb.toString();
	}

	private static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format(Locale.US, "%02X", x));
		}
		return sb.toString();
	}

	private static byte[] bytes(String hex) {
		byte[] b = new byte[hex.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
