package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.fragment.MovieDetailFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.MsgPortStandIn;

@RunWith(RobolectricTestRunner.class)
public class MiGuMovieActivityTest {

	private MsgPortStandIn server;
	private ActivityController<VideoPlayerActivity> playing;

	@Before
	public void setUp() throws Exception {
		server = TvStandIn.start();
		TvStandIn.playable("/vod/622334032-preview.m3u8");
	}

	@After
	public void tearDown() {
		// Leaving the player releases the billing SDK (one init at a time).
		if (playing != null) {
			playing.pause().stop().destroy();
		}
		MsgPortStandIn.stop();
	}

	@Test
	public void vipTitleWithoutPurchasePlaysThePreviewOnly() throws Exception {
		VideoPlayerActivity player = openVipTitle();
		// The billing SDK priced the title, an order waits for a payment none made, and the play
		// authorisation gave the preview.
		JSONObject tv = server.data.getJSONObject("tv");
		assertEquals("WAIT2PAY", tv.getJSONArray("orders").getJSONObject(0).getString("status"));
		assertFalse(details(player).getmMiGuSDK().havePower);
		assertEquals(View.VISIBLE, player.findViewById(R.id.buy).getVisibility());
		assertEquals("还没购买该电影，试看10分钟", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTitleTheServerKnowsPaidPlaysWhole() throws Exception {
		// Only test code marks a title paid.
		server.data.getJSONObject("tv").getJSONArray("paidTitles").put("622334032");
		TvStandIn.playable("/vod/622334032.m3u8");
		VideoPlayerActivity player = openVipTitle();
		assertTrue(details(player).getmMiGuSDK().havePower);
		assertEquals(View.GONE, player.findViewById(R.id.buy).getVisibility());
	}

	private static MovieDetailFragment details(VideoPlayerActivity player) {
		return (MovieDetailFragment) player.getSupportFragmentManager().findFragmentById(R.id.activity_movie_detials_information);
	}

	private VideoPlayerActivity openVipTitle() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class, TvStandIn.signOn()).setup().get();
		home.findViewById(R.id.movie_vip).performClick();
		final MiGuMovieActivity vip = Robolectric.buildActivity(MiGuMovieActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().get();
		final RecyclerView grid = (RecyclerView) vip.findViewById(R.id.fragment_discover_more_second_recyclerview);
		TvStandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
		RecyclerView.ViewHolder first = grid.getAdapter().createViewHolder(grid, 0);
		grid.getAdapter().bindViewHolder(first, 0);
		first.itemView.findViewById(R.id.fragment_discover_more_second_grid_image).performClick();
		Intent play = shadowOf(vip).getNextStartedActivity();

		playing = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
		final VideoPlayerActivity player = playing.get();
		TvStandIn.await(() -> "Paid Feature".equals(((TextView) player.findViewById(R.id.pindao_name)).getText().toString()));
		return player;
	}
}
