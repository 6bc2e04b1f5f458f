/*
 * Receives the payment plugin's result, posted with what 622890. A result containing "INFO" or
 * "info" is shown as a long toast with the INFO:[ wrapper stripped. Any other result reports the
 * charge as finished through sendChargeFinishFor. Then, if the paid account is not stored locally
 * yet, it posts ActivityRefreshRunnable to start the save flow. Other message codes are ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;

public class PayMessageHandler extends Handler {

	final ServiceWaterElectronicGasResultToPayActivity activity;
	
	public PayMessageHandler(ServiceWaterElectronicGasResultToPayActivity activity)
	{
		this.activity = activity;
		
	}
	
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
            case 622890:
                if (msg.obj != null && msg.obj.toString() != null) {
                    String str = msg.obj.toString();
                    // The checks are case-sensitive on the two spellings. For example,
                    // "INFO:[abc]" shows "abc"; every "]" in the text is removed, not only the
                    // closing one.
                    if (str.contains("INFO") || str.contains("info")) {
                    	Toast.makeText(activity.getApplicationContext(),
                                str.replace("INFO:[", "").replace("info:[", "").replace("]", ""), Toast.LENGTH_LONG).show();
                    } else {
                    	Bundle bundle = activity.getIntent().getExtras();
                    	
                    	// The id sent is the snId stored by OrderSessionCallback when it is
                    	// non-empty, otherwise the sequenceId set by WaterGasPayQueryCallback. The
                    	// amount is the current text of the amount input.
                    	if (ServiceWaterElectronicGasResultToPayActivity.getOwnerId(activity).equals("")) {
	                    	ServiceWaterElectronicGasResultToPayActivity.sendChargeFinishFor(activity, bundle.getString("type"), bundle.getString("account"), bundle.getString("pubsysId"), 
	                    			ServiceWaterElectronicGasResultToPayActivity.getSequenceId(activity), ServiceWaterElectronicGasResultToPayActivity.getAmountInput(activity).getText().toString());
                    	} else {
	                    	ServiceWaterElectronicGasResultToPayActivity.sendChargeFinishFor(activity, bundle.getString("type"), bundle.getString("account"), bundle.getString("pubsysId"), 
	                    			ServiceWaterElectronicGasResultToPayActivity.getOwnerId(activity), ServiceWaterElectronicGasResultToPayActivity.getAmountInput(activity).getText().toString());
                    	}

                        try{
                        	// Same lazy creation as AccountBindCallback, so either path leaves one
                        	// manager on the activity.
                        	if (ServiceWaterElectronicGasResultToPayActivity.getAccountQuery(activity) == null) {
                        		ServiceWaterElectronicGasResultToPayActivity.setAccountQuery(activity, new LifeAccountManager(activity));
                        	}
                            // Existence is checked by the account extra. Any exception here is
                            // dropped silently, which skips the save trigger.
                            boolean isExists = ServiceWaterElectronicGasResultToPayActivity.getAccountQuery(activity).existsByPhone(bundle.getString("account"));
                            if(!isExists){
                                activity.runOnUiThread(new ActivityRefreshRunnable(this));
                            }
                        }catch (Exception e){
                        }
                    }
                }
                break;
            default:
                break;
            }
        }

    }
}
