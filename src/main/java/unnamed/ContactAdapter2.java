/*
 * Feeds a list of ContactItem rows into a list view for the owning activity. Each row shows the
 * name, a masked phone number and the count put through a format string, and its action text view
 * gets a ContactButtonClickListener bound to that row's position. Rows are recycled through a
 * ContactViewHolder2 kept as the view's tag. The list is stored as passed in, so changes the
 * activity makes to it appear after notifyDataSetChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.communicate.NotKnowTaMarkAndReleaseActivity;

import java.util.List;

public class ContactAdapter2 extends BaseAdapter {
	final NotKnowTaMarkAndReleaseActivity activity;

	/**
	 * Assigned from a raw List in the constructor without a check; each element is read as a
	 * ContactItem.
	 */
	List<ContactItem> contacts;

	public ContactAdapter2(NotKnowTaMarkAndReleaseActivity activity, List contacts) {
		this.activity = activity;
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the contact, when the
		// list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactViewHolder2 holder = null;
		// A recycled LinearLayout is expected to carry the holder set as its tag in the else
		// branch; any other view is inflated afresh.
		if ((convertView != null) && (convertView instanceof LinearLayout)) {
			holder = (ContactViewHolder2)convertView.getTag();
			updateHolder(holder);
		} else {
			convertView = View.inflate(activity, R.layout.item_contacter, null);
			holder = new ContactViewHolder2(this);
			holder.nameView = (TextView)convertView.findViewById(R.id.tv_contactor_namepinyin);
			holder.phoneView = (TextView)convertView.findViewById(R.id.tv_contactor_username);
			holder.actionView = (TextView)convertView.findViewById(R.id.tv_contactor_invite);
			holder.countView = (TextView)convertView.findViewById(R.id.tv_contactor_phone);
			convertView.setTag(holder);
		}

		holder.nameView.setText(contacts.get(position).name);
		holder.phoneView.setText(
				AppUtils.maskPhoneNumber(contacts.get(position).cellphone));
		holder.countView.setText(String.format(
				StringResources.getString(R.string.stealListCountFormatter),
				contacts.get(position).count));
		final TextView actionView = holder.actionView;
		// A new listener is set on every bind so a recycled row acts on its current position, not
		// the one it was first built for.
		holder.actionView.setOnClickListener(new ContactButtonClickListener(this, actionView, position));
		return convertView;
	}

	/**
	 * Runs only for recycled rows and sets the action view back to VISIBLE before the row is
	 * rebound.
	 */
	public void updateHolder(ContactViewHolder2 holder) {
		holder.actionView.setVisibility(View.VISIBLE);
	}
}
