/*
 * Main-thread handler for InspectionDetailActivity that reacts to one message code and ignores
 * every other one. If the message text is an info notice, it shows that text as a long toast.
 * Otherwise it continues with the activity's dealIllegalByOwn step.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionDetailActivity;

public class InspectionHandler extends Handler {
    final InspectionDetailActivity activity;

    public InspectionHandler(InspectionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message != null)
            switch (message.what)
            {
                case 622890:

                    if (message.obj != null && message.obj.toString() != null) {
                        String tip = message.obj.toString();
                        // The check is a plain substring test, so "INFO" or "info" anywhere in the
                        // text counts as a notice, not only at the start.
                        if ((tip.contains("INFO")) || (tip.contains("info"))) {
                            // Strips the wrapper before the text is shown, for example
                            // "INFO:[Order closed]" becomes "Order closed". Every "]" in the text
                            // is removed, not just the closing one.
                            String t = tip.replace("INFO:[","").replace("info:[","").replace("]", "");
                            Toast.makeText(activity.getApplicationContext(), t, Toast.LENGTH_LONG).show();
                        } else{
                            activity.dealIllegalByOwn();
                        }
                    }
                    break;
            }
    }
}
