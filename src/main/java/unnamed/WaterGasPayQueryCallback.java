/*
 * Fills the payment screen from the account query reply. On "0", account, usedTotal, balance,
 * totalCharge and userName are required. Status, the complaint phone and the yearly, monthly,
 * level and price details are optional, each group with its own catch. Values are stored on the
 * activity and shown, with the electricity layout applied when the type extra is "electronic";
 * then both buttons are enabled and the save button is refreshed for this account. "-2" toasts the
 * query_exception string and "1" or "2" log out. Any other code toasts account_not_exist and
 * disables both buttons.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;

import org.json.JSONObject;

public class WaterGasPayQueryCallback implements StringTripleListener {
	
	final ServiceWaterElectronicGasResultToPayActivity activity;
	
	public WaterGasPayQueryCallback(ServiceWaterElectronicGasResultToPayActivity activity)
	{
		this.activity = activity;	
	}
	
	@Override
	public void onInfo(String response, String type, String info) {
		if ("0".equals(type)) {
			try {
				JSONObject json = new JSONObject(response);
				// A missing required key throws here and skips every view update in this block,
				// though the search_type check further down still runs.
				String account = json.getString("account");
				// The variable names and JSON keys differ: balance holds usedTotal and usable
				// holds balance. Keep this mapping when changing which view shows what.
				String balance = json.getString("usedTotal");
				String usable = json.getString("balance");
				String amount = json.getString("totalCharge");
				String name = json.getString("userName");
				
				// Carries the status "1" outcome past the final setEnabled call, so the submit
				// button stays disabled and shows statusdesc.
				boolean statusBlocked = false;
				// appropriate action according to status value
				try {
					// If status or statusdesc is missing, the exception is only printed and the
					// button can still be enabled below.
					String status = json.getString("status");
					String statusDesc = json.getString("statusdesc");
					if (status.equals("1")) {
						ServiceWaterElectronicGasResultToPayActivity.getSubmitButton(activity).setText(statusDesc);
						ServiceWaterElectronicGasResultToPayActivity.getSubmitButton(activity).setEnabled(false);
						statusBlocked = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}				
				
				// Stays "" when complaintPhone is missing, which clears the hint view.
				String hotline = "";
				try {
					hotline = json.getString("complaintPhone");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// The four checks share one try. A missing yearTotalUsed key throws before
				// monthUsed, level and price are read, and their views keep their previous state.
				try {
					if (json.getString("yearTotalUsed") != null && !json.getString("yearTotalUsed").equals("")) {
						ServiceWaterElectronicGasResultToPayActivity.setMode(activity, json.getString("yearTotalUsed"));
						ServiceWaterElectronicGasResultToPayActivity.getSectionLayout(activity).setVisibility(View.VISIBLE);
					} else {
						ServiceWaterElectronicGasResultToPayActivity.getSectionLayout(activity).setVisibility(View.GONE);
					}
					
					if (json.getString("monthUsed") != null && !json.getString("monthUsed").equals("")) {
						ServiceWaterElectronicGasResultToPayActivity.setSubMode(activity, json.getString("monthUsed"));
						ServiceWaterElectronicGasResultToPayActivity.getOptionLayout(activity).setVisibility(View.VISIBLE);
					} else {
						ServiceWaterElectronicGasResultToPayActivity.getOptionLayout(activity).setVisibility(View.GONE);
					}				
					
					// An empty level leaves the previously stored category in place, and the
					// switch below reads that category.
					if (json.getString("level") != null && !json.getString("level").equals("")) {
						ServiceWaterElectronicGasResultToPayActivity.setCategory(activity, json.getString("level"));
					}
					if (json.getString("price") != null && !json.getString("price").equals("")) {
						ServiceWaterElectronicGasResultToPayActivity.setRatio(activity, json.getString("price"));
						ServiceWaterElectronicGasResultToPayActivity.getRowLayout(activity).setVisibility(View.VISIBLE);
						ServiceWaterElectronicGasResultToPayActivity.getDivider(activity).setVisibility(View.VISIBLE);
					} else {
						ServiceWaterElectronicGasResultToPayActivity.getRowLayout(activity).setVisibility(View.GONE);
						ServiceWaterElectronicGasResultToPayActivity.getDivider(activity).setVisibility(View.GONE);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// sequenceId is later the fallback id that PayMessageHandler sends when no snId
				// was stored.
				ServiceWaterElectronicGasResultToPayActivity.setSequenceId(activity, json.getString("sequenceId"));
				ServiceWaterElectronicGasResultToPayActivity.setSelectId(activity, json.getString("selectId"));
				ServiceWaterElectronicGasResultToPayActivity.getNameView(activity).setText(name);
				ServiceWaterElectronicGasResultToPayActivity.getSubtitleView(activity).setText(account);
				// Shows usedTotal first; for electricity this view is overwritten below with
				// monthUsed.
				ServiceWaterElectronicGasResultToPayActivity.getInfoView(activity).setText(balance);
				ServiceWaterElectronicGasResultToPayActivity.getTypeView(activity).setText(usable);
				ServiceWaterElectronicGasResultToPayActivity.getAmountView(activity).setText(amount);
				// Prefilled with totalCharge; PayMessageHandler later reads this input's text as
				// the paid amount.
				ServiceWaterElectronicGasResultToPayActivity.getAmountInput(activity).setText(amount);
				ServiceWaterElectronicGasResultToPayActivity.getHintView(activity).setText(hotline);
				
				if (activity.getIntent().getExtras().getString("type").equals("electronic")) {
					// Ratio, mode and submode come from the fields set above, or from an earlier
					// reply when those keys were empty this time.
					ServiceWaterElectronicGasResultToPayActivity.getHintTextView(activity).setText(ServiceWaterElectronicGasResultToPayActivity.getRatio(activity)+StringResources.getString(R.string.service_electronic_gas_message_par));
					ServiceWaterElectronicGasResultToPayActivity.getLabelView(activity).setText(ServiceWaterElectronicGasResultToPayActivity.getMode(activity));
					ServiceWaterElectronicGasResultToPayActivity.getInfoView(activity).setText(ServiceWaterElectronicGasResultToPayActivity.getSubMode(activity));
					
					// Categories "1", "2" and "3" select their own agreement text, and any other
					// value falls back to the first.
					switch(ServiceWaterElectronicGasResultToPayActivity.getCategory(activity)) {
						case "1":
							ServiceWaterElectronicGasResultToPayActivity.getAgreementView(activity).setText(StringResources.getString(R.string.service_electronic_gas_first_agreement_link_view));
							break;
						case "2":
							ServiceWaterElectronicGasResultToPayActivity.getAgreementView(activity).setText(StringResources.getString(R.string.service_electronic_gas_second_agreement_link_view));
							break;
						case "3":
							ServiceWaterElectronicGasResultToPayActivity.getAgreementView(activity).setText(StringResources.getString(R.string.service_electronic_gas_third_agreement_link_view));
							break;
						default:
							ServiceWaterElectronicGasResultToPayActivity.getAgreementView(activity).setText(StringResources.getString(R.string.service_electronic_gas_first_agreement_link_view));
							break;
					}
					
				}
				
				// Re-enables submit unless status was "1", so a button blocked by an earlier reply
				// becomes enabled again on the next successful one.
				ServiceWaterElectronicGasResultToPayActivity.getSubmitButton(activity).setEnabled(!statusBlocked);
				ServiceWaterElectronicGasResultToPayActivity.getSaveButton(activity).setEnabled(true);
				ServiceWaterElectronicGasResultToPayActivity.refreshSaveButtonFor(activity, account);				
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Runs whether or not parsing succeeded. Listeners are notified only when
				// search_type is 1, and any error here is ignored.
				if (activity.getIntent().getExtras() != null && activity.getIntent().getExtras().getInt("search_type") == 1) {
					EventBroadcaster.notifyListeners();
				}
			} catch (Exception e) {
			}
		} else if ("-2".equals(type)) {
			Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.query_exception), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else if ("1".equals(type)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(type)) {
			new AppUtils(activity).logoutToLogin();
		} else {
			Toast toast = Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.account_not_exist), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Any unrecognised code makes both buttons disabled, unclickable and unfocusable.
			ServiceWaterElectronicGasResultToPayActivity.getSaveButton(activity).setEnabled(false);
			ServiceWaterElectronicGasResultToPayActivity.getSaveButton(activity).setClickable(false);
			ServiceWaterElectronicGasResultToPayActivity.getSaveButton(activity).setFocusable(false);
			ServiceWaterElectronicGasResultToPayActivity.getSubmitButton(activity).setEnabled(false);
			ServiceWaterElectronicGasResultToPayActivity.getSubmitButton(activity).setClickable(false);
			ServiceWaterElectronicGasResultToPayActivity.getSubmitButton(activity).setFocusable(false);
		}
	}

}
