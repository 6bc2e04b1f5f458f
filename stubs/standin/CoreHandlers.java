/*
 * Stand-in answers for the core jobs (start, guide, splash, login, registration, password reset,
 * main tab): MsgPort codes 1.8.1, 1.13.1, 1.14.1, 1.23.1, 1.2.1, 1.28.1, 1.21.1, 1.1.1, 1.35.1,
 * 1.5.1, 1.7.1, 1.38.1, 1.27.1, 1.45.1, the portal's checkUserStatus, the portal page
 * GetAppVersionCode.jsp, the update check and the new version's package (resumable), and the
 * growth game's status, care and insect codes (7.12.1, 7.15.1, 7.14.1). Answers come from the
 * stand-in's state: users (password, isyw, growth, ...) seeded from msgport-data.json, tokens given
 * at login, SMS codes it "sent".
 * 1.8.1 always answers signCode "0|<value>" with a value no build carries, so the app's
 * official-app check fails as it must.
 */
package standin;

import com.cmcc.ict.woxin.protocol.content.CareByAsynchSendPrize;
import com.cmcc.ict.woxin.protocol.content.FindbackPassword;
import com.cmcc.ict.woxin.protocol.content.GetBirthdayRightInfo;
import com.cmcc.ict.woxin.protocol.content.GetRedPointsList;
import com.cmcc.ict.woxin.protocol.content.GetSmsCode;
import com.cmcc.ict.woxin.protocol.content.IdentifySmsCode;
import com.cmcc.ict.woxin.protocol.content.KeyNotify;
import com.cmcc.ict.woxin.protocol.content.KillInsect;
import com.cmcc.ict.woxin.protocol.content.LocationInfo;
import com.cmcc.ict.woxin.protocol.content.LoginNew;
import com.cmcc.ict.woxin.protocol.content.OpenApp;
import com.cmcc.ict.woxin.protocol.content.QueryGrowupStatus;
import com.cmcc.ict.woxin.protocol.content.Register;
import com.cmcc.ict.woxin.protocol.content.ResetPassword;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import static standin.MsgPortStandIn.fail;
import static standin.MsgPortStandIn.ok;

class CoreHandlers {

	static final String TOKEN_INVALID = "1";

	static void register(final MsgPortStandIn s) {
		s.on("1.8.1", r -> {
			OpenApp m = r.message(OpenApp.class);
			return ok().put("signCode", "0|" + s.data.getString("signature")).put("isyw", isyw(s, m.cellphone))
					.put("isUploadException", "0").put("ext1", "1");
		});
		s.on("1.13.1", r -> ok());
		s.on("1.14.1", r -> {
			LocationInfo m = r.message(LocationInfo.class);
			JSONObject u = s.user(m.cellphone);
			if (u != null) {
				u.put("location", m.longitude + "," + m.latitude);
			}
			return ok();
		});
		s.on("1.23.1", r -> copy(ok(), s.data.getJSONObject("startPage")));
		s.on("1.2.1", r -> {
			GetSmsCode m = r.message(GetSmsCode.class);
			if (!mobile(m.cellphone)) {
				return fail("1", "Not a mobile number");
			}
			s.issueSmsCode(m.cellphone);
			return ok();
		});
		s.on("1.28.1", r -> {
			IdentifySmsCode m = r.message(IdentifySmsCode.class);
			return smsOk(s, m.cellphone, m.smsCode) ? ok() : fail("9", "Wrong SMS code");
		});
		s.on("1.21.1", r -> {
			LoginNew m = r.message(LoginNew.class);
			JSONObject u = s.user(m.cellphone);
			if (u == null) {
				return fail("6", "No such user");
			}
			if (u.optInt("failures") >= s.data.optInt("maxLoginFailures", 5)) {
				return fail("14", "Too many failed logins");
			}
			if (!smsOk(s, m.cellphone, m.smsCode)) {
				return fail("9", "Wrong SMS code");
			}
			if (!u.optString("password").equals(m.password)) {
				u.put("failures", u.optInt("failures") + 1);
				return fail("7", "Wrong password");
			}
			u.put("failures", 0);
			return ok().put("accessToken", s.issueToken(m.cellphone)).put("isyw", isyw(s, m.cellphone));
		});
		s.on("1.1.1", r -> {
			Register m = r.message(Register.class);
			if (s.user(m.cellphone) != null) {
				return fail("8", "Number already registered");
			}
			if (!smsOk(s, m.cellphone, m.smsCode)) {
				return fail("9", "Wrong SMS code");
			}
			s.addUser(m.cellphone, new JSONObject().put("password", m.password));
			return ok().put("isyw", isyw(s, m.cellphone));
		});
		s.on("1.35.1", r -> {
			FindbackPassword m = r.message(FindbackPassword.class);
			return setPassword(s, m.cellphone, m.smsCode, m.password);
		});
		s.on("1.5.1", r -> {
			ResetPassword m = r.message(ResetPassword.class);
			return setPassword(s, m.cellphone, m.smsCode, m.password);
		});
		s.on("1.7.1", r -> {
			JSONObject v = copy(ok(), s.data.getJSONObject("appVersion"));
			// A package the stand-in serves itself is named by its path.
			return v.optString("url").startsWith("/") ? v.put("url", "http://127.0.0.1:" + s.port() + v.getString("url")) : v;
		});
		s.on("1.38.1", r -> {
			GetBirthdayRightInfo m = r.message(GetBirthdayRightInfo.class);
			if (!s.tokenValid(m.cellphone, m.accessToken)) {
				return fail(TOKEN_INVALID, "Token invalid, please log in again");
			}
			JSONObject u = s.user(m.cellphone);
			JSONObject b = u == null ? null : u.optJSONObject("birthday");
			return b == null ? ok().put("isGet", "1").put("actionUrlAndroid", "").put("timeStamp", "")
					.put("actionType", "") : copy(ok(), b);
		});
		s.on("1.27.1", r -> {
			KeyNotify m = r.message(KeyNotify.class);
			if (!s.tokenValid(m.cellphone, m.accessToken)) {
				return fail(TOKEN_INVALID, "Token invalid, please log in again");
			}
			JSONObject notice = s.data.optJSONObject("notice");
			return notice == null ? fail("5", "No notice") : copy(ok(), notice);
		});
		s.on("1.45.1", r -> {
			GetRedPointsList m = r.message(GetRedPointsList.class);
			if (!s.tokenValid(m.cellphone, m.accessToken)) {
				return fail(TOKEN_INVALID, "Token invalid, please log in again");
			}
			JSONObject u = s.user(m.cellphone);
			JSONArray points = u == null ? null : u.optJSONArray("redPoints");
			return ok().put("itemList", points == null ? new JSONArray() : points);
		});
		// Growth game (the tab host's Java bridge for the native game): the bird's state of each user,
		// seeded under "growth"; the game reads the reply as it comes.
		s.on("7.12.1", r -> {
			QueryGrowupStatus m = r.message(QueryGrowupStatus.class);
			JSONObject g = growth(s, m.cellphone, m.accessToken, m.isOther, m.otherCellphone);
			return g == null ? fail(TOKEN_INVALID, "Token invalid, please log in again") : copy(ok(), g);
		});
		s.on("7.15.1", r -> {
			CareByAsynchSendPrize m = r.message(CareByAsynchSendPrize.class);
			JSONObject g = growth(s, m.cellphone, m.accessToken, m.isOther, m.otherCellphone);
			if (g == null) {
				return fail(TOKEN_INVALID, "Token invalid, please log in again");
			}
			int experience = g.optInt("experience") + 10;
			g.put("level", g.optInt("level") + experience / 100).put("experience", experience % 100);
			return copy(ok(), g);
		});
		s.on("7.14.1", r -> {
			KillInsect m = r.message(KillInsect.class);
			JSONObject g = growth(s, m.cellphone, m.accessToken, m.isOther, m.otherCellphone);
			if (g == null) {
				return fail(TOKEN_INVALID, "Token invalid, please log in again");
			}
			if (g.optInt("insects") <= 0) {
				return fail("2", "No insects");
			}
			return copy(ok(), g.put("insects", g.optInt("insects") - 1));
		});
		s.onPortal("checkUserStatus", r -> {
			String cellphone = r.json.optString("cellphone");
			if (!mobile(cellphone)) {
				return fail("4", "Not a mobile number");
			}
			JSONObject u = s.user(cellphone);
			return u != null && u.optBoolean("blocked") ? fail("6", "This number is blocked") : ok();
		});
		s.serve("portalpage.url", "/portal/");
		// The device's own number is never known here.
		s.onPage("/portal/GetAppVersionCode.jsp", r -> new JSONObject().put("content", fail("1", "")));
		s.serve("update.url", "/update/");
		// The new version's package, from the offset a resumed download asks for.
		s.onText("/update/woxin.apk", r -> s.data.getJSONObject("appVersion").getString("apk")
				.substring(r.range == null ? 0 : Integer.parseInt(r.range.replaceAll("\\D", ""))));
		s.onPage("/update/app/appVersionCheck.action", r -> new JSONObject().put("is_update",
				r.json.optString("versionCode").equals(s.data.getJSONObject("appVersion").optString("version")) ? "0"
						: "1").put("app", s.data.getJSONObject("appVersion").optJSONObject("app")));
	}

	/** The growth state of the user, or of the friend when isOther is "1"; null for a bad token. */
	static JSONObject growth(MsgPortStandIn s, String cellphone, String token, String isOther, String other)
			throws Exception {
		if (!s.tokenValid(cellphone, token)) {
			return null;
		}
		JSONObject u = s.user("1".equals(isOther) ? other : cellphone);
		if (u == null) {
			return new JSONObject().put("level", 1).put("experience", 0).put("insects", 0);
		}
		if (!u.has("growth")) {
			u.put("growth", new JSONObject().put("level", 1).put("experience", 0).put("insects", 0));
		}
		return u.getJSONObject("growth");
	}

	/** "0" for a number of the operator's prefixes (or a user seeded so), else "1". */
	static String isyw(MsgPortStandIn s, String cellphone) {
		JSONObject u = s.user(cellphone);
		if (u != null && u.has("isyw")) {
			return u.optString("isyw");
		}
		JSONArray prefixes = s.data.optJSONArray("operatorPrefixes");
		for (int i = 0; prefixes != null && cellphone != null && i < prefixes.length(); i++) {
			if (cellphone.startsWith(prefixes.optString(i))) {
				return "0";
			}
		}
		return "1";
	}

	static boolean mobile(String cellphone) {
		return cellphone != null && cellphone.matches("1\\d{10}");
	}

	static boolean smsOk(MsgPortStandIn s, String cellphone, String code) {
		return code != null && code.equals(s.smsCode(cellphone));
	}

	static JSONObject setPassword(MsgPortStandIn s, String cellphone, String smsCode, String password)
			throws Exception {
		JSONObject u = s.user(cellphone);
		if (u == null) {
			return fail("6", "No such user");
		}
		if (!smsOk(s, cellphone, smsCode)) {
			return fail("9", "Wrong SMS code");
		}
		u.put("password", password).put("failures", 0);
		return ok();
	}

	static JSONObject copy(JSONObject to, JSONObject from) throws Exception {
		for (Iterator<String> i = from.keys(); i.hasNext();) {
			String k = i.next();
			to.put(k, from.get(k));
		}
		return to;
	}
}
