/*
 * Handler on HomeIllegalDetailActivity that acts only on messages whose what equals 622890,
 * reading msg.obj as text. Text containing INFO or info is stripped of its wrapper and shown as a
 * long toast. Any other text marks the record paid in both the activity and PunishState, disables
 * the bind button and, if an order id is set, queries the deal info.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;

public class MessageInfoHandler extends Handler {
    final HomeIllegalDetailActivity activity;

    public MessageInfoHandler(HomeIllegalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                case 622890:
                    if (msg.obj != null && msg.obj.toString() != null) {
                        String message = msg.obj.toString();
                        if (message.contains("INFO") || message.contains("info")) {
                            // Only the exact "INFO:[" and "info:[" prefixes and every "]" are
                            // removed; for example, "INFO:[done]" produces the toast "done".
                            message = message.replace("INFO:[", "");
                            message = message.replace("info:[", "");
                            message = message.replace("]", "");
                            Toast.makeText(activity.getApplicationContext(),
                                    message, Toast.LENGTH_LONG).show();
                        } else {
                            if (!TextUtils.isEmpty(HomeIllegalDetailActivity.getOrderId(activity))) {
                                activity.queryOwnDealInfo();
                            }
                            HomeIllegalDetailActivity.setPaid(activity, true);
                            PunishState.paid = true;
                            HomeIllegalDetailActivity.getBindButton(activity).setEnabled(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
