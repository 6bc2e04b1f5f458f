/*
 * Lists the pay activity's `matchedContacts` as search results. Each row shows a name and phone
 * number, and the part that matches the activity's `normalizedNumber` is coloured blue. Rows are
 * recycled through a ContactViewHolder3 stored as the view's tag, and the checkbox in the row
 * layout is kept hidden.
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

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.PayPhoneBillActivity;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

public class ContactListAdapter extends BaseAdapter {
	
	final PayPhoneBillActivity activity;
	public ContactListAdapter(PayPhoneBillActivity paramPayPhoneBillActivity) {
	     this.activity = paramPayPhoneBillActivity;
	}

	@Override
	public int getCount() {
	     // Row count follows the activity's list, so changes to that list show after the adapter
	     // is notified.
	     return activity.matchedContacts.size();
	}

	@Override
	public Object getItem(int position) {
	     // No item object or id is offered; callers find the contact by position in
	     // `matchedContacts`.
	     return null;
	}

	@Override
	public long getItemId(int id) {
	     return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	     SelectedContactInfo contact = activity.matchedContacts.get(position);
	     ContactViewHolder3 holder;
	     if (convertView == null || !(convertView instanceof LinearLayout)) {
	          convertView = View.inflate(activity, R.layout.item_search_list, null);
	          holder = new ContactViewHolder3(this);
	          holder.icon = (ImageView) convertView.findViewById(R.id.im_search_headicon);
	          holder.nameView = (TextView) convertView.findViewById(R.id.search_name_item);
	          holder.phoneView = (TextView) convertView.findViewById(R.id.search_phone_item);
	          holder.checkBox = (CheckBox) convertView.findViewById(R.id.search_select);
	          // Hidden in both branches so that every row, new or recycled, leaves the checkbox
	          // invisible.
	          holder.checkBox.setVisibility(View.INVISIBLE);
	          convertView.setTag(holder);
	     } else {
	          holder = (ContactViewHolder3) convertView.getTag();
	          holder.checkBox.setVisibility(View.INVISIBLE);
	     }

	     try {
	          // Both lookups lower-case the text and the query, so the match ignores case.
	          int nameIndex = contact.name.toLowerCase().indexOf(activity.normalizedNumber.toLowerCase());
	          int phoneIndex = contact.phoneNumber.toLowerCase().indexOf(activity.normalizedNumber.toLowerCase());

	          if (nameIndex != -1) {
	               // The end index is the match start plus the query length, e.g. name "Li Wei"
	               // with query "wei" gives start 3 and end 6.
	               int end = nameIndex + activity.normalizedNumber.length();
	               SpannableStringBuilder sb = new SpannableStringBuilder(contact.name);
	               // Exclusive bounds colour just the matched characters and do not spread to text
	               // inserted at either edge.
	               sb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_blue)), nameIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	               holder.nameView.setText(sb);
	          } else {
	               holder.nameView.setText(contact.name);
	          }

	          if (phoneIndex != -1) {
	               int end = phoneIndex + activity.normalizedNumber.length();
	               SpannableStringBuilder sb = new SpannableStringBuilder(contact.phoneNumber);
	               sb.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.text_blue)), phoneIndex, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	               holder.phoneView.setText(sb);
	          } else {
	               holder.phoneView.setText(contact.phoneNumber);
	          }
	     } catch (Exception e) {
	          holder.nameView.setText(contact.name);
	          holder.phoneView.setText(contact.phoneNumber);
	     }

	     return convertView;
	}

}
