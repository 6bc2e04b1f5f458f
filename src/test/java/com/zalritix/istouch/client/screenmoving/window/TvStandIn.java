package com.zalritix.istouch.client.screenmoving.window;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.db.DatabaseHelper;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.UploadRecordsUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import java.util.concurrent.Callable;

import standin.MsgPortStandIn;

/**
 * What the TV tests share: the stand-in servers on one port (the module reads its server addresses
 * once, when it loads), the phone's ids, the intent the life tab's TV tile sends, and waiting for
 * the module's worker threads.
 */
final class TvStandIn {

	/** One port for the whole test JVM (each test class has its own): a free one, taken at load. */
	static final int PORT = freePort();
	static final String PHONE = "13800138000";

	private TvStandIn() {
	}

	private static int freePort() {
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static MsgPortStandIn start() throws Exception {
		// Each test has a new Application; the module's singletons would keep the last one's.
		for (Class<?> c : new Class<?>[] { UploadRecordsUtil.class, DatabaseHelper.class }) {
			for (java.lang.reflect.Field f : c.getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		VideoSDK.setUser(null);
		MsgPortStandIn server = MsgPortStandIn.start(PORT);
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		return server;
	}

	/** The life tile's intent: LoadWindow by class name, with the stored phone and city. */
	static Intent tile() {
		Context app = RuntimeEnvironment.getApplication();
		return new Intent().setClassName(app, "com.zalritix.istouch.client.screenmoving.window.LoadWindow")
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("phone", PHONE).putExtra("city", "Jiangxi-Nanchang");
	}

	/** Signs on from the tile as LoadWindowTest does; gives the intent LoadWindow opened the home with. */
	static Intent signOn() throws Exception {
		final LoadWindow window = Robolectric.buildActivity(LoadWindow.class, tile()).setup().get();
		final BasePreferences prefs = new BasePreferences(window);
		await(() -> PHONE.equals(prefs.getStringData("phone")) && VideoSDK.getUser() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		return shadowOf(window).getNextStartedActivity();
	}

	/** Lets Robolectric's media player play the stand-in's addresses of these paths. */
	static void playable(String... paths) {
		for (String path : paths) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:" + PORT + path),
					new ShadowMediaPlayer.MediaInfo(20 * 60 * 1000, 0));
		}
	}

	/** The stand-in's record of a signed-on user. */
	static JSONObject user(JSONObject tv, String uid) throws Exception {
		JSONObject users = tv.getJSONObject("users");
		for (java.util.Iterator<String> keys = users.keys(); keys.hasNext();) {
			JSONObject u = users.getJSONObject(keys.next());
			if (String.valueOf(u.getLong("uid")).equals(uid)) {
				return u;
			}
		}
		throw new AssertionError("no user " + uid);
	}

	/** Runs the main looper until the condition holds (the module answers on worker threads). */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
