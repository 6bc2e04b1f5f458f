package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.window.view.VideoView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.MsgPortStandIn;

@RunWith(RobolectricTestRunner.class)
public class MainSlideTabActivityTest {

	@Before
	public void setUp() throws Exception {
		TvStandIn.start();
		for (String ch : new String[] { "ch-news", "ch-sport" }) {
			for (int id : new int[] { 1, 2, 3, 101, 102, 103, 201, 202, 203 }) {
				TvStandIn.playable("/live/" + ch + "/" + id + ".m3u8");
			}
		}
		// The number sign-on stored, which the partner's stream request carries.
		new BasePreferences(RuntimeEnvironment.getApplication()).setStringData("phone", TvStandIn.PHONE);
	}

	@After
	public void tearDown() {
		MsgPortStandIn.stop();
	}

	/** The partner's user service was asked for the number's stream. */
	private static boolean streamAsked() {
		synchronized (MsgPortStandIn.get().log) {
			return MsgPortStandIn.get().log.stream().anyMatch(l -> l.startsWith("/partner/p-601/c-601.m3u8 ") && l.contains(TvStandIn.PHONE));
		}
	}

	@Test
	public void liveTvListsUsableChannelsAndTheirDaysAndPlaysTheCurrentChannel() throws Exception {
		final MainSlideTabActivity tv = Robolectric.buildActivity(MainSlideTabActivity.class).setup().get();
		final ViewPager days = (ViewPager) tv.findViewById(R.id.viewPagerProgram);
		final ExpandableListView channels = (ExpandableListView) tv.findViewById(R.id.viewChannelList_0);
		final TextView programme = (TextView) tv.findViewById(R.id.jiemutitle);
		TvStandIn.await(() -> days.getAdapter() != null && days.getAdapter().getCount() == 7
				&& channels.getExpandableListAdapter() != null && programme.getText().length() > 0
				&& channels.getExpandableListAdapter().getChildrenCount(0) == 3);

		// The closed channel is left out, the partner's channel follows the two others; the first channel's programme plays.
		assertEquals("News One", ((TextView) tv.findViewById(R.id.pindao_name)).getText().toString());
		assertTrue(programme.getText().toString().matches("Morning News|Noon Report|Evening News"));
		// On mobile data the player stops behind its notice until the user goes on.
		final VideoView1 player = (VideoView1) tv.findViewById(R.id.video_view_surface);
		TvStandIn.await(() -> tv.findViewById(R.id.no_wifi_state).getVisibility() == View.VISIBLE);
		assertFalse(player.isPlaying());
		tv.findViewById(R.id.jixu_watch).performClick();
		TvStandIn.await(() -> player.isPlaying());

		// The partner's channel loads its playbill and hands the player the stream its user service gives.
		int flat = channels.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 2));
		shadowOf(channels).populateItems();
		channels.performItemClick(channels.getChildAt(flat - channels.getFirstVisiblePosition()), flat, channels.getItemIdAtPosition(flat));
		TvStandIn.await(() -> "Partner Cinema".equals(((TextView) tv.findViewById(R.id.pindao_name)).getText().toString())
				&& programme.getText().toString().matches("Film Matinee|Film Night") && streamAsked());
	}

	@Test
	public void aPlayedChannelShowsInRecentChannels() throws Exception {
		ActivityController<MainSlideTabActivity> first = Robolectric.buildActivity(MainSlideTabActivity.class).setup();
		final MainSlideTabActivity tv = first.get();
		final ExpandableListView channels = (ExpandableListView) tv.findViewById(R.id.viewChannelList_0);
		final TextView programme = (TextView) tv.findViewById(R.id.jiemutitle);
		TvStandIn.await(() -> channels.getExpandableListAdapter() != null && programme.getText().length() > 0
				&& channels.getExpandableListAdapter().getChildrenCount(0) == 3);
		// The user plays the second channel, then leaves the screen.
		int flat = channels.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		shadowOf(channels).populateItems();
		channels.performItemClick(channels.getChildAt(flat - channels.getFirstVisiblePosition()), flat, channels.getItemIdAtPosition(flat));
		TvStandIn.await(() -> "Sport Live".equals(((TextView) tv.findViewById(R.id.pindao_name)).getText().toString())
				&& programme.getText().length() > 0);
		first.pause().stop().destroy();

		// Back on the screen, the recent channels list shows it.
		final ExpandableListView recent = (ExpandableListView) Robolectric.buildActivity(MainSlideTabActivity.class).setup().get()
				.findViewById(R.id.viewChannelList);
		TvStandIn.await(() -> {
			ExpandableListAdapter rows = recent.getExpandableListAdapter();
			for (int i = 0; rows != null && i < rows.getChildrenCount(0); i++) {
				if ("Sport Live".equals(((java.util.Map<?, ?>) rows.getChild(0, i)).get("channelName"))) {
					return true;
				}
			}
			return false;
		});
	}
}
