package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.database.ClassHistory;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncCallback;
import com.zalritix.istouch.client.screenmoving.network.HttpJsonPostAsyncWithMigu;
import com.zalritix.istouch.client.screenmoving.network.Http_json;
import com.zalritix.istouch.client.screenmoving.receiver.MessageReceiver;
import com.zalritix.istouch.client.screenmoving.receiver.XmppLoginMessageReceiver;
import com.zalritix.istouch.client.screenmoving.utils.DbUtil;
import com.zalritix.istouch.client.screenmoving.window.fragment.ChnnelListFragment;
import com.zalritix.istouch.client.screenmoving.window.fragment.ChnnelListSecondFragment;
import com.zalritix.istouch.client.screenmoving.window.fragment.CollectionFragment;
import com.zalritix.istouch.client.screenmoving.window.fragment.OldCollectionFragment;
import com.zalritix.istouch.client.screenmoving.window.fragment.TitleFragment;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MsgPortStandIn;

/** The channel-screen variants nothing opens still load their lists; the other screen and the receivers are declared. */
@RunWith(RobolectricTestRunner.class)
public class ChannelVariantsTest {

	@Before
	public void setUp() throws Exception {
		TvStandIn.start();
		for (String ch : new String[] { "ch-news", "ch-sport" }) {
			for (int id = 1; id < 704; id += id % 100 == 3 ? 98 : 1) {
				TvStandIn.playable("/live/" + ch + "/" + id + ".m3u8");
			}
		}
	}

	@After
	public void tearDown() {
		MsgPortStandIn.stop();
	}

	@Test
	public void variantsLoadTheirChannelListsAndTheReceiversAreDeclared() throws Exception {
		final MainSlideTabActivity tv = Robolectric.buildActivity(MainSlideTabActivity.class).setup().get();
		final TextView programme = (TextView) tv.findViewById(R.id.jiemutitle);
		TvStandIn.await(() -> programme.getText().length() > 0);
		// The playing channel becomes a favourite, which the favourites list shows.
		tv.findViewById(R.id.collection).performClick();
		for (Fragment variant : new Fragment[] { new CollectionFragment(), new ChnnelListFragment() }) {
			tv.getSupportFragmentManager().beginTransaction().replace(R.id.fragments, variant).commitNow();
			final ListView programmes = (ListView) variant.getView().findViewById(R.id.list_view);
			TvStandIn.await(() -> programmes.getAdapter() != null && programmes.getAdapter().getCount() > 0);
		}
		// A programme row of the newer channel list opens its week view.
		ListView programmes = (ListView) tv.findViewById(R.id.list_view);
		shadowOf(programmes).populateItems();
		programmes.performItemClick(programmes.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		final Fragment week = tv.getSupportFragmentManager().findFragmentById(R.id.fragments);
		assertEquals(ChnnelListSecondFragment.class, week.getClass());
		TvStandIn.await(() -> ((ListView) week.getView().findViewById(R.id.viewChannelList_0)).getAdapter().getCount() == 7);
		OldCollectionFragment favourites = new OldCollectionFragment();
		tv.getSupportFragmentManager().beginTransaction().replace(R.id.fragments, favourites).commitNow();
		final ListView rows = (ListView) favourites.getView().findViewById(R.id.list_view);
		TvStandIn.await(() -> rows.getAdapter().getCount() == 2);

		YunZhiBoActivity cloud = Robolectric.buildActivity(YunZhiBoActivity.class).setup().get();
		assertEquals(TitleFragment.class, cloud.getSupportFragmentManager().findFragmentById(R.id.title_layout).getClass());

		android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent exit = new Intent(MessageReceiver.EXITCASTSCREEN).setPackage(tv.getPackageName());
		assertEquals(MessageReceiver.class.getName(), pm.queryBroadcastReceivers(exit, 0).get(0).activityInfo.name);
		Intent xmpp = new Intent(XmppLoginMessageReceiver.XMPP_LOGIN_SUCCESS).setPackage(tv.getPackageName());
		assertEquals(XmppLoginMessageReceiver.class.getName(), pm.queryBroadcastReceivers(xmpp, 0).get(0).activityInfo.name);
		tv.sendBroadcast(exit.putExtra("content", "bye"));
		tv.sendBroadcast(xmpp.putExtra("report", "report"));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A watched channel's last play time comes back from the history as it was stored. */
	@Test
	public void aWatchedChannelKeepsItsPlayTime() {
		DbUtil.AddOrUpdateDbChannel(RuntimeEnvironment.getApplication(), 7, 1700000000000L);
		assertEquals(1700000000000L, DbUtil.getDbChannelList(RuntimeEnvironment.getApplication()).get(0).mLastPlayTime);
	}

	/** A programme the old favourites list opens is recorded under its own channel, not under -1. */
	@Test
	public void anOldFavouritePlayedIsRecordedUnderItsChannel() throws Exception {
		MainSlideTabActivity tv = Robolectric.buildActivity(MainSlideTabActivity.class).setup().get();
		OldCollectionFragment favourites = new OldCollectionFragment();
		tv.getSupportFragmentManager().beginTransaction().replace(R.id.fragments, favourites).commitNow();
		TvStandIn.await(() -> DbUtil.getDbChannelList(tv).stream().anyMatch(i -> i.mChannelID != 1));
		assertEquals(2, DbUtil.getDbChannelList(tv).stream().filter(i -> i.mChannelID != 1).findFirst().get().mChannelID);
	}

	/** A class's last play time comes back from its history as it was stored. */
	@Test
	public void aClassKeepsItsPlayTime() {
		ClassHistory history = new ClassHistory();
		history.open(RuntimeEnvironment.getApplication());
		history.updateDataItem("news", 7, 1700000000000L);
		assertEquals(1700000000000L, history.getDataList().get(0).mLastPlayTime);
		history.close();
	}

	/** The MiGu post given a timeout carries the same sign-on header as the one without. */
	@Test
	public void aMiguPostWithATimeoutCarriesItsHeader() throws Exception {
		final BlockingQueue<String> wsse = new LinkedBlockingQueue<String>();
		HttpServer migu = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		migu.createContext("/", x -> {
			wsse.add(String.valueOf(x.getRequestHeaders().getFirst("X-WSSE")));
			x.sendResponseHeaders(200, -1);
			x.close();
		});
		migu.start();
		try {
			new HttpJsonPostAsyncWithMigu().start(new HttpGetAsyncCallback() {
				public void onData(String data) {
				}

				public void onError(Exception e) {
				}
			}, "http://127.0.0.1:" + migu.getAddress().getPort() + "/", new org.json.JSONObject().put("channelid", "1"), 5000);
			assertTrue(wsse.poll(10, TimeUnit.SECONDS).startsWith("UsernameToken "));
		} finally {
			migu.stop(0);
		}
	}

	/** A get's param reaches the server as the query of its address. */
	@Test
	public void aGetCarriesItsParam() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			byte[] query = String.valueOf(x.getRequestURI().getQuery()).getBytes("UTF-8");
			x.sendResponseHeaders(200, query.length);
			x.getResponseBody().write(query);
			x.close();
		});
		server.start();
		try {
			assertEquals("channelid=1", Http_json.get("http://127.0.0.1:" + server.getAddress().getPort() + "/", "channelid=1"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aProgrammeOfAChannelWithOneDayOpensItsWeekView() throws Exception {
		final MainSlideTabActivity tv = Robolectric.buildActivity(MainSlideTabActivity.class).setup().get();
		final TextView programme = (TextView) tv.findViewById(R.id.jiemutitle);
		TvStandIn.await(() -> programme.getText().length() > 0);
		// From now on the programme guide holds today only.
		long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		final String oneDay = new org.json.JSONArray().put(new org.json.JSONObject().put("playDate", today).put("programs",
				new org.json.JSONArray().put(new org.json.JSONObject().put("programId", 1).put("programName", "All Day News")
						.put("startTime", today).put("endTime", today + 24 * 3600).put("urlType", "hls").put("des", "").put("desImg", "")
						.put("programUrl", "http://127.0.0.1:" + TvStandIn.PORT + "/live/ch-news/1.m3u8")))).toString();
		MsgPortStandIn.get().onText("/phoneepg/sample-lvoms-epg/epg/getAllDayPrograms.shtml", r -> oneDay);
		ChnnelListFragment channels = new ChnnelListFragment();
		tv.getSupportFragmentManager().beginTransaction().replace(R.id.fragments, channels).commitNow();
		final ListView programmes = (ListView) channels.getView().findViewById(R.id.list_view);
		TvStandIn.await(() -> programmes.getAdapter() != null && programmes.getAdapter().getCount() == 1);

		// Its programme row opens the week view with that one day.
		shadowOf(programmes).populateItems();
		programmes.performItemClick(programmes.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Fragment week = tv.getSupportFragmentManager().findFragmentById(R.id.fragments);
		assertEquals(ChnnelListSecondFragment.class, week.getClass());
		assertEquals(1, ((ListView) week.getView().findViewById(R.id.viewChannelList_0)).getAdapter().getCount());
	}
}
