/*
 * Stand-in answers for the life part: the life tab (3.18.1 tiles, 3.19.1 tips, 3.13.1
 * discounts, 3.5.1 saved accounts), saving, renaming and deleting accounts (3.6.1, 3.44.1, 3.7.1),
 * water/power/gas bills (3.1.1 companies, 3.2.1 bill, 3.3.1 charge, 3.15.1 finish notice), social
 * insurance (3.17.1 verify code, 3.10.1 account), the fuel card (3.33.1 companies and products,
 * 3.34.1 card, 3.35.1 charge, 3.36.1 finish notice), the transit card balance (3.4.1), intercity bus
 * tickets (the ticket server on bus.url: cities, stations, lines, seats, orders, pay types and pay
 * links, the user's orders and an order's detail; the order report 3.11.1), the transit-card
 * recharge server on recharge.url (a card's unfinished recharges, optype 04; pay session
 * RechargeServlet; load MAC2 01, failed 02, done 03;
 * signed as the app signs them; the wristband's top-up asks the same unsigned on btrecharge.url), the housing fund
 * (3.38.1 cities, 3.39.1 account, 3.41.1 loans, 3.40.1 deposits, 3.42.1 repayments, 3.43.1 loan
 * progress) and the traffic violations (8.2.1 bound cars, 8.3.1 unbind, 8.4.1 car check with its
 * inspection booking, 8.5.1 / 8.6.1 / 8.7.1 driving licence, 8.8.1 a car's violations, 8.26.1 pay
 * order, 8.9.1 paid report;
 * by penalty number: 8.19.1 notice, 8.20.1 pay order, queryPeccByPunishLog paid notices;
 * annual inspection: 8.18.1 star days, 8.12.1 stations, 8.14.1 booking, 8.16.1 the booking).
 * Answers come from the "life" section of msgport-data.json and what the requests change in it; a
 * token the stand-in did not give answers "1" (the app logs out).
 */
package standin;

import com.cmcc.ict.woxin.protocol.content.AddLisenceinfo;
import com.cmcc.ict.woxin.protocol.content.AddWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.DeleteCarinfo;
import com.cmcc.ict.woxin.protocol.content.DealCarIllegalinfoByOwn;
import com.cmcc.ict.woxin.protocol.content.QuerySessionIdNew;
import com.cmcc.ict.woxin.protocol.content.QueryStarDay;
import com.cmcc.ict.woxin.protocol.content.QueryPeccByPunish;
import com.cmcc.ict.woxin.protocol.content.QueryPeccByPunishLog;
import com.cmcc.ict.woxin.protocol.content.QuerySessionId;
import com.cmcc.ict.woxin.protocol.content.GetInspectStationInfo;
import com.cmcc.ict.woxin.protocol.content.GetInspectionOrderInfo;
import com.cmcc.ict.woxin.protocol.content.OrderInspecttionAppoint;
import com.cmcc.ict.woxin.protocol.content.GetBusAccountInfo;
import com.cmcc.ict.woxin.protocol.content.UploadBusTicketOrderInfo;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.Conf;
import com.cmcc.ict.woxin.protocol.content.ChargeFinishNotice;
import com.cmcc.ict.woxin.protocol.content.ChargePetrolCardAccount;
import com.cmcc.ict.woxin.protocol.content.ChargePetrolFinishNotice;
import com.cmcc.ict.woxin.protocol.content.GetPetrolCardInfo;
import com.cmcc.ict.woxin.protocol.content.GetPetrolProductInfo;
import com.cmcc.ict.woxin.protocol.content.ChargeWaterElectronicGasAccount;
import com.cmcc.ict.woxin.protocol.content.GetSocialAccountInfo;
import com.cmcc.ict.woxin.protocol.content.GetSocialAccountVerifyCode;
import com.cmcc.ict.woxin.protocol.content.GetWaterElectronicGasAccountInfo;
import com.cmcc.ict.woxin.protocol.content.GetWaterElectronicGasCompany;
import com.cmcc.ict.woxin.protocol.content.UpdateWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.DeleteLisenceinfo;
import com.cmcc.ict.woxin.protocol.content.DeleteWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.GetBindingCarinfo;
import com.cmcc.ict.woxin.protocol.content.GetBindingLisenceinfo;
import com.cmcc.ict.woxin.protocol.content.GetCarDetailinfo;
import com.cmcc.ict.woxin.protocol.content.GetCarIllegalinfo;
import com.cmcc.ict.woxin.protocol.content.GetChargeDiscountInfo;
import com.cmcc.ict.woxin.protocol.content.GetWXPulicServiceAccountInfo;
import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundAccountInfo;
import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundCityinfoList;
import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundDetail;
import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundLoanDetail;
import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundLoanInfo;
import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundLoanProgress;
import com.cmcc.ict.woxin.protocol.content.QueryLifeModuleList;
import com.cmcc.ict.woxin.protocol.content.QueryLifeModuleTipsList;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import static standin.MsgPortStandIn.fail;
import static standin.MsgPortStandIn.ok;

class LifeHandlers {

	static void register(final MsgPortStandIn s) {
		s.on("3.18.1", r -> {
			QueryLifeModuleList m = r.message(QueryLifeModuleList.class);
			return session(s, m.cellphone, m.accessToken) ? ok().put("itemList", life(s).getJSONArray("modules")) : loggedOut();
		});
		s.on("3.19.1", r -> {
			QueryLifeModuleTipsList m = r.message(QueryLifeModuleTipsList.class);
			return session(s, m.cellphone, m.accessToken) ? ok().put("itemList", life(s).getJSONArray("tips")) : loggedOut();
		});
		s.on("3.13.1", r -> {
			GetChargeDiscountInfo m = r.message(GetChargeDiscountInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			// one answer for the life tab and the mine part's settings screen (its "recommend" discount)
			JSONArray items = new JSONArray(life(s).getJSONArray("discounts").toString());
			JSONObject mine = MineHandlers.account(s, m.cellphone, m.accessToken);
			JSONArray more = mine == null ? null : mine.optJSONArray("discounts");
			for (int i = 0; more != null && i < more.length(); i++) {
				JSONObject d = new JSONObject(more.getJSONObject(i).toString());
				items.put(d.put("notice", d.optString("notice")));
			}
			return ok().put("itemList", items).put("totalNotice", life(s).getString("totalNotice"));
		});
		s.on("3.5.1", r -> {
			GetWXPulicServiceAccountInfo m = r.message(GetWXPulicServiceAccountInfo.class);
			return session(s, m.cellphone, m.accessToken) ? ok().put("itemList", accounts(s, m.cellphone)) : loggedOut();
		});
		s.on("3.6.1", r -> {
			AddWXPulicServiceAccount m = r.message(AddWXPulicServiceAccount.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray list = accounts(s, m.cellphone);
			int i = find(list, m.account, m.type);
			JSONObject a = new JSONObject().put("account", m.account).put("type", m.type).put("pubsysId", m.pubsysId)
					.put("companyName", m.company).put("name", m.name).put("city", m.city == null ? "" : m.city);
			list.put(i < 0 ? list.length() : i, a);
			return ok();
		});
		s.on("3.7.1", r -> {
			DeleteWXPulicServiceAccount m = r.message(DeleteWXPulicServiceAccount.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray list = accounts(s, m.cellphone);
			int i = find(list, m.account, m.type);
			if (i < 0) {
				return fail("-2", "No such account");
			}
			list.remove(i);
			return ok();
		});

		// water, power and gas bills
		s.on("3.1.1", r -> {
			GetWaterElectronicGasCompany m = r.message(GetWaterElectronicGasCompany.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray companies = life(s).getJSONObject("companies").optJSONArray(m.type);
			return ok().put("itemList", companies == null ? new JSONArray() : companies);
		});
		s.on("3.2.1", r -> {
			GetWaterElectronicGasAccountInfo m = r.message(GetWaterElectronicGasAccountInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject bill = bill(s, m.pubsysId, m.account);
			if (bill == null) {
				return fail("-2", "No such account at this company");
			}
			return ok().put("account", m.account).put("usedTotal", bill.getString("usedTotal"))
					.put("balance", bill.getString("balance")).put("totalCharge", bill.getString("totalCharge"))
					.put("userName", bill.getString("userName")).put("status", bill.optString("status", "0")).put("statusdesc", bill.optString("statusdesc", ""))
					.put("complaintPhone", bill.getString("complaintPhone")).put("company", bill.getString("company"))
					.put("address", bill.getString("address")).put("isfk", "0".equals(bill.getString("totalCharge")) ? "0" : "1")
					.put("month", bill.getString("month")).put("totalprice", bill.getString("totalCharge"))
					.put("tips", "").put("yearTotalUsed", bill.getString("yearTotalUsed")).put("monthUsed", bill.getString("usedTotal"))
					.put("level", "1").put("price", bill.getString("price")).put("sequenceId", bill.getString("sequenceId"))
					.put("selectId", "1");
		});
		s.on("3.44.1", r -> {
			UpdateWXPulicServiceAccount m = r.message(UpdateWXPulicServiceAccount.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray list = accounts(s, m.cellphone);
			int i = find(list, m.account, m.type);
			if (i < 0) {
				return fail("-2", "No such account");
			}
			// the new nickname comes in tag, the holder's name in name: kept as "name$nick", the form the app shows
			list.getJSONObject(i).put("name", m.name.split("\\$")[0] + "$" + m.tag);
			return ok();
		});
		s.on("3.3.1", r -> {
			ChargeWaterElectronicGasAccount m = r.message(ChargeWaterElectronicGasAccount.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject bill = bill(s, m.pubsysId, m.account);
			if (bill == null || !bill.getString("sequenceId").equals(m.sequenceId)) {
				return fail("-2", "The bill has changed, query it again");
			}
			String sn = "SN" + bill.getString("sequenceId") + "-" + (list(s, "charges", m.cellphone).length() + 1);
			list(s, "charges", m.cellphone).put(new JSONObject().put("snId", sn).put("account", m.account)
					.put("pubsysId", m.pubsysId).put("payment", m.payment).put("status", "created"));
			return ok().put("url", "").put("sessionId", "S" + sn).put("snId", sn);
		});
		s.on("3.15.1", r -> {
			ChargeFinishNotice m = r.message(ChargeFinishNotice.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray charges = list(s, "charges", m.cellphone);
			for (int i = charges.length() - 1; i >= 0; i--) {
				JSONObject c = charges.getJSONObject(i);
				if (c.getString("account").equals(m.account) && c.getString("pubsysId").equals(m.pubsysId)) {
					c.put("status", "reported");
					return ok();
				}
			}
			return fail("-2", "No charge of this account");
		});

		// transit card
		s.on("3.4.1", r -> {
			GetBusAccountInfo m = r.message(GetBusAccountInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject card = life(s).getJSONObject("busCards").optJSONObject(m.account == null ? "" : m.account);
			return card == null ? fail("-2", "No such transit card")
					: ok().put("account", m.account).put("balance", card.getString("balance")).put("lastUsedDate", card.getString("lastUsedDate"));
		});

		// intercity bus tickets: the ticket server (bus.url) and the order report 3.11.1
		s.serve("bus.url", TICKET_PATH);
		s.onText(TICKET_PATH, r -> ticketServer(s, r));
		s.on("3.11.1", r -> {
			UploadBusTicketOrderInfo m = r.message(UploadBusTicketOrderInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			list(s, "ticketReports", m.cellphone).put(new JSONObject().put("from", m.from).put("to", m.to).put("time", m.time));
			return ok();
		});

		// transit-card recharge server (recharge.url): a card's unfinished recharges (optype 04), the pay
		// session (RechargeServlet, rechargepay.url), the load's MAC2 (01), a failed load (02), a done load (03)
		s.serve("recharge.url", RECHARGE_PATH);
		s.serve("rechargepay.url", RECHARGE_PATH + "/RechargeServlet");
		s.onText(RECHARGE_PATH + "/RechargeServlet", r -> {
			JSONObject q = r.json;
			if (!signed(q) || !q.optString("cost").matches("[1-9][0-9]{0,2}")) {
				return new JSONObject().put("status", "0").put("sessionId", "").put("orderId", "").toString();
			}
			JSONArray sessions = life(s).getJSONArray("rechargeSessions");
			String orderId = "R" + (9001 + sessions.length());
			sessions.put(new JSONObject().put("orderid", orderId).put("cardid", q.getString("cardid")).put("mobile", q.optString("phone"))
					.put("cost", String.valueOf(Integer.parseInt(q.getString("cost")) * 100)).put("createdate", q.optString("time")).put("recharged", "0"));
			return new JSONObject().put("status", "1").put("sessionId", "S" + orderId).put("orderId", orderId).toString();
		});
		s.onText(RECHARGE_PATH + "/api", r -> signed(r.json) ? rechargeApi(s, r.json) : new JSONObject().put("result", "sign").toString());
		// the wristband's top-up (btrecharge.url) asks the same orders unsigned
		s.serve("btrecharge.url", "/btrecharge");
		s.onText("/btrecharge/api", r -> rechargeApi(s, r.json));

		// fuel card
		s.on("3.33.1", r -> {
			GetPetrolProductInfo m = r.message(GetPetrolProductInfo.class);
			return session(s, m.cellphone, m.accessToken)
					? ok().put("itemList", petrol(s).getJSONArray("companies")).put("buttondesc", petrol(s).getString("buttondesc"))
					: loggedOut();
		});
		s.on("3.34.1", r -> {
			GetPetrolCardInfo m = r.message(GetPetrolCardInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject card = petrolCard(s, m.pubsysId, m.account);
			if (card == null) {
				return fail("-2", "No such card at this company");
			}
			return ok().put("name", card.getString("name")).put("status", card.getString("status"))
					.put("statusdesc", card.getString("statusdesc")).put("validdate", card.getString("validdate"));
		});
		s.on("3.35.1", r -> {
			ChargePetrolCardAccount m = r.message(ChargePetrolCardAccount.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject card = petrolCard(s, m.pubsysId, m.account);
			JSONObject product = null;
			JSONArray companies = petrol(s).getJSONArray("companies");
			for (int i = 0; i < companies.length(); i++) {
				if (companies.getJSONObject(i).getString("pubsysId").equals(m.pubsysId)) {
					JSONArray products = companies.getJSONObject(i).getJSONArray("productList");
					for (int j = 0; j < products.length(); j++) {
						if (products.getJSONObject(j).getString("prodid").equals(m.prodid)) {
							product = products.getJSONObject(j);
						}
					}
				}
			}
			if (card == null || !"0".equals(card.getString("status")) || product == null) {
				return fail("-2", "This card can not be topped up with this product");
			}
			JSONArray charges = list(s, "petrolCharges", m.cellphone);
			String sn = "P" + m.pubsysId + "-" + (charges.length() + 1);
			charges.put(new JSONObject().put("snId", sn).put("account", m.account).put("pubsysId", m.pubsysId)
					.put("prodid", m.prodid).put("price", product.getString("finaprice")).put("status", "created"));
			return ok().put("url", "").put("sessionId", "S" + sn).put("snId", sn);
		});
		s.on("3.36.1", r -> {
			ChargePetrolFinishNotice m = r.message(ChargePetrolFinishNotice.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray charges = list(s, "petrolCharges", m.cellphone);
			for (int i = 0; i < charges.length(); i++) {
				JSONObject c = charges.getJSONObject(i);
				if (c.getString("snId").equals(m.snId) && c.getString("pubsysId").equals(m.pubsysId)) {
					c.put("status", "reported");
					return ok();
				}
			}
			return fail("-2", "No such charge");
		});

		// social insurance
		s.on("3.17.1", r -> {
			GetSocialAccountVerifyCode m = r.message(GetSocialAccountVerifyCode.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			String code = String.valueOf(100000 + Math.abs(m.idNumber.hashCode() % 900000));
			return ok().put("verifyCode", code).put("verifyCodeUrl", "http://127.0.0.1:" + s.port() + "/ihrss/login.do");
		});
		s.on("3.10.1", r -> {
			GetSocialAccountInfo m = r.message(GetSocialAccountInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject insured = life(s).getJSONObject("insurance").optJSONObject(m.id);
			return insured == null ? fail("-2", "No insurance account of this ID card") : CoreHandlers.copy(ok(), insured);
		});

		// housing fund
		s.on("3.38.1", r -> {
			QueryAccumulationFundCityinfoList m = r.message(QueryAccumulationFundCityinfoList.class);
			return session(s, m.cellphone, m.accessToken) ? ok().put("itemList", life(s).getJSONArray("houseFundCities")) : loggedOut();
		});
		s.on("3.39.1", r -> {
			QueryAccumulationFundAccountInfo m = r.message(QueryAccumulationFundAccountInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject fund = houseFund(s, m.cellphone, m.pubsysId);
			if (fund == null) {
				return fail("-2", "No housing fund account in this city");
			}
			JSONObject reply = ok();
			for (String k : new String[] { "fundName", "fundNo", "company", "yearMonth", "monthFee", "balance" }) {
				reply.put(k, fund.getString(k));
			}
			return reply;
		});
		s.on("3.40.1", r -> {
			QueryAccumulationFundDetail m = r.message(QueryAccumulationFundDetail.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject fund = houseFund(s, m.cellphone, m.pubsysId);
			return ok().put("itemList", byYear(fund == null ? null : fund.optJSONArray("deposits"), "dzDate", m.year));
		});
		s.on("3.41.1", r -> {
			QueryAccumulationFundLoanInfo m = r.message(QueryAccumulationFundLoanInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject fund = houseFund(s, m.cellphone, m.pubsysId);
			JSONArray loans = fund == null ? null : fund.optJSONArray("loans");
			if (loans == null || loans.length() == 0) {
				return fail("-2", "No loan");
			}
			JSONObject loan = loans.getJSONObject(0);
			JSONObject reply = ok();
			for (String k : new String[] { "loanName", "contractNo", "loanFee", "loanTerm", "loanDate", "balance", "applyStatus" }) {
				reply.put(k, loan.getString(k));
			}
			return reply;
		});
		s.on("3.42.1", r -> {
			QueryAccumulationFundLoanDetail m = r.message(QueryAccumulationFundLoanDetail.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject loan = loan(s, m.cellphone, m.pubsysId, m.contractNo);
			return ok().put("itemList", byYear(loan == null ? null : loan.optJSONArray("repayments"), "busiDate", m.year));
		});
		s.on("3.43.1", r -> {
			QueryAccumulationFundLoanProgress m = r.message(QueryAccumulationFundLoanProgress.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject loan = loan(s, m.cellphone, m.pubsysId, m.contractNo);
			return ok().put("itemList", loan == null ? new JSONArray() : loan.getJSONArray("progress"));
		});

		// traffic violations
		s.on("8.2.1", r -> {
			GetBindingCarinfo m = r.message(GetBindingCarinfo.class);
			return session(s, m.cellphone, m.accessToken) ? ok().put("resultList", list(s, "cars", m.cellphone)) : loggedOut();
		});
		s.on("8.3.1", r -> {
			DeleteCarinfo m = r.message(DeleteCarinfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray cars = list(s, "cars", m.cellphone);
			for (int i = 0; i < cars.length(); i++) {
				if (cars.getJSONObject(i).getString("carNum").equalsIgnoreCase(m.carNum)) {
					cars.remove(i);
					return ok();
				}
			}
			return fail("-2", "This car is not bound");
		});
		s.on("8.4.1", r -> {
			GetCarDetailinfo m = r.message(GetCarDetailinfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject car = vehicle(s, m.carNum);
			if (car == null || !car.getString("engineNum").equalsIgnoreCase(m.engineNum)) {
				return fail("-2", "Plate and engine number do not match");
			}
			// the car's inspection booking: its last one this number booked (8.14.1) and reported paid (8.9.1)
			JSONObject booking = null, station = null;
			JSONArray orders = list(s, "illegalOrders", m.cellphone), stations = inspection(s).getJSONArray("stations");
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				booking = o.has("roundId") && "reported".equals(o.getString("status")) && vehicle(s, o.getString("carNum")) == car ? o : booking;
			}
			for (int i = 0; booking != null && i < stations.length(); i++) {
				station = stations.getJSONObject(i).getString("stationId").equals(booking.getString("stationId")) ? stations.getJSONObject(i) : station;
			}
			return ok().put("resultList", new JSONArray().put(new JSONObject(car.toString()).put("cellphone", m.cellphone)
					.put("status", car.getString("carStatus")).put("checkDate", car.getString("yearCheckDate"))
					.put("stationName", station == null ? "" : station.getString("stationName"))
					.put("appointDate", booking == null ? "" : booking.getString("appointDate"))));
		});
		s.on("8.8.1", r -> {
			GetCarIllegalinfo m = r.message(GetCarIllegalinfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject car = vehicle(s, m.carNum);
			if (car == null || !car.getString("engineNum").equalsIgnoreCase(m.engineNum)) {
				return fail("-2", "Plate and engine number do not match");
			}
			return ok().put("yearCheckFlag", car.getString("yearCheckFlag")).put("yearCheckDays", car.getString("yearCheckDays"))
					.put("notice", life(s).getString("illegalNotice")).put("resultList", car.getJSONArray("violations"));
		});
		s.on("8.6.1", r -> {
			GetBindingLisenceinfo m = r.message(GetBindingLisenceinfo.class);
			return session(s, m.cellphone, m.accessToken) ? ok().put("resultList", list(s, "licences", m.cellphone)) : loggedOut();
		});
		s.on("8.5.1", r -> {
			AddLisenceinfo m = r.message(AddLisenceinfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray known = life(s).getJSONArray("licenceRegister");
			for (int i = 0; i < known.length(); i++) {
				JSONObject l = known.getJSONObject(i);
				if (l.getString("recordNum").equals(m.recordNum) && l.getString("identification").equals(m.id)) {
					JSONObject bound = new JSONObject(l.toString()).put("bindid", "B" + m.recordNum).put("isself", "1");
					list(s, "licences", m.cellphone).put(bound);
					return ok();
				}
			}
			return fail("-2", "No such driving licence");
		});
		s.on("8.7.1", r -> {
			DeleteLisenceinfo m = r.message(DeleteLisenceinfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray licences = list(s, "licences", m.cellphone);
			for (int i = 0; i < licences.length(); i++) {
				if (licences.getJSONObject(i).getString("bindid").equals(m.bindid)) {
					licences.remove(i);
					return ok();
				}
			}
			return fail("-2", "This licence is not bound");
		});
		// paying a violation: the pay session and order (8.26.1), then the paid order's report (8.9.1)
		s.on("8.26.1", r -> {
			QuerySessionIdNew m = r.message(QuerySessionIdNew.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject v = violation(s, m.illegalId);
			if (v == null || "1".equals(v.getString("status"))) {
				return fail("-2", "No unhandled violation of this number");
			}
			JSONArray orders = list(s, "illegalOrders", m.cellphone);
			String orderId = "IL" + (orders.length() + 1);
			orders.put(new JSONObject().put("orderId", orderId).put("illegalId", m.illegalId).put("type", m.type).put("status", "created"));
			return ok().put("sessionId", "S" + orderId).put("orderId", orderId);
		});
		s.on("8.9.1", r -> {
			DealCarIllegalinfoByOwn m = r.message(DealCarIllegalinfoByOwn.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray orders = list(s, "illegalOrders", m.cellphone);
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				if (o.getString("orderId").equals(m.orderId) && "created".equals(o.getString("status"))) {
					o.put("status", "reported");
					if (o.has("illegalId")) {
						violation(s, o.getString("illegalId")).put("status", "1").put("dealTime", java.time.LocalDate.now().toString());
					}
					if (o.has("punishNum")) {
						penalty(s, o.getString("punishNum")).put("status", "1").put("payFlag", "1").put("paidBy", m.cellphone)
								.put("dealTime", java.time.LocalDate.now().toString());
					}
					return ok();
				}
			}
			return fail("-2", "No such order");
		});

		// paying by penalty number: the notice (8.19.1), its pay order (8.20.1), the notices this number paid (queryPeccByPunishLog)
		s.on("8.19.1", r -> {
			QueryPeccByPunish m = r.message(QueryPeccByPunish.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject p = penalty(s, m.punishNum);
			return p == null ? fail("-2", "No penalty notice of this number") : ok().put("resultList", new JSONArray().put(p));
		});
		s.on("8.20.1", r -> {
			QuerySessionId m = r.message(QuerySessionId.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONObject p = penalty(s, m.illegalId);
			if (p == null || !"0".equals(p.getString("status"))) {
				return fail("-2", "No unpaid penalty notice of this number");
			}
			JSONArray orders = list(s, "illegalOrders", m.cellphone);
			String orderId = "OF" + (orders.length() + 1);
			orders.put(new JSONObject().put("orderId", orderId).put("punishNum", m.illegalId).put("status", "created"));
			return ok().put("sessionId", "S" + orderId).put("orderId", orderId);
		});
		s.on("queryPeccByPunishLog", r -> {
			QueryPeccByPunishLog m = r.message(QueryPeccByPunishLog.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray out = new JSONArray(), all = life(s).getJSONArray("penalties");
			for (int i = 0; i < all.length(); i++) {
				if (m.cellphone.equals(all.getJSONObject(i).optString("paidBy"))) {
					out.put(all.getJSONObject(i));
				}
			}
			return ok().put("resultList", out);
		});

		// annual inspection: star days (8.18.1), a day's stations and rounds (8.12.1), booking (8.14.1), the car's booking (8.16.1)
		s.on("8.18.1", r -> {
			QueryStarDay m = r.message(QueryStarDay.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray days = new JSONArray(), seed = inspection(s).getJSONArray("starDays");
			for (int i = 0; i < seed.length(); i++) {
				days.put(new JSONObject().put("dayType", seed.getJSONObject(i).getString("dayType")).put("starDay",
						java.time.LocalDate.now().plusDays(seed.getJSONObject(i).getInt("daysAhead")).toString().replace("-", "")));
			}
			return ok().put("resultList", days);
		});
		s.on("8.12.1", r -> {
			GetInspectStationInfo m = r.message(GetInspectStationInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray out = new JSONArray(), all = inspection(s).getJSONArray("stations");
			for (int i = 0; i < all.length(); i++) {
				JSONObject st = new JSONObject(all.getJSONObject(i).toString());
				if (st.getString("areaId").equals(m.areaId)) {
					JSONArray rounds = (JSONArray) st.remove("rounds");
					for (int j = 0; j < rounds.length(); j++) {
						JSONObject round = rounds.getJSONObject(j);
						round.put("roundId", st.getString("stationId") + "-" + m.inspectTime + "-" + round.getString("timeType"));
						round.put("placesRset", String.valueOf(round.getInt("placesRset") - booked(s, round.getString("roundId"))));
					}
					out.put(st.put("resultList2", rounds));
				}
			}
			return ok().put("resultList", out);
		});
		s.on("8.14.1", r -> {
			OrderInspecttionAppoint m = r.message(OrderInspecttionAppoint.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			String[] id = String.valueOf(m.roundId).split("-");
			JSONArray all = inspection(s).getJSONArray("stations");
			for (int i = 0; id.length == 3 && i < all.length(); i++) {
				JSONObject st = all.getJSONObject(i);
				JSONArray rounds = st.getJSONArray("rounds");
				for (int j = 0; st.getString("stationId").equals(id[0]) && j < rounds.length(); j++) {
					JSONObject round = rounds.getJSONObject(j);
					if (round.getString("timeType").equals(id[2]) && round.getInt("placesRset") > booked(s, m.roundId)) {
						JSONArray orders = list(s, "illegalOrders", m.cellphone);
						String code = "Y" + (orders.length() + 1);
						String day = id[1].substring(0, 4) + "-" + id[1].substring(4, 6) + "-" + id[1].substring(6);
						orders.put(new JSONObject().put("orderId", "nj" + code).put("orderCode", code).put("carNum", m.carNum)
								.put("roundId", m.roundId).put("stationId", id[0]).put("appointDate", day + " " + round.getString("beginTime"))
								.put("status", "created"));
						return ok().put("orderCode", code).put("sessionId", "S" + code);
					}
				}
			}
			return fail("-2", "This round is full");
		});
		s.on("8.16.1", r -> {
			GetInspectionOrderInfo m = r.message(GetInspectionOrderInfo.class);
			if (!session(s, m.cellphone, m.accessToken)) {
				return loggedOut();
			}
			JSONArray out = new JSONArray(), orders = list(s, "illegalOrders", m.cellphone), all = inspection(s).getJSONArray("stations");
			for (int i = 0; i < orders.length(); i++) {
				JSONObject o = orders.getJSONObject(i);
				for (int j = 0; "reported".equals(o.getString("status")) && o.optString("carNum").equalsIgnoreCase(m.carNum) && j < all.length(); j++) {
					JSONObject st = all.getJSONObject(j);
					if (st.getString("stationId").equals(o.getString("stationId"))) {
						out.put(new JSONObject().put("customerId", m.cellphone).put("rounded", o.getString("roundId")).put("orderCode", o.getString("orderCode"))
								.put("carType", "02").put("carNum", o.getString("carNum")).put("linkman", st.getString("stationName"))
								.put("linkphone", st.getString("contact")).put("payCash", st.getString("serviceFee")).put("refundId", "")
								.put("createTime", "").put("stationId", st.getString("stationId")).put("name", st.getString("stationName"))
								.put("picb", st.getString("picb")).put("serviceFee", st.getString("serviceFee")).put("fourStarFee", st.getString("fourStarFee"))
								.put("threeStarFee", st.getString("threeStarFee")).put("appointDate", o.getString("appointDate"))
								.put("serviceContent", st.getString("serviceContent")).put("address", st.getString("address")));
					}
				}
			}
			return ok().put("resultList", out);
		});
	}

	/** The recharge server's api: a card's unfinished orders (04), a load's MAC2 (01), a failed (02) or done (03) load. */
	static String rechargeApi(MsgPortStandIn s, JSONObject q) throws Exception {
		String optype = q.optString("optype");
		if ("01".equals(optype)) {
			// a paid session's first load, or a retry of an unfinished order
			JSONObject o = rechargeOrder(s, "rechargeSessions", q.optString("orderid"), q.optString("cardid"));
			JSONObject again = rechargeOrder(s, "rechargeOrders", q.optString("orderid"), q.optString("cardid"));
			o = again != null && "0".equals(again.getString("recharged")) ? again : o;
			String amt = q.optString("amt");
			// amt: card type (8), amount (8), amount again (8) in cents, then the balance before
			if (o == null || amt.length() < 24 || Integer.parseInt(amt.substring(8, 16)) != Integer.parseInt(o.getString("cost"))) {
				return new JSONObject().put("result", "0").put("msg", "No unfinished order of this amount").toString();
			}
			if (o != again) {
				life(s).getJSONArray("rechargeOrders").put(o);
			}
			String time = new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
			o.put("posseq", String.valueOf(100000 + life(s).getJSONArray("rechargeOrders").length()));
			String mac2 = String.format("%08X", (q.optString("rand") + q.optString("mac1") + amt + time).hashCode());
			return new JSONObject().put("result", "1").put("mac2", mac2).put("reqtime", time).put("posseq", o.getString("posseq")).toString();
		}
		if ("02".equals(optype) || "03".equals(optype)) {
			JSONObject o = rechargeOrder(s, "rechargeOrders", q.optString("orderid"), q.optString("cardid"));
			if (o == null || !o.optString("posseq").equals(q.optString("posseq"))) {
				return new JSONObject().put("result", "0").toString();
			}
			o.put("recharged", "03".equals(optype) ? "1" : "0").put("tac", q.optString("tac"));
			return new JSONObject().put("result", "1").toString();
		}
		JSONArray orders = new JSONArray();
		JSONArray all = life(s).getJSONArray("rechargeOrders");
		for (int i = 0; "04".equals(optype) && i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (o.getString("cardid").equals(q.optString("cardid")) && o.getString("mobile").equals(q.optString("mobile"))
					&& "0".equals(o.getString("recharged"))) {
				orders.put(o);
			}
		}
		return new JSONObject().put("result", "0").put("orders", orders).toString();
	}

	/** Whether the recharge request carries the sign the app makes of its other fields. */
	static boolean signed(JSONObject q) throws Exception {
		TreeMap<String, String> fields = new TreeMap<String, String>();
		for (Iterator<String> i = q.keys(); i.hasNext();) {
			String k = i.next();
			if (!k.equals("sign")) {
				fields.put(k, q.getString(k));
			}
		}
		return Conf.sign(fields).equals(q.optString("sign"));
	}

	/** The recharge order of the id and card in the list of the "life" section. */
	static JSONObject rechargeOrder(MsgPortStandIn s, String key, String orderId, String cardId) throws Exception {
		JSONArray all = life(s).getJSONArray(key);
		for (int i = 0; i < all.length(); i++) {
			JSONObject o = all.getJSONObject(i);
			if (o.getString("orderid").equals(orderId) && o.getString("cardid").equals(cardId)) {
				return o;
			}
		}
		return null;
	}

	/** The penalty notice of the number. */
	static JSONObject penalty(MsgPortStandIn s, String punishNum) throws Exception {
		JSONArray all = life(s).getJSONArray("penalties");
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getString("punishNum").equals(punishNum)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	static JSONObject inspection(MsgPortStandIn s) throws Exception {
		return life(s).getJSONObject("inspection");
	}

	/** The places of the inspection round that bookings hold, of all numbers. */
	static int booked(MsgPortStandIn s, String roundId) throws Exception {
		int n = 0;
		JSONObject byPhone = life(s).optJSONObject("illegalOrders");
		for (Iterator<String> it = byPhone == null ? null : byPhone.keys(); it != null && it.hasNext();) {
			JSONArray orders = byPhone.getJSONArray(it.next());
			for (int i = 0; i < orders.length(); i++) {
				n += roundId.equals(orders.getJSONObject(i).optString("roundId")) ? 1 : 0;
			}
		}
		return n;
	}

	/** The violation of the id among all registered vehicles. */
	static JSONObject violation(MsgPortStandIn s, String illegalId) throws Exception {
		JSONArray all = life(s).getJSONArray("vehicles");
		for (int i = 0; i < all.length(); i++) {
			JSONArray vs = all.getJSONObject(i).getJSONArray("violations");
			for (int j = 0; j < vs.length(); j++) {
				if (vs.getJSONObject(j).getString("illegalId").equals(illegalId)) {
					return vs.getJSONObject(j);
				}
			}
		}
		return null;
	}

	static JSONObject life(MsgPortStandIn s) throws Exception {
		return s.data.getJSONObject("life");
	}

	static boolean session(MsgPortStandIn s, String cellphone, String token) {
		return s.tokenValid(cellphone, token);
	}

	static JSONObject loggedOut() throws Exception {
		return fail("1", "Please log in again");
	}

	/** The number's list under the key of the "life" section (created empty). */
	static JSONArray list(MsgPortStandIn s, String key, String cellphone) throws Exception {
		JSONObject byPhone = life(s).optJSONObject(key);
		if (byPhone == null) {
			byPhone = new JSONObject();
			life(s).put(key, byPhone);
		}
		if (byPhone.optJSONArray(cellphone) == null) {
			byPhone.put(cellphone, new JSONArray());
		}
		return byPhone.getJSONArray(cellphone);
	}

	static JSONArray accounts(MsgPortStandIn s, String cellphone) throws Exception {
		return list(s, "accounts", cellphone);
	}

	static int find(JSONArray list, String account, String type) throws Exception {
		for (int i = 0; i < list.length(); i++) {
			JSONObject a = list.getJSONObject(i);
			if (a.getString("account").equals(account) && a.getString("type").equals(type)) {
				return i;
			}
		}
		return -1;
	}

	static JSONObject bill(MsgPortStandIn s, String pubsysId, String account) throws Exception {
		JSONObject byCompany = life(s).getJSONObject("bills").optJSONObject(pubsysId);
		return byCompany == null || account == null ? null : byCompany.optJSONObject(account);
	}

	static JSONObject petrol(MsgPortStandIn s) throws Exception {
		return life(s).getJSONObject("petrol");
	}

	static JSONObject petrolCard(MsgPortStandIn s, String pubsysId, String account) throws Exception {
		JSONObject card = petrol(s).getJSONObject("cards").optJSONObject(account == null ? "" : account);
		return card == null || !card.getString("pubsysId").equals(pubsysId) ? null : card;
	}

	static JSONObject houseFund(MsgPortStandIn s, String cellphone, String pubsysId) throws Exception {
		JSONObject funds = life(s).getJSONObject("houseFunds").optJSONObject(cellphone);
		return funds == null || pubsysId == null ? null : funds.optJSONObject(pubsysId);
	}

	static JSONObject loan(MsgPortStandIn s, String cellphone, String pubsysId, String contractNo) throws Exception {
		JSONObject fund = houseFund(s, cellphone, pubsysId);
		JSONArray loans = fund == null ? null : fund.optJSONArray("loans");
		for (int i = 0; loans != null && i < loans.length(); i++) {
			if (loans.getJSONObject(i).getString("contractNo").equals(contractNo)) {
				return loans.getJSONObject(i);
			}
		}
		return null;
	}

	/** The entries (seeded "daysAgo" days before today) whose date, given under dateKey as yyyy-MM-dd, falls in the year. */
	static JSONArray byYear(JSONArray all, String dateKey, String year) throws Exception {
		JSONArray out = new JSONArray();
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject e = new JSONObject(all.getJSONObject(i).toString());
			e.put(dateKey, java.time.LocalDate.now().minusDays(e.getInt("daysAgo")).toString());
			if (year == null || e.getString(dateKey).startsWith(year)) {
				out.put(e);
			}
		}
		return out;
	}

	/** The registered vehicle of the plate (with or without the province letter). */
	static JSONObject vehicle(MsgPortStandIn s, String carNum) throws Exception {
		JSONArray all = life(s).getJSONArray("vehicles");
		String plate = carNum == null ? "" : carNum.toUpperCase();
		for (int i = 0; i < all.length(); i++) {
			String p = all.getJSONObject(i).getString("carNum").toUpperCase();
			if (p.equals(plate) || p.endsWith(plate) && p.length() == plate.length() + 1) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	static final String RECHARGE_PATH = "/recharge";

	static final String TICKET_PATH = "/bus/servlet/MsgPortServlet";

	/**
	 * The ticket server: the body {"key","content"} carries the request JSON 3DES-encrypted under
	 * the key the app derives from "key" (its even places between the code's key placeholders); the
	 * reply is encrypted the same way under a fresh key (its odd places, the reply placeholders).
	 */
	static String ticketServer(MsgPortStandIn s, MsgPortStandIn.Request r) throws Exception {
		JSONObject posted = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
		String key = URLDecoder.decode(posted.getString("key"), "utf-8");
		JSONObject req = new JSONObject(des(Cipher.DECRYPT_MODE, URLDecoder.decode(posted.getString("content"), "utf-8"),
				"<REQUEST_KEY_PREFIX>" + places(key, 0) + "<REQUEST_KEY_SUFFIX>"));
		String type = req.getString("msgType");
		JSONObject c = req.optJSONObject("content");
		JSONObject reply = ticketAnswer(s, type, c == null ? new JSONObject() : c);
		s.note("ticket " + type + " -> " + reply.getString("resultCode"));
		String replyKey = Long.toHexString(Double.doubleToLongBits(Math.random())) + Long.toHexString(System.nanoTime());
		return new JSONObject().put("key", URLEncoder.encode(replyKey, "utf-8")).put("content", des(Cipher.ENCRYPT_MODE,
				URLEncoder.encode(reply.toString(), "utf-8"), "<RESPONSE_KEY_PREFIX>" + places(replyKey, 1) + "<RESPONSE_KEY_SUFFIX>")).toString();
	}

	static String places(String key, int start) {
		StringBuilder sb = new StringBuilder();
		for (int i = start; i < key.length(); i += 2) {
			sb.append(key.charAt(i));
		}
		return sb.toString();
	}

	static String des(int mode, String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"));
		if (mode == Cipher.ENCRYPT_MODE) {
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	static JSONObject ticketAnswer(MsgPortStandIn s, String type, JSONObject c) throws Exception {
		JSONObject t = life(s).getJSONObject("tickets");
		JSONArray lines = t.getJSONArray("lines");
		JSONArray out = new JSONArray();
		switch (type) {
		case "queryalldepartcitys":
			return ok().put("resultList", t.getJSONArray("departCities"));
		case "queryterminalstations":
			String name = URLDecoder.decode(c.getString("stationname"), "utf-8").trim().toLowerCase();
			JSONArray stations = t.getJSONArray("stations");
			for (int i = 0; i < stations.length(); i++) {
				JSONObject st = stations.getJSONObject(i);
				if (st.getString("ename").toLowerCase().contains(name) || st.getString("cityname").toLowerCase().contains(name)) {
					out.put(st);
				}
			}
			return ok().put("resultList", out);
		case "querybuslines":
			for (int i = 0; i < lines.length(); i++) {
				JSONObject l = lines.getJSONObject(i);
				if (l.getString("tyid").equals(c.optString("tyid")) && l.getString("ecode").equals(c.optString("ecode"))) {
					out.put(new JSONObject(l.toString()).put("departdate", c.getString("date")));
				}
			}
			return ok().put("resultList", out);
		case "queryseatinfo":
			JSONObject line = ticketLine(lines, c.optString("tyid"), c.optString("regularno"));
			return line == null ? fail("-2", "No such bus") : ok().put("serverprice", line.getString("serverprice"))
					.put("leftnum", String.valueOf(line.getInt("seats") - sold(t, line.getString("regularno"), c.optString("date"))));
		case "addorderinfo":
			JSONObject shedule = new JSONObject(URLDecoder.decode(c.getString("shedule"), "utf-8"));
			int count = new JSONArray(URLDecoder.decode(c.getString("passengers"), "utf-8")).length();
			JSONObject bus = ticketLine(lines, shedule.optString("tyId"), shedule.optString("regularno"));
			String date = shedule.optString("departdate");
			if (bus == null || count == 0 || bus.getInt("seats") - sold(t, bus.getString("regularno"), date) < count) {
				return fail("-2", "Not enough seats");
			}
			JSONArray orders = t.getJSONArray("orders");
			String id = "KY" + (orders.length() + 1);
			double sum = (Double.parseDouble(bus.getString("price")) + Double.parseDouble(bus.getString("serverprice"))) * count;
			orders.put(new JSONObject().put("orderid", id).put("userid", c.getString("userid")).put("regularno", bus.getString("regularno"))
					.put("date", date).put("count", count).put("status", "unpaid").put("id", id).put("sname", bus.getString("sname"))
					.put("ename", bus.getString("ename")).put("regularname", bus.getString("linename"))
					.put("departuredate", date + " " + bus.getString("departtime")).put("ticketsnum", String.valueOf(count))
					.put("sumprice", String.valueOf(sum)).put("addtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
			return ok().put("orderid", id);
		case "queryorderinfolist":
			// the user's orders, newest first, a page of pagesize from pageindex 1
			JSONArray taken = t.getJSONArray("orders");
			int size = Integer.parseInt(c.optString("pagesize", "5")), from = (Integer.parseInt(c.optString("pageindex", "1")) - 1) * size;
			for (int i = taken.length() - 1, n = 0; i >= 0 && out.length() < size; i--) {
				if (taken.getJSONObject(i).getString("userid").equals(c.optString("userid")) && n++ >= from) {
					out.put(new JSONObject().put("order", taken.getJSONObject(i)));
				}
			}
			return ok().put("resultList", out);
		case "queryorderandticketinfo":
			JSONArray known = t.getJSONArray("orders");
			for (int i = 0; i < known.length(); i++) {
				if (known.getJSONObject(i).getString("orderid").equals(c.optString("orderid"))) {
					return ok().put("order", known.getJSONObject(i));
				}
			}
			return fail("-2", "No such order");
		case "queryallpaytypes":
			return ok().put("resultList", t.getJSONArray("payTypes"));
		case "querypayurl":
			JSONArray all = t.getJSONArray("orders");
			for (int i = 0; i < all.length(); i++) {
				JSONObject o = all.getJSONObject(i);
				if (o.getString("orderid").equals(c.optString("orderid")) && o.getString("userid").equals(c.optString("userid"))) {
					return ok().put("payurl", "http://127.0.0.1:" + s.port() + "/bus/pay?orderid=" + o.getString("orderid")
							+ "&paytype=" + c.optString("paytype"));
				}
			}
			return fail("-2", "No such order");
		default:
			return fail("-1", "no stand-in for " + type);
		}
	}

	static JSONObject ticketLine(JSONArray lines, String tyid, String regularno) throws Exception {
		for (int i = 0; i < lines.length(); i++) {
			JSONObject l = lines.getJSONObject(i);
			if (l.getString("tyid").equals(tyid) && l.getString("regularno").equals(regularno)) {
				return l;
			}
		}
		return null;
	}

	/** Seats taken on a bus on a day by the orders made so far. */
	static int sold(JSONObject t, String regularno, String date) throws Exception {
		int n = 0;
		JSONArray orders = t.getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			JSONObject o = orders.getJSONObject(i);
			if (o.getString("regularno").equals(regularno) && o.getString("date").equals(date)) {
				n += o.getInt("count");
			}
		}
		return n;
	}
}
