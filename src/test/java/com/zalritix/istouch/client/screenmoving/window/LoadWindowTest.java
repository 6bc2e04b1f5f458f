package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.MsgPortStandIn;

@RunWith(RobolectricTestRunner.class)
public class LoadWindowTest {

	@Before
	public void setUp() throws Exception {
		TvStandIn.start();
	}

	@After
	public void tearDown() {
		MsgPortStandIn.stop();
	}

	@Test
	public void signOnRegistersLogsInReadsSwitchesAndOpensHome() throws Exception {
		final LoadWindow window = Robolectric.buildActivity(LoadWindow.class, TvStandIn.tile()).setup().get();
		final BasePreferences prefs = new BasePreferences(window);
		TvStandIn.await(() -> TvStandIn.PHONE.equals(prefs.getStringData("phone")) && prefs.getBooleanData("isLogin")
				&& VideoSDK.getUser() != null
				&& VideoSDK.getUser().getJid().length() > 0);

		assertEquals(TvStandIn.PHONE, prefs.getStringData("phone"));
		assertTrue(prefs.getStringData("zalritixId").length() == 32);
		assertEquals("1", SharedPreferencesUtil.getStringValue(window, "YINGYUE_MIGUVIP"));
		assertEquals("Jiangxi-Nanchang", SharedPreferencesUtil.getStringValue(window, "city"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		// The login reply's thread may mark the network done after the 3.5 s animation ends; then it opens home itself.
		TvStandIn.await(() -> shadowOf(window).peekNextStartedActivity() != null);
		Intent next = shadowOf(window).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(window.isFinishing());
	}

	@Test
	public void firstStartStillOpensHomeWhenTheBoxServerAnswersAnotherResult() throws Exception {
		MsgPortStandIn.get().onPage("/bims/bims-mobile-api/mobile/register.json",
				r -> new JSONObject().put("result", "500").put("message", "busy"));
		final LoadWindow window = Robolectric.buildActivity(LoadWindow.class, TvStandIn.tile()).setup().get();
		final BasePreferences prefs = new BasePreferences(window);
		TvStandIn.await(() -> prefs.getBooleanData("isLogin"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
		TvStandIn.await(() -> shadowOf(window).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(window).getNextStartedActivity().getComponent().getClassName());
	}
}
