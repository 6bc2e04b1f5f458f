package com.jx.cmcc.ict.ibelieve.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.jx.cmcc.ict.ibelieve.model.mine.SMSLocalModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the phone's SMS conversations (threads) a page at a time.
 */
public class RexseeSMS {

	private static final Uri CONVERSATIONS = Uri.parse("content://sms/conversations");
	private static final Uri SMS = Uri.parse("content://sms");

	private final Context context;

	public RexseeSMS(Context context) {
		this.context = context;
	}

	/** Page page (from 1) of pageSize threads, newest first: thread id, message count, snippet. */
	public List<SMSLocalModel> getThreads(int page, int pageSize) {
		List<SMSLocalModel> threads = new ArrayList<SMSLocalModel>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(CONVERSATIONS,
					new String[] {"thread_id", "msg_count", "snippet"}, null, null, "date DESC");
			if (cursor == null || !cursor.moveToPosition((page - 1) * pageSize)) {
				return threads;
			}
			do {
				threads.add(new SMSLocalModel(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
			} while (threads.size() < pageSize && cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return threads;
	}

	/** Fills each thread's address, date and read state from its newest message. */
	public List<SMSLocalModel> getThreadsNum(List<SMSLocalModel> threads) {
		for (SMSLocalModel thread : threads) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(SMS, new String[] {"address", "date", "read"},
						"thread_id = ?", new String[] {thread.thread_id}, "date DESC");
				if (cursor != null && cursor.moveToFirst()) {
					thread.address = cursor.getString(0);
					thread.date = cursor.getLong(1);
					thread.read = cursor.getString(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			if (thread.date == null) {
				thread.date = 0L;
			}
		}
		return threads;
	}
}
