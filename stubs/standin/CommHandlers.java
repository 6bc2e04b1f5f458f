/*
 * Stand-in answers for the communicate, bills, data-package, roaming, gold-coin and offers jobs
 * (comm part): MsgPort codes 2.1.1, 2.2.1, 2.10.1, 2.37.1, 5.40.1, 5.1.1, 2.35.1, 2.54.1, 2.53.1,
 * 2.36.1, 2.34.1, 2.55.1, 2.5.1, 2.40.1-2.47.1, 2.12.1, 2.13.1, 2.17.1, 2.23.1, 2.30.1, 2.31.1, 2.52.1,
 * 6.4.1, 4.11.1.
 * Answers come from the "comm" section of msgport-data.json: accounts by number (fees, data use,
 * packages, bills, calls, coins, roaming orders) and the lists every user sees (products,
 * campaigns, roaming places). Orders, exchanges and gifts change that state. Every comm request
 * carries the number and token in tags 1 and 2, so they are read through one of them.
 */
package standin;

import com.cmcc.ict.woxin.protocol.content.BuyProd;
import com.cmcc.ict.woxin.protocol.content.CheckBossPassword;
import com.cmcc.ict.woxin.protocol.content.DonateMyFreeDataFlow;
import com.cmcc.ict.woxin.protocol.content.ExchangeMyFreeDataFlow;
import com.cmcc.ict.woxin.protocol.content.GetCallDetailWithPw;
import com.cmcc.ict.woxin.protocol.content.GetDonatedFlowRecord;
import com.cmcc.ict.woxin.protocol.content.GetMyDataFlowAccount;
import com.cmcc.ict.woxin.protocol.content.GetTeleBillDetailInfoNew;
import com.cmcc.ict.woxin.protocol.content.Order30DaysIr;
import com.cmcc.ict.woxin.protocol.content.OrderRoamingFlowPacket;
import com.cmcc.ict.woxin.protocol.content.QueryIRFlowPacketOfCountry;
import com.cmcc.ict.woxin.protocol.content.QueryIRStandardFee;
import com.cmcc.ict.woxin.protocol.content.QueryProdDesc;
import com.cmcc.ict.woxin.protocol.content.SetStealCoinBlackList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static standin.MsgPortStandIn.fail;
import static standin.MsgPortStandIn.ok;

class CommHandlers {

	private static final DecimalFormat TWO = new DecimalFormat("0.00");

	static void register(final MsgPortStandIn s) {
		// Account and tab
		s.on("2.1.1", r -> with(s, r, a -> copy(ok(), a, "truename", "point", "star", "fee", "surplus", "fundBalances",
				"city", "register_flag", "lead_url")));
		s.on("2.2.1", r -> with(s, r, a -> {
			double total = 0, used = 0;
			JSONArray p = a.getJSONArray("packages");
			for (int i = 0; i < p.length(); i++) {
				total += p.getJSONObject(i).getDouble("totalCount");
				used += p.getJSONObject(i).getDouble("usedCount");
			}
			total += a.getJSONObject("packageFlow").getDouble("total");
			used += a.getJSONObject("packageFlow").getDouble("used");
			return ok().put("totalFlow", TWO.format(total)).put("usedFlow", TWO.format(used))
					.put("leftFlow", TWO.format(total - used)).put("count", String.valueOf(p.length()));
		}));
		s.on("2.10.1", r -> with(s, r, a -> copy(ok(), a, "availableFlow", "level", "experience")
				.put("balance", TWO.format(a.getDouble("coins"))).put("bossStatus", "0").put("bossDesc", "")));
		s.on("2.37.1", r -> with(s, r, a -> a.has("broadband") ? copy(ok(), a.getJSONObject("broadband"))
				: fail("3", "No broadband on this number")));
		s.on("5.40.1", r -> with(s, r, a -> ok().put("itemList", comm(s).getJSONArray("activities"))));
		s.on("5.1.1", r -> with(s, r, a -> ok().put("itemList", comm(s).getJSONArray("activities"))
				.put("stealCoinDetail", "")));

		// Bills and call details
		s.on("2.35.1", r -> with(s, r, a -> {
			String month = r.message(GetTeleBillDetailInfoNew.class).month;
			if (month == null || month.compareTo(new SimpleDateFormat("yyyyMM", Locale.US).format(new Date())) > 0) {
				return fail("3", "No bill for that month");
			}
			return ok().put("itemList", a.getJSONArray("monthlyBill"));
		}));
		s.on("2.54.1", r -> {
			CheckBossPassword m = r.message(CheckBossPassword.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return fail(CoreHandlers.TOKEN_INVALID, "Token invalid, please log in again");
			}
			if (!CoreHandlers.smsOk(s, m.cellphone, m.smsCode)) {
				return fail("6", "Wrong SMS code");
			}
			return a.getString("servicePassword").equals(m.password) ? ok() : fail("5", "Wrong service password");
		});
		s.on("2.53.1", r -> {
			GetCallDetailWithPw m = r.message(GetCallDetailWithPw.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return fail(CoreHandlers.TOKEN_INVALID, "Token invalid, please log in again");
			}
			if (!a.getString("servicePassword").equals(m.password)) {
				return fail("5", "Wrong service password");
			}
			JSONArray calls = a.getJSONArray("calls"), out = new JSONArray();
			for (int i = 0; i < calls.length(); i++) {
				String day = calls.getJSONObject(i).getString("startTime").substring(0, 10).replace("-", "");
				if (day.compareTo(m.startTime) >= 0 && day.compareTo(m.endTime) <= 0) {
					out.put(calls.getJSONObject(i));
				}
			}
			return ok().put("itemList", out);
		});

		// Data packages
		s.on("2.36.1", r -> with(s, r, a -> ok().put("itemList", a.getJSONArray("packages"))));
		s.on("2.34.1", r -> with(s, r, a -> ok().put("productList", comm(s).getJSONArray("products"))));
		s.on("2.55.1", r -> {
			QueryProdDesc m = r.message(QueryProdDesc.class);
			JSONObject p = product(s, m.productId);
			return p == null ? fail("3", "No such product") : ok().put("productDesc", p.getString("productDesc"));
		});
		s.on("2.5.1", r -> {
			BuyProd m = r.message(BuyProd.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return fail(CoreHandlers.TOKEN_INVALID, "Token invalid, please log in again");
			}
			JSONObject p = product(s, m.prod_id);
			if (p == null) {
				return fail("3", "No such product");
			}
			JSONArray owned = a.getJSONArray("packages");
			for (int i = 0; i < owned.length(); i++) {
				if (owned.getJSONObject(i).getString("productId").equals(m.prod_id)) {
					return fail("4", "You already have this package");
				}
			}
			double left = a.getDouble("surplus") - p.getDouble("price");
			if (left < 0) {
				return fail("5", "Not enough balance");
			}
			String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
			owned.put(new JSONObject().put("productId", m.prod_id).put("productName", p.getString("product_name"))
					.put("description", p.getString("discription")).put("productType", p.getString("product_type"))
					.put("totalCount", p.getString("data_max")).put("usedCount", "0").put("validTime", today)
					.put("expireTime", endOfMonth()).put("lastUsedTime", today));
			a.put("surplus", TWO.format(left)).put("fee", TWO.format(left));
			s.note("order " + m.cellphone + " " + m.prod_id);
			return ok().put("resultMsg", "Ordered " + p.getString("product_name"));
		});

		// Roaming
		s.on("2.40.1", r -> with(s, r, a -> copy(ok(), roaming(s).getJSONObject("home"))));
		s.on("2.41.1", r -> with(s, r, a -> ok().put("itemList", roaming(s).getJSONArray("hot"))));
		s.on("2.42.1", r -> {
			QueryIRFlowPacketOfCountry m = r.message(QueryIRFlowPacketOfCountry.class);
			return with(s, r, a -> {
				JSONObject c = roaming(s).getJSONObject("countries").optJSONObject(m.countryCode);
				return c == null ? fail("3", "No packages for that place")
						: copy(ok(), c).put("countryCode", m.countryCode);
			});
		});
		s.on("2.44.1", r -> {
			OrderRoamingFlowPacket m = r.message(OrderRoamingFlowPacket.class);
			return with(s, r, a -> {
				JSONObject c = roaming(s).getJSONObject("countries").optJSONObject(m.countryCode);
				JSONObject p = c == null ? null : find(c.getJSONArray("roamingItemList"), "productId", m.productId);
				if (p == null) {
					p = c == null ? null : find(c.getJSONArray("localItemList"), "productId", m.productId);
				}
				if (p == null) {
					return fail("3", "No such package");
				}
				String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
				a.getJSONArray("roamingSuites").put(new JSONObject().put("countryCode", m.countryCode)
						.put("countryName", c.getString("countryName")).put("countryLogoUrl", c.getString("countryLogoUrl"))
						.put("suiteName", p.getString("productName")).put("price", p.optString("price", "0"))
						.put("state", "0").put("beginTime", today).put("endTime", "").put("leftDay", p.optString("days", "1")));
				s.note("roaming order " + a.optString("truename") + " " + m.productId);
				return ok().put("resultMsg", "Ordered " + p.getString("productName"));
			});
		});
		s.on("2.43.1", r -> {
			r.message(Order30DaysIr.class);
			return with(s, r, a -> {
				if ("1".equals(a.getString("orderIR"))) {
					return fail("4", "The 30-day plan is already on");
				}
				a.put("orderIR", "1");
				return ok().put("resultMsg", "The 30-day plan is on");
			});
		});
		s.on("2.46.1", r -> with(s, r, a -> {
			JSONArray roamingItems = new JSONArray(), local = new JSONArray();
			JSONArray suites = a.getJSONArray("roamingSuites");
			for (int i = 0; i < suites.length(); i++) {
				roamingItems.put(suites.getJSONObject(i));
			}
			return ok().put("roamingItemList", roamingItems).put("localItemList", local)
					.put("isOrderIR", a.getString("orderIR")).put("iRExpireTime", "1".equals(a.getString("orderIR")) ? in30Days() : "")
					.put("orderIRDescUrl", "");
		}));
		s.on("2.45.1", r -> {
			QueryIRStandardFee m = r.message(QueryIRStandardFee.class);
			return with(s, r, a -> {
				JSONObject c = roaming(s).getJSONObject("countries").optJSONObject(m.toCountryCode);
				return ok().put("standardFee", c == null ? "" : c.getString("standardFee"))
						.put("itemList", roaming(s).getJSONArray("helpPhones"));
			});
		});
		s.on("2.47.1", r -> with(s, r, a -> copy(ok(), roaming(s).getJSONObject("tips"))));

		// Gold coins
		s.on("2.12.1", r -> {
			ExchangeMyFreeDataFlow m = r.message(ExchangeMyFreeDataFlow.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return fail(CoreHandlers.TOKEN_INVALID, "Token invalid, please log in again");
			}
			double mb = Double.parseDouble(m.exchangeCount);
			if (mb <= 0 || mb > a.getDouble("coins")) {
				return fail("4", "Not enough coins");
			}
			a.put("coins", a.getDouble("coins") - mb);
			a.put("availableFlow", TWO.format(Double.parseDouble(a.getString("availableFlow")) + mb));
			return ok().put("resultMsg", "Exchanged " + m.exchangeCount + " coins for " + m.exchangeCount + "MB");
		});
		s.on("2.13.1", r -> {
			DonateMyFreeDataFlow m = r.message(DonateMyFreeDataFlow.class);
			JSONObject a = account(s, m.cellphone, m.accessToken);
			if (a == null) {
				return fail(CoreHandlers.TOKEN_INVALID, "Token invalid, please log in again");
			}
			double count = Double.parseDouble(m.donateCount);
			if (count <= 0 || count > a.getDouble("coins")) {
				return fail("4", "Not enough coins");
			}
			a.put("coins", a.getDouble("coins") - count);
			a.getJSONArray("donations").put(new JSONObject().put("donor", m.cellphone).put("donatarius", m.donatarius)
					.put("count", m.donateCount).put("createTime",
							new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())));
			return ok().put("itemList", new JSONArray());
		});
		s.on("2.17.1", r -> {
			GetDonatedFlowRecord m = r.message(GetDonatedFlowRecord.class);
			return with(s, r, a -> ok().put("itemList", "1".equals(m.page) ? a.getJSONArray("donations") : new JSONArray()));
		});
		s.on("2.23.1", r -> with(s, r, a -> ok().put("itemList", a.getJSONArray("stealRecords"))
				.put("totalCount", String.valueOf(a.getJSONArray("stealRecords").length()))));
		s.on("2.30.1", r -> with(s, r, a -> {
			JSONObject counts = new JSONObject();
			JSONArray records = a.getJSONArray("stealRecords"), plunderers = new JSONArray(), marked = new JSONArray();
			for (int i = 0; i < records.length(); i++) {
				JSONObject rec = records.getJSONObject(i);
				if (rec.getString("target").equals(r.message(GetMyDataFlowAccount.class).cellphone)) {
					counts.put(rec.getString("cellphone"), counts.optInt(rec.getString("cellphone")) + rec.getInt("count"));
				}
			}
			JSONArray black = a.getJSONArray("blackList");
			for (String n : counts.keySet()) {
				JSONObject row = new JSONObject().put("cellphone", n).put("name", n).put("count", String.valueOf(counts.getInt(n)));
				(contains(black, n) ? marked : plunderers).put(row);
			}
			return ok().put("itemList", plunderers).put("itemList2", marked);
		}));
		s.on("2.31.1", r -> {
			SetStealCoinBlackList m = r.message(SetStealCoinBlackList.class);
			return with(s, r, a -> {
				JSONArray black = a.getJSONArray("blackList");
				if ("1".equals(m.type)) {
					if (black.length() >= 10) {
						return fail("4", "You have marked the most you can");
					}
					if (!contains(black, m.target)) {
						black.put(m.target);
					}
				} else {
					for (int i = black.length() - 1; i >= 0; i--) {
						if (black.getString(i).equals(m.target)) {
							black.remove(i);
						}
					}
				}
				return ok();
			});
		});
		s.on("2.52.1", r -> with(s, r, a -> ok().put("itemList", a.getJSONArray("treasureRecords"))));
		s.on("6.4.1", r -> with(s, r, a -> {
			JSONArray e = a.getJSONArray("earnings");
			double total = 0;
			for (int i = 0; i < e.length(); i++) {
				total += e.getJSONObject(i).getDouble("count");
			}
			return ok().put("itemList", e).put("earningsStartDate", e.length() > 0 ? e.getJSONObject(0).getString("date") : "")
					.put("currentMonthEarnings", TWO.format(total)).put("totalEarnings", TWO.format(total))
					.put("todayEarnings", e.length() > 0 ? e.getJSONObject(e.length() - 1).getString("count") : "0");
		}));

		// Offers
		s.on("4.11.1", r -> with(s, r, a -> copy(ok(), comm(s).getJSONObject("merchantSearch"))));
	}

	interface Answer {
		JSONObject answer(JSONObject account) throws Exception;
	}

	/** Answers for the caller's account, or the token failure. */
	static JSONObject with(MsgPortStandIn s, MsgPortStandIn.Request r, Answer answer) throws Exception {
		GetMyDataFlowAccount c = r.message(GetMyDataFlowAccount.class);
		JSONObject a = account(s, c.cellphone, c.accessToken);
		return a == null ? fail(CoreHandlers.TOKEN_INVALID, "Token invalid, please log in again") : answer.answer(a);
	}

	static JSONObject account(MsgPortStandIn s, String cellphone, String token) throws Exception {
		if (!s.tokenValid(cellphone, token)) {
			return null;
		}
		return comm(s).getJSONObject("accounts").optJSONObject(cellphone);
	}

	static JSONObject comm(MsgPortStandIn s) throws Exception {
		return s.data.getJSONObject("comm");
	}

	static JSONObject roaming(MsgPortStandIn s) throws Exception {
		return comm(s).getJSONObject("roaming");
	}

	static JSONObject product(MsgPortStandIn s, String id) throws Exception {
		return find(comm(s).getJSONArray("products"), "id", id);
	}

	static JSONObject find(JSONArray list, String key, String value) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).optString(key).equals(value)) {
				return list.getJSONObject(i);
			}
		}
		return null;
	}

	static boolean contains(JSONArray list, String value) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			if (list.getString(i).equals(value)) {
				return true;
			}
		}
		return false;
	}

	static JSONObject copy(JSONObject to, JSONObject from, String... keys) throws Exception {
		if (keys.length == 0) {
			return CoreHandlers.copy(to, from);
		}
		for (String k : keys) {
			to.put(k, from.get(k));
		}
		return to;
	}

	private static String endOfMonth() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(c.getTime());
	}

	private static String in30Days() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 30);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
	}
}
