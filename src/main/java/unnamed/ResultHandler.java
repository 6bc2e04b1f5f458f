package unnamed;

import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.FailNoteEntity;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.StringUtil;

/**
 * Drives the wristband top-up by message code: 2 the card's unfinished orders are listed and the
 * first is loaded, 1 the server's MAC2 credits the load (reported done 03 or failed 02), 6 the
 * server could not be reached, 7 the MAC2 is asked again up to the retry limit, 8 the load would
 * pass the card's limit.
 */
public class ResultHandler extends Handler {
	final ServiceBluetoothRechargeAgainActivity activity;

	public ResultHandler(ServiceBluetoothRechargeAgainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		String base = ServerUrl.get("btrecharge.url", ServiceBluetoothRechargeAgainActivity.baseUrl);
		if (msg.what == 1) {
			String report = base + "/api?orderid=" + ServiceBluetoothRechargeAgainActivity.getOrderId() + "&posseq="
					+ ServiceBluetoothRechargeAgainActivity.getCardSeq() + "&cardid=" + ServiceBluetoothRechargeAgainActivity.getCardInfo().getCardId();
			// 写卡: the credit takes the reply's reqtime and mac2 (kept under mobile and cardNumber)
			if (ServiceBluetoothRechargeAgainActivity.commitTransaction(ServiceBluetoothRechargeAgainActivity.getCardNumber(),
					ServiceBluetoothRechargeAgainActivity.getMobile()) != 0) {
				ServiceBluetoothRechargeAgainActivity.startNetworkThread(report + "&optype=02", "02");
				finish(R.string.life_toast_recharge_again_failed);
			} else {
				ServiceBluetoothRechargeAgainActivity.startNetworkThread(report + "&optype=03&cardseq="
						+ StringUtil.padLeft(ServiceBluetoothRechargeAgainActivity.getTransactionParams().getTransactionNo(), 6)
						+ "&tac=" + ServiceBluetoothRechargeAgainActivity.getSerialNo(), "03");
				ServiceBluetoothRechargeAgainActivity.showToast(activity, StringUtils.getString(R.string.life_toast_recharge_success));
				// 重新检测卡信息: the card is read again and what is still unfinished listed
				new Thread(new BluetoothCardWorker(activity)).start();
			}
		} else if (msg.what == 2) {
			if (ServiceBluetoothRechargeAgainActivity.getRecordList().size() == 0) {
				finish(R.string.life_toast_not_found_order);
				return;
			}
			ServiceBluetoothRechargeAgainActivity.getAdapter().notifyDataSetChanged();
			ServiceBluetoothRechargeAgainActivity.setRetryCount(activity, 0);
			ServiceBluetoothRechargeAgainActivity.setTryCount(activity, 0);
			final FailNoteEntity order = ServiceBluetoothRechargeAgainActivity.getRecordList().get(0);
			new Thread(new Runnable() {

				@Override
				public void run() {
					if (activity.rechargeCard(order.getCost(), order.getOrderid()) != 0) {
						finish(R.string.life_toast_recharge_again_failed);
					}
					ServiceBluetoothRechargeAgainActivity.incrementRetryCount(activity);
				}
			}).start();
		} else if (msg.what == 6) {
			finish(R.string.life_toast_recharge_request_failed);
		} else if (msg.what == 7) {
			if (ServiceBluetoothRechargeAgainActivity.getRetryCount(activity) < ServiceBluetoothRechargeAgainActivity.getMaxRetries(activity)) {
				activity.startRequest(ServiceBluetoothRechargeAgainActivity.getRequestUrl(), "1");
				ServiceBluetoothRechargeAgainActivity.incrementRetryCount(activity);
			} else {
				finish(R.string.life_toast_recharge_again_failed);
			}
		} else if (msg.what == 8) {
			ServiceBluetoothRechargeAgainActivity.showToast(activity, StringUtils.getString(R.string.life_mobile_ring_over_limit));
		}
	}

	private void finish(int message) {
		ServiceBluetoothRechargeAgainActivity.showToast(activity, StringUtils.getString(message));
		activity.setResult(3);
		activity.finish();
	}
}
