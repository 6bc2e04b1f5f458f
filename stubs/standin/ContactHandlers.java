/*
 * Stand-in of the contact sync server (contacts.url; JSON-RPC on mcloud/jsonrpc_api.php), on the
 * MsgPort stand-in's port. It keeps an address book a session: contact/auth accepts a session
 * (enable_sync "0"), contact/sync takes the phone's contacts (params.contacts, by local id) and
 * answers the changes for the phone by sync_mode: "i"/"id" the phone's contacts replace (add to)
 * the book; "o"/"or" the book replaces the phone's contacts; "od" the phone gets what it lacks;
 * others ("m", "d", "di") merge both ways. A contact is the same as another with the same name and
 * numbers. contact/count and contact/list answer the book, contact/ack and device/register take
 * what they are told.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

class ContactHandlers {
	static final Map<String, List<JSONObject>> books = new ConcurrentHashMap<String, List<JSONObject>>();
	private static final AtomicLong nextId = new AtomicLong(1);

	static void register(final MsgPortStandIn s) {
		s.serve("contacts.url", "/contacts/");
		s.onPage("/contacts/mcloud/jsonrpc_api.php", r -> {
			JSONObject request = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
			String method = request.optString("method");
			JSONObject params = request.optJSONObject("params");
			JSONObject reply = new JSONObject().put("jsonrpc", "2.0").put("id", request.opt("id"));
			if (method.equals("device/register")) {
				return reply.put("result", new JSONObject().put("device_id", params.optString("device_id")));
			}
			String session = params == null ? "" : params.optString("session");
			if (session.isEmpty()) {
				return reply.put("error", new JSONObject().put("code", "401").put("message", "no session"));
			}
			List<JSONObject> book = books.computeIfAbsent(session, k -> new ArrayList<JSONObject>());
			synchronized (book) {
				switch (method) {
				case "contact/auth":
					return reply.put("result", new JSONObject().put("enable_sync", "0"));
				case "contact/count":
					return reply.put("result", new JSONObject().put("count", String.valueOf(book.size())));
				case "contact/list": {
					JSONArray page = new JSONArray();
					int from = params.optInt("offset");
					for (int i = from; i < book.size() && i < from + params.optInt("limit", 10000); i++) {
						page.put(book.get(i));
					}
					return reply.put("result", new JSONObject().put("total", book.size()).put("contacts", page));
				}
				case "contact/ack":
					return reply.put("result", "1");
				case "contact/sync":
					reply.put("result", sync(book, params));
					s.note("contact sync " + params.optString("sync_mode") + ": the book holds " + book.size());
					return reply;
				default:
					return reply.put("error", new JSONObject().put("code", "404").put("message", "no method " + method));
				}
			}
		});
	}

	private static JSONObject sync(List<JSONObject> book, JSONObject params) throws Exception {
		String mode = params.optString("sync_mode");
		JSONObject phone = params.optJSONObject("contacts");
		phone = phone == null ? new JSONObject() : phone;
		JSONArray add = new JSONArray();
		JSONArray delete = new JSONArray();
		List<JSONObject> onPhone = new ArrayList<JSONObject>();
		for (Iterator<String> ids = phone.keys(); ids.hasNext();) {
			String localId = ids.next();
			onPhone.add(phone.getJSONObject(localId));
			if (mode.equals("o") || mode.equals("or")) {
				delete.put(Long.parseLong(localId));
			}
		}
		if (mode.equals("i")) {
			book.clear();
		}
		if (!mode.equals("o") && !mode.equals("or") && !mode.equals("od")) {
			for (JSONObject c : onPhone) {
				if (find(book, c) == null) {
					book.add(new JSONObject(c.toString()).put("server_id", nextId.getAndIncrement()));
				}
			}
		}
		if (!mode.equals("i") && !mode.equals("id")) {
			for (JSONObject c : book) {
				if (mode.equals("o") || mode.equals("or") || find(onPhone, c) == null) {
					add.put(new JSONObject().put("server_id", c.getLong("server_id")).put("contact", c));
				}
			}
		}
		return new JSONObject().put("sync_token", Long.toHexString(System.nanoTime())).put("add", add)
				.put("update", new JSONArray()).put("delete", delete);
	}

	/** The contact of the list with the same name and numbers, or null. */
	private static JSONObject find(List<JSONObject> list, JSONObject c) {
		for (JSONObject o : list) {
			if (o.optString("name").equals(c.optString("name"))
					&& String.valueOf(o.optJSONArray("phones")).equals(String.valueOf(c.optJSONArray("phones")))) {
				return o;
			}
		}
		return null;
	}
}
