/*
 * Stand-in for the usage-probe SDK's agent (missing from the bundled files). It records screen
 * times (onResume/onPause) and events in the probe's cache file and posts them as JSON
 * {"header":{...},"body":{"pages":[...],"events":[...]}} to the probe service. The service URL is
 * read through the system property "probe.url"; its default is the "service_api" the app gives.
 * upload_policy: 29 any network, 22 Wi-Fi only; batch_policy: 10 after each record, 11 at launch
 * (the first onResume after InitialConfig: what earlier runs left in the cache); flush sends at once.
 */
package cmcc.ueprob.agent;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class UEProbAgent {
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();
	private static final Object lock = new Object();
	private static String resumedName;
	private static long resumedAt;
	private static boolean launched;

	public static boolean InitialConfig(JSONObject config) {
		if (config == null) {
			return false;
		}
		PublicResource.service_api = config.optString("service_api", PublicResource.service_api);
		PublicResource.upload_policy = config.optInt("upload_policy", PublicResource.upload_policy);
		PublicResource.batch_policy = config.optInt("batch_policy", PublicResource.batch_policy);
		PublicResource.flag_user_location_open = config.optBoolean("flag_get_location", false);
		launched = false;
		return true;
	}

	public static void onResume(Context ctx) {
		if (ctx == null) {
			return;
		}
		resumedName = ctx.getClass().getName();
		resumedAt = System.currentTimeMillis();
		if (!launched) {
			launched = true;
			if (PublicResource.batch_policy == 11) {
				post(ctx.getApplicationContext());
			}
		}
	}

	public static void onPause(Context ctx) {
		if (ctx == null || !ctx.getClass().getName().equals(resumedName)) {
			return;
		}
		long now = System.currentTimeMillis();
		JSONObject page = new JSONObject();
		try {
			page.put("activity", resumedName);
			page.put("start", Utilities.GetTimeString(new java.util.Date(resumedAt)));
			page.put("duration", now - resumedAt);
		} catch (Exception e) {
			return;
		}
		resumedName = null;
		record(ctx.getApplicationContext(), JSONUtilities.tkn_pages.getKey(), page);
	}

	public static void onEvent(Context ctx, String eventId, String label, int count) {
		onEvent(ctx, eventId, null, label, count);
	}

	/** attr: a value the event carries besides its label (the callers give a time). */
	public static void onEvent(Context ctx, String eventId, String attr, String label, int count) {
		if (ctx == null || eventId == null) {
			return;
		}
		JSONObject event = new JSONObject();
		try {
			event.put("event_id", eventId);
			if (attr != null) {
				event.put("attr", attr);
			}
			event.put("label", label == null ? "" : label);
			event.put("count", count);
			event.put("time", Utilities.GetTimeString(new java.util.Date()));
		} catch (Exception e) {
			return;
		}
		record(ctx.getApplicationContext(), JSONUtilities.tkn_events.getKey(), event);
	}

	/** Sends what the cache holds now, whatever the batch policy. */
	public static void flush(Context ctx) {
		if (ctx != null) {
			post(ctx.getApplicationContext());
		}
	}

	/** The user id the header carries from now on. */
	public static void onUserID(Context ctx, String userId) {
		if (ctx != null) {
			Util_SPTools.SetUserID(ctx.getApplicationContext(), userId);
		}
	}

	private static void record(final Context ctx, final String list, final JSONObject item) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					try {
						JSONObject body = Util_JsonTools.CreateBodyJsonFormFileCache(ctx);
						if (body == null) {
							body = new JSONObject();
						}
						JSONArray items = body.optJSONArray(list);
						if (items == null) {
							items = new JSONArray();
							body.put(list, items);
						}
						items.put(item);
						Util_FileCache.WriteCacheFile(ctx, body.toString());
					} catch (Exception e) {
						Utilities.Log_Exception("Could not record", e);
					}
				}
				if (PublicResource.batch_policy == 10) {
					send(ctx);
				}
			}
		});
	}

	private static void post(final Context ctx) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				send(ctx);
			}
		});
	}

	/** Runs on the worker: sends the cached records and drops them once the service took them. */
	private static void send(Context ctx) {
		String url = System.getProperty("probe.url", PublicResource.service_api);
		if (url == null || url.length() == 0) {
			return;
		}
		if (!Utilities.CheckIfNetworkConnected(ctx)
				|| (PublicResource.upload_policy == 22 && !"Wi-Fi".equals(Utilities.GetNetworkTypeInfo(ctx)[0]))) {
			return;
		}
		synchronized (lock) {
			JSONObject body = Util_JsonTools.CreateBodyJsonFormFileCache(ctx);
			if (body == null) {
				return;
			}
			HttpURLConnection conn = null;
			try {
				JSONObject header = Util_JsonTools.CreateHeaderJson(ctx);
				JSONObject message = new JSONObject();
				message.put(JSONUtilities.tkn_header.getKey(), header == null ? new JSONObject() : header);
				message.put(JSONUtilities.tkn_body.getKey(), body);
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				try (OutputStream os = conn.getOutputStream()) {
					os.write(message.toString().getBytes(StandardCharsets.UTF_8));
				}
				if (conn.getResponseCode() / 100 == 2) {
					Util_FileCache.DelCacheFile(ctx);
					Util_SPTools.SetUpdateStatus(ctx, Utilities.GetTimeString(new java.util.Date()));
				}
			} catch (Exception e) {
				Utilities.Log_Exception("Probe upload failed", e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}
}
