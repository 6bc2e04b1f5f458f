/*
 * Parses a paged JSON record-list response for the record activity and merges it into that
 * activity's records. It calls k() on the list and hides progress first. On resultCode "0" it
 * clears the list when the last-loaded page is 1, advances the page counter, and appends one
 * RecordModel per itemList entry, with keys chosen by record type. Failures show a no-more-data
 * toast and set the loading flag to true, which makes RecordLoadMoreListener skip requests until
 * RecordRefreshListener resets it. Error codes "1" and "2" call logoutToLogin.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.RecordModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecordResponseHandler implements StringTripleListener {
	final IBelieveRecordActivity activity;
	
    public RecordResponseHandler(final IBelieveRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInfo(String json, String errCode, String errDetail) {
		final IBelieveRecordActivity act = activity;
	    // Called before parsing so that it and hideProgress run on every outcome, including errors
	    // and exceptions.
	    IBelieveRecordActivity.getListView(act).k();
	    IBelieveRecordActivity.hideProgress(act);
		try {
			if (!"".equals(json)) {
		        JSONObject jsonObj = new JSONObject(json);
		        if ("0".equals(jsonObj.getString("resultCode"))) {
		            // A last-loaded page of 1, set by RecordRefreshListener, clears old records.
		            // The 0 set by RecordLoadMoreListener appends instead.
		            if (IBelieveRecordActivity.getLastLoadedPage(act) == 1 && null != IBelieveRecordActivity.getRecords(act)) {
		            	// clean data before we set the items to adapter
		            	IBelieveRecordActivity.getRecords(act).clear();
		            }
		            // The page counter advances even if itemList is empty.
		            IBelieveRecordActivity.incrementPage(act);
		            JSONArray jsonArray = jsonObj.getJSONArray("itemList");
		            // An empty page sets loading to true, which stops further load-more requests.
		            // The adapter is not notified on this path.
		            if (jsonArray.length() == 0) {
		            	Toast.makeText(act, StringResources.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
		            	IBelieveRecordActivity.setLoading(act, true);
		            } else {
			            for (int i = 0; i < jsonArray.length(); i++) {
			                JSONObject jObject = jsonArray.getJSONObject(i);
			                final RecordModel model = new RecordModel();
			                // Type 3 reads donor, count and createTime; types 4 to 6 read account,
			                // payment and payTime; any other type reads cellphone, count and
			                // createTime. A missing key throws into the catch block.
			                if (IBelieveRecordActivity.getRecordType(act) == 3) {
			                	model.cellphone = jObject.getString("donor");
			                	model.count = jObject.getString("count");
			                	model.createTime = jObject.getString("createTime");
			                } else if (IBelieveRecordActivity.getRecordType(act) == 4 || IBelieveRecordActivity.getRecordType(act) == 5 || IBelieveRecordActivity.getRecordType(act) == 6) {
			                	model.cellphone = jObject.getString("account");
			                	model.count = jObject.getString("payment");
			                	model.createTime = jObject.getString("payTime");
			                } else {
				                model.cellphone = jObject.getString("cellphone");
				                model.count = jObject.getString("count");
				                model.createTime = jObject.getString("createTime");
			                }
			                IBelieveRecordActivity.getRecords(act).add(model);
			            }
			            IBelieveRecordActivity.getAdapter(act).notifyDataSetChanged();
		            }
		        } else {
		        	// The errCode argument, not resultCode, picks this branch. Codes "1" and "2"
		        	// both call logoutToLogin.
		        	final String temp = errCode;
		            if ("1".equals(temp)) {
		            	AppUtils appUtils = new AppUtils(act);
		            	appUtils.logoutToLogin();
		            } else if ("2".equals(temp)) {
		            	AppUtils appUtils = new AppUtils(act);
		            	appUtils.logoutToLogin();
		            } else {
		            	Toast.makeText(act, StringResources.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
		            	IBelieveRecordActivity.setLoading(act, true);
		            }
		        }	        
			} else {
				// An empty body is treated like a failed page.
				Toast.makeText(act, StringResources.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
				IBelieveRecordActivity.setLoading(act, true);
			}
		} catch (Exception e){
			// Malformed JSON or a missing key ends here with the same toast and loading flag.
			// Records appended before the failure stay.
			e.printStackTrace();
			Toast.makeText(act, StringResources.getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
			IBelieveRecordActivity.setLoading(act, true);
		}
	}
}
