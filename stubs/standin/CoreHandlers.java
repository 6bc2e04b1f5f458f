/*
 * Stand-in answers for the core jobs (start, guide, splash, login, registration, password reset,
 * main tab): MsgPort codes 1.8.1, 1.13.1, 1.14.1, 1.23.1, 1.2.1, 1.28.1, 1.21.1, 1.1.1, 1.35.1,
 * 1.5.1, 1.7.1, 1.38.1, 1.27.1, 1.45.1, the portal's checkUserStatus, the portal page
 * GetAppVersionCode.jsp, the update check and the new version's package (resumable), and the
 * growth game's codes its bridge sends: status, care and insects (7.12.1, 7.15.1, 7.14.1), friends
 * (7.1.1-7.3.1), notices (7.4.1, 7.5.1), goods (7.6.1-7.9.1), tasks (7.10.1, 7.11.1) and the share's
 * prize (7.16.1). Answers come from the stand-in's state: users (password, isyw, growth, ...) and
 * the growth store and tasks seeded from msgport-data.json, tokens given at login, SMS codes it
 * "sent". A number with a token but no user entry is answered from empty values.
 * 1.8.1 always answers signCode "0|<value>" with a value no build carries, so the app's
 * official-app check fails as it must.
 */
package standin;

import com.cmcc.ict.woxin.protocol.content.AcceptTask;
import com.cmcc.ict.woxin.protocol.content.AddOrDelFriends;
import com.cmcc.ict.woxin.protocol.content.BuyGoods;
import com.cmcc.ict.woxin.protocol.content.CareByAsynchSendPrize;
import com.cmcc.ict.woxin.protocol.content.FindbackPassword;
import com.cmcc.ict.woxin.protocol.content.GetBirthdayRightInfo;
import com.cmcc.ict.woxin.protocol.content.GetGrowupPrizeByshare;
import com.cmcc.ict.woxin.protocol.content.GetMyFriends;
import com.cmcc.ict.woxin.protocol.content.GetMyGoods;
import com.cmcc.ict.woxin.protocol.content.GetNonFriendsState;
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
import com.cmcc.ict.woxin.protocol.content.UpdateNotice;
import com.cmcc.ict.woxin.protocol.content.UseGoods;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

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
		// The bird's friends: added ("0") or deleted ("1") from a JSON list of {friendCellphone} (an added one
		// gets a notice), listed with their birds, and other numbers' state (registered "0", and whether a friend)
		s.on("7.1.1", r -> withGrowth(s, r, g -> {
			AddOrDelFriends m = r.message(AddOrDelFriends.class);
			JSONArray friends = list(g, "friends"), asked = new JSONArray(m.friends);
			for (int i = 0; i < asked.length(); i++) {
				String friend = asked.getJSONObject(i).getString("friendCellphone");
				if ("0".equals(m.type) && !CommHandlers.contains(friends, friend)) {
					friends.put(friend);
					list(growth(s, friend), "notices").put(new JSONObject().put("noticeId", String.valueOf(System.nanoTime()))
							.put("content", m.cellphone + " added you as a friend").put("status", "0"));
				}
				for (int j = friends.length() - 1; "1".equals(m.type) && j >= 0; j--) {
					if (friends.getString(j).equals(friend)) {
						friends.remove(j);
					}
				}
			}
			return ok();
		}));
		s.on("7.2.1", r -> withGrowth(s, r, g -> {
			JSONArray friends = list(g, "friends"), items = new JSONArray();
			for (int i = 0; i < friends.length(); i++) {
				JSONObject bird = growth(s, friends.getString(i));
				items.put(new JSONObject().put("cellphone", friends.getString(i)).put("level", bird.optInt("level"))
						.put("experience", bird.optInt("experience")));
			}
			return ok().put("itemList", items);
		}));
		s.on("7.3.1", r -> withGrowth(s, r, g -> {
			JSONArray items = new JSONArray();
			for (GetNonFriendsState.ItemList other : r.message(GetNonFriendsState.class).itemList) {
				items.put(new JSONObject().put("cellphone", other.cellphone).put("register", s.user(other.cellphone) == null ? "1" : "0")
						.put("isFriend", CommHandlers.contains(list(g, "friends"), other.cellphone) ? "1" : "0"));
			}
			return ok().put("itemList", items);
		}));
		// Notices to the bird's owner, and marking them read ("1") or unread ("0") by id ("|" between ids)
		s.on("7.4.1", r -> withGrowth(s, r, g -> ok().put("itemList", list(g, "notices"))));
		s.on("7.5.1", r -> withGrowth(s, r, g -> {
			UpdateNotice m = r.message(UpdateNotice.class);
			JSONArray notices = list(g, "notices");
			for (int i = 0; i < notices.length(); i++) {
				if (("|" + m.noticeId + "|").contains("|" + notices.getJSONObject(i).getString("noticeId") + "|")) {
					notices.getJSONObject(i).put("status", m.type);
				}
			}
			return ok();
		}));
		// The store's goods (seeded under "growth") bought with the user's coins; the goods a bird's owner
		// holds, and using them on the bird (each adds its experience)
		s.on("7.6.1", r -> withGrowth(s, r, g -> ok().put("itemList", s.data.getJSONObject("growth").getJSONArray("goods"))));
		s.on("7.7.1", r -> {
			GetMyGoods m = r.message(GetMyGoods.class);
			JSONObject g = growth(s, m.cellphone, m.accessToken, m.isOther, m.otherCellphone);
			if (g == null) {
				return fail(TOKEN_INVALID, "Token invalid, please log in again");
			}
			JSONArray items = new JSONArray();
			for (String id : held(g).keySet()) {
				items.put(new JSONObject().put("goodsId", id).put("goodsName", goods(s, id).getString("goodsName"))
						.put("count", String.valueOf(held(g).getInt(id))));
			}
			return ok().put("itemList", items);
		});
		s.on("7.8.1", r -> withGrowth(s, r, g -> {
			BuyGoods m = r.message(BuyGoods.class);
			JSONObject item = goods(s, m.goodsId), account = CommHandlers.account(s, m.cellphone, m.accessToken);
			if (item == null) {
				return fail("3", "No such goods");
			}
			int count = Integer.parseInt(m.count);
			if (count <= 0 || account.getDouble("coins") < item.getDouble("price") * count) {
				return fail("4", "Not enough coins");
			}
			account.put("coins", account.getDouble("coins") - item.getDouble("price") * count);
			held(g).put(m.goodsId, held(g).optInt(m.goodsId) + count);
			return ok().put("balance", account.getDouble("coins"));
		}));
		s.on("7.9.1", r -> withGrowth(s, r, g -> {
			UseGoods m = r.message(UseGoods.class);
			int count = Integer.parseInt(m.count);
			if (count <= 0 || held(g).optInt(m.goodsId) < count) {
				return fail("4", "Not enough goods");
			}
			held(g).put(m.goodsId, held(g).getInt(m.goodsId) - count);
			int experience = g.optInt("experience") + goods(s, m.goodsId).optInt("experience") * count;
			g.put("level", g.optInt("level") + experience / 100).put("experience", experience % 100);
			return copy(ok(), g);
		}));
		// Tasks (seeded under "growth"), each with the user's status: "1" accepted, "0" not yet
		s.on("7.10.1", r -> withGrowth(s, r, g -> {
			JSONArray tasks = s.data.getJSONObject("growth").getJSONArray("tasks"), items = new JSONArray();
			for (int i = 0; i < tasks.length(); i++) {
				JSONObject task = copy(new JSONObject(), tasks.getJSONObject(i));
				items.put(task.put("status", CommHandlers.contains(list(g, "tasks"), task.getString("taskId")) ? "1" : "0"));
			}
			return ok().put("itemList", items);
		}));
		s.on("7.11.1", r -> withGrowth(s, r, g -> {
			AcceptTask m = r.message(AcceptTask.class);
			if (CommHandlers.find(s.data.getJSONObject("growth").getJSONArray("tasks"), "taskId", m.taskId) == null) {
				return fail("3", "No such task");
			}
			if (CommHandlers.contains(list(g, "tasks"), m.taskId)) {
				return fail("4", "Task already accepted");
			}
			list(g, "tasks").put(m.taskId);
			return ok();
		}));
		// The share's prize: coins once a day
		s.on("7.16.1", r -> withGrowth(s, r, g -> {
			GetGrowupPrizeByshare m = r.message(GetGrowupPrizeByshare.class);
			String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
			if (today.equals(g.optString("sharePrizeDay"))) {
				return fail("4", "The share's prize is taken today");
			}
			JSONObject account = CommHandlers.account(s, m.cellphone, m.accessToken);
			int prize = s.data.getJSONObject("growth").getInt("sharePrize");
			g.put("sharePrizeDay", today);
			account.put("coins", account.getDouble("coins") + prize);
			return ok().put("prize", prize).put("balance", account.getDouble("coins"));
		}));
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
		return growth(s, "1".equals(isOther) ? other : cellphone);
	}

	/** The growth state of a number (a fresh one, kept nowhere, for a number with no user). */
	static JSONObject growth(MsgPortStandIn s, String number) throws Exception {
		JSONObject u = s.user(number);
		if (u == null) {
			return new JSONObject().put("level", 1).put("experience", 0).put("insects", 0);
		}
		if (!u.has("growth")) {
			u.put("growth", new JSONObject().put("level", 1).put("experience", 0).put("insects", 0));
		}
		return u.getJSONObject("growth");
	}

	interface GrowthAnswer {
		JSONObject answer(JSONObject growth) throws Exception;
	}

	/** Answers for the caller's own growth state, or the token failure (every growth request has the number and token in tags 1, 2). */
	static JSONObject withGrowth(MsgPortStandIn s, MsgPortStandIn.Request r, GrowthAnswer answer) throws Exception {
		GetMyFriends c = r.message(GetMyFriends.class);
		JSONObject g = growth(s, c.cellphone, c.accessToken, "0", null);
		return g == null ? fail(TOKEN_INVALID, "Token invalid, please log in again") : answer.answer(g);
	}

	/** The goods a growth state holds, by id. */
	static JSONObject held(JSONObject growth) throws Exception {
		if (!growth.has("goods")) {
			growth.put("goods", new JSONObject());
		}
		return growth.getJSONObject("goods");
	}

	/** The state's list under the key, made empty when it has none. */
	static JSONArray list(JSONObject state, String key) throws Exception {
		if (!state.has(key)) {
			state.put(key, new JSONArray());
		}
		return state.getJSONArray(key);
	}

	static JSONObject goods(MsgPortStandIn s, String id) throws Exception {
		return CommHandlers.find(s.data.getJSONObject("growth").getJSONArray("goods"), "goodsId", id);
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
