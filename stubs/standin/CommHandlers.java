/*
 * Stand-in answers for the communicate, bills, data-package, roaming, gold-coin and offers jobs
 * (comm part): MsgPort codes 2.1.1, 2.2.1, 2.10.1, 2.37.1, 5.40.1, 5.1.1, 2.35.1, 2.54.1, 2.53.1,
 * 2.36.1, 2.34.1, 2.55.1, 2.5.1, 2.40.1-2.47.1, 2.12.1, 2.13.1, 2.17.1, 2.18.1, 2.23.1, 2.30.1,
 * 2.31.1, 2.52.1, 6.4.1, 4.11.1 with its search page; the park's shake-to-steal 2.20.1, 2.21.1,
 * 2.39.1 and treasure box 2.50.1, 2.51.1, 2.56.1; the other-network tab 10.1.1-10.4.1; the offers
 * pages 4.22.1 and 4.9.1, shake for offers 4.15.1 (sent under 4.10.1) and the prizes left 4.16.1.
 * Answers come from the "comm" section of msgport-data.json: accounts by number (fees, data use,
 * packages, bills by month, calls, coins, roaming orders; a number with none starts from "newAccount")
 * and the lists every user sees (products, campaigns, roaming places, offers). Orders, exchanges
 * and gifts change that state. Every comm request carries the number and token in tags 1 and 2,
 * so they are read through one of them.
 */
package standin;

import com.cmcc.ict.woxin.protocol.content.BuyProd;
import com.cmcc.ict.woxin.protocol.content.CheckBossPassword;
import com.cmcc.ict.woxin.protocol.content.DonateMyFreeDataFlow;
import com.cmcc.ict.woxin.protocol.content.ExchangeMyFreeDataFlow;
import com.cmcc.ict.woxin.protocol.content.GetCallDetailWithPw;
import com.cmcc.ict.woxin.protocol.content.GetAvailableFlowCoinState;
import com.cmcc.ict.woxin.protocol.content.GetDonatedFlowRecord;
import com.cmcc.ict.woxin.protocol.content.GetMerchantMainPageInfo20161123;
import com.cmcc.ict.woxin.protocol.content.GetMerchantMainPageInfoNew;
import com.cmcc.ict.woxin.protocol.content.GetMerchantShakeLeftPrizeNum;
import com.cmcc.ict.woxin.protocol.content.GetMerchantShakeWhitUserProperty;
import com.cmcc.ict.woxin.protocol.content.GetMyDataFlowAccount;
import com.cmcc.ict.woxin.protocol.content.GetTeleBillDetailInfoNew;
import com.cmcc.ict.woxin.protocol.content.Order30DaysIr;
import com.cmcc.ict.woxin.protocol.content.OrderRoamingFlowPacket;
import com.cmcc.ict.woxin.protocol.content.QueryIRFlowPacketOfCountry;
import com.cmcc.ict.woxin.protocol.content.QueryIRStandardFee;
import com.cmcc.ict.woxin.protocol.content.QueryProdDesc;
import com.cmcc.ict.woxin.protocol.content.SearchMerchantProduct;
import com.cmcc.ict.woxin.protocol.content.SetStealCoinBlackList;
import com.cmcc.ict.woxin.protocol.content.ShakeLuckyDraw;
import com.cmcc.ict.woxin.protocol.content.StealFlowCoin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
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
		s.on("5.40.1", r -> with(s, r, a -> ok().put("itemList", campaigns(s))));
		s.on("5.1.1", r -> with(s, r, a -> ok().put("itemList", campaigns(s))
				.put("stealCoinDetail", "")));

		// Bills and call details
		s.on("2.35.1", r -> with(s, r, a -> {
			String month = r.message(GetTeleBillDetailInfoNew.class).month;
			if (month == null || month.compareTo(new SimpleDateFormat("yyyyMM", Locale.US).format(new Date())) > 0) {
				return fail("3", "No bill for that month");
			}
			JSONArray bills = a.getJSONArray("monthlyBill");
			for (int i = 0; i < bills.length(); i++) {
				Calendar c = Calendar.getInstance();
				c.add(Calendar.MONTH, -bills.getJSONObject(i).getInt("monthsAgo"));
				if (new SimpleDateFormat("yyyyMM", Locale.US).format(c.getTime()).equals(month)) {
					return ok().put("itemList", bills.getJSONObject(i).getJSONArray("itemList"));
				}
			}
			return ok().put("itemList", new JSONArray());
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
				a.getJSONArray("roamingSuites").put(new JSONObject().put("countryCode", m.countryCode)
						.put("countryName", c.getString("countryName")).put("countryLogoUrl", c.getString("countryLogoUrl"))
						.put("suiteName", p.getString("productName")).put("price", p.optString("price", "0"))
						.put("state", "0").put("beginTime", now("yyyy-MM-dd HH:mm:ss")).put("endTime", "").put("leftDay", p.optString("days", "1")));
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
		// The growth game's own coins (sent with GetNonFriendsState's fields)
		s.on("2.18.1", r -> with(s, r, a -> ok().put("balance", TWO.format(a.getDouble("coins")))));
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

		// Shake to steal: the picked numbers' coins, then a steal from one of them, or a lucky draw
		s.on("2.20.1", r -> {
			GetAvailableFlowCoinState m = r.message(GetAvailableFlowCoinState.class);
			return with(s, r, a -> {
				JSONArray items = new JSONArray();
				for (GetAvailableFlowCoinState.ItemList t : m.itemList) {
					JSONObject other = comm(s).getJSONObject("accounts").optJSONObject(t.cellphone);
					JSONObject row = new JSONObject().put("cellphone", t.cellphone).put("register", other == null ? "1" : "0")
							.put("availableFlowCoin", other == null ? "0" : other.optString("stealable", "0")).put("gapForNext", "0");
					items.put(other == null ? row.put("invite", "Join me and collect free data coins") : row);
				}
				JSONArray chances = a.optJSONArray("prizeChances");
				JSONObject chance = chances == null || chances.length() == 0 ? null : chances.getJSONObject(0);
				return ok().put("itemList", items).put("leftCount", a.getString("stealLeft"))
						.put("prizeOpportunityCode", chance == null ? "0" : chance.getString("code"))
						.put("prizeName", chance == null ? "" : chance.getString("prizeName"));
			});
		});
		s.on("2.21.1", r -> {
			StealFlowCoin m = r.message(StealFlowCoin.class);
			return with(s, r, a -> {
				JSONObject other = comm(s).getJSONObject("accounts").optJSONObject(m.target);
				int left = Integer.parseInt(a.getString("stealLeft"));
				if (left <= 0) {
					return fail("4", "No steals left today");
				}
				double got = other == null ? 0 : Double.parseDouble(other.optString("stealable", "0"));
				if (got <= 0) {
					return fail("3", "Nothing left to take");
				}
				other.put("stealable", "0");
				a.put("coins", a.getDouble("coins") + got).put("stealLeft", String.valueOf(left - 1));
				a.getJSONArray("stealRecords").put(new JSONObject().put("cellphone", m.cellphone).put("target", m.target)
						.put("flag", "0").put("createTime", now("yyyy-MM-dd HH:mm:ss")).put("count", TWO.format(got)));
				return ok().put("type", "0").put("getedFlow", TWO.format(got)).put("balance", TWO.format(a.getDouble("coins")))
						.put("leftCount", String.valueOf(left - 1));
			});
		});
		s.on("2.39.1", r -> {
			ShakeLuckyDraw m = r.message(ShakeLuckyDraw.class);
			return with(s, r, a -> {
				JSONArray chances = a.optJSONArray("prizeChances");
				for (int i = 0; chances != null && i < chances.length(); i++) {
					JSONObject c = chances.getJSONObject(i);
					if (c.getString("code").equals(m.prizeOpportunityCode)) {
						chances.remove(i);
						a.getJSONArray("treasureRecords").put(new JSONObject().put("prizeName", c.getString("prizeName"))
								.put("createTime", now("yyyy-MM-dd HH:mm:ss")));
						return ok().put("title", c.getString("prizeName")).put("content", "You won " + c.getString("prizeName"))
								.put("url", "");
					}
				}
				return fail("4", "This draw is used up");
			});
		});

		// Treasure box: opens for coins (fewer after a share), then stays shut for its wait
		s.on("2.50.1", r -> with(s, r, a -> {
			JSONObject box = a.getJSONObject("treasureBox");
			if (now("yy-MM-dd HH:mm:ss").compareTo(box.getString("thawTime")) < 0) {
				return fail("6", "").put("thawTime", box.getString("thawTime"));
			}
			return ok().put("costCoin", box.getDouble("costCoin")).put("shareCostCoin", box.getDouble("shareCostCoin"))
					.put("shareURL", box.getString("shareURL")).put("shareImageURL", "").put("shareContent", box.getString("shareContent"))
					.put("isShare", box.getString("isShare"));
		}));
		s.on("2.56.1", r -> with(s, r, a -> {
			a.getJSONObject("treasureBox").put("isShare", "1");
			return ok();
		}));
		s.on("2.51.1", r -> with(s, r, a -> {
			JSONObject box = a.getJSONObject("treasureBox");
			if (now("yy-MM-dd HH:mm:ss").compareTo(box.getString("thawTime")) < 0) {
				return fail("4", "The box is still shut");
			}
			double cost = box.getDouble("1".equals(box.getString("isShare")) ? "shareCostCoin" : "costCoin");
			if (a.getDouble("coins") < cost) {
				return fail("4", "Not enough coins");
			}
			JSONArray prizes = box.getJSONArray("prizes");
			JSONObject prize = prizes.getJSONObject(box.getInt("opened") % prizes.length());
			Calendar thaw = Calendar.getInstance();
			thaw.add(Calendar.HOUR_OF_DAY, box.getInt("waitHours"));
			box.put("opened", box.getInt("opened") + 1).put("isShare", "0")
					.put("thawTime", new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.US).format(thaw.getTime()));
			a.put("coins", a.getDouble("coins") - cost + prize.optDouble("coins", 0));
			a.getJSONArray("treasureRecords").put(new JSONObject().put("prizeName", prize.getString("prizeName"))
					.put("createTime", now("yyyy-MM-dd HH:mm:ss")));
			return ok().put("itemList", new JSONArray().put(prize)).put("thawTime", box.getString("thawTime"));
		}));

		// Other networks' tab: coins, today's earnings, coupon counts, tiles; activities; goods for coins
		s.on("10.1.1", r -> with(s, r, a -> {
			GetMyDataFlowAccount m = r.message(GetMyDataFlowAccount.class);
			JSONObject mine = MineHandlers.account(s, m.cellphone, m.accessToken);
			JSONArray coupons = mine == null ? new JSONArray() : mine.getJSONArray("flowCoupons");
			String today = now("yyyy-MM-dd");
			Calendar week = Calendar.getInstance();
			week.add(Calendar.DAY_OF_MONTH, 7);
			String inWeek = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(week.getTime());
			int unused = 0, expiring = 0;
			for (int i = 0; i < coupons.length(); i++) {
				JSONObject c = coupons.getJSONObject(i);
				if ("0".equals(c.getString("status")) && c.getString("endTime").compareTo(today) >= 0) {
					unused++;
					expiring += c.getString("endTime").compareTo(inWeek) <= 0 ? 1 : 0;
				}
			}
			JSONArray e = a.getJSONArray("earnings");
			JSONObject box = a.getJSONObject("treasureBox");
			boolean shut = now("yy-MM-dd HH:mm:ss").compareTo(box.getString("thawTime")) < 0;
			return copy(ok(), a, "truename", "city", "level").put("balance", TWO.format(a.getDouble("coins")))
					.put("todayEarnings", e.length() > 0 && e.getJSONObject(e.length() - 1).getString("date").equals(today)
							? e.getJSONObject(e.length() - 1).getString("count") : "0")
					.put("unusedFlowCoupons", String.valueOf(unused)).put("nearExpireFlowCoupons", String.valueOf(expiring))
					.put("coinBoxStatus", shut ? "1" : "0").put("coinBoxTime", shut ? box.getString("thawTime") : "")
					.put("itemList", comm(s).getJSONArray("exItems"));
		}));
		s.on("10.3.1", r -> with(s, r, a -> ok().put("itemList", campaigns(s))));
		s.on("10.2.1", r -> with(s, r, a -> ok().put("itemList", campaigns(s))));
		s.on("10.4.1", r -> with(s, r, a -> ok().put("itemList", comm(s).getJSONArray("goods"))));

		// Offers: the home page's sections for a city, region "1" the page and "2" the recommended part
		s.on("4.22.1", r -> {
			GetMerchantMainPageInfo20161123 m = r.message(GetMerchantMainPageInfo20161123.class);
			return with(s, r, a -> {
				JSONObject city = comm(s).getJSONObject("offers").optJSONObject(m.cityCode);
				if (city == null) {
					return fail("3", "No offers in that city");
				}
				return ok().put("timestamp", String.valueOf(System.currentTimeMillis()))
						.put("infos", city.getJSONArray("2".equals(m.region) ? "recommended" : "page"));
			});
		});
		// The older offers page (4.9.1): the same city's tiles in three lists
		s.on("4.9.1", r -> {
			GetMerchantMainPageInfoNew m = r.message(GetMerchantMainPageInfoNew.class);
			return with(s, r, a -> {
				JSONObject city = comm(s).getJSONObject("offers").optJSONObject(m.cityCode);
				if (city == null) {
					return fail("3", "No offers in that city");
				}
				return ok().put("topList", tiles(city.getJSONArray("page"))).put("midList", tiles(city.getJSONArray("recommended")))
						.put("tailList", new JSONArray());
			});
		});
		// Shake for offers: the city's shops within the radius, nearest first; the first shake of an account wins a prize while any is left
		s.on("4.15.1", r -> {
			GetMerchantShakeWhitUserProperty m = r.message(GetMerchantShakeWhitUserProperty.class);
			return with(s, r, a -> {
				JSONObject city = comm(s).getJSONObject("offers").optJSONObject(m.cityCode);
				if (city == null) {
					return fail("3", "No offers in that city");
				}
				double lng = Double.parseDouble(m.longitude), lat = Double.parseDouble(m.latitude);
				java.util.TreeMap<Double, JSONObject> near = new java.util.TreeMap<Double, JSONObject>();
				JSONArray shops = city.getJSONArray("shops");
				for (int i = 0; i < shops.length(); i++) {
					JSONObject shop = shops.getJSONObject(i);
					double d = metres(lat, lng, shop.getDouble("latitude"), shop.getDouble("longitude"));
					if ((m.typeId == null || m.typeId.isEmpty() || m.typeId.equals(shop.getString("shopType")))
							&& d <= Double.parseDouble(m.radius)) {
						near.put(d + i * 1e-9, copy(new JSONObject(), shop).put("shopDistance", Math.round(d) + "m"));
					}
				}
				JSONArray prizeList = new JSONArray(), prizes = city.getJSONArray("prizes");
				for (int i = 0; i < prizes.length() && !a.optBoolean("shakeWon"); i++) {
					JSONObject prize = prizes.getJSONObject(i);
					if (prize.getInt("left") > 0) {
						prize.put("left", prize.getInt("left") - 1);
						a.put("shakeWon", true);
						prizeList.put(copy(new JSONObject(), prize, "prizeNo", "prizeName", "prizeSrc", "linkUrl"));
					}
				}
				return ok().put("isPrize", prizeList.length() > 0 ? "1" : "0").put("prizeList", prizeList)
						.put("shopList", new JSONArray(near.values()));
			});
		});
		s.on("4.16.1", r -> {
			GetMerchantShakeLeftPrizeNum m = r.message(GetMerchantShakeLeftPrizeNum.class);
			return with(s, r, a -> {
				JSONObject city = comm(s).getJSONObject("offers").optJSONObject(m.cityCode);
				StringBuilder left = new StringBuilder();
				JSONArray prizes = city == null ? new JSONArray() : city.getJSONArray("prizes");
				for (int i = 0; i < prizes.length(); i++) {
					left.append(i > 0 ? "," : "").append(prizes.getJSONObject(i).getString("prizeName")).append(": ")
							.append(prizes.getJSONObject(i).getInt("left")).append(" left");
				}
				return ok().put("isPrize", left.toString());
			});
		});
		// Offers search: the keyword's page (type and keyword in its link), which lists the shops and offers
		// whose words hold the keyword
		s.on("4.11.1", r -> {
			SearchMerchantProduct m = r.message(SearchMerchantProduct.class);
			return with(s, r, a -> ok().put("url", "http://127.0.0.1:" + s.port() + "/offers/search?type=" + m.type + "&keyword="
					+ URLEncoder.encode(m.keyword, "UTF-8")));
		});
		s.onPage("/offers/search", r -> {
			String keyword = r.json.optString("keyword").toLowerCase(Locale.US);
			JSONArray shops = new JSONArray(), offers = new JSONArray();
			JSONObject cities = comm(s).getJSONObject("offers");
			for (String code : cities.keySet()) {
				JSONArray cityShops = cities.getJSONObject(code).getJSONArray("shops");
				for (int i = 0; i < cityShops.length(); i++) {
					JSONObject shop = cityShops.getJSONObject(i);
					if ((shop.getString("shopName") + " " + shop.getString("discountDesc")).toLowerCase(Locale.US).contains(keyword)) {
						shops.put(shop);
					}
				}
				for (String part : new String[] { "page", "recommended" }) {
					JSONArray sections = cities.getJSONObject(code).getJSONArray(part);
					for (int i = 0; i < sections.length(); i++) {
						JSONArray models = sections.getJSONObject(i).getJSONArray("models");
						for (int j = 0; j < models.length(); j++) {
							if ((models.getJSONObject(j).getString("name") + " " + sections.getJSONObject(i).getString("content"))
									.toLowerCase(Locale.US).contains(keyword)) {
								offers.put(models.getJSONObject(j));
							}
						}
					}
				}
			}
			return ok().put("keyword", r.json.optString("keyword")).put("shopList", shops).put("offerList", offers);
		});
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
		JSONObject accounts = comm(s).getJSONObject("accounts");
		if (!accounts.has(cellphone)) {
			// A number with no account yet (a new user) starts from the zeros and empty lists of "newAccount".
			accounts.put(cellphone, new JSONObject(comm(s).getJSONObject("newAccount").toString()));
		}
		return accounts.getJSONObject(cellphone);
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

	/** The campaigns, each with its state at this time: "2" not started, "0" on, "1" ended. */
	static JSONArray campaigns(MsgPortStandIn s) throws Exception {
		JSONArray all = comm(s).getJSONArray("activities"), out = new JSONArray();
		String today = now("yyyy-MM-dd");
		for (int i = 0; i < all.length(); i++) {
			JSONObject c = copy(new JSONObject(), all.getJSONObject(i));
			out.put(c.put("state", today.compareTo(c.getString("startTime")) < 0 ? "2"
					: today.compareTo(c.getString("endTime")) > 0 ? "1" : "0"));
		}
		return out;
	}

	/** The older page's tiles: each section's models as name, img, address (its link), type and sort. */
	private static JSONArray tiles(JSONArray sections) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; i < sections.length(); i++) {
			JSONArray models = sections.getJSONObject(i).getJSONArray("models");
			for (int j = 0; j < models.length(); j++) {
				JSONObject t = models.getJSONObject(j);
				out.put(new JSONObject().put("name", t.getString("name")).put("img", t.getString("imgUrl"))
						.put("address", t.getString("link")).put("type", t.getString("modelType")).put("sort", t.getString("sort")));
			}
		}
		return out;
	}

	/** Distance in metres between two points (haversine). */
	private static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(h));
	}

	private static String now(String format) {
		return new SimpleDateFormat(format, Locale.US).format(new Date());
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
