/*
 * Stand-in for the cloud-storage SDK core (not served): the message operations on the local cloud.
 * Backup keeps each message in the account's list (one already there, same box, parties, time and
 * text, counts as a duplication) and gives it a cloud id; list answers a page of the kept messages
 * in the order asked; delete drops them by id, by box id ("10001" inbox, "10002" outbox, "10003"
 * draft) or all; restore writes them into the phone's messages (content://sms). Backup and restore
 * report progress and success with {in all, done, succeeded, failed}.
 */
package com.huawei.mcs;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.msg.McsMsgListener;
import com.huawei.mcs.api.msg.McsMsgNode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

class LocalMessages {
	private static final String KIND = ".msg";

	/** A message operation: its listener hears the nodes the work left. */
	abstract static class MsgOp extends LocalOperation {
		final Object label;
		final McsMsgListener listener;
		McsMsgNode[] nodes;
		String account;

		MsgOp(Object label, McsMsgListener listener) {
			this.label = label;
			this.listener = listener;
		}

		@Override
		McsError doWork() throws Exception {
			account = LocalCloud.account();
			return account == null ? fail(McsError.NotLogin, "not signed on") : work();
		}

		abstract McsError work() throws Exception;

		void progress(int total, int done, int ok, int failed) {
			McsParam p = new McsParam();
			p.paramInt = new int[] { total, done, ok, failed };
			report(McsEvent.progress, p);
		}

		@Override
		void report(McsEvent event, McsParam param) {
			if (listener != null) {
				listener.onMcsMsgEvent(label, this, event, param, event == McsEvent.progress ? null : nodes);
			}
		}
	}

	static String boxId(McsMsgNode.BoxType box) {
		return String.valueOf(10001 + (box == null ? 0 : box.ordinal()));
	}

	static JSONObject toJson(McsMsgNode n) throws JSONException {
		return new JSONObject().put("id", n.id).put("msgType", n.msgType == null ? "sms" : n.msgType.name())
				.put("boxType", (n.boxType == null ? McsMsgNode.BoxType.inbox : n.boxType).name()).put("time", n.time)
				.put("sender", n.sender).put("receiver", n.receiver).put("content", n.content)
				.put("isSend", n.isSend).put("isRead", n.isRead).put("locked", n.locked);
	}

	static McsMsgNode fromJson(JSONObject o) {
		McsMsgNode n = new McsMsgNode();
		n.id = o.optString("id", null);
		n.msgType = McsMsgNode.MsgType.valueOf(o.optString("msgType", "sms"));
		n.boxType = McsMsgNode.BoxType.valueOf(o.optString("boxType", "inbox"));
		n.time = o.optString("time", null);
		n.sender = o.optString("sender", null);
		n.receiver = o.optString("receiver", null);
		n.content = o.optString("content", null);
		n.isSend = o.optBoolean("isSend");
		n.isRead = o.optBoolean("isRead");
		n.locked = o.optInt("locked");
		return n;
	}

	static boolean same(McsMsgNode a, McsMsgNode b) {
		return a.boxType == b.boxType && eq(a.sender, b.sender) && eq(a.receiver, b.receiver) && eq(a.time, b.time)
				&& eq(a.content, b.content);
	}

	static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	static List<McsMsgNode> load(String account) {
		JSONArray list = LocalCloud.readList(KIND, account);
		List<McsMsgNode> nodes = new ArrayList<McsMsgNode>();
		for (int i = 0; i < list.length(); i++) {
			if (list.optJSONObject(i) != null) {
				nodes.add(fromJson(list.optJSONObject(i)));
			}
		}
		return nodes;
	}

	static void store(String account, List<McsMsgNode> nodes) throws Exception {
		JSONArray list = new JSONArray();
		for (McsMsgNode n : nodes) {
			list.put(toJson(n));
		}
		LocalCloud.writeList(KIND, account, list);
	}

	static McsOperation backup(Object label, McsMsgListener listener, final McsMsgNode[] given) {
		return new MsgOp(label, listener) {
			@Override
			McsError work() throws Exception {
				if (given == null || given.length == 0) {
					return fail(McsError.IllegalInputParam, "no message to back up");
				}
				List<McsMsgNode> kept = load(account);
				long nextId = 1;
				for (McsMsgNode k : kept) {
					nextId = Math.max(nextId, Long.parseLong(k.id) + 1);
				}
				int ok = 0;
				for (int i = 0; i < given.length; i++) {
					McsMsgNode n = fromJson(toJson(given[i]));
					n.result = McsMsgNode.Result.success;
					for (McsMsgNode k : kept) {
						if (same(k, n)) {
							n.result = McsMsgNode.Result.duplication;
							n.id = k.id;
						}
					}
					if (n.result == McsMsgNode.Result.success) {
						n.id = String.valueOf(nextId++);
						kept.add(n);
					}
					ok++;
					given[i].id = n.id;
					given[i].result = n.result;
					progress(given.length, i + 1, ok, i + 1 - ok);
				}
				store(account, kept);
				nodes = given;
				successParam.paramInt = new int[] { given.length, given.length, ok, given.length - ok };
				return null;
			}
		};
	}

	static McsOperation list(Object label, McsMsgListener listener, final int page, final int pageSize,
			final McsMsgNode.Order order, final String[] boxIds) {
		return new MsgOp(label, listener) {
			@Override
			McsError work() {
				List<McsMsgNode> kept = load(account);
				List<McsMsgNode> found = new ArrayList<McsMsgNode>();
				for (McsMsgNode n : kept) {
					if (boxIds == null || Arrays.asList(boxIds).contains(boxId(n.boxType))) {
						found.add(n);
					}
				}
				final McsMsgNode.Order o = order == null ? McsMsgNode.Order.date : order;
				found.sort(new Comparator<McsMsgNode>() {
					@Override
					public int compare(McsMsgNode a, McsMsgNode b) {
						String base = o.name().replace("_Reverse", "");
						String x = base.equals("sender") ? a.sender : base.equals("receiver") ? a.receiver
								: base.equals("thread") ? thread(a) : a.time;
						String y = base.equals("sender") ? b.sender : base.equals("receiver") ? b.receiver
								: base.equals("thread") ? thread(b) : b.time;
						int c = String.valueOf(x).compareTo(String.valueOf(y));
						return o.name().endsWith("_Reverse") ? -c : c;
					}
				});
				int size = pageSize <= 0 ? found.size() : pageSize;
				int from = Math.min(found.size(), Math.max(0, page - 1) * size);
				nodes = found.subList(from, Math.min(found.size(), from + size)).toArray(new McsMsgNode[0]);
				successParam.paramInt = new int[] { found.size() };
				return null;
			}
		};
	}

	/** The other party of a message: the sender of a received one, else the receiver. */
	static String thread(McsMsgNode n) {
		return n.boxType == McsMsgNode.BoxType.inbox ? n.sender : n.receiver;
	}

	static McsOperation delete(Object label, McsMsgListener listener, final McsMsgNode[] given,
			final String[] boxIds, final boolean deleteAll) {
		return new MsgOp(label, listener) {
			@Override
			McsError work() throws Exception {
				List<McsMsgNode> kept = load(account);
				List<McsMsgNode> dropped = new ArrayList<McsMsgNode>();
				for (McsMsgNode k : kept) {
					boolean drop = deleteAll || (boxIds != null && Arrays.asList(boxIds).contains(boxId(k.boxType)));
					for (McsMsgNode g : given == null ? new McsMsgNode[0] : given) {
						drop |= g != null && (g.id != null ? g.id.equals(k.id) : same(g, k));
					}
					if (drop) {
						dropped.add(k);
					}
				}
				kept.removeAll(dropped);
				store(account, kept);
				nodes = dropped.toArray(new McsMsgNode[0]);
				successParam.paramInt = new int[] { dropped.size(), kept.size() };
				return null;
			}
		};
	}

	static McsOperation restore(Object label, McsMsgListener listener, final McsMsgNode[] given,
			final String[] boxIds) {
		return new MsgOp(label, listener) {
			@Override
			McsError work() throws Exception {
				List<McsMsgNode> wanted = new ArrayList<McsMsgNode>();
				for (McsMsgNode k : load(account)) {
					boolean want = boxIds != null && Arrays.asList(boxIds).contains(boxId(k.boxType));
					for (McsMsgNode g : given == null ? new McsMsgNode[0] : given) {
						want |= g != null && (g.id != null ? g.id.equals(k.id) : same(g, k));
					}
					if (want) {
						wanted.add(k);
					}
				}
				if (wanted.isEmpty()) {
					return fail(McsError.IllegalInputParam, "none of the messages is in the cloud");
				}
				Uri sms = Uri.parse("content://sms");
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
				int ok = 0;
				for (int i = 0; i < wanted.size(); i++) {
					McsMsgNode n = wanted.get(i);
					boolean received = n.boxType == McsMsgNode.BoxType.inbox;
					long date;
					try {
						date = n.time == null ? 0 : format.parse(n.time).getTime();
					} catch (ParseException e) {
						date = 0;
					}
					String address = received ? n.sender : n.receiver;
					if (onPhone(sms, address, n.content, date)) {
						n.result = McsMsgNode.Result.duplication;
					} else {
						ContentValues values = new ContentValues();
						values.put("address", address);
						values.put("body", n.content);
						values.put("date", date);
						values.put("type", received ? 1 : n.boxType == McsMsgNode.BoxType.draft ? 3 : 2);
						values.put("read", n.isRead ? 1 : 0);
						values.put("locked", n.locked);
						n.result = LocalCloud.context.getContentResolver().insert(sms, values) != null
								? McsMsgNode.Result.success : McsMsgNode.Result.fail;
					}
					if (n.result != McsMsgNode.Result.fail) {
						ok++;
					}
					progress(wanted.size(), i + 1, ok, i + 1 - ok);
				}
				nodes = wanted.toArray(new McsMsgNode[0]);
				successParam.paramInt = new int[] { wanted.size(), wanted.size(), ok, wanted.size() - ok };
				return ok == 0 ? fail(McsError.sdkInnerError, "no message could be written") : null;
			}
		};
	}

	/** Whether the phone holds the message already. */
	static boolean onPhone(Uri sms, String address, String body, long date) {
		Cursor c = null;
		try {
			c = LocalCloud.context.getContentResolver().query(sms, new String[] { "_id" },
					"address = ? AND body = ? AND date = ?", new String[] { address, body, String.valueOf(date) }, null);
			return c != null && c.getCount() > 0;
		} catch (RuntimeException e) {
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
