/*
 * Stand-in answers for the mine tab's jobs (mine part): coin records 2.15.1 (obtained) and 2.16.1
 * (exchanged) by month, prize records 1.16.1 (task rewards in itemList, invitation rewards in
 * itemList2) and 1.18.1 (activity prizes), and the portal's red-packet takes
 * (getFlowRedPacketTokenRecord). Answers come from the "mine" section of msgport-data.json, by
 * number; page 1 holds a user's whole list, later pages are empty.
 */
package standin;

import com.cmcc.ict.woxin.protocol.content.GetActivityPrizeRecordInfo;
import com.cmcc.ict.woxin.protocol.content.GetExchangedFlowRecord;
import com.cmcc.ict.woxin.protocol.content.GetFreeDataFlowRecord;
import com.cmcc.ict.woxin.protocol.content.GetRewardRecordInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static standin.MsgPortStandIn.fail;
import static standin.MsgPortStandIn.ok;

class MineHandlers {

	static void register(final MsgPortStandIn s) {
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

	private static JSONArray page(JSONArray list, String page) {
		return page == null || "1".equals(page) ? list : new JSONArray();
	}

	private static JSONObject tokenFailure() throws Exception {
		return fail(CoreHandlers.TOKEN_INVALID, "Token invalid, please log in again");
	}

	static JSONObject account(MsgPortStandIn s, String cellphone, String token) throws Exception {
		if (!s.tokenValid(cellphone, token)) {
			return null;
		}
		JSONObject mine = s.data.optJSONObject("mine");
		return mine == null ? null : mine.getJSONObject("accounts").optJSONObject(cellphone);
	}
}
