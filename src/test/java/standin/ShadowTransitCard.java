/*
 * Stand-in for a transit card held to the phone (no card here): IsoDep answers the card's APDUs from
 * a small card of its own - the issuer file 0x85 (card number), the wallet directory 3F01 (dates),
 * the PIN check and the balance (805C). Tests set the card's number and balance; a test class uses
 * it through @Config(shadows = ShadowTransitCard.class).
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

	private String selected = "";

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
