package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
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

	@Test
	public void pullToRefreshShowsEachMenuRowOnce() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, TvStandIn.signOn()).setup().get();
		final LinearLayout rows = (LinearLayout) main.findViewById(R.id.layoutItem);
		TvStandIn.await(() -> rows.getChildCount() == 2);

		// The user pulls the home down (the refresh view's own listener; the view has no list to drag).
		java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.refreshView))).onRefresh();
		// Each row asks for its posters once it is built: two rows, then the two the refresh built.
		TvStandIn.await(() -> {
			synchronized (MsgPortStandIn.get().log) {
				return MsgPortStandIn.get().log.stream().filter(l -> l.startsWith("/epg/epg/web/program!getMovieList.action ")).count() == 4;
			}
		});
		assertEquals(2, rows.getChildCount());
	}
}
