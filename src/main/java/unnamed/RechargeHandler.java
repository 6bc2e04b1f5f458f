/*
 * Dispatches recharge-flow messages by their what code. Code 1 starts a RechargeRequestTask
 * thread, 2 begins with the first order, 6 finishes with result 3, 7 retries the current order or
 * moves to the next, and 8 shows a non-cancellable alert whose button exits. The order list, order
 * index and attempt count live on ServiceBluetoothRechargeAgainActivity, and the tasks started
 * here share them. Other what values do nothing.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class RechargeHandler extends Handler {
	final ServiceBluetoothRechargeAgainActivity activity;

	public RechargeHandler(ServiceBluetoothRechargeAgainActivity cardRechargePSAMActivity) {
		activity=cardRechargePSAMActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			new Thread(new RechargeRequestTask(this)).start();
		} else if(msg.what == 2){			
			// With no orders, the handler shows a toast and finishes the activity with result 3.
			if(ServiceBluetoothRechargeAgainActivity.getOrderList().size() == 0){
				ServiceBluetoothRechargeAgainActivity.showToast(activity,StringResources.getString(2131624541));
				activity.setResult(3);
				activity.finish();
			}else{
				//更新列表显示				
				ServiceBluetoothRechargeAgainActivity.getOrderAdapter().notifyDataSetChanged();
				//开始寻卡
				try {
					// This one-second sleep blocks the thread the handler runs on before card
					// processing starts.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				// Both counters must be reset before NextCardTask starts, because that task reads
				// the order index and increments the attempt count.
				ServiceBluetoothRechargeAgainActivity.setAttemptCount(activity, 0);
				ServiceBluetoothRechargeAgainActivity.setOrderIndex(activity, 0);
				//开始下一张卡处理
			    new Thread(new NextCardTask(this)).start();
			}
		}else if(msg.what == 6){
			//循环结束
			activity.setResult(3);
			activity.finish();
		}else if(msg.what == 7){
			// Retries while attempts are below getMaxAttempts and the index is inside the list.
			// For example, with a maximum of 3, counts 0, 1 and 2 retry, and 3 falls to the next
			// branch.
			if(ServiceBluetoothRechargeAgainActivity.getAttemptCount(activity) < ServiceBluetoothRechargeAgainActivity.getMaxAttempts(activity)
					&& ServiceBluetoothRechargeAgainActivity.getOrderIndex(activity) < ServiceBluetoothRechargeAgainActivity.getOrderList().size()){
				//重试，1秒
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				// Builds the optype=01 request. The amt value starts with the card balance parsed
				// from hex to decimal: for example, "64" becomes "100", then it is padded through
				// padLeft to 8. The load amount and the fee follow, each padded to 8, then the
				// terminal id. orderid is the current order's phone.
				String msg2 = ServiceBluetoothRechargeAgainActivity.baseUrl + "/api?optype=01&cardid=" + ServiceBluetoothRechargeAgainActivity.getCardInfo().getCardId() 
				+ "&cardseq=" + HexUtil.padLeft(ServiceBluetoothRechargeAgainActivity.getLoadInit().getOnlineSeq(),6)
				+ "&amt=" + HexUtil.padLeft(String.valueOf(Integer.parseInt(ServiceBluetoothRechargeAgainActivity.getCardInfo().getBalance(), 16)),8)
				+ HexUtil.padLeft(ServiceBluetoothRechargeAgainActivity.getLoadAmount(),8) + HexUtil.padLeft(ServiceBluetoothRechargeAgainActivity.getServiceFee(),8) + ServiceBluetoothRechargeAgainActivity.getTerminalId()
				+ "&ka=" + ServiceBluetoothRechargeAgainActivity.getLoadInit().getKeyVersion() + ServiceBluetoothRechargeAgainActivity.getLoadInit().getAlgorithmId()
				+ "&rand=" + ServiceBluetoothRechargeAgainActivity.getLoadInit().getRandom() + "&mac1=" + ServiceBluetoothRechargeAgainActivity.getLoadInit().getMac1()
				+ "&cardvaldate=" + ServiceBluetoothRechargeAgainActivity.getCardInfo().getValidDate()
				+ "&orderid=" + ServiceBluetoothRechargeAgainActivity.getOrderList().get(ServiceBluetoothRechargeAgainActivity.getOrderIndex(activity)).getPhone() 
				+ "&channel=" + RechargeApi.appUser + "&platform=" + RechargeApi.platform
				+ "&time=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
				// Parsing into a TreeMap hands the parameters to buildSignString in key order. The
				// sign is appended after the map is built, so it is not part of its own input.
				TreeMap<String, String> paramsMap = new TreeMap<String, String>(RechargeApi.parseQuery(msg2));
				msg2 += "&sign=" + RechargeApi.buildSignString(paramsMap);
				// The URL and order id are stored on the activity before sendRequest, and the
				// attempt counter goes up only after the send.
				ServiceBluetoothRechargeAgainActivity.setRequestUrl(msg2);
				ServiceBluetoothRechargeAgainActivity.setOrderId(ServiceBluetoothRechargeAgainActivity.getOrderList().get(ServiceBluetoothRechargeAgainActivity.getOrderIndex(activity)).getPhone());
				activity.sendRequest(ServiceBluetoothRechargeAgainActivity.getRequestUrl(),"1");
				ServiceBluetoothRechargeAgainActivity.incrementAttemptCount(activity);
			}else if(ServiceBluetoothRechargeAgainActivity.getAttemptCount(activity) == ServiceBluetoothRechargeAgainActivity.getMaxAttempts(activity)
					&& ServiceBluetoothRechargeAgainActivity.getOrderIndex(activity) < ServiceBluetoothRechargeAgainActivity.getOrderList().size() - 1){
				//卡结束,处理下一张卡,记录结果
				activity.loadCard("00000000","00000000");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {}
				
				ServiceBluetoothRechargeAgainActivity.setAttemptCount(activity, 0);
				ServiceBluetoothRechargeAgainActivity.nextOrder(activity);
				 //开始下一张卡处理
			    new Thread(new NextCardRetryTask(this)).start();
			}else{
				// Every remaining case, such as the last order reaching the maximum or a count
				// above it, shows a toast and finishes with result 3.
				ServiceBluetoothRechargeAgainActivity.showToast(activity,StringResources.getString(2131624544));
				activity.setResult(3);
				activity.finish();
			}
		}else if(msg.what == 8){
			AlertDialog.Builder builder;
			// The Holo light theme is requested only on API 11 and later, where that Builder
			// constructor and theme constant exist.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT);
			} else {
				builder = new AlertDialog.Builder(activity);
			}
		    // Because the dialog is not cancellable, the back key cannot close it, and the
		    // positive button's ExitOnClickListener is the only exit.
		    builder.setCancelable(false);
		    builder.setTitle(StringResources.getString(2131624447));
		     builder.setPositiveButton(StringResources.getString(2131624441), new ExitOnClickListener(this));
			builder.setMessage(StringResources.getString(2131624420));
			builder.show();
			// onAlertShown runs after show returns.
			ServiceBluetoothRechargeAgainActivity.onAlertShown(activity);
		}
	}
}
