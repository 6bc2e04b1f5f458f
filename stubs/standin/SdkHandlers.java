/*
 * Stand-in servers of the bundled SDKs, on the MsgPort stand-in's port: the usage probe
 * (probe.url: takes {"header","body":{"pages","events"}} and counts what it took), the speech
 * SDK's log upload (uplog.url: one JSON head line then one line an operation) and the speech
 * cloud's base (speech.url; its translate page is in VoiceHandlers).
 */
package standin;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

class SdkHandlers {

	static void register(final MsgPortStandIn s) {
		s.serve("probe.url", "/probe/accept");
		s.onPage("/probe/accept", r -> {
			JSONObject body = new JSONObject(new String(r.body, StandardCharsets.UTF_8)).optJSONObject("body");
			int pages = body == null || body.optJSONArray("pages") == null ? 0 : body.optJSONArray("pages").length();
			int events = body == null || body.optJSONArray("events") == null ? 0 : body.optJSONArray("events").length();
			s.note("probe took " + pages + " pages, " + events + " events");
			return new JSONObject().put("result", "0").put("pages", pages).put("events", events);
		});
		s.serve("uplog.url", "/ossp/uplog.aspx");
		s.onPage("/ossp/uplog.aspx", r -> {
			String[] lines = new String(r.body, StandardCharsets.UTF_8).trim().split("\n");
			s.note("log upload took " + (lines.length - 1) + " operations");
			return new JSONObject().put("result", "0").put("operations", lines.length - 1);
		});
		s.serve("speech.url", "/speech/");
	}
}
