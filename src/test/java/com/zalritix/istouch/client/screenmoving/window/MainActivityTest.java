package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.utils.perference.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MsgPortStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		TvStandIn.start();
	}

	@After
	public void tearDown() {
		MsgPortStandIn.stop();
	}

	@Test
	public void homeLoadsMenusPostersRedPacketTimesAndTilesOpenTheirScreens() throws Exception {
		Intent home = TvStandIn.signOn();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
		final LinearLayout rows = (LinearLayout) main.findViewById(R.id.layoutItem);
		TvStandIn.await(() -> rows.getChildCount() == 2 && PreferenceUtils.getString("hongbao", "").contains("21:30:00"));

		main.findViewById(R.id.channel_tap).performClick();
		assertEquals(MainSlideTabActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.movie_tap).performClick();
		assertEquals(MovieActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, main.findViewById(R.id.movie_vip).getVisibility());
		main.findViewById(R.id.movie_vip).performClick();
		assertEquals(MiGuMovieActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.migu_tap).performClick();
		Intent music = shadowOf(main).getNextStartedActivity();
		assertEquals("com.jx.cmcc.ict.ibelieve.activity.WebViewActivity", music.getComponent().getClassName());
		assertTrue(music.getStringExtra("url").endsWith("/music/index.html"));
	}
}
