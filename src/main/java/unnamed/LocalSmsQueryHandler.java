/*
 * Reads the SMS of several conversation threads one after another by chaining asynchronous content
 * queries. Each finished cursor is turned into McsMsgNode objects, which are appended to the
 * activity's message-node list. Then threadIndex advances, and either the next thread's query is
 * started through the activity's query handler or onAllQueriesDone is called. threadIndex is the
 * only state kept here, so one handler walks the activity's SMS list once, in list order.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

import com.huawei.mcs.api.msg.McsMsgNode;
import com.jx.cmcc.ict.ibelieve.activity.mine.SpaceLocalMcloudSMSActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.SMSLocalModel;

import java.util.Date;

@SuppressLint("HandlerLeak") public class LocalSmsQueryHandler extends AsyncQueryHandler {
	
	final SpaceLocalMcloudSMSActivity activity;
	/**
	 * Index into the activity's SMS list of the thread whose query is running; the value passed to
	 * the constructor is where the walk starts.
	 */
	private int threadIndex;
	
	public LocalSmsQueryHandler(SpaceLocalMcloudSMSActivity activity, ContentResolver cr, int threadIndex) {
		super(cr);
		this.activity = activity;
		this.threadIndex = threadIndex;
	}

	@Override
	protected void onQueryComplete(int token, Object cookie, Cursor cursor) {

		// A null or empty cursor adds no messages; the chain still moves on to the next
		// thread or calls onAllQueriesDone.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			for (int i=0; i<cursor.getCount(); i++) {
				cursor.moveToPosition(i);
				// type 1 is a received message, anything else was sent
				if (cursor.getInt(cursor.getColumnIndex("type")) == 1) {

					McsMsgNode node = new McsMsgNode();
					// Ids are 1-based positions within this thread's cursor, so they restart at
					// "1" for each thread and can repeat across threads.
					node.id = (i+1) + "";
					node.msgType = McsMsgNode.MsgType.sms;
					node.boxType = McsMsgNode.BoxType.inbox;
					node.time = SpaceLocalMcloudSMSActivity.getDateFormat(activity).format(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
					node.sender = cursor.getString(cursor.getColumnIndex("address"));
					// For a received message the user's own number from PreferenceStore becomes
					// the receiver; the sent branch swaps sender and receiver.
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
					SpaceLocalMcloudSMSActivity.getMsgNodes(activity).add(node);
				} else {

					McsMsgNode node = new McsMsgNode();
					node.id = (i+1) + "";
					node.msgType = McsMsgNode.MsgType.sms;
					node.boxType = McsMsgNode.BoxType.outbox;
					node.time = SpaceLocalMcloudSMSActivity.getDateFormat(activity).format(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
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
					SpaceLocalMcloudSMSActivity.getMsgNodes(activity).add(node);
				}
			}
		}
			
		// query the next thread, or finish when all threads are read
		threadIndex++;
		// Example: with 3 threads, finishing thread 2 makes threadIndex 3, which is past the last
		// index 2, so onAllQueriesDone runs. Finishing thread 0 makes it 1, so thread 1 is
		// queried, filtered by its thread_id and sorted by ascending date.
		if (threadIndex > SpaceLocalMcloudSMSActivity.getSmsList(activity).size()-1) {
			SpaceLocalMcloudSMSActivity.onAllQueriesDone(activity);
		} else {
			SpaceLocalMcloudSMSActivity.getQueryHandler(activity).startQuery(0, null, SpaceLocalMcloudSMSActivity.getSmsUri(activity), SpaceLocalMcloudSMSActivity.getProjection(activity), "thread_id = " + ((SMSLocalModel) SpaceLocalMcloudSMSActivity.getSmsList(activity).get(threadIndex)).thread_id, null, "date asc");
		}
		if (cursor != null) {
			cursor.close();
		}
		
		super.onQueryComplete(token, cookie, cursor);
	}
}
