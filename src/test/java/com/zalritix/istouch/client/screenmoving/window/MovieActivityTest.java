package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.window.view.VideoView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.MsgPortStandIn;

@RunWith(RobolectricTestRunner.class)
public class MovieActivityTest {

	@Before
	public void setUp() throws Exception {
		TvStandIn.start();
		TvStandIn.playable("/vod/5001.mp4", "/vod/5002.mp4");
	}

	@After
	public void tearDown() {
		MsgPortStandIn.stop();
	}

	@Test
	public void moviesListPostersAndAPosterPlaysItsFilmWithDetails() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class, TvStandIn.signOn()).setup().get();
		home.findViewById(R.id.movie_tap).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		final MovieActivity movies = Robolectric.buildActivity(MovieActivity.class, open).setup().get();
		final RecyclerView grid = (RecyclerView) movies.findViewById(R.id.fragment_discover_more_second_recyclerview);
		TvStandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);

		RecyclerView.ViewHolder first = grid.getAdapter().createViewHolder(grid, 0);
		grid.getAdapter().bindViewHolder(first, 0);
		first.itemView.findViewById(R.id.fragment_discover_more_second_grid_image).performClick();
		Intent play = shadowOf(movies).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());

		final VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
		final TextView title = (TextView) player.findViewById(R.id.pindao_name);
		TvStandIn.await(() -> "River Town".equals(title.getText().toString()));
		final VideoView1 video = (VideoView1) player.findViewById(R.id.video_view_surface);
		player.findViewById(R.id.jixu_watch).performClick();
		TvStandIn.await(() -> video.isPlaying());

		// Catching a packet of the red-packet rain: the user centre's answer shows as a dialog.
		player.getHongBao();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		TvStandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}
}
