/*
 * Supplies list rows for SingleSelectContactListActivity's displayedContacts and colors the part
 * of each name and phone number that matches the activity's searchText. Each row keeps a
 * SearchContactViewHolder in its tag, so views are looked up by id only when a row is inflated.
 * Matching ignores case by lowercasing both sides, and a field with no match shows as plain text.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.SingleSelectContactListActivity;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

public class SearchContactListAdapter extends BaseAdapter {

	final SingleSelectContactListActivity activity;

	public SearchContactListAdapter(SingleSelectContactListActivity singleSelectContactListActivity) {
		this.activity = singleSelectContactListActivity;
	}

	@Override
	public int getCount() {
		// The row count follows displayedContacts, which ContactSearchWatcher clears and refills,
		// so a notify is needed after every change.
		return activity.displayedContacts.size();
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed, so callers read displayedContacts by position themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedContactInfo contactWrapper = activity.displayedContacts.get(position);
		SearchContactViewHolder cvh;
		// A recycled LinearLayout is assumed to carry a SearchContactViewHolder tag. Any other
		// non-null view is dropped and a fresh row is inflated, the same as when convertView is
		// null.
		if (convertView == null) {

			convertView = View.inflate(activity, 2130903283, null);
			cvh = new SearchContactViewHolder(this);
			cvh.icon = (ImageView) convertView.findViewById(2131493713);
			cvh.name = (TextView) convertView.findViewById(2131493637);
			cvh.phone = (TextView) convertView.findViewById(2131493038);
			cvh.checkBox = (CheckBox) convertView.findViewById(2131493940);
			// The checkbox is hidden both on inflate and on reuse, so no row of this list ever
			// shows it.
			cvh.checkBox.setVisibility(View.INVISIBLE);
			convertView.setTag(cvh);
		} else if (convertView instanceof LinearLayout) {

			cvh = (SearchContactViewHolder) convertView.getTag();
			cvh.checkBox.setVisibility(View.INVISIBLE);
		} else {

			convertView = View.inflate(activity, 2130903283, null);
			cvh = new SearchContactViewHolder(this);
			cvh.icon = (ImageView) convertView.findViewById(2131493713);
			cvh.name = (TextView) convertView.findViewById(2131493637);
			cvh.phone = (TextView) convertView.findViewById(2131493038);
			cvh.checkBox = (CheckBox) convertView.findViewById(2131493940);
			cvh.checkBox.setVisibility(View.INVISIBLE);
			convertView.setTag(cvh);
		}

		try {
			// Both sides are lowercased only to find the index. The span is then applied to the
			// original text, starting at that index and as long as searchText. For example, the
			// name Zhang San with search text san gives start 6 and end 9, which colors San.
			int startNameIndex = contactWrapper.name.toLowerCase().indexOf(activity.searchText.toLowerCase());
			int startPhoneIndex = contactWrapper.phoneNumber.toLowerCase().indexOf(activity.searchText.toLowerCase());
			if (startNameIndex != -1) {
				int endNameIndex = startNameIndex + activity.searchText.length();
				SpannableStringBuilder builder = new SpannableStringBuilder(contactWrapper.name);
				builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(2131362334)), startNameIndex, endNameIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				cvh.name.setText(builder);
			} else {
				cvh.name.setText(contactWrapper.name);
			}
			if (startPhoneIndex != -1) {
				int endPhoneIndex = startPhoneIndex + activity.searchText.length();
				SpannableStringBuilder builder = new SpannableStringBuilder(contactWrapper.phoneNumber);
				builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(2131362334)), startPhoneIndex, endPhoneIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				cvh.phone.setText(builder);
			} else {
				cvh.phone.setText(contactWrapper.phoneNumber);
			}
		} catch (Exception e) {
			cvh.name.setText(contactWrapper.name);
			cvh.phone.setText(contactWrapper.phoneNumber);
		}
		return convertView;
	}

}
