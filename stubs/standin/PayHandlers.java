/*
 * Stand-in of the counter-pay server (gtf.url, on the MsgPort stand-in's port): takes the XML the
 * pay SDK's PayServerAction posts to /CCLIMCA2|4/<code>.dor ({HEAD, BODY}) and answers
 * <ROOT><HEAD><RSPCD/></HEAD><BODY>..</BODY></ROOT> from its own accounts (section "pay" of
 * msgport-data.json): registered or not, the SIM bound by SMS (SHA-1 of its IMSI), the pay password,
 * the monthly limit and whether counter pay is open. Counter pay answers "not open" until the user
 * sets a pay password. No payment is ever made here: the pay code stays unpaid. The WAP pages
 * (register, top-up, cards, password) are plain text; opening the register page registers the number.
 */
package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PayHandlers {
	/** The operator number the SIM-binding SMS goes to. */
	static final String SMS_NUMBER = "10658000";
	private static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	private static final Map<String, String> pkValues = new ConcurrentHashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();
	private static JSONObject accounts;
	private static String sysLimit;
	private static String base;

	static void register(final MsgPortStandIn s) {
		s.serve("gtf.url", "");
		base = "http://127.0.0.1:" + s.port();
		JSONObject pay = s.data.optJSONObject("pay");
		accounts = pay == null ? new JSONObject() : pay.optJSONObject("accounts");
		sysLimit = pay == null ? "500" : pay.optString("sysLimit", "500");
		sessions.clear();
		pkValues.clear();
		for (final String code : new String[] { "2107000", "2107002", "2101000" }) {
			s.onText("/CCLIMCA2/" + code + ".dor", r -> answer(s, code, r.body));
		}
		for (final String code : new String[] { "2201200", "2201202", "2201204", "2201206" }) {
			s.onText("/CCLIMCA4/" + code + ".dor", r -> answer(s, code, r.body));
		}
		s.onText("/gtf/wap/register", r -> {
			account(r.json.optString("mobile")).put("registered", true);
			return "Your wallet account is registered.";
		});
		s.onText("/gtf/wap/charge", r -> "Top up your wallet.");
		s.onText("/gtf/wap/cards", r -> "Your bank cards.");
		s.onText("/gtf/wap/password", r -> "Reset your pay password.");
	}

	/** The operator's SMS gateway: an SMS "version,mac,imei,imsi," from a number binds that SIM. */
	public static synchronized void smsArrived(String from, String to, String text) throws Exception {
		String[] parts = text.split(",");
		if (SMS_NUMBER.equals(to) && parts.length >= 4) {
			account(from).put("imsi", parts[3]);
		}
	}

	/** Ends every pay session (as the server does after a while). */
	public static void expireSessions() {
		sessions.clear();
	}

	private static synchronized String answer(MsgPortStandIn s, String code, byte[] body) throws Exception {
		String xml = new String(body, StandardCharsets.UTF_8);
		Map<String, String> head = elements(xml, "HEAD");
		Map<String, String> in = elements(xml, "BODY");
		Map<String, String> out = new LinkedHashMap<String, String>();
		String mobile = head.get("MBLNO");
		s.note("pay " + code + " " + mobile);
		if ("2107000".equals(code)) {
			mobile = in.get("MBLNO");
			JSONObject a = accounts.optJSONObject(mobile == null ? "" : mobile);
			boolean registered = a != null && a.optBoolean("registered");
			boolean bound = registered && a.optString("imsi").length() > 0 && a.optString("imsi").equals(head.get("IMSI"));
			out.put("ISREG", registered ? "1" : "0");
			out.put("ISBIND", bound ? "1" : "0");
			out.put("REGURL", base + "/gtf/wap/register?mobile=" + mobile);
			if (bound) {
				String session = hex(16);
				sessions.put(session, mobile);
				out.put("SESSIONID", session);
				out.put("PASSWORDURL", base + "/gtf/wap/password");
				out.put("CHARGEURL", base + "/gtf/wap/charge");
				out.put("CARDMNGURL", base + "/gtf/wap/cards");
			}
			return reply("MCA00000", out);
		}
		if ("2107002".equals(code)) {
			out.put("UNICOM", "10655000");
			out.put("TELECOM", "10659000");
			out.put("CMCC", SMS_NUMBER);
			return reply("MCA00000", out);
		}
		if (mobile == null || !mobile.equals(sessions.get(String.valueOf(head.get("SESSIONID"))))) {
			out.put("ERRORINFO", "Your pay session has ended; please log in again.");
			return reply("CLI99996", out);
		}
		JSONObject a = account(mobile);
		if ("2101000".equals(code)) {
			String pk = hex(16);
			pkValues.put(mobile, pk);
			out.put("PKVALUE", pk);
		} else if ("2201206".equals(code)) {
			out.put("BARPAY", a.optBoolean("open") ? "1" : "2");
			out.put("SYSMLYAMT", sysLimit);
			out.put("USRMLYAMT", a.optString("limit", sysLimit));
		} else if ("2201200".equals(code) && "2".equals(in.get("OPRFLG"))) {
			a.put("open", false).remove("code");
		} else if ("2201200".equals(code)) {
			String password = password(mobile, in);
			if (password == null || !password.matches("\\d{6}")) {
				out.put("ERRORINFO", "The pay password must be 6 digits.");
				return reply("URM20051", out);
			}
			a.put("password", password).put("open", true).put("limit", a.optString("limit", sysLimit));
		} else if ("2201204".equals(code)) {
			if (!a.optString("password").equals(password(mobile, in))) {
				out.put("ERRORINFO", "The pay password is wrong.");
				return reply("URM20051", out);
			}
			if (Integer.parseInt(in.get("USRMLYAMT")) > Integer.parseInt(sysLimit)) {
				out.put("ERRORINFO", "The limit is above " + sysLimit + ".");
				return reply("URM20051", out);
			}
			a.put("limit", in.get("USRMLYAMT"));
		} else if ("2201202".equals(code)) {
			if (a.optString("imsi").isEmpty() || !a.optString("imsi").equals(head.get("IMSI"))) {
				out.put("ERRORINFO", "This SIM is not bound to your wallet.");
				return reply("CLI01009", out);
			}
			if (!a.optBoolean("open")) {
				out.put("ERRORINFO", "Counter pay is not open. Set a pay password to open it.");
				return reply("CLI01010", out);
			}
			if (!a.has("code")) {
				a.put("code", digits(18));
			}
			out.put("BARCODE", a.getString("code"));
			out.put("SYSMLYAMT", sysLimit);
			out.put("RESTAMT", a.optString("limit", sysLimit));
			out.put("OUTDT", "20991231");
		}
		return reply("MCA00000", out);
	}

	private static JSONObject account(String mobile) throws Exception {
		JSONObject a = accounts.optJSONObject(mobile);
		if (a == null) {
			a = new JSONObject();
			accounts.put(mobile, a);
		}
		return a;
	}

	/** Opens the password Pair.payEncrypt sealed with this number's PKVALUE; null if it can't. */
	private static String password(String mobile, Map<String, String> in) {
		try {
			String pk = pkValues.get(mobile);
			String hex = in.get("PAYPSW");
			byte[] key = MessageDigest.getInstance("SHA-256").digest((pk + in.get("PAYKEY")).getBytes("UTF-8"));
			Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"));
			byte[] sealed = new byte[hex.length() / 2];
			for (int i = 0; i < sealed.length; i++) {
				sealed[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			return pk == null ? null : new String(c.doFinal(sealed), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Map<String, String> elements(String xml, String part) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		Matcher section = Pattern.compile("<" + part + ">(.*)</" + part + ">", Pattern.DOTALL).matcher(xml);
		if (section.find()) {
			Matcher e = Pattern.compile("<(\\w+)>([^<]*)</\\1>").matcher(section.group(1));
			while (e.find()) {
				m.put(e.group(1), e.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
						.replace("&#39;", "'").replace("&amp;", "&"));
			}
		}
		return m;
	}

	private static String reply(String rspcd, Map<String, String> body) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><HEAD><RSPCD>");
		sb.append(rspcd).append("</RSPCD></HEAD><BODY>");
		for (Map.Entry<String, String> e : body.entrySet()) {
			sb.append('<').append(e.getKey()).append('>').append(android.text.TextUtils.htmlEncode(e.getValue()))
					.append("</").append(e.getKey()).append('>');
		}
		return sb.append("</BODY></ROOT>").toString();
	}

	private static String hex(int bytes) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < bytes; i++) {
			sb.append(String.format("%02x", random.nextInt(256)));
		}
		return sb.toString();
	}

	private static String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}
}
