/*
 * Supplies list rows for SelectAndInputPhoneActivity's searchResults and colors the part of each
 * contact's name and phone number that matches the activity's pending phone text. Each row keeps a
 * ContactViewHolder in its tag, so views are looked up by id only when a row is inflated. Matching
 * uses a case-sensitive indexOf, and a field with no match shows as plain text.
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

import com.jx.cmcc.ict.ibelieve.activity.SelectAndInputPhoneActivity;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

public class ContactSelectAdapter extends BaseAdapter {

	final SelectAndInputPhoneActivity activity;

	public ContactSelectAdapter(SelectAndInputPhoneActivity selectAndInputPhoneActivity) {
		this.activity = selectAndInputPhoneActivity;
	}

	@Override
	public int getCount() {
		// The row count follows searchResults directly, so the list view has to be notified
		// whenever the activity changes that list.
		return activity.searchResults.size();
	}

	@Override
	public Object getItem(int position) {
		// No item or id is exposed, so callers read searchResults by position themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectedContactInfo contactWrapper = activity.searchResults.get(position);
		ContactViewHolder cvh;
		// A recycled LinearLayout is assumed to carry a ContactViewHolder tag. Any other non-null
		// view is dropped and a fresh row is inflated, the same as when convertView is null.
		if (convertView == null) {

			convertView = View.inflate(activity, 2130903283, null);
			cvh = new ContactViewHolder(this);
			cvh.icon = (ImageView) convertView.findViewById(2131493713);
			cvh.title = (TextView) convertView.findViewById(2131493637);
			cvh.phone = (TextView) convertView.findViewById(2131493038);
			cvh.checkBox = (CheckBox) convertView.findViewById(2131493940);
			// The checkbox is hidden both on inflate and on reuse, so no row of this list ever
			// shows it.
			cvh.checkBox.setVisibility(View.INVISIBLE);
			convertView.setTag(cvh);
		} else if (convertView instanceof LinearLayout) {

			cvh = (ContactViewHolder) convertView.getTag();
			cvh.checkBox.setVisibility(View.INVISIBLE);
		} else {

			convertView = View.inflate(activity, 2130903283, null);
			cvh = new ContactViewHolder(this);
			cvh.icon = (ImageView) convertView.findViewById(2131493713);
			cvh.title = (TextView) convertView.findViewById(2131493637);
			cvh.phone = (TextView) convertView.findViewById(2131493038);
			cvh.checkBox = (CheckBox) convertView.findViewById(2131493940);
			cvh.checkBox.setVisibility(View.INVISIBLE);
			convertView.setTag(cvh);
		}

		convertView.setBackgroundResource(2131362412);
		try {
			// The span starts at the match and is as long as the pending text. For example, phone
			// 13800001234 with pending text 0000 gives start 3 and end 7, which colors the four
			// zeros.
			int startNameIndex = contactWrapper.name.indexOf(SelectAndInputPhoneActivity.getPendingPhone(activity));
			int startPhoneIndex = contactWrapper.phoneNumber.indexOf(SelectAndInputPhoneActivity.getPendingPhone(activity));
			if (startNameIndex != -1) {
				int endNameIndex = startNameIndex + SelectAndInputPhoneActivity.getPendingPhone(activity).length();
				SpannableStringBuilder builder = new SpannableStringBuilder(contactWrapper.name);
				builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(2131362334)), startNameIndex, endNameIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				cvh.title.setText(builder);
			} else {
				cvh.title.setText(contactWrapper.name);
			}
			if (startPhoneIndex != -1) {
				int endPhoneIndex = startPhoneIndex + SelectAndInputPhoneActivity.getPendingPhone(activity).length();
				SpannableStringBuilder builder = new SpannableStringBuilder(contactWrapper.phoneNumber);
				builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(2131362334)), startPhoneIndex, endPhoneIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				cvh.phone.setText(builder);
			} else {
				cvh.phone.setText(contactWrapper.phoneNumber);
			}
		} catch (Exception e) {
			cvh.title.setText(contactWrapper.name);
			cvh.phone.setText(contactWrapper.phoneNumber);
		}
		return convertView;
	}

}
