/*
 * Handles the result of one asynchronous SMS query for the message box screen. For each row it
 * builds two records: a MessageBean added to the activity's messages, and an McsMsgNode added to
 * its message-node list. After the rows are read, a non-empty messages list gets a new
 * MessageAdapter, which is bound to the activity's list view and scrolled to the end; an empty
 * list gets a short toast instead. A null or empty cursor changes nothing, though a non-null
 * cursor is still closed.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.widget.Toast;

import com.huawei.mcs.api.msg.McsMsgNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceMessageBoxListActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.MessageBean;

import java.util.Date;

@SuppressLint("HandlerLeak") public class MessageBoxQueryHandler extends AsyncQueryHandler {
	
	final SpaceMessageBoxListActivity activity;
	
	public MessageBoxQueryHandler(SpaceMessageBoxListActivity activity, ContentResolver cr) {
		super(cr);
		this.activity = activity;
	}
	
	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
		
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				// The bean uses the short date format, while each node's time uses the full format
				// of the same date column.
				String smsDate = SpaceMessageBoxListActivity.getShortDateFormat(activity).format(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
				// type 1 is a received message, anything else was sent
				if (cursor.getInt(cursor.getColumnIndex("type")) == 1) {

					// Received and sent beans differ only in their last constructor argument; both
					// take the address column as their first argument.
					MessageBean message = new MessageBean(cursor.getString(cursor.getColumnIndex("address")), smsDate, cursor.getString(cursor.getColumnIndex("body")), 2130903360);
					SpaceMessageBoxListActivity.getMessages(activity).add(message);
					
					McsMsgNode node = new McsMsgNode();
					// Ids are 1-based cursor positions, so the third row gets id "3".
					node.id = (i+1) + "";
					node.msgType = McsMsgNode.MsgType.sms;
					node.boxType = McsMsgNode.BoxType.inbox;
					node.time = SpaceMessageBoxListActivity.getFullDateFormat(activity).format(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
					node.sender = cursor.getString(cursor.getColumnIndex("address"));
					// A new PreferenceStore is built for each row to read the user's number. It is
					// the receiver for received messages and the sender for sent ones.
					node.receiver = new PreferenceStore(activity.getApplicationContext()).getTelephone();
					node.content = cursor.getString(cursor.getColumnIndex("body"));
					node.isSend = false;
					// A read value other than 0 or 1 leaves isRead as McsMsgNode sets it.
					switch (cursor.getInt(cursor.getColumnIndex("read"))) {
					case 0:
						node.isRead = false;
						break;
					case 1:
						node.isRead = true;
						break;
					}
					SpaceMessageBoxListActivity.getMsgNodes(activity).add(node);
				} else {

					MessageBean message = new MessageBean(cursor.getString(cursor.getColumnIndex("address")), smsDate, cursor.getString(cursor.getColumnIndex("body")), 2130903361);
					SpaceMessageBoxListActivity.getMessages(activity).add(message);
					
					McsMsgNode node = new McsMsgNode();
					node.id = (i+1) + "";
					node.msgType = McsMsgNode.MsgType.sms;
					node.boxType = McsMsgNode.BoxType.outbox;
					node.time = SpaceMessageBoxListActivity.getFullDateFormat(activity).format(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
					node.sender = new PreferenceStore(activity.getApplicationContext()).getTelephone();
					node.receiver = cursor.getString(cursor.getColumnIndex("address"));
					node.content = cursor.getString(cursor.getColumnIndex("body"));
					node.isSend = false;
					switch (cursor.getInt(cursor.getColumnIndex("read"))) {
					case 0:
						node.isRead = false;
						break;
					case 1:
						node.isRead = true;
						break;
					}
					SpaceMessageBoxListActivity.getMsgNodes(activity).add(node);
				}
			}
			if (SpaceMessageBoxListActivity.getMessages(activity).size() > 0) {
				// The adapter is built over the whole messages list, so any items already in it
				// are shown along with this query's rows.
				SpaceMessageBoxListActivity.setAdapter(activity, new MessageAdapter(activity, SpaceMessageBoxListActivity.getMessages(activity), SpaceMessageBoxListActivity.isAllChecked(activity)));
				SpaceMessageBoxListActivity.getListView(activity).setAdapter(SpaceMessageBoxListActivity.getAdapter(activity));
				SpaceMessageBoxListActivity.getListView(activity).setDivider(null);
				// Selecting the position equal to the list size scrolls the list view to its last
				// rows.
				SpaceMessageBoxListActivity.getListView(activity).setSelection(SpaceMessageBoxListActivity.getMessages(activity).size());
			} else {
				Toast.makeText(activity, StringResources.getString(2131624763), Toast.LENGTH_SHORT).show();
			}
		}
		
		super.onQueryComplete(token, cookie, cursor);
		if (cursor != null) {
			cursor.close();
		}
	}
	
}
