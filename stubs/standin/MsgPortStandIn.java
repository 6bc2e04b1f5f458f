/*
 * Stand-in for the app's servers, for runs and tests on 127.0.0.1 (plain HTTP, JDK httpserver):
 * - MsgPort (HttpsProtocalRequest -> HttpAndHttpsClient): undoes the framing of Util.getTString /
 *   Util.addProtocolHeader (body UTF-8 -> ISO-8859-1 bytes -> WXMessage -> Base64 content -> the
 *   request's Wire bytes) and answers {"msgType","createTime","content":{"resultCode",..}} from the
 *   handler registered for the interface code;
 * - the JSON portal (HttpThreadRequest -> HttpCommunication): POSTed {"msgType","content"} answered
 *   by the handler registered for the msgType;
 * - plain pages (GET/POST on a path) answered with the JSON the handler returns.
 * State (users, tokens, SMS codes, ...) is seeded from one data file (msgport-data.json beside this
 * file, or the path in system property msgport.data) and kept in memory. Each part registers its
 * codes in its own handler file (CoreHandlers, ...), called from the constructor below.
 */
package standin;

import com.cmcc.ict.woxin.protocol.wrapper.WXMessage;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class MsgPortStandIn {

	/** Answers one request with the reply's content: resultCode, resultMsg and the fields. */
	public interface Handler {
		JSONObject handle(Request request) throws Exception;
	}

	/** Answers a page with text of its own (XML, a JSON array, a plain word). */
	public interface TextHandler {
		String handle(Request request) throws Exception;
	}

	/** One request, unframed. */
	public static class Request {
		/** Interface code ("1.21.1"), portal msgType, or page path. */
		public final String code;
		/** MsgPort: the request message's Wire bytes. */
		public final byte[] body;
		/** Portal: the posted "content" object; pages: the query and form fields. */
		public final JSONObject json;
		/** The "cellphone" header ("" when absent). */
		public final String cellphone;
		/** Pages: the Range header of a resumed download ("bytes=N-"), or null. */
		public String range;

		Request(String code, byte[] body, JSONObject json, String cellphone) {
			this.code = code;
			this.body = body;
			this.json = json;
			this.cellphone = cellphone;
		}

		public <T extends Message> T message(Class<T> type) throws IOException {
			return new Wire().parseFrom(body, type);
		}
	}

	public static final String MSGPORT_PATH = "/interface/MsgPort";
	public static final String PORTAL_PATH = "/portal/MsgPort";

	private static MsgPortStandIn running;

	private final HttpServer server;
	private final Map<String, Handler> codes = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Handler> portal = new ConcurrentHashMap<String, Handler>();
	private final Map<String, Handler> pages = new ConcurrentHashMap<String, Handler>();
	private final Map<String, TextHandler> texts = new ConcurrentHashMap<String, TextHandler>();
	private final SecureRandom random = new SecureRandom();

	/** The seeded state; handlers read and change it (users live under "users", by number). */
	public final JSONObject data;
	public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	/** What the server did, one line a request or event (SMS codes it "sent" show here). */
	public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	private MsgPortStandIn(int port, JSONObject data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::exchange);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "msgport-standin");
			t.setDaemon(true);
			return t;
		}));
		// One line a part (its handler file), each between blank lines so that merges stay apart.
		CoreHandlers.register(this);

		LifeHandlers.register(this);

		MineHandlers.register(this);

		CommHandlers.register(this);

		SdkHandlers.register(this);

		TvHandlers.register(this);

		ContactHandlers.register(this);

		VoiceHandlers.register(this);

		PayHandlers.register(this);

		CloudHandlers.register(this);

	}

	/** Starts the stand-in on 127.0.0.1:port (0 = any free port) and points the app's URLs at it. */
	public static synchronized MsgPortStandIn start(int port) throws IOException {
		stop();
		String file = System.getProperty("msgport.data", "stubs/standin/msgport-data.json");
		JSONObject data;
		try {
			data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new IOException("stand-in data " + file + ": " + e.getMessage(), e);
		}
		running = new MsgPortStandIn(port, data);
		running.server.start();
		running.serve("msgport.url", MSGPORT_PATH);
		running.serve("msgport.test.url", MSGPORT_PATH);
		running.serve("portal.url", PORTAL_PATH);
		running.serve("portal.test.url", PORTAL_PATH);
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.server.stop(0);
			running = null;
		}
	}

	/** The running stand-in, or null. */
	public static synchronized MsgPortStandIn get() {
		return running;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Sets the system property naming a server's base URL to this stand-in's path. */
	public void serve(String property, String path) {
		System.setProperty(property, "http://127.0.0.1:" + port() + path);
	}

	/** Registers the handler of a MsgPort interface code. */
	public void on(String code, Handler handler) {
		codes.put(code, handler);
	}

	/** Registers the handler of a portal msgType. */
	public void onPortal(String msgType, Handler handler) {
		portal.put(msgType, handler);
	}

	/** Registers the handler of a page path; its JSON is the whole reply. */
	public void onPage(String path, Handler handler) {
		pages.put(path, handler);
	}

	/** Registers the handler of a page path whose reply is the text it returns. */
	public void onText(String path, TextHandler handler) {
		texts.put(path, handler);
	}

	public static JSONObject ok() throws Exception {
		return fail("0", "");
	}

	public static JSONObject fail(String resultCode, String resultMsg) throws Exception {
		return new JSONObject().put("resultCode", resultCode).put("resultMsg", resultMsg);
	}

	/** The seeded or registered user of a number, or null. */
	public JSONObject user(String cellphone) {
		JSONObject users = data.optJSONObject("users");
		return users == null || cellphone == null ? null : users.optJSONObject(cellphone);
	}

	public void addUser(String cellphone, JSONObject user) throws Exception {
		if (data.optJSONObject("users") == null) {
			data.put("users", new JSONObject());
		}
		data.getJSONObject("users").put(cellphone, user);
	}

	/** A new access token for the number; earlier ones stay valid. */
	public String issueToken(String cellphone) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.put(token, cellphone);
		return token;
	}

	public boolean tokenValid(String cellphone, String token) {
		return token != null && cellphone != null && cellphone.equals(tokens.get(token));
	}

	/** "Sends" a new 6-digit SMS code to the number: stores it and writes it to the log. */
	public String issueSmsCode(String cellphone) {
		String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
		smsCodes.put(cellphone, code);
		note("sms " + cellphone + " " + code);
		return code;
	}

	/** The last SMS code sent to the number, or null. */
	public String smsCode(String cellphone) {
		return smsCodes.get(cellphone);
	}

	public void note(String line) {
		log.add(line);
		System.out.println("[stand-in] " + line);
	}

	/** MsgPort framing, reversed: the request body's wrapper. */
	public static WXMessage unframe(byte[] body) throws IOException {
		return new Wire().parseFrom(new String(body, StandardCharsets.UTF_8).getBytes(StandardCharsets.ISO_8859_1),
				WXMessage.class);
	}

	/** The request message's Wire bytes carried in a wrapper's content. */
	public static byte[] content(WXMessage wrapper) {
		return Base64.getDecoder().decode(wrapper.content);
	}

	private void exchange(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		String cellphone = ex.getRequestHeaders().getFirst("cellphone");
		cellphone = cellphone == null ? "" : cellphone;
		String reply;
		try {
			if (path.startsWith(MSGPORT_PATH)) {
				WXMessage wrapper = unframe(body);
				Request r = new Request(wrapper.msgType, content(wrapper), null, cellphone);
				reply = wrap(r.code, answer(codes.get(r.code), r));
			} else if (path.startsWith(PORTAL_PATH) && body.length > 0) {
				JSONObject posted = new JSONObject(new String(body, StandardCharsets.UTF_8));
				Object content = posted.opt("content");
				JSONObject json = content instanceof JSONObject ? (JSONObject) content
						: new JSONObject(content == null ? "{}" : content.toString());
				Request r = new Request(posted.optString("msgType"), body, json, cellphone);
				reply = wrap(r.code, answer(portal.get(r.code), r));
			} else {
				JSONObject fields = form(ex.getRequestURI().getRawQuery());
				JSONObject posted = form(new String(body, StandardCharsets.UTF_8));
				CoreHandlers.copy(fields, posted);
				Handler h = pages.get(path);
				TextHandler t = texts.get(path);
				if (h == null && t == null) {
					note("no page " + path);
					send(ex, 404, "");
					return;
				}
				Request page = new Request(path, body, fields, cellphone);
				page.range = ex.getRequestHeaders().getFirst("Range");
				reply = t != null ? t.handle(page) : h.handle(page).toString();
				note(path + " " + fields);
			}
		} catch (Exception e) {
			note("error " + path + ": " + e);
			send(ex, 500, "");
			return;
		}
		send(ex, 200, reply);
	}

	private JSONObject answer(Handler h, Request r) throws Exception {
		JSONObject c = h == null ? fail("-1", "no stand-in for " + r.code) : h.handle(r);
		note(r.code + " " + r.cellphone + " -> " + c.optString("resultCode"));
		return c;
	}

	private static String wrap(String code, JSONObject content) throws Exception {
		// The reply's server time: the screens read it as "yy-MM-dd HH:mm:ss" (a four-digit year parses too) or by its date.
		return new JSONObject().put("msgType", code)
				.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
				.put("content", content).toString();
	}

	private static JSONObject form(String query) throws Exception {
		JSONObject fields = new JSONObject();
		if (query == null || query.isEmpty() || query.startsWith("{") || query.startsWith("<")) {
			return fields;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			fields.put(URLDecoder.decode(k, "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
		}
		return fields;
	}

	private static void send(HttpExchange ex, int status, String reply) throws IOException {
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
