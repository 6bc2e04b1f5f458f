/*
 * Handles a tap on a contact row's action text. While the activity reports busy it only shows a
 * wait toast. Otherwise it sends the row's cellphone to submitBlacklist with action "1" when the
 * text equals the release string, or "2" when it equals the block string; any other text does
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.NotKnowTaMarkAndReleaseActivity;

class ContactButtonClickListener implements View.OnClickListener {
	final ContactAdapter2 adapter;
	final int position;
	final TextView actionView;

	ContactButtonClickListener(ContactAdapter2 adapter, TextView actionView, int position) {
		this.adapter = adapter;
		this.actionView = actionView;
		// The position indexes adapter.contacts when the click happens, so the list must still
		// hold that index then.
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (NotKnowTaMarkAndReleaseActivity.isBusy(adapter.activity)) {
			Toast.makeText(adapter.activity, StringResources.getString(R.string.warning_wait_op_over), Toast.LENGTH_SHORT).show();
		} else if (actionView.getText().toString().equals(StringResources.getString(R.string.releaseStr))) {
			// 释放
			NotKnowTaMarkAndReleaseActivity.submitBlacklist(adapter.activity, adapter.contacts.get(position).cellphone, "1", actionView);
		} else if (actionView.getText().toString().equals(StringResources.getString(R.string.block))) {
			// 屏蔽
			NotKnowTaMarkAndReleaseActivity.submitBlacklist(adapter.activity, adapter.contacts.get(position).cellphone, "2", actionView);
		}
	}
}
