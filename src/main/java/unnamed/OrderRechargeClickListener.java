/*
 * Builds and signs a recharge request URL for one order row and passes it to the activity. The
 * click first calls NfcCardReader.authorize with the order's getAddress value, then puts
 * NfcCardReader's static card fields into a query string. It parses that query back into a
 * key-sorted map, appends a sign built from the map, stores the pay URL and calls startRecharge
 * with type "1". The request text lives in the activity's static result text, so each step reads
 * what the one before it wrote.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeAgainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

/**
 * 点击充值按钮时拼接并签名充值请求，然后发起充值
 *
 */
class OrderRechargeClickListener implements View.OnClickListener {
	final CardListAdapter adapter;
	final int position;
	OrderRechargeClickListener(CardListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View view) {
        // This call must run before the NfcCardReader fields below are read.
        NfcCardReader.authorize(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(position)).getAddress(),
                ServiceBusCardRechargeAgainActivity.getCardIntent(adapter.activity));
        // For amt, transDate is read as hex and rewritten in decimal before padding to 8, so "1F4"
        // becomes "500". The time is the local clock in the yyyyMMddHHmmss pattern.
        ServiceBusCardRechargeAgainActivity.setResultText(ServiceBusCardRechargeAgainActivity.baseUrl + "/api?optype=01&cardid="
				+ NfcCardReader.cardInfo.getTransTime()
				+ "&cardseq=" + HexUtil.padLeft(NfcCardReader.cardDetail.getCardSeq(), 6)
				+ "&amt="
				+ HexUtil.padLeft(String.valueOf(Integer.parseInt(
                NfcCardReader.cardInfo.getTransDate(), 16)),
				8) + HexUtil.padLeft(NfcCardReader.cardIdDec, 8) + HexUtil.padLeft(NfcCardReader.cardIdText,
				8) + NfcCardReader.cardNumber + "&ka="
				+ NfcCardReader.cardDetail.getKaPrefix() + NfcCardReader.cardDetail.getKaSuffix()
				+ "&rand=" + NfcCardReader.cardDetail.getRandom()
				+ "&mac1=" + NfcCardReader.cardDetail.getMac1()
				+ "&cardvaldate=" + NfcCardReader.cardInfo.getBalanceAfter()
				+ "&orderid="
                + ((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList().get(ServiceBusCardRechargeAgainActivity.getRetryCount(adapter.activity))).getPhone()
				+ "&channel=" + RechargeApi.appUser
				+ "&platform=" + RechargeApi.platform + "&time="
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		TreeMap<String, String> param = new TreeMap<String, String>(RechargeApi
                .parseQuery(ServiceBusCardRechargeAgainActivity.getResultText()));
        // The sign is computed from the query before "&sign=" is appended, so it never covers
        // itself; the TreeMap keeps the keys in sorted order for signing.
        ServiceBusCardRechargeAgainActivity.setResultText(ServiceBusCardRechargeAgainActivity.getResultText() + "&sign="
				+ RechargeApi.buildSignString(param));
        // The orderid above and this pay URL both come from the entry at getRetryCount, not from
        // this row's position.
        ServiceBusCardRechargeAgainActivity.setPayUrl(((UserInfo2) ServiceBusCardRechargeAgainActivity.getCardList()
                .get(ServiceBusCardRechargeAgainActivity.getRetryCount(adapter.activity))).getPhone());
		adapter.activity.startRecharge(ServiceBusCardRechargeAgainActivity.getResultText(), "1");
	}
}
