/*
 * Parses a paged JSON record-list response for the gold record activity and merges it into that
 * activity's record list. It first calls k() on the list and hides progress. On resultCode "0" it
 * clears the list if the last-loaded page marker is 1, advances the page counter, and appends one
 * RecordModel per itemList entry, choosing the JSON keys by record type. An empty page, any other
 * result, an empty body or a parse exception shows a toast and sets the activity's loading flag to
 * true. Error codes "1" and "2" instead call logoutToLogin.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.IBelieveGoldRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.RecordModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoldRecordResponseHandler implements StringTripleListener {
	final IBelieveGoldRecordActivity activity;
	
	public GoldRecordResponseHandler(final IBelieveGoldRecordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onInfo(String json, String errCode, String errDetail) {
		final IBelieveGoldRecordActivity act = activity;
	    // Runs before any parsing, together with hideProgress, so both happen on every outcome,
	    // including the error and exception paths.
	    IBelieveGoldRecordActivity.getListView(act).k();
	    IBelieveGoldRecordActivity.hideProgress(act);
		try {
			if (!"".equals(json)) {
		        JSONObject jsonObj = new JSONObject(json);
		        if ("0".equals(jsonObj.getString("resultCode"))) {
		            // A last-loaded page of 1 marks a fresh first page, so older records are
		            // dropped before the new ones are added. Any other value appends, so page 2
		            // extends the items of page 1.
		            if (IBelieveGoldRecordActivity.getLastLoadedPage(act) == 1 && null != IBelieveGoldRecordActivity.getRecords(act)) {
		            	// clean data before we set the items to adapter
		            	IBelieveGoldRecordActivity.getRecords(act).clear();
		            }
		            // The page counter advances even when itemList turns out to be empty.
		            IBelieveGoldRecordActivity.incrementPage(act);
		            JSONArray jsonArray = jsonObj.getJSONArray("itemList");
		            // An empty page sets the loading flag to true. The adapter is still notified
		            // here, so a list cleared above is redrawn empty.
		            if (jsonArray.length() == 0) {
		            	Toast.makeText(act, StringResources.getString(2131624759), Toast.LENGTH_SHORT).show();
		            	IBelieveGoldRecordActivity.setLoading(act, true);
		            	IBelieveGoldRecordActivity.getAdapter(act).notifyDataSetChanged();
		            } else {
			            for (int i = 0; i < jsonArray.length(); i++) {
			                JSONObject jObject = jsonArray.getJSONObject(i);
			                final RecordModel model = new RecordModel();
			                // Record type picks the key names. Type 3 reads donor, count and
			                // createTime; types 4 to 6 read account, payment and payTime; any
			                // other type reads cellphone, count and createTime. All of them fill
			                // the same three model fields, and a missing key throws into the catch
			                // block below.
			                if (IBelieveGoldRecordActivity.getRecordType(act) == 3) {
			                	model.cellphone = jObject.getString("donor");
			                	model.count = jObject.getString("count");
			                	model.createTime = jObject.getString("createTime");
			                } else if (IBelieveGoldRecordActivity.getRecordType(act) == 4 || IBelieveGoldRecordActivity.getRecordType(act) == 5 || IBelieveGoldRecordActivity.getRecordType(act) == 6) {
			                	model.cellphone = jObject.getString("account");
			                	model.count = jObject.getString("payment");
			                	model.createTime = jObject.getString("payTime");
			                } else {
				                model.cellphone = jObject.getString("cellphone");
				                model.count = jObject.getString("count");
				                model.createTime = jObject.getString("createTime");
			                }
			                IBelieveGoldRecordActivity.getRecords(act).add(model);
			            }
			            IBelieveGoldRecordActivity.getAdapter(act).notifyDataSetChanged();
		            }
		        } else {
		        	// This branch is decided by the errCode argument, not by resultCode. Codes "1"
		        	// and "2" both call logoutToLogin, and anything else shows the toast.
		        	final String temp = errCode;
		            if ("1".equals(temp)) {
		            	AppUtils appUtils = new AppUtils(act);
		            	appUtils.logoutToLogin();
		            } else if ("2".equals(temp)) {
		            	AppUtils appUtils = new AppUtils(act);
		            	appUtils.logoutToLogin();
		            } else {
		            	Toast.makeText(act, StringResources.getString(2131624759), Toast.LENGTH_SHORT).show();
		            	IBelieveGoldRecordActivity.setLoading(act, true);
		            }
		        }	        
			} else {
				// An empty response string counts as a failure and takes the same toast and
				// loading-flag path.
				Toast.makeText(act, StringResources.getString(2131624759), Toast.LENGTH_SHORT).show();
				IBelieveGoldRecordActivity.setLoading(act, true);
			}
		} catch (Exception e){
			// Malformed JSON or a missing key lands here with the same toast and loading flag as
			// the other failures. Records already appended stay in the list.
			e.printStackTrace();
			Toast.makeText(act, StringResources.getString(2131624759), Toast.LENGTH_SHORT).show();
			IBelieveGoldRecordActivity.setLoading(act, true);
		}
	}
}
