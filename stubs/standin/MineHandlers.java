/*
 * Stand-in answers for the mine tab's jobs (mine part): the hub's header 1.40.1, real name 1.26.1
 * (synced) and 10.5.1 (typed), wallet 3.9.1, flow coupons 6.1.1 with exchange 6.2.1 and gift 6.3.1,
 * upgrade reward 1.39.1, mail count 3.20.1 and mail link 3.21.1; settings' logout 1.4.1, password
 * change 1.22.1 (its discount badge 3.13.1 is answered by LifeHandlers from this section too); rights
 * 1.37.1; the month's tasks 1.17.1; setting or cancelling the cartoon head 1.43.1 and decoration 1.44.1 and their lists 1.41.1 / 1.42.1; the message centre 1.46.1; daily flow
 * 2.9.1 (days in the asked span) and top apps 2.4.1; phone top-ups 3.31.1 with detail 3.32.1 and bills
 * paid 3.25.1 and the older 3.22.1 (by type and year), 3.12.1 (by type and month) with detail 3.26.1 (petrol 3.37.1), dated daysAgo days before today; the app
 * centre from the catalogue "apps": server versions of the installed apps 1.50.1, back up 1.51.1 and the backed-up
 * list 1.52.1, recommended 1.53.1, all apps 1.20.1 and search 1.54.1 (name contains the key word), their package files; the
 * network-test server (nettest.url): free tests left, questionnaire, the city's HTTP test server and its download
 * file, the first URL-open site, 3DES result upload under either screen's key (one free test used), history;
 * coin records 2.15.1 (obtained) and 2.16.1 (exchanged) by month, prize records 1.16.1 (task rewards in itemList, invitation rewards in itemList2) and
 * 1.18.1 (activity prizes), and the portal's red-packet takes (getFlowRedPacketTokenRecord).
 * Answers come from the "mine" section of msgport-data.json, by number (a number with none starts
 * from "newAccount"); page 1 holds a user's
 * whole list, later pages are empty. Most requests carry the number and token in tags 1 and 2.
 */
package standin;

import com.cmcc.ict.woxin.protocol.content.BackupMyAppInfo;
import com.cmcc.ict.woxin.protocol.content.DonateFlowCoupons;
import com.cmcc.ict.woxin.protocol.content.ExchangeFlowCoupons;
import com.cmcc.ict.woxin.protocol.content.GetAPPList;
import com.cmcc.ict.woxin.protocol.content.GetActivityPrizeRecordInfo;
import com.cmcc.ict.woxin.protocol.content.GetDaily234GFlow;
import com.cmcc.ict.woxin.protocol.content.GetExchangedFlowRecord;
import com.cmcc.ict.woxin.protocol.content.GetFreeDataFlowRecord;
import com.cmcc.ict.woxin.protocol.content.GetMyAppInfo;
import com.cmcc.ict.woxin.protocol.content.GetPayAccountInfo;
import com.cmcc.ict.woxin.protocol.content.GetPublicServicePayRecord;
import com.cmcc.ict.woxin.protocol.content.GetRewardRecordInfo;
import com.cmcc.ict.woxin.protocol.content.Logout;
import com.cmcc.ict.woxin.protocol.content.QueryChargeCellphonePayRecordDetail;
import com.cmcc.ict.woxin.protocol.content.QueryPetrolPayRecordDetail;
import com.cmcc.ict.woxin.protocol.content.QueryPublicServicePayRecord;
import com.cmcc.ict.woxin.protocol.content.QueryPublicServicePayRecordDetail;
import com.cmcc.ict.woxin.protocol.content.SearchApp;
import com.cmcc.ict.woxin.protocol.content.SetOrCancelDecorate;
import com.cmcc.ict.woxin.protocol.content.SetOrCancelHead;
import com.cmcc.ict.woxin.protocol.content.UpdatePassword;
import com.cmcc.ict.woxin.protocol.content.UpdateYwUserTruename;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static standin.MsgPortStandIn.fail;
import static standin.MsgPortStandIn.ok;

class MineHandlers {

	static void register(final MsgPortStandIn s) {
		// The hub
		s.on("1.40.1", r -> with(s, r, a -> CoreHandlers.copy(ok(), a.getJSONObject("look"))));
		s.on("1.26.1", r -> with(s, r, a -> ok().put("truename", a.getString("truename"))));
		s.on("10.5.1", r -> {
			UpdateYwUserTruename m = r.message(UpdateYwUserTruename.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			if (m.truename == null || m.truename.trim().length() == 0) {
				return fail("3", "The name must not be empty");
			}
			a.put("truename", m.truename.trim());
			return ok().put("truename", a.getString("truename"));
		});
		s.on("3.9.1", r -> with(s, r, a -> CoreHandlers.copy(ok(), a.getJSONObject("wallet"))));
		s.on("3.20.1", r -> with(s, r, a -> ok().put("emailNum", String.valueOf(a.getJSONArray("unreadMail").length()))));
		s.on("3.21.1", r -> with(s, r, a -> ok().put("url", "http://127.0.0.1/mail/sso?cellphone=" + a.getString("number"))));

		// Flow coupons
		s.on("6.1.1", r -> with(s, r, a -> ok().put("itemList", a.getJSONArray("flowCoupons")).put("bossStatus", "0")
				.put("bossDesc", "")));
		s.on("1.39.1", r -> with(s, r, a -> {
			if (a.optBoolean("upgradeRewardTaken")) {
				return fail("2", "The reward was already taken");
			}
			a.put("upgradeRewardTaken", true);
			a.getJSONArray("flowCoupons").put(new JSONObject().put("sn", "UP" + a.getString("number")).put("name", "Upgrade reward")
					.put("count", "1").put("source", "Upgrade").put("startTime", "").put("endTime", "").put("status", "0")
					.put("donateTag", "0").put("usageRule", ""));
			return ok();
		}));
		s.on("6.2.1", r -> {
			ExchangeFlowCoupons m = r.message(ExchangeFlowCoupons.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			JSONObject c = CommHandlers.find(a.getJSONArray("flowCoupons"), "sn", m.sn);
			if (c == null || !"0".equals(c.getString("status"))) {
				return fail("3", "This coupon cannot be exchanged");
			}
			c.put("status", "1");
			return fail("0", "Exchanged " + c.getString("name"));
		});
		s.on("6.3.1", r -> {
			DonateFlowCoupons m = r.message(DonateFlowCoupons.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			JSONObject c = CommHandlers.find(a.getJSONArray("flowCoupons"), "sn", m.sn);
			if (c == null || !"0".equals(c.getString("status")) || !"0".equals(c.getString("donateTag"))) {
				return fail("3", "This coupon cannot be given");
			}
			if (m.donatarius == null || !CoreHandlers.mobile(m.donatarius)) {
				return fail("3", "Not a mobile number");
			}
			c.put("status", "2").put("donatarius", m.donatarius);
			return fail("0", "Given to " + m.donatarius);
		});

		// Settings
		s.on("1.4.1", r -> {
			Logout m = r.message(Logout.class);
			synchronized (s.tokens) {
				s.tokens.values().removeIf(n -> n.equals(m.cellphone));
			}
			return ok();
		});
		s.on("1.22.1", r -> {
			UpdatePassword m = r.message(UpdatePassword.class);
			JSONObject u = s.user(m.cellphone);
			if (u == null) {
				return tokenFailure();
			}
			if (!u.optString("password").equals(m.oldPassword)) {
				return fail("7", "The original password is wrong");
			}
			u.put("password", m.password);
			return ok();
		});

		// Look and rights
		s.on("1.17.1", r -> with(s, r, a -> CoreHandlers.copy(ok(), a.getJSONObject("monthlyTasks"))));
		s.on("1.37.1", r -> with(s, r, a -> CoreHandlers.copy(ok(), a.getJSONObject("rights"))));
		s.on("1.43.1", r -> {
			SetOrCancelHead m = r.message(SetOrCancelHead.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			boolean set = "1".equals(m.operation);
			a.getJSONObject("look").put("headId", set ? m.headId : "").put("headUrl", set ? "http://127.0.0.1/head/" + m.headId : "");
			return ok();
		});
		s.on("1.44.1", r -> {
			SetOrCancelDecorate m = r.message(SetOrCancelDecorate.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			boolean set = "1".equals(m.operation);
			a.getJSONObject("look").put("decorateId", set ? m.decorateId : "")
					.put("decorateUrl", set ? "http://127.0.0.1/decorate/" + m.decorateId : "");
			return ok();
		});
		s.on("1.41.1", r -> with(s, r, a -> ok().put("headListJson", s.data.getJSONObject("mine").getJSONObject("heads").toString())));
		s.on("1.42.1", r -> with(s, r, a -> ok().put("decorateListJson",
				s.data.getJSONObject("mine").getJSONObject("decorates").toString())));
		s.on("1.46.1", r -> with(s, r, a -> CoreHandlers.copy(ok(), a.getJSONObject("messageCentre"))));

		// Flow use: the days of the asked span, and the apps of the last day counted
		s.on("2.9.1", r -> {
			GetDaily234GFlow m = r.message(GetDaily234GFlow.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			JSONArray days = a.getJSONArray("dailyFlow"), out = new JSONArray();
			for (int i = 0; i < days.length(); i++) {
				JSONObject d = dated(days.getJSONObject(i), "date", "yyyy-MM-dd");
				if (d.getString("date").compareTo(m.startTime) >= 0 && d.getString("date").compareTo(m.endTime) <= 0) {
					out.put(d.put("cellphone", m.cellphone));
				}
			}
			return ok().put("itemList", out);
		});
		s.on("2.4.1", r -> with(s, r, a -> ok().put("itemList", a.getJSONArray("topApps"))
				.put("operaTime", dated(new JSONObject().put("daysAgo", 1), "d", "yyyy-MM-dd").getString("d"))));

		// Payment records
		s.on("3.31.1", r -> with(s, r, a -> ok().put("itemList", summaries(a.getJSONArray("phonePayments")))));
		s.on("3.32.1", r -> {
			QueryChargeCellphonePayRecordDetail m = r.message(QueryChargeCellphonePayRecordDetail.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			JSONObject p = CommHandlers.find(a.getJSONArray("phonePayments"), "snid", m.snid);
			return p == null ? fail("3", "No such record") : CoreHandlers.copy(ok(), p);
		});
		// The older list 3.22.1 carries the same fields under the same tags
		for (String code : new String[] { "3.25.1", "3.22.1" }) {
			s.on(code, r -> {
				QueryPublicServicePayRecord m = r.message(QueryPublicServicePayRecord.class);
				JSONObject a = account(s, m.cellphone, m.accessToken);
				return a == null ? tokenFailure() : ok().put("itemList", summaries(bills(a, m.type, m.date)));
			});
		}
		// The oldest record list 3.12.1: one kind of bill in a month ("yyyy-MM")
		s.on("3.12.1", r -> {
			GetPublicServicePayRecord m = r.message(GetPublicServicePayRecord.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			return a == null ? tokenFailure() : ok().put("itemList", page(summaries(bills(a, m.type, m.month)), m.page));
		});
		s.on("3.26.1", r -> {
			QueryPublicServicePayRecordDetail m = r.message(QueryPublicServicePayRecordDetail.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			return billDetail(a, m.snid);
		});
		s.on("3.37.1", r -> {
			QueryPetrolPayRecordDetail m = r.message(QueryPetrolPayRecordDetail.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			return a == null ? tokenFailure() : billDetail(a, m.snid);
		});

		// App centre
		s.on("1.50.1", r -> {
			GetMyAppInfo m = r.message(GetMyAppInfo.class);
			if (account(s, m.cellphone, m.accessToken) == null) {
				return tokenFailure();
			}
			JSONArray out = new JSONArray();
			for (GetMyAppInfo.ItemList i : m.itemList) {
				JSONObject app = CommHandlers.find(apps(s), "packageName", i.packageName);
				if (app != null) {
					out.put(app);
				}
			}
			return ok().put("itemList", out);
		});
		s.on("1.51.1", r -> {
			BackupMyAppInfo m = r.message(BackupMyAppInfo.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			JSONArray backed = new JSONArray();
			for (BackupMyAppInfo.ItemList i : m.itemList) {
				JSONObject app = CommHandlers.find(apps(s), "packageName", i.packageName);
				backed.put(app != null ? app : new JSONObject().put("appName", i.appName).put("packageName", i.packageName)
						.put("introduce", "").put("appIconUrl", "").put("versionCode", "").put("appSize", "").put("downloadUrl", ""));
			}
			a.put("appBackup", backed);
			return ok();
		});
		s.on("1.52.1", r -> with(s, r, a -> ok().put("itemList", a.optJSONArray("appBackup") == null ? new JSONArray()
				: a.getJSONArray("appBackup"))));
		s.on("1.53.1", r -> with(s, r, a -> ok().put("itemList", apps(s))));
		s.on("1.20.1", r -> {
			GetAPPList m = r.message(GetAPPList.class);
			if (account(s, m.cellphone, m.accessToken) == null) {
				return tokenFailure();
			}
			JSONArray all = apps(s), out = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				JSONObject app = all.getJSONObject(i);
				out.put(new JSONObject().put("name", app.get("appName")).put("packageName", app.get("packageName"))
						.put("introduce", app.get("introduce")).put("iconUrl", app.get("appIconUrl"))
						.put("version", app.get("versionCode")).put("packageSize", app.get("appSize")).put("url", app.get("downloadUrl")));
			}
			return ok().put("itemList", page(out, m.page));
		});
		s.on("1.54.1", r -> {
			SearchApp m = r.message(SearchApp.class);
			if (account(s, m.cellphone, m.accessToken) == null) {
				return tokenFailure();
			}
			JSONArray all = apps(s), out = new JSONArray();
			for (int i = 0; i < all.length(); i++) {
				String name = all.getJSONObject(i).getString("appName").toLowerCase(Locale.ROOT);
				if (m.keyWord != null && name.contains(m.keyWord.trim().toLowerCase(Locale.ROOT))) {
					out.put(all.getJSONObject(i));
				}
			}
			return ok().put("totalRows", String.valueOf(out.length())).put("itemList", page(out, m.currentPage));
		});

		// The catalogue's package files (no signed package is made: the bytes only name the package)
		JSONArray catalogue = s.data.optJSONObject("mine").optJSONArray("apps");
		for (int i = 0; i < catalogue.length(); i++) {
			String name = catalogue.optJSONObject(i).optString("packageName");
			s.onText(catalogue.optJSONObject(i).optString("downloadUrl"), r -> "package " + name);
		}

		// Network-test server: JSON bodies with userphone; the upload is 3DES (placeholder key) over GBK-URL-encoded JSON
		s.serve("nettest.url", "/nettest/");
		s.onPage("/nettest/queryUserTestCountMyInfoAllOpen.action", r -> {
			JSONObject t = netTest(s, new JSONObject(new String(r.body, "UTF-8")).optString("userphone"));
			return t == null ? new JSONObject().put("resultCode", "01")
					: new JSONObject().put("resultCode", "00").put("testcount", t.getInt("testcount")).put("cantest", t.getInt("cantest"));
		});
		s.onPage("/nettest/myinfoAllOpenTestUpload.action", r -> {
			JSONObject result = null;
			for (String key : NET_TEST_KEYS) {
				try {
					Cipher des = Cipher.getInstance("DESede/ECB/PKCS5Padding");
					des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 24), "DESede"));
					result = new JSONObject(URLDecoder.decode(new String(des.doFinal(Base64.getDecoder().decode(
							new String(r.body, "UTF-8").trim())), "UTF-8"), "GBK"));
					break;
				} catch (Exception notThisKey) {
					// The other screen's key.
				}
			}
			if (result == null) {
				return new JSONObject().put("resultCode", "01").put("resultMsg", "Cannot decrypt");
			}
			JSONObject t = netTest(s, result.optString("userphone"));
			if (t == null) {
				return new JSONObject().put("resultCode", "01").put("resultMsg", "Unknown number");
			}
			boolean free = t.getInt("testcount") > 0;
			t.put("testcount", Math.max(0, t.getInt("testcount") - 1));
			t.getJSONArray("history").put(new JSONObject().put("position", result.optString("position"))
					.put("goldticket", free ? "1" : "0").put("testtime", result.optString("testtime"))
					.put("httpdown", result.optString("http_down")).put("userid", result.optString("userphone")));
			return new JSONObject().put("resultCode", "00").put("resultMsg", "Uploaded");
		});
		s.onPage("/nettest/getMyInfoAllOpenQuestionnaire.action", r -> new JSONObject().put("resultCode", "00").put("resultMsg", "")
				.put("questionnaireList", s.data.getJSONObject("mine").getJSONArray("netTestQuestionnaires")));
		// The city's HTTP test server, the fallback servers and the first URL-open site: this stand-in
		s.onPage("/nettest/getHttptestipFromCity.action", r -> new JSONObject().put("resultCode", "0000")
				.put("httpserver", "http://127.0.0.1:" + s.port() + "/nettest"));
		for (String server : new String[] { "httptest1.url", "httptest2.url", "httptest3.url" }) {
			s.serve(server, "/nettest");
		}
		s.serve("nettest.download.url", "/nettest/test/download/download.rar");
		s.onText("/nettest/test/download/download.rar", r -> "0123456789".repeat(3000));
		s.serve("news.example.url", "/nettest/site/");
		s.onText("/nettest/site/", r -> "<html><body>News</body></html>");
		s.onPage("/nettest/getMyinfoAllOpenTestDataList.action", r -> {
			JSONObject t = netTest(s, new JSONObject(new String(r.body, "UTF-8")).optString("userphone"));
			return t == null ? new JSONObject().put("resultCode", "01")
					: new JSONObject().put("resultCode", "00").put("jobtestlist", t.getJSONArray("history"));
		});

		// Records
		s.on("2.15.1", r -> {
			GetFreeDataFlowRecord m = r.message(GetFreeDataFlowRecord.class);
			return coinRecords(s, m.cellphone, m.accessToken, m.page, m.month, "obtainedCoins");
		});
		s.on("2.16.1", r -> {
			GetExchangedFlowRecord m = r.message(GetExchangedFlowRecord.class);
			return coinRecords(s, m.cellphone, m.accessToken, m.page, m.month, "exchangedCoins");
		});
		s.on("1.16.1", r -> {
			GetRewardRecordInfo m = r.message(GetRewardRecordInfo.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return tokenFailure();
			}
			return ok().put("itemList", page(a.getJSONArray("taskRewards"), m.page))
					.put("itemList2", page(a.getJSONArray("inviteRewards"), m.page));
		});
		s.on("1.18.1", r -> {
			GetActivityPrizeRecordInfo m = r.message(GetActivityPrizeRecordInfo.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			return a == null ? tokenFailure() : ok().put("itemList", page(a.getJSONArray("activityPrizes"), m.page));
		});
		s.onPortal("getFlowRedPacketTokenRecord", r -> {
			JSONObject a = account(s, r.json.optString("cellphone"), r.json.optString("accessToken"));
			if (a == null) {
				return tokenFailure();
			}
			JSONArray takes = a.getJSONArray("redPacketTakes"), out = new JSONArray();
			for (int i = 0; i < takes.length(); i++) {
				if (takes.getJSONObject(i).getString("type").equals(r.json.optString("type"))) {
					out.put(takes.getJSONObject(i));
				}
			}
			return ok().put("itemList", page(out, r.json.optString("page")));
		});
	}

	/** The records of the month ("yyyy-MM"); each is dated daysAgo days before today. */
	private static JSONObject coinRecords(MsgPortStandIn s, String cellphone, String token, String page, String month,
			String key) throws Exception {
		JSONObject a = account(s, cellphone, token);
		if (a == null) {
			return tokenFailure();
		}
		JSONArray all = a.getJSONArray(key), out = new JSONArray();
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		for (int i = 0; i < all.length(); i++) {
			JSONObject record = all.getJSONObject(i);
			Calendar c = Calendar.getInstance();
			c.add(Calendar.DAY_OF_MONTH, -record.getInt("daysAgo"));
			String createTime = time.format(c.getTime());
			if (month == null || createTime.startsWith(month)) {
				out.put(new JSONObject().put("cellphone", cellphone).put("count", record.getString("count"))
						.put("createTime", createTime));
			}
		}
		return ok().put("itemList", page(out, page));
	}

	/** The keys the network-test screens encrypt their uploads with (the agreement screen's, the result helper's: placeholders, as the code has them). */
	static final String[] NET_TEST_KEYS = { "TRIPLE_DES_KEY_PLACEHOLDER", "REPLACE_WITH_3DES_KEY_24" };

	private static JSONObject netTest(MsgPortStandIn s, String number) throws Exception {
		JSONObject a = s.data.getJSONObject("mine").getJSONObject("accounts").optJSONObject(number);
		return a == null ? null : a.getJSONObject("netTest");
	}

	/** The catalogue, each package's path made a URL on this stand-in. */
	private static JSONArray apps(MsgPortStandIn s) throws Exception {
		JSONArray apps = new JSONArray(s.data.getJSONObject("mine").getJSONArray("apps").toString());
		for (int i = 0; i < apps.length(); i++) {
			apps.getJSONObject(i).put("downloadUrl", "http://127.0.0.1:" + s.port() + apps.getJSONObject(i).getString("downloadUrl"));
		}
		return apps;
	}

	private static JSONObject billDetail(JSONObject account, String snid) throws Exception {
		JSONObject p = CommHandlers.find(account.getJSONArray("billPayments"), "snid", snid);
		return p == null ? fail("3", "No such record") : CoreHandlers.copy(ok(), dated(p, "payTime", "yyyy-MM-dd HH:mm:ss"));
	}

	/** The bills paid of the type and the date's span (all when empty), dated. */
	private static JSONArray bills(JSONObject account, String type, String date) throws Exception {
		JSONArray all = account.getJSONArray("billPayments"), out = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = dated(all.getJSONObject(i), "payTime", "yyyy-MM-dd HH:mm:ss");
			if ((type == null || type.length() == 0 || type.equals(p.getString("type")))
					&& (date == null || date.length() == 0 || p.getString("payTime").startsWith(date))) {
				out.put(p);
			}
		}
		return out;
	}

	/** A copy of the record with the key set to the day daysAgo days before today, in the pattern. */
	private static JSONObject dated(JSONObject record, String key, String pattern) throws Exception {
		JSONObject copy = new JSONObject(record.toString());
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -copy.getInt("daysAgo"));
		copy.remove("daysAgo");
		return copy.put(key, new SimpleDateFormat(pattern, Locale.US).format(c.getTime()));
	}

	/** The records without their detail lists. */
	private static JSONArray summaries(JSONArray records) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < records.length(); i++) {
			JSONObject p = new JSONObject(records.getJSONObject(i).toString());
			p.remove("periodList");
			p.remove("prizeList");
			p.remove("note");
			out.put(p);
		}
		return out;
	}

	private static JSONArray page(JSONArray list, String page) {
		return page == null || "1".equals(page) ? list : new JSONArray();
	}

	private static JSONObject tokenFailure() throws Exception {
		return fail(CoreHandlers.TOKEN_INVALID, "Token invalid, please log in again");
	}

	interface Answer {
		JSONObject answer(JSONObject account) throws Exception;
	}

	/** Answers for the caller's account, or the token failure. */
	private static JSONObject with(MsgPortStandIn s, MsgPortStandIn.Request r, Answer answer) throws Exception {
		GetPayAccountInfo c = r.message(GetPayAccountInfo.class);
		JSONObject a = account(s, c.cellphone, c.accessToken);
		return a == null ? tokenFailure() : answer.answer(a.put("number", c.cellphone));
	}

	static JSONObject account(MsgPortStandIn s, String cellphone, String token) throws Exception {
		if (!s.tokenValid(cellphone, token)) {
			return null;
		}
		JSONObject mine = s.data.optJSONObject("mine");
		if (mine != null && !mine.getJSONObject("accounts").has(cellphone)) {
			// A number with no account yet (a new user) starts from the zeros and empty lists of "newAccount".
			mine.getJSONObject("accounts").put(cellphone, new JSONObject(mine.getJSONObject("newAccount").toString()));
		}
		return mine == null ? null : mine.getJSONObject("accounts").optJSONObject(cellphone);
	}
}
