/*
 * Parses a paged JSON response of gold-sending records for the send-gold record activity and
 * merges it into that activity's records. It calls k() on the list and hides progress first. On
 * resultCode "0" it clears the list when the last-loaded page is 1, advances the page counter, and
 * appends one SendGoldRecordModel per itemList entry. Failures show a no-more-data toast and set
 * loading to true, which makes LastItemVisibleListener skip requests until PullRefreshListener
 * resets it. Error codes "1" and "2" call logoutToLogin.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieverSendGoldRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordsResponseCallback implements StringTripleListener {
	final IBelieverSendGoldRecordActivity activity;
	
    public RecordsResponseCallback(final IBelieverSendGoldRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInfo(String json, String errCode, String errDetail) {
		final IBelieverSendGoldRecordActivity act = activity;
	    // Runs before parsing, so it and hideProgress happen on every outcome.
	    IBelieverSendGoldRecordActivity.getListView(act).k();
	    IBelieverSendGoldRecordActivity.hideProgress(act);
		try {
			if (!"".equals(json)) {
		        JSONObject jsonObj = new JSONObject(json);
		        if ("0".equals(jsonObj.getString("resultCode"))) {
		            // PullRefreshListener sets the last-loaded page to 1, so a refresh replaces
		            // the list. LastItemVisibleListener sets it to 0, so a load-more appends.
		            if (IBelieverSendGoldRecordActivity.getLastLoadedPage(act) == 1 && null != IBelieverSendGoldRecordActivity.getRecords(act)) {
		            	// clean data before we set the items to adapter
		            	IBelieverSendGoldRecordActivity.getRecords(act).clear();
		            }
		            // The page counter advances even for an empty itemList.
		            IBelieverSendGoldRecordActivity.incrementPage(act);
		            JSONArray jsonArray = jsonObj.getJSONArray("itemList");
		            // An empty page sets loading to true, blocking later load-more calls until a
		            // refresh.
		            if (jsonArray.length() == 0) {
		            	Toast.makeText(act, StringResources.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
		            	IBelieverSendGoldRecordActivity.setLoading(act, true);
		            } else {
			            for (int i = 0; i < jsonArray.length(); i++) {
			                JSONObject jObject = jsonArray.getJSONObject(i);
			                final SendGoldRecordModel model = new SendGoldRecordModel();
		                	// All four keys are required. A missing key throws into the catch
		                	// block, after earlier entries were already added.
		                	model.cellphone = jObject.getString("donor");
		                	model.donatedPhone = jObject.getString("donatarius");
		                	model.count = jObject.getString("count");
		                	model.createTime = jObject.getString("createTime");
			                IBelieverSendGoldRecordActivity.getRecords(act).add(model);
			            }
			           IBelieverSendGoldRecordActivity.getAdapter(act).notifyDataSetChanged();
		            }
		        } else {
		        	// The errCode argument decides this branch. Codes "1" and "2" both call
		        	// logoutToLogin.
		        	final String temp = errCode;
		            if ("1".equals(temp)) {
		            	AppUtils appUtils = new AppUtils(act);
		            	appUtils.logoutToLogin();
		            } else if ("2".equals(temp)) {
		            	AppUtils appUtils = new AppUtils(act);
		            	appUtils.logoutToLogin();
		            } else {
		            	Toast.makeText(act, StringResources.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
		            	IBelieverSendGoldRecordActivity.setLoading(act, true);
		            }
		        }	        
			} else {
				// An empty body takes the same toast and loading-flag path as a failed page.
				Toast.makeText(act, StringResources.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
				IBelieverSendGoldRecordActivity.setLoading(act, true);
			}
		} catch (Exception e){
			// Any parse or key exception shows the same toast and sets loading to true.
			e.printStackTrace();
			Toast.makeText(act, StringResources.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
			IBelieverSendGoldRecordActivity.setLoading(act, true);
		}
	}
}
