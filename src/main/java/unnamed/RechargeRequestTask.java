/*
 * Loads the card through the activity with the stored MAC and time, then branches on
 * getLoadResult. Result 1 reports optype 02 and then either prepares the next order or finishes.
 * Result 3 shows a toast and finishes. Result 0 reports optype 03 with the TAC, then sends optype
 * 04 with the stored telephone. Any other result goes straight to the balance refresh at the end,
 * which runs on every path.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/**
 * Recharge request task.
 * <p/>
 * The thread is launched by {@code RechargeHandler}.
 * This task is to handle recharge request operation.
 */
class RechargeRequestTask implements Runnable {
    final RechargeHandler handler;

    RechargeRequestTask(RechargeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // getLoadResult is read only after loadCard returns. 0 takes the final else branch, while
        // 1 and 3 take the failure branches.
        handler.activity.loadCard(ServiceBluetoothRechargeAgainActivity.getLoadMac(), ServiceBluetoothRechargeAgainActivity.getLoadTime());
        if (ServiceBluetoothRechargeAgainActivity.getLoadResult(handler.activity) != 0) {
            if (ServiceBluetoothRechargeAgainActivity.getLoadResult(handler.activity) == 1) {
                // optype=02 carries the same card fields as RechargeHandler's optype=01 request,
                // plus posseq. It uses the stored order id instead of the order's phone.
                String msg = ServiceBluetoothRechargeAgainActivity.baseUrl
                        + "/api?optype=02&cardid="
                        + ServiceBluetoothRechargeAgainActivity.getCardInfo().getCardId()
                        + "&cardseq="
                        + HexUtil.padLeft(ServiceBluetoothRechargeAgainActivity.getLoadInit().getOnlineSeq(), 6)
                        + "&amt="
                        + HexUtil.padLeft(String.valueOf(Integer.parseInt(ServiceBluetoothRechargeAgainActivity.getCardInfo()
                        .getBalance(), 16)), 8)
                        + HexUtil.padLeft(ServiceBluetoothRechargeAgainActivity.getLoadAmount(), 8)
                        + HexUtil.padLeft(ServiceBluetoothRechargeAgainActivity.getServiceFee(), 8)
                        + ServiceBluetoothRechargeAgainActivity.getTerminalId()
                        + "&ka=" + ServiceBluetoothRechargeAgainActivity.getLoadInit().getKeyVersion() + ServiceBluetoothRechargeAgainActivity.getLoadInit()
                        .getAlgorithmId()
                        + "&rand=" + ServiceBluetoothRechargeAgainActivity.getLoadInit().getRandom()
                        + "&mac1=" + ServiceBluetoothRechargeAgainActivity.getLoadInit().getMac1()
                        + "&cardvaldate=" + ServiceBluetoothRechargeAgainActivity.getCardInfo().getValidDate()
                        + "&orderid=" + ServiceBluetoothRechargeAgainActivity.getOrderId()
                        + "&posseq=" + ServiceBluetoothRechargeAgainActivity.getPosSeq()
                        + "&channel=" + RechargeApi.appUser
                        + "&platform=" + RechargeApi.platform + "&time="
                        + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                // The TreeMap gives buildSignString the parameters in key order, and the sign is
                // appended only after the map is built.
                Map<String, String> paramsMap = new TreeMap<String, String>(RechargeApi.parseQuery(msg));
                msg += "&sign=" + RechargeApi.buildSignString(paramsMap);
                ServiceBluetoothRechargeAgainActivity.setRequestUrl(msg);
                // The URL is stored on the activity first, and the report is then sent with type
                // "02".
                ServiceBluetoothRechargeAgainActivity.sendReport(ServiceBluetoothRechargeAgainActivity.getRequestUrl(), "02");
                // Another order remains when the index is below size minus 1. For example, with 3
                // orders, index 0 or 1 advances and index 2 finishes.
                if (ServiceBluetoothRechargeAgainActivity.getOrderIndex(handler.activity) < ServiceBluetoothRechargeAgainActivity.getOrderList().size()
                        - 1) {
                    // Follows the same wait, counter reset and nextOrder steps as
                    // RechargeHandler's move-to-next branch, but calls prepareOrder on this thread
                    // instead of starting a new one.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    ServiceBluetoothRechargeAgainActivity.setAttemptCount(handler.activity, 0);
                    ServiceBluetoothRechargeAgainActivity.nextOrder(handler.activity);
                    int ret = handler.activity.prepareOrder(
                            ServiceBluetoothRechargeAgainActivity.getOrderList().get(ServiceBluetoothRechargeAgainActivity.getOrderIndex(handler.activity))
                                    .getAddress(), ServiceBluetoothRechargeAgainActivity.getOrderList().get(ServiceBluetoothRechargeAgainActivity.getOrderIndex(handler.activity))
                                    .getPhone());
                    // A result of 1 from prepareOrder shows a toast and finishes the activity, and
                    // the attempt count is incremented either way.
                    if (ret == 1) {
                        ServiceBluetoothRechargeAgainActivity.showToast(handler.activity, StringResources.getString(2131624452));
                        handler.activity.finish();
                    }
                    ServiceBluetoothRechargeAgainActivity.incrementAttemptCount(handler.activity);
                } else {
                    ServiceBluetoothRechargeAgainActivity.showToast(handler.activity, StringResources.getString(2131624544));
                    handler.activity.setResult(3);
                    handler.activity.finish();
                }
            } else if (ServiceBluetoothRechargeAgainActivity.getLoadResult(handler.activity) == 3) {
                ServiceBluetoothRechargeAgainActivity.showToast(handler.activity, StringResources.getString(2131624545));
                handler.activity.setResult(3);
                handler.activity.finish();
            }
        } else {
            // On success, optype=03 reports the order id, POS sequence, padded card sequence and
            // TAC, signed the same way as the other requests.
            String msg = ServiceBluetoothRechargeAgainActivity.baseUrl
                    + "/api?optype=03&orderid="
                    + ServiceBluetoothRechargeAgainActivity.getOrderId()
                    + "&posseq=" + ServiceBluetoothRechargeAgainActivity.getPosSeq()
                    + "&cardid=" + ServiceBluetoothRechargeAgainActivity.getCardInfo().getCardId()
                    + "&cardseq="
                    + HexUtil.padLeft(ServiceBluetoothRechargeAgainActivity.getLoadInit().getOnlineSeq(), 6)
                    + "&tac=" + ServiceBluetoothRechargeAgainActivity.getTac()
                    + "&channel=" + RechargeApi.appUser + "&platform="
                    + RechargeApi.platform + "&time="
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            Map<String, String> paramsMap = new TreeMap<String, String>(RechargeApi.parseQuery(msg));
            msg += "&sign=" + RechargeApi.buildSignString(paramsMap);
            // These success reports go through sendReport. The optype=04 request below goes
            // through sendRequest with "2".
            ServiceBluetoothRechargeAgainActivity.sendReport(msg, "03");
            ServiceBluetoothRechargeAgainActivity.showToast(handler.activity, StringResources.getString(2131624549));
            msg = ServiceBluetoothRechargeAgainActivity.baseUrl
                    + "/api?optype=04&mobile="
                    + new PreferenceStore(ServiceBluetoothRechargeAgainActivity.getAppContext()).getTelephone()
                    + "&cardid=" + ServiceBluetoothRechargeAgainActivity.getCardInfo().getCardId()
                    + "&channel=" + RechargeApi.appUser + "&platform="
                    + RechargeApi.platform + "&time="
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            paramsMap = new TreeMap<String, String>(RechargeApi.parseQuery(msg));
            msg += "&sign=" + RechargeApi.buildSignString(paramsMap);
            handler.activity.sendRequest(msg, "2");
        }
        // The balance view is refreshed on every path that reaches this point, including paths
        // that already called finish. Any exception is dropped.
        try {
            if (ServiceBluetoothRechargeAgainActivity.getBalanceView(handler.activity) != null)
                ServiceBluetoothRechargeAgainActivity.getBalanceView(handler.activity).flushBalance();
        } catch (Exception ex) {
        }
    }
}
