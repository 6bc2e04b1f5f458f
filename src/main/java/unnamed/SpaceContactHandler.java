/*
 * Handles sign-in results on the main thread for the contact screen. Code 1 starts the token
 * fetch, code 2 shows a centred failure toast, and any other code shows nothing. After any
 * message, the activity's progress dialog is dismissed if it is still showing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceContactActivity;

public class SpaceContactHandler extends Handler{
    final SpaceContactActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, so this must
     * be built on a thread that has a looper.
     */
    public SpaceContactHandler(SpaceContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 1:
                SpaceContactActivity.runFetchCyToken(activity);
                break;
            case 2:
                Toast toast=Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.data_get_fail), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                break;
        }
        // The dialog is checked and closed for every message code, not only for 1 and 2.
        if(SpaceContactActivity.getProgressDialog(activity).isShowing()){
            SpaceContactActivity.getProgressDialog(activity).dismiss();
        }
    }

}
