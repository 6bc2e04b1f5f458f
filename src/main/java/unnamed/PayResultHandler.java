/*
 * Refreshes the session when a server reply arrives as an XML string in message 619069. If the
 * parsed RESULT_CODE is "8000", the new SESSIONID is written to the shared ApplicationConfig
 * parameters and to the database. The activity's pending request is then sent again with its saved
 * parameters, context and callback. Other result codes and other message types do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.MobilePayBaseActivity;
import com.pelvotix.gtf.util.Pair;

import java.util.Hashtable;

public class PayResultHandler extends Handler
{
    final MobilePayBaseActivity activity;

    public PayResultHandler(MobilePayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // The cast happens before the switch, so any message whose obj is not a String fails
            // here and is only logged by the catch below.
            String result = (String) msg.obj;
            switch (msg.what) {
                case 619069:
                    Hashtable map = Pair.xmlToPathMap(result);
                    String resultCode = (String) map.get("RESULT_CODE");
                    String sessionId = (String) map.get("SESSIONID");
                    String msgString = (String) map.get("RESULT_MESSAGE");
                    // A reply without RESULT_CODE throws on this call, and the catch below
                    // swallows that too.
                    if (resultCode.equals("8000")) {
                        GeneralReqParamDbHelper gpDbHelper =
                                new GeneralReqParamDbHelper(MobilePayBaseActivity.getContext(activity));
                        GeneralReqParam gRParams = ApplicationConfig.appGeneralReqParam;
                        // When the in-memory parameters have no mobile number, the session
                        // parameters stored in the database replace them before the new session is
                        // set.
                        if (gRParams.getMobile() == null) {
                            gRParams = gpDbHelper.getSessionGeneralReqParam();
                        }
                        ApplicationConfig.appGeneralReqParam = gRParams;
                        ApplicationConfig.appGeneralReqParam.setSession(sessionId);
                        gpDbHelper.updateSession(sessionId, gRParams.getMobile());
                        activity.resendRequest(MobilePayBaseActivity.getPendingRequest(activity),
                                MobilePayBaseActivity.getPendingParams(activity), MobilePayBaseActivity.getContext(activity),
                                MobilePayBaseActivity.getPendingCallback(activity));
                    }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
