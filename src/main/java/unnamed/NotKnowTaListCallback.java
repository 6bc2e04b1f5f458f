/*
 * Builds the mark-and-release screen from one list response that holds two arrays. Each itemList2
 * entry is stored in the release list and is also inflated by hand into the footer view, with a
 * block button wired to InviteClickListener. Each itemList entry goes into the steal list unless
 * its cellphone is already in the release list. The footer is then added as the list view's
 * header, and the adapter is set and notified. Codes 1 and 2 log out to login, and other codes do
 * nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.NotKnowTaMarkAndReleaseActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotKnowTaListCallback implements StringTripleListener {
	final NotKnowTaMarkAndReleaseActivity activity;
	
	public NotKnowTaListCallback(NotKnowTaMarkAndReleaseActivity activity) {
		this.activity = activity;
		
	}
	
	@Override
	@SuppressLint("InflateParams")
	public void onInfo(String response, String resultCode, String resultMsg) {
		if ("0".equals(resultCode)) {
			try {
				// An empty body with code 0 means there are no contacts and shows the empty-list
				// toast.
				if(!"".equals(response)) {
					JSONObject json = new JSONObject(response);
					JSONArray jsonArray_steal = json.getJSONArray("itemList");
					JSONArray jsonArray_release = json.getJSONArray("itemList2");
					// Release entries are handled first so that the duplicate check in the second
					// loop can see them.
					for (int i = 0; i < jsonArray_release.length(); i++) {
						JSONObject jsonObject = jsonArray_release.getJSONObject(i);
						ContactItem item = new ContactItem(activity);
						item.cellphone = jsonObject.getString("cellphone");
						item.name = jsonObject.getString("name");
						item.count = jsonObject.getString("count");
						NotKnowTaMarkAndReleaseActivity.getReleaseList(activity).add(item);
						// Inflated with a null parent, so layout params from the XML root are not
						// applied; the SuppressLint annotation above silences that lint warning.
						LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.item_contacter, null);
						TextView headate = (TextView) itemLayout.findViewById(R.id.tv_contactor_namepinyin);
						TextView phone1 = (TextView) itemLayout.findViewById(R.id.tv_contactor_username);
						TextView phone2 = (TextView) itemLayout.findViewById(R.id.tv_contactor_phone);
						TextView bt = (TextView) itemLayout.findViewById(R.id.tv_contactor_invite);
						headate.setText(jsonObject.getString("name"));
						phone1.setText(AppUtils.maskPhoneNumber(jsonObject.getString("cellphone")));
						// Unlike the adapter's rows, the count is shown as is, without the count
						// format string.
						phone2.setText(jsonObject.getString("count"));
						// Release rows start with the block label, background and colour, the same
						// look NotKnowTaActionCallback sets after a successful release.
						bt.setText(StringResources.getString(R.string.block));
						bt.setTextColor(activity.getResources().getColor(R.color.blockedTextcolor));
						bt.setBackgroundResource(R.drawable.info_update_btn_bg);
						bt.setPadding(AppUtils.dpToPx(activity, 15.0F), 0, AppUtils.dpToPx(activity, 15.0F), 0);
						// The listener keeps the JSON object and reads the cellphone from it only
						// on click.
						bt.setOnClickListener(new InviteClickListener(this, bt, jsonObject));
						NotKnowTaMarkAndReleaseActivity.getFooterView(activity).addView(itemLayout);
					}
					for (int i = 0; i < jsonArray_steal.length(); i++) {
						JSONObject jsonObject = jsonArray_steal.getJSONObject(i);
						ContactItem item = new ContactItem(activity);
						item.cellphone = jsonObject.getString("cellphone");
						// skip numbers that are already in the release list
						boolean flag = true;
						// This is a linear scan for each entry, so 3 release entries and 10 steal
						// entries make at most 30 equals calls.
						for (int j = 0; j < NotKnowTaMarkAndReleaseActivity.getReleaseList(activity).size(); j++) {
							if (item.cellphone.equals(NotKnowTaMarkAndReleaseActivity.getReleaseList(activity).get(j).cellphone)) {
								flag = false;
								break;
							}
						}
						// Skipped entries never read name or count, so only kept entries need
						// those keys.
						if (flag) {
							item.name = jsonObject.getString("name");
							item.count = jsonObject.getString("count");
							NotKnowTaMarkAndReleaseActivity.getStealList(activity).add(item);
						}
					}
					// The footer container goes in as a header so release rows sit above the
					// adapter's rows; it is added before setAdapter, which older ListView versions
					// require.
					NotKnowTaMarkAndReleaseActivity.getListView(activity).addHeaderView(NotKnowTaMarkAndReleaseActivity.getFooterView(activity));
					NotKnowTaMarkAndReleaseActivity.getListView(activity).setAdapter(NotKnowTaMarkAndReleaseActivity.getAdapter(activity));
					NotKnowTaMarkAndReleaseActivity.getAdapter(activity).notifyDataSetChanged();
				} else {
					Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.notlist_warning_no_notkonwta), Toast.LENGTH_SHORT).show();
				}
			} catch(Exception e) {
				// Any JSON or view error ends up here and shows the timeout toast; rows and list
				// entries added before the failure stay.
				e.printStackTrace();
				Toast.makeText(activity.getApplicationContext(), StringResources.getString(R.string.timeout_dependssp), Toast.LENGTH_SHORT).show();
			}
		} else if ("1".equals(resultCode)) {
			new AppUtils(activity).logoutToLogin();
		} else if ("2".equals(resultCode)) {
			new AppUtils(activity).logoutToLogin();
		}
	}

}
