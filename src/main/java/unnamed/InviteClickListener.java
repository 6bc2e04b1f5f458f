/*
 * Handles the action button on a release row that NotKnowTaListCallback builds by hand, reading
 * the cellphone from that row's JSON only when tapped. A busy activity gets a wait toast. The
 * release text sends action "1" and the block text sends action "2" to submitBlacklist, passing
 * the button along.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.communicate.NotKnowTaMarkAndReleaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

class InviteClickListener implements View.OnClickListener {
	final NotKnowTaListCallback owner;
	final TextView actionView;
	final JSONObject contactJson;

	InviteClickListener(NotKnowTaListCallback owner, TextView actionView,
			JSONObject contact) {
		this.owner = owner;
		this.actionView = actionView;
		this.contactJson = contact;
	}

	@Override
	public void onClick(View v) {
			if (NotKnowTaMarkAndReleaseActivity.isBusy(owner.activity)) {
				Toast.makeText(owner.activity, StringResources.getString(R.string.warning_wait_op_over), Toast.LENGTH_SHORT).show();
			} else if (StringResources.getString(R.string.releaseStr).equals(actionView.getText().toString())) {
				// 释放
				try {
					// A missing cellphone key is only logged: no request is sent and no message is
					// shown.
					NotKnowTaMarkAndReleaseActivity.submitBlacklist(owner.activity, contactJson.getString("cellphone"), "1", actionView);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (StringResources.getString(R.string.block).equals(actionView.getText().toString())) {
				// 屏蔽
				try {
					NotKnowTaMarkAndReleaseActivity.submitBlacklist(owner.activity, contactJson.getString("cellphone"), "2", actionView);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
	}
}
