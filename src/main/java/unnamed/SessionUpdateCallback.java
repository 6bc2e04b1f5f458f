/*
 * Response callback that applies a new session taken from the BODY/SESSIONID entry of a parsed
 * response. It updates the shared request parameters and the database row for the mobile number,
 * then resends the activity's pending request.
 */
package unnamed;

import com.pelvotix.gtf.config.ApplicationConfig;
import com.pelvotix.gtf.db.GeneralReqParamDbHelper;
import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.MobilePayBaseActivity;

import java.util.Hashtable;

public class SessionUpdateCallback implements ResponseAction
{
	final MobilePayBaseActivity activity;
    @Override
    public void onResponse()
    {
        // If the entry is missing, Hashtable.get returns null and toString throws, so none of the
        // steps below run.
        String sessionId = response.get("BODY/SESSIONID").toString();
        GeneralReqParamDbHelper gpDbHelper = new GeneralReqParamDbHelper(MobilePayBaseActivity.getContext(activity));
        GeneralReqParam gRParams = ApplicationConfig.appGeneralReqParam;
        // Falls back to the database copy when the in-memory parameters have no mobile number.
        if (gRParams.getMobile() == null)
        {
        	gRParams = gpDbHelper.getSessionGeneralReqParam();
        }
        ApplicationConfig.appGeneralReqParam = gRParams;
        ApplicationConfig.appGeneralReqParam.setSession(sessionId);
        gpDbHelper.updateSession(sessionId, gRParams.getMobile());
        activity.resendRequest(MobilePayBaseActivity.getPendingRequest(activity), MobilePayBaseActivity.getPendingParams(activity), MobilePayBaseActivity.getContext(activity), MobilePayBaseActivity.getPendingCallback(activity));
    }

    private final Hashtable response;

    public SessionUpdateCallback(MobilePayBaseActivity activity, Hashtable response) {
        this.activity = activity;
        this.response = response;
    }
}
