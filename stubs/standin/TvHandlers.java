/*
 * Stand-in answers for the TV module's servers, on the MsgPort stand-in (pages and text pages):
 * - box management (bims register.json), the feature switches (ysj-server btnfun/findList), the EPG
 *   clock (getServerTime) and the user centre (anonymousLogin, register, login, superLogin,
 *   jidXmppCode, the data-for-watching calls dsxw/*, keepData, clearKeepData, userBehavior);
 * - the EPGs: home menu and poster feed (XML), category items, live channels and programme days,
 *   catch-up days, movie lists and details, the VIP title list, and the local CDN proxy
 *   (tv.cdn.url, /Interface.mfg: Play answers the direct address);
 * - the partner's channel list, each partner channel's playbill (XML) and its streams (aep);
 * - the video billing server (valrerex.url): launch, device login, price, subscribe and play
 *   authorisation. It answers unpaid: an order waits for a payment no app can make here, and the
 *   play authorisation gives the preview unless test code put the title in "paidTitles".
 * Bodies the module encrypts (YS, hex of the JSON under the ShadowYS stand-in) are read as hex.
 * Seed data: tv-data.json beside this file (or the path in system property tv.data); what users
 * do is kept in the stand-in's data under "tv".
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class TvHandlers {

	static final String USER_CENTER = "/user-center/";

	static void register(final MsgPortStandIn s) throws IOException {
		String file = System.getProperty("tv.data", "stubs/standin/tv-data.json");
		final JSONObject tv;
		try {
			tv = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
			tv.put("users", new JSONObject()).put("watchRecords", new JSONArray()).put("behaviours", new JSONArray())
					.put("paidTitles", new JSONArray()).put("orders", new JSONArray());
			s.data.put("tv", tv);
		} catch (Exception e) {
			throw new IOException("tv stand-in data " + file + ": " + e.getMessage(), e);
		}

		String[][] servers = { { "tv.phoneepg.url", "/phoneepg" }, { "tv.bims.url", "/bims" }, { "tv.ysjfun.url", "/ysjfun" },
				{ "tv.ysjstatic.url", "/ysjstatic" }, { "tv.usercenter.url", USER_CENTER }, { "tv.epgoos.url", "/epgoos" },
				{ "tv.epgservice.url", "/epgservice" }, { "tv.epg.url", "/epg" }, { "tv.lookback.url", "/lookback" },
				{ "tv.migu.url", "/migu" }, { "tv.ysj.url", "/ysj" }, { "tv.ysjimage.url", "/ysjimage" }, { "tv.aep.url", "/aep" },
				{ "tv.epglogo.url", "/epglogo" }, { "tv.portal.url", "/tvportal" }, { "tv.cdn.url", "/cdn" },
				{ "valrerex.url", "/valrerex" } };
		for (String[] server : servers) {
			s.serve(server[0], server[1]);
		}

		// Sign-on (LoadWindow).
		s.onText("/phoneepg/lvoms-epg/epg/getServerTime.shtml",
				r -> new JSONArray().put(new JSONObject().put("serverTime", System.currentTimeMillis() / 1000)).toString());
		s.onPage("/bims/bims-mobile-api/mobile/register.json", r -> {
			JSONObject m = body(r);
			String imei = m.optString("imei", "");
			if (imei.isEmpty()) {
				return new JSONObject().put("result", "900").put("message", "imei missing");
			}
			return new JSONObject().put("result", "111").put("message", "registered")
					.put("zalritixId", String.format("%032x", Math.abs((long) imei.hashCode())));
		});
		s.onPage("/ysjfun/ysj-server/ysj/btnfun/findList", r -> new JSONObject(tv.getJSONObject("switches").toString()));
		s.onPage(USER_CENTER + "anonymousLogin", r -> {
			String device = r.json.optString("deviceid", "");
			JSONObject u = userByKey(tv, "device:" + device);
			return new JSONObject().put("code", 0).put("uid", String.valueOf(u.getLong("uid"))).put("sk", u.getString("sk"));
		});
		s.onPage(USER_CENTER + "register", r -> {
			String phone = r.json.optString("username", "");
			if (phone.isEmpty()) {
				return new JSONObject().put("code", 1).put("message", "username missing");
			}
			boolean known = tv.getJSONObject("users").has("phone:" + phone);
			userByKey(tv, "phone:" + phone);
			return new JSONObject().put("code", known ? 203 : 0).put("message", known ? "registered before" : "registered");
		});
		MsgPortStandIn.Handler login = r -> {
			String phone = r.json.has("username") ? r.json.getString("username") : r.json.optString("userName", "");
			JSONObject users = tv.getJSONObject("users");
			if (phone.isEmpty() || !users.has("phone:" + phone) && !r.code.endsWith("superLogin")) {
				return new JSONObject().put("code", 2).put("message", "unknown user");
			}
			JSONObject u = userByKey(tv, "phone:" + phone);
			return new JSONObject().put("code", 0).put("uid", u.getLong("uid")).put("message", "ok");
		};
		s.onPage(USER_CENTER + "login", login);
		s.onPage(USER_CENTER + "superLogin", login);
		s.onPage(USER_CENTER + "jidXmppCode", r -> {
			String uid = r.json.optString("uid", "");
			return new JSONObject().put("code", "0").put("jid", uid + "@tv.standin").put("xmppCode", "x" + uid);
		});

		// Home (MainActivity, HomepageLayout).
		s.onPage("/epgoos/viper-epg/web/getcatgiteminfo.json", r -> {
			JSONArray subs = new JSONArray();
			for (Object o : list(tv.getJSONArray("menus"))) {
				JSONObject m = (JSONObject) o;
				subs.put(new JSONObject().put("catgId", m.getString("id")).put("subCatgs", new JSONArray()
						.put(new JSONObject().put("catgId", m.getString("id") + "1").put("catgName", m.getString("name")))
						.toString()));
			}
			return new JSONObject().put("subs", subs);
		});
		s.onText("/epgservice/tv-epg/web/program!getMenuList.action", r -> {
			StringBuilder x = new StringBuilder("<Service><menuCollection>");
			for (Object o : list(tv.getJSONArray("menus"))) {
				JSONObject m = (JSONObject) o;
				x.append("<menu><id>").append(m.getString("id")).append("</id><name>").append(m.getString("name"))
						.append("</name><action>").append(m.getString("action")).append("</action></menu>");
			}
			return x.append("</menuCollection></Service>").toString();
		});
		s.onText("/epgservice/tv-epg/web/program!getRecommendList.action", r -> {
			StringBuilder x = new StringBuilder("<Service><Menus>");
			String base = "http://127.0.0.1:" + s.port() + "/epgservice/tv-epg/web/program!getMovieDetailList.action?programSeriesId=";
			for (Object o : list(tv.getJSONArray("recommend"))) {
				JSONObject m = (JSONObject) o;
				x.append("<menu><id>").append(m.getString("id")).append("</id><name>").append(m.getString("name"))
						.append("</name><action>").append(m.getString("action")).append("</action><actionURL>")
						.append(base).append(m.getString("id")).append("</actionURL><image>")
						.append("http://127.0.0.1:").append(s.port()).append("/poster/").append(m.getString("id"))
						.append(".jpg</image></menu>");
			}
			return x.append("</Menus></Service>").toString();
		});
		s.onText("/epg/epg/web/program!getMovieList.action", r -> {
			StringBuilder x = new StringBuilder("<Service><menuCollection>");
			for (Object o : list(tv.getJSONArray("movies"))) {
				JSONObject m = (JSONObject) o;
				x.append("<menu><id>").append(m.getString("id")).append("</id><name>").append(m.getString("name"))
						.append("</name><action>GetMoiveDetail</action><actionURL></actionURL><image>http://127.0.0.1:")
						.append(s.port()).append("/poster/").append(m.getString("id")).append(".jpg</image></menu>");
			}
			return x.append("</menuCollection></Service>").toString();
		});
		s.onPage(USER_CENTER + "dsxw/hongBaoTime", r -> {
			JSONObject m = body(r);
			if (m.optString("uid", "").isEmpty()) {
				return new JSONObject().put("code", 1);
			}
			// Today's red-packet rains, at the seeded times.
			JSONArray refs = new JSONArray();
			for (Object t : list(tv.getJSONArray("hongBaoTimes"))) {
				refs.put(new JSONObject().put("eventTime", t));
			}
			return new JSONObject().put("code", 0).put("data", new JSONArray().put(new JSONObject()
					.put("eventDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())).put("refs", refs)));
		});
		s.onPage(USER_CENTER + "dsxw/hongBaoExchange", r -> {
			JSONObject u = userByUid(tv, body(r).optString("uid", ""));
			if (u == null) {
				return new JSONObject().put("code", 1);
			}
			int caught = u.optInt("hongBao") + 1;
			u.put("hongBao", caught);
			// 1: a packet of data won; 2: nothing this time (every second catch).
			return new JSONObject().put("code", 0).put("data", caught % 2 == 1 ? 1 : 2);
		});

		// Live TV and catch-up (MainSlideTabActivity, OldChnnelListFragments, the players).
		s.onText("/phoneepg/sample-lvoms-epg/epg/getChannels.shtml", r -> {
			JSONArray out = new JSONArray();
			for (Object o : list(tv.getJSONArray("channels"))) {
				JSONObject c = new JSONObject(o.toString());
				c.put("logo", "http://127.0.0.1:" + s.port() + "/logo/" + c.getString("uuid") + ".png");
				out.put(c);
			}
			return out.toString();
		});
		MsgPortStandIn.TextHandler days = r -> days(s, tv, r.json.optString("uuid", ""));
		s.onText("/phoneepg/sample-lvoms-epg/epg/getAllDayPrograms.shtml", days);
		s.onText("/lookback/lvoms-epg/epg/getAllDayPrograms.shtml", days);
		s.onText("/migu/ysj/getProgramList", r -> tv.optJSONArray("partnerChannels") == null ? "[]"
				: tv.getJSONArray("partnerChannels").toString());
		// Each partner channel's playbill (its programmes over the day before yesterday, yesterday and today) and stream.
		try {
			for (Object o : list(tv.getJSONArray("partnerChannels"))) {
				String id = ((JSONObject) o).getString("channelId");
				s.onText("/migu" + ((JSONObject) o).getString("playbill") + "/playbill.xml", r -> playbill(tv, id));
				s.onText("/partner/" + id + "/" + ((JSONObject) o).getString("contid") + ".m3u8", r -> "#EXTM3U\n");
			}
		} catch (Exception e) {
			throw new IOException("tv stand-in partner channels: " + e.getMessage(), e);
		}
		// The partner's streams (live and replay) of a partner channel's content.
		MsgPortStandIn.Handler stream = r -> {
			JSONObject m = body(r);
			String channel = m.optString("channelid", ""), content = m.optString("contentid", "");
			if (channel.isEmpty() || content.isEmpty()) {
				return new JSONObject().put("resultcode", "1").put("message", "channelid and contentid are needed");
			}
			return new JSONObject().put("resultcode", "0").put("message", "")
					.put("playurl", "http://127.0.0.1:" + s.port() + "/partner/" + channel + "/" + content + ".m3u8?user=" + m.optString("userid"));
		};
		s.onPage("/aep/streamingapi/getPushUserInfoUrl/v1", stream);
		s.onPage("/aep/getplaybackurl", stream);
		s.onText("/cdn/Interface.mfg", r -> {
			String cmd = r.json.optString("Cmd", "");
			if (cmd.equals("Play")) {
				String url = r.json.optString("Url", "");
				return url.isEmpty() ? "error" : url;
			}
			return cmd.equals("Seek") || cmd.equals("Close") ? "0" : "error";
		});

		// Movies and VIP titles.
		s.onPage("/epg/viper-epg/web/getMovieList.json", r -> {
			JSONArray list = new JSONArray();
			for (Object o : list(tv.getJSONArray("movies"))) {
				JSONObject m = (JSONObject) o;
				list.put(new JSONObject().put("id", m.getString("id")).put("name", m.getString("name"))
						.put("catgItemId", r.json.optString("catgId")).put("descript", m.getString("info"))
						.put("imgUrl", "http://127.0.0.1:" + s.port() + "/poster/" + m.getString("id") + ".jpg"));
			}
			return new JSONObject().put("count", list.length()).put("totalPage", 1).put("programSeries", list);
		});
		s.onPage("/epgservice/viper-epg/web/getMovieDetail.json", r -> {
			String id = r.json.optString("programSeriesId", "");
			for (Object o : list(tv.getJSONArray("movies"))) {
				JSONObject m = (JSONObject) o;
				if (m.getString("id").equals(id)) {
					return new JSONObject().put("code", 0).put("data", movieDetail(s, m));
				}
			}
			return new JSONObject().put("code", 1).put("message", "no such programme");
		});
		s.onPage("/ysj/ysj-server/ysj/getProgramList", r -> {
			JSONArray out = new JSONArray();
			for (Object o : list(tv.getJSONArray("vip"))) {
				JSONObject v = (JSONObject) o;
				out.put(new JSONObject().put("id", v.getString("id")).put("chanelid", "vip").put("programId", v.getString("programId"))
						.put("status", "12").put("imageUrl", "http://127.0.0.1:" + s.port() + "/poster/" + v.getString("id"))
						.put("fields", new JSONObject().put("name", v.getString("name")).put("detail", v.getString("detail"))));
			}
			// The list comes as text inside the reply.
			return new JSONObject().put("resultCode", "0").put("resultList", out.toString());
		});

		// Asked to make a poster it could not show; the stand-in has none to make.
		s.onText("/ysjimage/ysj/ysj/generateTVContentJpg", r -> "0");

		// Reports and data earned by watching (UploadRecordsUtil, LiuLiangFragment).
		s.onPage(USER_CENTER + "dsxw/watchRecords", r -> {
			JSONObject m = body(r);
			JSONArray records = m.optJSONArray("data");
			if (userByUid(tv, m.optString("uid", "")) == null || records == null) {
				return new JSONObject().put("code", 1);
			}
			for (Object o : list(records)) {
				tv.getJSONArray("watchRecords").put(new JSONObject(o.toString()).put("uid", m.getString("uid")));
				JSONObject u = userByUid(tv, m.getString("uid"));
				JSONObject rec = (JSONObject) o;
				u.put("watched", u.optLong("watched") + seconds(rec.optString("startTime"), rec.optString("endTime")));
			}
			return new JSONObject().put("code", 0);
		});
		s.onPage(USER_CENTER + "userBehavior", r -> {
			JSONObject m = body(r);
			if (m.optJSONArray("data") == null) {
				return new JSONObject().put("code", 1);
			}
			tv.getJSONArray("behaviours").put(m);
			return new JSONObject().put("code", 0);
		});
		s.onPage(USER_CENTER + "dsxw/standard", r -> new JSONObject().put("code", 0).put("levels", tv.getJSONArray("levels")));
		s.onPage(USER_CENTER + "dsxw/receive", r -> {
			JSONObject u = userByUid(tv, r.json.optString("uid", ""));
			if (u == null) {
				return new JSONObject().put("code", 1);
			}
			return new JSONObject().put("code", 0).put("info", new JSONObject().put("totalTime", u.optLong("watched"))
					.put("unExchangeTime", u.optLong("watched") - u.optLong("exchanged")).put("exchangeLevel", u.optInt("level"))
					.put("exchangeCoin", u.optInt("gold")).put("monthCoin", u.optInt("gold")));
		});
		s.onPage(USER_CENTER + "dsxw/history", r -> {
			JSONObject u = userByUid(tv, r.json.optString("uid", ""));
			JSONArray got = u == null ? new JSONArray() : u.optJSONArray("received") == null ? new JSONArray() : u.getJSONArray("received");
			return new JSONObject().put("code", u == null ? 1 : 0).put("datas", got).put("monthDatas", got);
		});
		s.onPage(USER_CENTER + "dsxw/gold", r -> {
			JSONObject m = body(r);
			JSONObject u = userByUid(tv, m.optString("uid", ""));
			int level = m.optInt("level");
			JSONObject rule = level > 0 && level <= tv.getJSONArray("levels").length() ? tv.getJSONArray("levels").getJSONObject(level - 1) : null;
			if (u == null || rule == null || u.optLong("watched") - u.optLong("exchanged") < rule.getLong("time")) {
				return new JSONObject().put("code", 1).put("message", "not watched long enough");
			}
			u.put("exchanged", u.optLong("exchanged") + rule.getLong("time")).put("level", level)
					.put("gold", u.optInt("gold") + rule.getInt("gold"));
			if (u.optJSONArray("received") == null) {
				u.put("received", new JSONArray());
			}
			u.getJSONArray("received").put(new JSONObject().put("level", level).put("count", 1));
			return new JSONObject().put("code", 0);
		});
		s.onPage(USER_CENTER + "keepData", r -> {
			JSONObject u = userByUid(tv, r.json.optString("uid", ""));
			return new JSONObject().put("code", u == null ? 1 : 0)
					.put("keepUnexchangeTime", u == null ? 0 : u.optLong("watched") - u.optLong("exchanged"));
		});
		s.onPage(USER_CENTER + "clearKeepData", r -> {
			JSONObject u = userByUid(tv, r.json.optString("uid", ""));
			if (u != null) {
				u.put("exchanged", u.optLong("watched"));
			}
			return new JSONObject().put("code", u == null ? 1 : 0);
		});

		// Video billing: unpaid unless test code marks a title paid.
		s.onPage("/valrerex/sdk/launch", r -> new JSONObject().put("resultCode", "SUCCESS").put("resultDesc", "")
				.put("instanceId", "standin-" + Long.toHexString(System.nanoTime()))
				.put("clientInfo", new JSONObject().put("sdkInfo", new JSONObject().put("channelId", "standin")).toString()));
		s.onPage("/valrerex/login/device", r -> {
			JSONObject m = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
			String device = m.optString("deviceId", "");
			JSONObject u = userByKey(tv, "billing:" + device);
			String expires = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
					.format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000));
			return new JSONObject().put("resultCode", "LOGIN_SUCCESS").put("resultDesc", "").put("userToken",
					new JSONObject().put("token", u.getString("sk")).put("expiredOn", expires).put("loginType", "DEVICE")
							.put("userProfile", new JSONObject().put("userId", String.valueOf(u.getLong("uid")))));
		});
		s.onPage("/valrerex/sales/price", r -> {
			JSONArray goods = new JSONArray(r.json.optString("request", "[]"));
			String goodsId = goods.length() == 0 ? "" : goods.getJSONObject(0).optString("goodsId", "");
			JSONObject v = vip(tv, goodsId);
			if (v == null) {
				return new JSONObject().put("resultCode", "ERR_UNKNOWN").put("resultDesc", "no such goods");
			}
			JSONObject service = new JSONObject().put("resultCode", "SUCCESS").put("lastPrice", v.getLong("price"))
					.put("serviceInfo", new JSONObject().put("id", goodsId).put("name", v.getString("name")))
					.put("payments", new JSONArray().put(new JSONObject().put("code", "ALI_PAY").put("amount", v.getLong("price"))))
					.put("mainDeliveryItem", new JSONObject().put("id", goodsId).put("name", v.getString("name"))
							.put("authorization", new JSONObject().put("authType", "BOSS_PERIOD").put("period", 2)));
			return new JSONObject().put("resultCode", "ACCEPTED").put("resultDesc", "")
					.put("pricing", new JSONObject().put(goodsId, new JSONArray().put(service)));
		});
		s.onPage("/valrerex/order/subscribe", r -> {
			String orderId = "order-" + (tv.getJSONArray("orders").length() + 1);
			tv.getJSONArray("orders").put(new JSONObject().put("orderId", orderId).put("status", "WAIT2PAY"));
			return new JSONObject().put("resultCode", "ACCEPTED").put("resultDesc", "").put("externalOrderId", orderId)
					.put("order", new JSONObject().put("orderId", orderId).put("status", "WAIT2PAY").put("currentPaymentInfo",
							new JSONObject().put("paymentId", "pay-" + orderId).put("subPaymentInfoList", new JSONArray()
									.put(new JSONObject().put("paymentCode", "ALI_PAY").put("amount", 500)
											.put("extData", new JSONObject().put("orderInfo", orderId))))));
		});
		s.onPage("/valrerex/order/getOrder", r -> new JSONObject().put("resultCode", "ACCEPTED").put("resultDesc", "")
				.put("order", new JSONObject().put("orderId", r.json.optString("orderId")).put("status", "WAIT2PAY")));
		s.onPage("/valrerex/service/auth", r -> {
			JSONObject req = new JSONObject(r.json.optString("request", "{}"));
			String title = req.optString("resourceId", "");
			JSONObject v = vip(tv, title);
			if (v == null) {
				return new JSONObject().put("resultCode", "ERR_UNKNOWN").put("resultDesc", "no such title");
			}
			boolean paid = false;
			for (Object o : list(tv.getJSONArray("paidTitles"))) {
				paid |= title.equals(o);
			}
			String url = "http://127.0.0.1:" + s.port() + "/vod/" + title + (paid ? ".m3u8" : "-preview.m3u8");
			return new JSONObject().put("resultCode", paid ? "SUCCESS" : "AUTH_FAILED").put("resultDesc", paid ? "" : "not subscribed")
					.put("authInfo", new JSONObject().put("authResult", paid ? "AUTH_SUCCESS" : "NOT_SUBSCRIBED").put("playUrl", url)
							.put("previewSeconds", paid ? 0 : 600).toString())
					.put("playExtResponse", new JSONObject().put("codec", "H264").toString());
		});
		s.onPage("/valrerex/log/write", r -> new JSONObject().put("resultCode", "SUCCESS").put("resultDesc", ""));
	}

	/** A body the module posted: JSON, or the hex of JSON (what YS gives under the stand-in). */
	static JSONObject body(MsgPortStandIn.Request r) throws Exception {
		String text = new String(r.body, StandardCharsets.UTF_8).trim();
		if (text.isEmpty()) {
			return new JSONObject();
		}
		if (!text.startsWith("{")) {
			byte[] bytes = new byte[text.length() / 2];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
			}
			text = new String(bytes, StandardCharsets.UTF_8);
		}
		return new JSONObject(text);
	}

	/** The user kept under key (device:, phone:, billing:), made on first use. */
	static synchronized JSONObject userByKey(JSONObject tv, String key) throws Exception {
		JSONObject users = tv.getJSONObject("users");
		if (!users.has(key)) {
			long uid = 100000 + users.length() + 1;
			users.put(key, new JSONObject().put("uid", uid).put("sk", Long.toHexString(uid * 7919L)));
		}
		return users.getJSONObject(key);
	}

	static JSONObject userByUid(JSONObject tv, String uid) throws Exception {
		JSONObject users = tv.getJSONObject("users");
		for (java.util.Iterator<String> keys = users.keys(); keys.hasNext();) {
			String key = keys.next();
			if (String.valueOf(users.getJSONObject(key).getLong("uid")).equals(uid)) {
				return users.getJSONObject(key);
			}
		}
		return null;
	}

	static java.util.List<Object> list(JSONArray a) throws Exception {
		java.util.List<Object> l = new java.util.ArrayList<Object>();
		for (int i = 0; i < a.length(); i++) {
			l.add(a.get(i));
		}
		return l;
	}

	static JSONObject vip(JSONObject tv, String id) throws Exception {
		for (Object o : list(tv.getJSONArray("vip"))) {
			JSONObject v = (JSONObject) o;
			if (v.getString("programId").equals(id) || v.getString("id").equals(id)) {
				return v;
			}
		}
		return null;
	}

	/** A week of a channel from yesterday (the channel screens show seven days), its programmes spread over each day. */
	static String days(MsgPortStandIn s, JSONObject tv, String uuid) throws Exception {
		JSONArray names = tv.getJSONObject("programmes").optJSONArray(uuid);
		JSONArray out = new JSONArray();
		if (names == null) {
			return out.toString();
		}
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		day.add(Calendar.DATE, -1);
		// Times in seconds, as the module reads them.
		for (int d = 0; d < 7; d++) {
			long start = day.getTimeInMillis() / 1000;
			long slot = 24L * 3600 / names.length();
			JSONArray programs = new JSONArray();
			for (int i = 0; i < names.length(); i++) {
				int id = d * 100 + i + 1;
				programs.put(new JSONObject().put("programId", id).put("programName", names.getString(i))
						.put("startTime", start + i * slot).put("endTime", start + (i + 1) * slot)
						.put("programUrl", "http://127.0.0.1:" + s.port() + "/live/" + uuid + "/" + id + ".m3u8")
						.put("urlType", "hls").put("des", names.getString(i)).put("desImg", ""));
			}
			out.put(new JSONObject().put("playDate", start).put("programs", programs));
			day.add(Calendar.DATE, 1);
		}
		return out.toString();
	}

	static String playbill(JSONObject tv, String channelId) throws Exception {
		JSONArray names = tv.getJSONObject("programmes").optJSONArray(channelId);
		SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.add(Calendar.DATE, -2);
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><PlaybillLists>");
		for (int d = 0; names != null && d < 3; d++) {
			long start = day.getTimeInMillis(), slot = 24L * 3600 * 1000 / names.length();
			for (int i = 0; i < names.length(); i++) {
				x.append("<Play><StartTime>").append(minute.format(new Date(start + i * slot))).append("</StartTime><EndTime>")
						.append(minute.format(new Date(start + (i + 1) * slot))).append("</EndTime><PlayName>")
						.append(names.getString(i)).append("</PlayName></Play>");
			}
			day.add(Calendar.DATE, 1);
		}
		return x.append("</PlaybillLists>").toString();
	}

	static JSONObject movieDetail(MsgPortStandIn s, JSONObject m) throws Exception {
		return new JSONObject().put("id", m.getString("id")).put("name", m.getString("name")).put("playSort", "asc")
				.put("director", m.getString("director")).put("actor", m.getString("leading"))
				.put("information", m.getString("info")).put("sources", new JSONArray().put(new JSONObject()
						.put("id", m.getString("id") + "01").put("name", m.getString("name")).put("setNumber", "1")
						.put("actionURL", "http://127.0.0.1:" + s.port() + "/vod/" + m.getString("id") + ".mp4")));
	}

	static long seconds(String from, String to) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
			return Math.max(0, (f.parse(to).getTime() - f.parse(from).getTime()) / 1000);
		} catch (Exception e) {
			return 0;
		}
	}
}
