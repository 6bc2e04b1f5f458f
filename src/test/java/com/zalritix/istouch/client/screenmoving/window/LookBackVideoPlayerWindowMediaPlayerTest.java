package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.db.DatabaseHelper;
import com.zalritix.istouch.client.screenmoving.entity.EveryWatchTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.MsgPortStandIn;

@RunWith(RobolectricTestRunner.class)
public class LookBackVideoPlayerWindowMediaPlayerTest {

	@Before
	public void setUp() throws Exception {
		TvStandIn.start();
		TvStandIn.playable("/live/ch-news/1.m3u8");
	}

	@After
	public void tearDown() {
		MsgPortStandIn.stop();
	}

	@Test
	public void catchUpPlaysTheProgrammeAndKeepsTheWatchedTime() throws Exception {
		TvStandIn.signOn();
		final Context app = RuntimeEnvironment.getApplication();
		// The home operator's SIM on mobile data: the time watched counts for data.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");

		// The extras the channel list gives a past programme.
		String url = "http://127.0.0.1:" + TvStandIn.PORT + "/live/ch-news/1.m3u8";
		Map<String, Object> programme = new HashMap<String, Object>();
		programme.put("programName", "Morning News");
		programme.put("programUrl", url);
		programme.put("urlType", "hls");
		List<Map<String, Object>> day = new ArrayList<Map<String, Object>>();
		day.add(programme);
		Intent intent = new Intent(app, LookBackVideoPlayerWindowMediaPlayer.class).putExtra("video_url", url)
				.putExtra("video_name", "Morning News").putExtra("video_channel_name", "News One")
				.putExtra("programId", "1").putExtra("startIndex", 0).putExtra("data", (Serializable) day);
		ActivityController<LookBackVideoPlayerWindowMediaPlayer> controller = Robolectric
				.buildActivity(LookBackVideoPlayerWindowMediaPlayer.class, intent).setup();
		final LookBackVideoPlayerWindowMediaPlayer window = controller.get();
		assertEquals("Morning News", ((TextView) window.findViewById(R.id.textName)).getText().toString());
		TvStandIn.await(() -> window.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
		// The address played came through the local CDN proxy.
		synchronized (MsgPortStandIn.get().log) {
			assertTrue(MsgPortStandIn.get().log.stream().anyMatch(l -> l.startsWith("/cdn/Interface.mfg ") && l.contains("\"Cmd\":\"Play\"")));
		}

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		controller.pause();
		TvStandIn.await(() -> !DatabaseHelper.getHelper(app).getDao(EveryWatchTime.class).queryForAll().isEmpty()
				|| !MsgPortStandIn.get().data.getJSONObject("tv").getJSONArray("watchRecords").isNull(0));
	}

	@Test
	public void anUnreachableProgrammeClosesThePlayer() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		String url = "http://127.0.0.1:" + TvStandIn.PORT + "/live/ch-gone/1.m3u8";
		ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
		Map<String, Object> programme = new HashMap<String, Object>();
		programme.put("programName", "Late News");
		programme.put("programUrl", url);
		programme.put("urlType", "hls");
		List<Map<String, Object>> day = new ArrayList<Map<String, Object>>();
		day.add(programme);
		Intent intent = new Intent(app, LookBackVideoPlayerWindowMediaPlayer.class).putExtra("video_url", url)
				.putExtra("video_name", "Late News").putExtra("video_channel_name", "News One")
				.putExtra("programId", "2").putExtra("startIndex", 0).putExtra("data", (Serializable) day);
		final LookBackVideoPlayerWindowMediaPlayer window = Robolectric
				.buildActivity(LookBackVideoPlayerWindowMediaPlayer.class, intent).setup().get();
		TvStandIn.await(window::isFinishing);
	}

	/** Next tapped while the first programme is still being set up plays the next one. */
	@Test
	public void nextTappedWhileTheProgrammeIsSettingUpPlaysTheNextOne() throws Exception {
		final java.util.concurrent.CountDownLatch settingUp = new java.util.concurrent.CountDownLatch(1);
		// Setting the first source (one setUp did not make playable) on the player's thread takes half a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			if (Looper.myLooper() != Looper.getMainLooper() && settingUp.getCount() > 0) {
				settingUp.countDown();
				java.util.concurrent.locks.LockSupport.parkNanos(500000000L);
			}
			return new ShadowMediaPlayer.MediaInfo(20 * 60 * 1000, 0);
		});
		List<Map<String, Object>> day = new ArrayList<Map<String, Object>>();
		for (String name : new String[] { "Morning News", "Evening News" }) {
			Map<String, Object> programme = new HashMap<String, Object>();
			programme.put("programName", name);
			programme.put("programUrl", "http://127.0.0.1:" + TvStandIn.PORT + "/live/ch-news/" + (day.size() + 2) + ".m3u8");
			programme.put("urlType", "replay");
			day.add(programme);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookBackVideoPlayerWindowMediaPlayer.class)
				.putExtra("video_url", (String) day.get(0).get("programUrl")).putExtra("video_name", "Morning News")
				.putExtra("video_channel_name", "News One").putExtra("programId", "1").putExtra("startIndex", 0).putExtra("data", (Serializable) day);
		final LookBackVideoPlayerWindowMediaPlayer window = Robolectric.buildActivity(LookBackVideoPlayerWindowMediaPlayer.class, intent).setup().get();
		TvStandIn.await(() -> settingUp.getCount() == 0);
		window.findViewById(R.id.imageBtnNext).performClick();
		final TextView name = (TextView) window.findViewById(R.id.textName);
		TvStandIn.await(() -> "Evening News".equals(name.getText().toString()) && window.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
		assertFalse(window.isFinishing());
	}
}
