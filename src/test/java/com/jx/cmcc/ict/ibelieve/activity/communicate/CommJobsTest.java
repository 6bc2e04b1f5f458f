package com.jx.cmcc.ict.ibelieve.activity.communicate;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.type;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.latestDialog;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.CallTaocanDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.HongkongInterFlowPackageActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.MyRoamingPackageActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.RoamingDialActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.RoamingTipsActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.RoamingCountryActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.RoamingMainActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.FlowDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.comm.SpecialAccountDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.ExHuoDongActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.ExchangeGoldCoinActivityNew;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.TreasureBoxActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.PreferentialShakeNewActivity;
import com.jx.cmcc.ict.ibelieve.activity.preferential.SearchActivity;
import com.jx.cmcc.ict.ibelieve.fragment.communicate.TabCommunicateFragment;
import com.jx.cmcc.ict.ibelieve.fragment.nocmcc.TabExCommunicationFragment;
import com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential4Fragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefreshlayout.PullToRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.MsgPortStandIn;

/** The communicate, bills, packages, roaming, coins, other-network and offers jobs against the MsgPort stand-in, behind a stored login. */
@RunWith(RobolectricTestRunner.class)
public class CommJobsTest {

	private static final String PHONE = "13800000001";

	private MsgPortStandIn server;
	/** The threads that ran before the test (other tests' own are not waited for). */
	private Set<Thread> older;

	@Before
	public void loggedIn() throws Exception {
		older = new HashSet<>(Thread.getAllStackTraces().keySet());
		server = MsgPortStandIn.start(0);
		// The screens' sounds: the player knows every source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone(PHONE);
		prefs.SaveToken(server.issueToken(PHONE));
		prefs.saveCity("791");
		prefs.saveYwState("0");
	}

	/** Each test ends once every request its screens sent is answered and the reply delivered (no thread it started runs app code). */
	@After
	public void stopServer() {
		waitFor("every reply delivered", () -> {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			boolean quiet = appThreads() == 0;
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			return quiet && appThreads() == 0;
		});
		MsgPortStandIn.stop();
	}

	private long appThreads() {
		return Thread.getAllStackTraces().entrySet().stream().filter(e -> !older.contains(e.getKey())
				&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.jx.cmcc.ict.ibelieve."))).count();
	}

	private JSONObject account() throws Exception {
		return server.data.getJSONObject("comm").getJSONObject("accounts").getJSONObject(PHONE);
	}

	private boolean served(String code) {
		synchronized (server.log) {
			return server.log.stream().anyMatch(l -> l.startsWith(code + " "));
		}
	}

	/** The server answered the code and no reply is still on its way to the screens. */
	private boolean answered(String code) {
		return served(code) && appThreads() == 0;
	}

	/** The sample-data screens open and show their fixed data. */
	@Test
	public void sampleDataScreens() {
		Activity calls = Robolectric.buildActivity(CallTaocanDetailActivity.class).setup().get();
		assertTrue(texts(calls.getWindow().getDecorView()).contains("1500"));
		Activity flow = Robolectric.buildActivity(FlowDetailActivity.class).setup().get();
		assertEquals("Data use details", ((TextView) flow.findViewById(R.id.titleName)).getText().toString());
		Activity special = Robolectric.buildActivity(SpecialAccountDetailActivity.class).setup().get();
		assertTrue(texts(special.getWindow().getDecorView()).contains("360yuan"));
	}

	/** The data use details screen's back button closes it. */
	@Test
	public void flowDetailBack() {
		Activity flow = Robolectric.buildActivity(FlowDetailActivity.class).setup().get();
		click(flow, R.id.btn_back);
		assertTrue(flow.isFinishing());
	}

	/** A recommended package's detail (2.55.1) -> order (2.5.1) adds it to the account and charges the price. */
	@Test
	public void orderDataPackage() throws Exception {
		Bundle b = new Bundle();
		b.putInt("type", 1);
		b.putString("id", "P1G");
		b.putString("productId", "P1G");
		b.putString("productName", "Data package 1GB");
		b.putString("description", "1GB of national data a month");
		b.putString("logo_url", "");
		b.putString("productType", "");
		FlowTaoCanDetailActivity detail = Robolectric.buildActivity(FlowTaoCanDetailActivity.class,
				new Intent(app(), FlowTaoCanDetailActivity.class).putExtras(b)).setup().get();
		TextView desc = (TextView) detail.findViewById(R.id.detail);
		waitFor("the product description", () -> desc.getText().toString().startsWith("1GB of national data, valid"));
		click(detail, R.id.btn_back_or_order);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the order reply", () -> answered("2.5.1"));
		waitFor("the order toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(app().getString(R.string.toast_flow_taocan_detail_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(2, account().getJSONArray("packages").length());
		assertEquals("38.60", account().getString("surplus"));
	}

	/** Recommended packages (2.34.1) when the server has only two picks for below the list: the packages are still listed. */
	@Test
	public void recommendedPackagesWithTwoPicks() throws Exception {
		server.data.getJSONObject("comm").getJSONArray("products").remove(4);
		Activity packages = Robolectric.buildActivity(RecommendFlowPackageActivity.class).setup().get();
		waitFor("the packages (2.34.1)", () -> answered("2.34.1"));
		waitFor("the packages listed", () -> texts(packages.getWindow().getDecorView()).contains("Data package 1GB"));
	}

	/** Steal records (2.23.1) -> "don't know them" (2.30.1) -> mark a stealer (2.31.1); the server keeps the mark. */
	@Test
	public void markStealer() throws Exception {
		StealGoldCoinRecordActivity records = Robolectric.buildActivity(StealGoldCoinRecordActivity.class,
				new Intent(app(), StealGoldCoinRecordActivity.class).putExtra("title", "Steal records")).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the steal records", () -> answered("2.23.1"));
		click(records, R.id.btn_biaoji);
		NotKnowTaMarkAndReleaseActivity marks = com.jx.cmcc.ict.ibelieve.StartSupport.follow(records);
		ListView list = (ListView) marks.findViewById(R.id.listview);
		waitFor("the stealers", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		Shadows.shadowOf(list).populateItems();
		TextView mark = (TextView) list.getChildAt(1).findViewById(R.id.btn_mark_release);
		assertEquals(app().getString(R.string.btn_lock), mark.getText().toString());
		mark.performClick();
		waitFor("the mark", () -> app().getString(R.string.btn_unlock).equals(mark.getText().toString()));
		assertEquals("13900000011", account().getJSONArray("blackList").getString(0));
	}

	/** The treasure-box prize records (2.52.1) list what the account won. */
	@Test
	public void treasurePrizeRecords() {
		TreasureBoxPrizeRecordActivity prizes = Robolectric.buildActivity(TreasureBoxPrizeRecordActivity.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the prize records", () -> answered("2.52.1"));
		waitFor("the prize shown", () -> texts(prizes.getWindow().getDecorView()).contains("50MB data"));
	}

	/** Daily earnings (6.4.1): this month's and all-time coins from the account's earnings. */
	@Test
	public void dailyEarnings() {
		GetCoinEveryDayActivity earnings = Robolectric.buildActivity(GetCoinEveryDayActivity.class).setup().get();
		TextView total = (TextView) earnings.findViewById(R.id.tvGetCoinHistory);
		waitFor("the earnings", () -> answered("6.4.1"));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(total.getText().toString(), total.getText().toString().startsWith("8"));
	}

	/** The operator tab pulls fee, account (2.1.1), data use (2.2.1) and coins (2.10.1); the campaign tile lists campaigns (5.40.1). */
	@Test
	public void communicateTab() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TabCommunicateFragment tab = new TabCommunicateFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		((PullToRefreshLayout) tab.getView().findViewById(R.id.refresh_view)).autoRefresh();
		waitFor("the three replies", () -> served("2.1.1") && served("2.2.1") && served("2.10.1"));
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		waitFor("the account saved", () -> "Li Ming".equals(prefs.getName()) && "58.60".equals(prefs.getFee()));
		assertTrue(texts(tab.getView()).contains("Li Ming"));
		waitFor("the coins saved", () -> "120.00".equals(prefs.getAvailableFlowCoin()));
		assertEquals(2548.0f, prefs.getTotalFlow(), 0.01f);

		ActivityController<HuoDongActivity> campaigns = Robolectric.buildActivity(HuoDongActivity.class).setup();
		ListView list = (ListView) campaigns.get().findViewById(R.id.listview);
		waitFor("the campaigns", () -> list.getAdapter().getCount() == 1);
		Shadows.shadowOf(list).populateItems();
		assertTrue(texts(list).contains("Winter data gift"));
		campaigns.destroy();
	}

	/** A user whose cached register flag is "0" still shows as unverified when the tab opens, and the flag stays stored. */
	@Test
	public void communicateTabKeepsUnverifiedFlag() throws Exception {
		account().put("register_flag", "0");
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.saveRegisterFlag("0");
		prefs.saveName("Li Ming");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TabCommunicateFragment tab = new TabCommunicateFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		assertEquals("0", prefs.getRegisterFlag());
		assertEquals(app().getString(R.string.text_not_real_name), ((TextView) tab.getView().findViewById(R.id.tv_name)).getText().toString());
	}

	/** Picks the month (0 this month, 1 the one before, ...) from the bill's year-month sheet. */
	private static void pickMonth(FeeDetailActivity bill, int monthsAgo) {
		click(bill, R.id.yearMonthLayout);
		((ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(monthsAgo).performClick();
	}

	/** Month bill (2.35.1; each month its own items, none in a month without) -> service password + SMS code (1.2.1, 2.54.1; a wrong password ends in the server's message) -> dates -> call records (2.53.1). */
	@Test
	public void callDetails() {
		FeeDetailActivity bill = Robolectric.buildActivity(FeeDetailActivity.class, new Intent(app(), FeeDetailActivity.class)
				.putExtra("fee", "58.60").putExtra("surplus", "58.60").putExtra("specialSurplus", "")).setup().get();
		waitFor("the month bill", () -> answered("2.35.1") && answered("2.1.1"));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(texts(bill.findViewById(R.id.lvExp1)).contains("Plan fee"));
		pickMonth(bill, 1);
		waitFor("last month's bill", () -> texts(bill.findViewById(R.id.lvExp1)).contains("Roaming"));
		assertTrue(!texts(bill.findViewById(R.id.lvExp1)).contains("Calls"));
		pickMonth(bill, 2);
		waitFor("an empty month", () -> "0.00".equals(((TextView) bill.findViewById(R.id.tv_fee)).getText().toString()));
		assertEquals("", texts(bill.findViewById(R.id.lvExp1)));
		click(bill, R.id.feeDetailSearchLayout);
		ServicePwdInputActivity pwd = follow(bill);
		click(pwd, R.id.btn_getcode);
		waitFor("the SMS code", () -> server.smsCode(PHONE) != null);
		type(pwd, R.id.et_code, server.smsCode(PHONE));
		type(pwd, R.id.et_password, "111111");
		click(pwd, R.id.btn_ok);
		waitFor("the refusal", () -> "Wrong service password".equals(ShadowToast.getTextOfLatestToast()));
		type(pwd, R.id.et_password, "246810");
		click(pwd, R.id.btn_ok);
		waitFor("the date screen", () -> Shadows.shadowOf(pwd).peekNextStartedActivity() != null);
		AccountCommunicateDetailTimeSelectActivity dates = follow(pwd);
		type(dates, R.id.tv_starttime, "2016-12-01");
		click(dates, R.id.query_btn);
		AccountCommunicateDetailListActivity calls = follow(dates);
		ListView list = (ListView) calls.findViewById(R.id.list);
		waitFor("the call records", () -> list.getAdapter().getCount() == 2);
	}

	/** Roaming home (2.40.1) -> place search (2.41.1 hot places, A-Z list) -> a place's packages (2.42.1). */
	@Test
	public void roamingPlaces() {
		RoamingMainActivity home = Robolectric.buildActivity(RoamingMainActivity.class).setup().get();
		waitFor("the roaming home", () -> answered("2.40.1"));
		click(home, R.id.searchLayout);
		RoamingCountryActivity places = follow(home);
		waitFor("the hot places", () -> answered("2.41.1"));
		ListView list = (ListView) places.findViewById(R.id.sortlist);
		Shadows.shadowOf(list).populateItems();
		int first = list.getHeaderViewsCount();
		com.jx.cmcc.ict.ibelieve.model.communicate.SortModel place =
				(com.jx.cmcc.ict.ibelieve.model.communicate.SortModel) list.getItemAtPosition(first);
		assertEquals("A", place.getSortLetters());
		int hk = first;
		while (!"852".equals(((com.jx.cmcc.ict.ibelieve.model.communicate.SortModel) list.getItemAtPosition(hk)).getCode())) {
			hk++;
		}
		list.performItemClick(null, hk, hk);
		HongkongInterFlowPackageActivity packs = follow(places);
		waitFor("the place's packages", () -> answered("2.42.1"));
		waitFor("the package shown", () -> texts(packs.getWindow().getDecorView()).contains("Hong Kong day pass"));
	}

	/** Exchange coins for data (2.10.1 balance, 2.12.1): 70 coins become 70MB on the server. */
	@Test
	public void exchangeCoins() throws Exception {
		ExchangeGoldCoinActivity exchange = Robolectric.buildActivity(ExchangeGoldCoinActivity.class).setup().get();
		waitFor("the balance", () -> answered("2.10.1"));
		((android.widget.RadioGroup) exchange.findViewById(R.id.rg_cover)).check(R.id.rb_cover2);
		click(exchange, R.id.btn_ok);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the exchange", () -> answered("2.12.1"));
		assertEquals(50.0, account().getDouble("coins"), 0.001);
		assertEquals("100.00", account().getString("availableFlow"));
	}

	/** The other-network tab (10.1.1 coins, coupon counts; 10.3.1 activities) -> unused coupons (6.1.1). */
	@Test
	public void otherNetworkTab() {
		new SharePreferenceUtil(app()).saveYwState("1");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		TabExCommunicationFragment tab = new TabExCommunicationFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.getView().findViewById(R.id.swipe_refresh_layout);
		waitFor("both replies", () -> served("10.1.1") && served("10.3.1") && !refresh.isRefreshing());
		assertEquals("120.00", ((TextView) tab.getView().findViewById(R.id.hidden_flow_count)).getText().toString());
		assertEquals("2", ((TextView) tab.getView().findViewById(R.id.tv_unuesd_coupon)).getText().toString());
		assertTrue(texts(tab.getView()).contains("Log in every day for free data"));
		tab.getView().findViewById(R.id.unused_coupon_layout).performClick();
		Activity coupons = follow(host);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the coupons", () -> texts(coupons.getWindow().getDecorView()).contains("100MB coupon"));
	}

	/** On a device whose locale writes a decimal comma, the other-network tab still shows and stores the coin balance. */
	@Test
	public void otherNetworkTabCommaLocale() {
		java.util.Locale before = java.util.Locale.getDefault();
		java.util.Locale.setDefault(java.util.Locale.GERMANY);
		try {
			SharePreferenceUtil prefs = new SharePreferenceUtil(app());
			prefs.saveYwState("1");
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			TabExCommunicationFragment tab = new TabExCommunicationFragment();
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
			SwipeRefreshLayout refresh = (SwipeRefreshLayout) tab.getView().findViewById(R.id.swipe_refresh_layout);
			waitFor("both replies", () -> served("10.1.1") && served("10.3.1") && !refresh.isRefreshing());
			assertEquals("120.00", ((TextView) tab.getView().findViewById(R.id.hidden_flow_count)).getText().toString());
			assertEquals("120.00", prefs.getAvailableFlowCoin());
		} finally {
			java.util.Locale.setDefault(before);
		}
	}

	/** The offers tab asks 4.22.1 for the city's page, then for its recommended part, and shows both. */
	@Test
	public void offersTab() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Preferential4Fragment tab = new Preferential4Fragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		waitFor("the recommended part", () -> texts(tab.getView()).contains("Cinema tickets from 19.9"));
		assertTrue(texts(tab.getView()).contains("Half-price coffee this week"));
		// Its search (4.11.1) opens the typed keyword's page.
		tab.getView().findViewById(R.id.searchLayout).performClick();
		SearchActivity search = follow(host);
		type(search, R.id.et_content, "Noodles");
		click(search, R.id.btn_search);
		waitFor("the search page", () -> Shadows.shadowOf(search).peekNextStartedActivity() != null);
		String url = follow(search).getIntent().getStringExtra("url");
		assertTrue(url, url.endsWith("/offers/search?type=1&keyword=Noodles"));
	}

	/** When locating gives no fix, the offers tab keeps the account's city (by name) and stays up. */
	@Test
	public void offersTabWithoutAFix() {
		((com.jx.cmcc.ict.ibelieve.global.Global) app()).setCity("796");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		Preferential4Fragment tab = new Preferential4Fragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		tab.onLocationChanged((com.amap.api.location.AMapLocation) null);
		assertEquals(com.jx.cmcc.ict.ibelieve.util.Util.codeToCity("796"), new SharePreferenceUtil(app()).getMerchantCity());
		waitFor("the recommended part", () -> texts(tab.getView()).contains("Cinema tickets from 19.9"));
	}

	/** The treasure box (2.50.1) opens for 10 coins (2.51.1), gives its prize and stays shut till its time. */
	@Test
	public void openTreasureBox() throws Exception {
		new SharePreferenceUtil(app()).saveAvailableFlowCoin("120.00");
		Activity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
		waitFor("the box to open", () -> box.findViewById(R.id.treasure_box).isEnabled());
		click(box, R.id.treasure_box);
		latestDialog().findViewById(R.id.btn_done).performClick();
		waitFor("the prize", () -> answered("2.51.1"));
		assertEquals(130.0, account().getDouble("coins"), 0.001);
		assertEquals("20 coins", account().getJSONArray("treasureRecords").getJSONObject(1).getString("prizeName"));
		ActivityController<TreasureBoxActivity> again = Robolectric.buildActivity(TreasureBoxActivity.class).setup();
		waitFor("the countdown", () -> again.get().findViewById(R.id.treasure_box_count_down).getVisibility() == View.VISIBLE);
		assertTrue(!again.get().findViewById(R.id.treasure_box).isEnabled());
		again.destroy();
	}

	/** After a share the box opens at the share price (5 coins), also for a balance below the normal 10. */
	@Test
	public void openTreasureBoxAfterShare() throws Exception {
		account().put("coins", 7.0);
		account().getJSONObject("treasureBox").put("isShare", "1");
		new SharePreferenceUtil(app()).saveAvailableFlowCoin("7.00");
		Activity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
		waitFor("the box to open", () -> box.findViewById(R.id.treasure_box).isEnabled());
		click(box, R.id.treasure_box);
		latestDialog().findViewById(R.id.btn_done).performClick();
		waitFor("the prize", () -> answered("2.51.1"));
		assertEquals(22.0, account().getDouble("coins"), 0.001);
	}

	/** Shake for offers (4.16.1 prizes left; 4.15.1 sent as 4.10.1): the shops within 1km, nearest first, and the prize. */
	@Test
	public void shakeForOffers() throws Exception {
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.saveMX("115.8585");
		prefs.saveMY("28.6835");
		PreferentialShakeNewActivity shake = Robolectric.buildActivity(PreferentialShakeNewActivity.class).setup().get();
		waitFor("the prizes left", () -> answered("4.16.1"));
		click(shake, R.id.iv_yaoyiyao);
		waitFor("the shops", () -> answered("4.15.1"));
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ListView shops = (ListView) shake.findViewById(R.id.listview);
		assertEquals(2, shops.getAdapter().getCount());
		assertTrue(texts(shops.getAdapter().getView(0, null, shops)).contains("Riverside Coffee"));
		assertTrue(texts(shops.getAdapter().getView(1, null, shops)).contains("Star Cinema"));
		assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("Free coffee"));
	}

	/** The park's steal page: a picked contact's coins (2.20.1), stolen with a tap (2.21.1), join the balance. */
	@Test
	public void stealCoins() throws Exception {
		View slot = parkWithFriend();
		assertTrue(texts(slot), texts(slot).contains("6"));
		slot.findViewById(R.id.ll_gold_coin).performClick();
		waitFor("the steal", () -> answered("2.21.1"));
		assertEquals(126.0, account().getDouble("coins"), 0.001);
		assertEquals("4", account().getString("stealLeft"));
	}

	/** The park with one contact picked (Wang Fang, who has coins to take); its slot once the server told their coins. */
	private View parkWithFriend() {
		GoldCoinParkFragmentActivity park = Robolectric.buildActivity(GoldCoinParkFragmentActivity.class).setup().get();
		waitFor("the park", () -> answered("2.10.1"));
		click(park, R.id.find_target_layout);
		SelectedContactInfo friend = new SelectedContactInfo();
		friend.id = 7;
		friend.phoneNumber = "13900000011";
		friend.name = "Wang Fang";
		Intent picked = new Intent().putExtra("selected_attendees", new ArrayList<>(Arrays.asList(friend)));
		Shadows.shadowOf(park).receiveResult(Shadows.shadowOf(park).getNextStartedActivityForResult().intent, 21, picked);
		waitFor("the friend's coins", () -> answered("2.20.1"));
		return park.findViewById(R.id.target_layout_1);
	}

	/** The other-network discover list (10.2.1) and the goods for coins (10.4.1). */
	@Test
	public void otherNetworkScreens() {
		ActivityController<ExHuoDongActivity> discover = Robolectric.buildActivity(ExHuoDongActivity.class).setup();
		ListView found = (ListView) discover.get().findViewById(R.id.listview);
		waitFor("the campaigns", () -> answered("10.2.1") && found.getAdapter().getCount() == 1);
		discover.destroy();
		Activity goods = Robolectric.buildActivity(ExchangeGoldCoinActivityNew.class).setup().get();
		ListView list = (ListView) goods.findViewById(R.id.lv_list);
		waitFor("the goods", () -> answered("10.4.1"));
		Shadows.shadowOf(list).populateItems();
		assertTrue(texts(list).contains("100MB data"));
	}

	/** Coin rules: too few coins keep the box shut, and no steals left today stop a steal, both with no request. */
	@Test
	public void coinRules() throws Exception {
		new SharePreferenceUtil(app()).saveAvailableFlowCoin("5.00");
		Activity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
		waitFor("the box to open", () -> box.findViewById(R.id.treasure_box).isEnabled());
		click(box, R.id.treasure_box);
		assertEquals(String.format(app().getString(R.string.text_not_enough_coin_to_open), 10.0), ShadowToast.getTextOfLatestToast());
		assertTrue(!served("2.51.1"));
		account().put("stealLeft", "0");
		parkWithFriend().findViewById(R.id.ll_gold_coin).performClick();
		assertEquals(app().getString(R.string.toast_gold_coin_park_no_more), ShadowToast.getTextOfLatestToast());
		assertTrue(!served("2.21.1"));
	}

	/** Paying a phone bill starts on the month bill: its top-up row opens the call-charge page for the stored number and token. */
	@Test
	public void payPhoneBill() {
		FeeDetailActivity bill = Robolectric.buildActivity(FeeDetailActivity.class, new Intent(app(), FeeDetailActivity.class)
				.putExtra("fee", "58.60").putExtra("surplus", "58.60").putExtra("specialSurplus", "")).setup().get();
		waitFor("the month bill", () -> answered("2.35.1") && answered("2.1.1"));
		click(bill, R.id.feeAddLayout);
		Activity page = follow(bill);
		String url = page.getIntent().getStringExtra("url");
		assertTrue(url, url.endsWith("cellphone=" + PHONE + "&token=" + new SharePreferenceUtil(app()).getToken() + "&type=call"));
		assertEquals(app().getString(R.string.text_fee_recharge), page.getIntent().getStringExtra("title"));
	}

	/** A place's day pass ordered after the agreement tick (2.44.1), listed in my packages (2.46.1) with the 30-day plan turned on (2.43.1); dial fees (2.45.1) and travel tips (2.47.1). */
	@Test
	public void roamingOrders() throws Exception {
		HongkongInterFlowPackageActivity packs = Robolectric.buildActivity(HongkongInterFlowPackageActivity.class,
				new Intent(app(), HongkongInterFlowPackageActivity.class).putExtra("countryCode", "852").putExtra("countryName", "Hong Kong")).setup().get();
		waitFor("the place's packages", () -> answered("2.42.1") && texts(packs.getWindow().getDecorView()).contains("Hong Kong day pass"));
		View pass = packs.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof com.jx.cmcc.ict.ibelieve.fragment.communicate.RoamingFlowPackageFragment).findFirst().get().getView();
		pass.findViewById(R.id.iv_checkbox_read_help).performClick();
		pass.findViewById(R.id.btn_ok).performClick();
		latestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor("the order", () -> answered("2.44.1"));
		assertEquals("Hong Kong day pass", account().getJSONArray("roamingSuites").getJSONObject(0).getString("suiteName"));

		Activity mine = Robolectric.buildActivity(MyRoamingPackageActivity.class).setup().get();
		waitFor("my packages", () -> answered("2.46.1"));
		ListView list = (ListView) mine.findViewById(R.id.expand_list);
		Shadows.shadowOf(list).populateItems();
		assertTrue(texts(list), texts(list).contains("Hong Kong day pass"));
		click(mine, R.id.open_roaming);
		waitFor("the 30-day plan", () -> answered("2.43.1"));
		assertEquals("1", account().getString("orderIR"));

		RoamingDialActivity dial = Robolectric.buildActivity(RoamingDialActivity.class).setup().get();
		click(dial, R.id.dial_to_layout);
		Shadows.shadowOf(dial).receiveResult(Shadows.shadowOf(dial).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("COUNTRY_CODE", "852").putExtra("COUNTRY_NAME", "Hong Kong"));
		TextView fee = (TextView) dial.findViewById(R.id.roaming_fee);
		waitFor("the standard fee", () -> fee.getText().toString().endsWith("0.99 yuan/min"));
		Activity tips = Robolectric.buildActivity(RoamingTipsActivity.class).setup().get();
		waitFor("the tips", () -> answered("2.47.1") && texts(tips.getWindow().getDecorView()).contains("No signal abroad"));
	}

	/** A package whose order code (ext1) runs past 127 bytes is ordered whole (2.44.1). */
	@Test
	public void roamingOrderLongCode() throws Exception {
		server.data.getJSONObject("comm").getJSONObject("roaming").getJSONObject("countries").getJSONObject("852")
				.getJSONArray("roamingItemList").getJSONObject(0).put("ext1", "x".repeat(200));
		HongkongInterFlowPackageActivity packs = Robolectric.buildActivity(HongkongInterFlowPackageActivity.class,
				new Intent(app(), HongkongInterFlowPackageActivity.class).putExtra("countryCode", "852").putExtra("countryName", "Hong Kong")).setup().get();
		waitFor("the place's packages", () -> answered("2.42.1") && texts(packs.getWindow().getDecorView()).contains("Hong Kong day pass"));
		View pass = packs.getSupportFragmentManager().getFragments().get(1).getView();
		pass.findViewById(R.id.iv_checkbox_read_help).performClick();
		pass.findViewById(R.id.btn_ok).performClick();
		latestDialog().findViewById(R.id.btn_ok).performClick();
		waitFor("the order", () -> answered("2.44.1"));
		assertEquals("Hong Kong day pass", account().getJSONArray("roamingSuites").getJSONObject(0).getString("suiteName"));
	}

	/** A place's packages come back from their saved state (the screen turned) with the local package listed. */
	@Test
	public void roamingPackagesRestored() {
		ActivityController<HongkongInterFlowPackageActivity> first = Robolectric.buildActivity(HongkongInterFlowPackageActivity.class,
				new Intent(app(), HongkongInterFlowPackageActivity.class).putExtra("countryCode", "852").putExtra("countryName", "Hong Kong")).setup();
		waitFor("the place's packages", () -> answered("2.42.1") && texts(first.get().getWindow().getDecorView()).contains("Hong Kong local SIM 7 days"));
		Bundle saved = new Bundle();
		first.saveInstanceState(saved);
		HongkongInterFlowPackageActivity again = Robolectric.buildActivity(HongkongInterFlowPackageActivity.class, first.getIntent()).setup(saved).get();
		waitFor("the packages again", () -> appThreads() == 0 && texts(again.getWindow().getDecorView()).contains("Hong Kong local SIM 7 days"));
	}

	/** A place's pages list each package once when their views are made again (back from the back stack). */
	@Test
	public void roamingPackagesOnceAgain() {
		HongkongInterFlowPackageActivity packs = Robolectric.buildActivity(HongkongInterFlowPackageActivity.class,
				new Intent(app(), HongkongInterFlowPackageActivity.class).putExtra("countryCode", "852").putExtra("countryName", "Hong Kong")).setup().get();
		waitFor("the place's packages", () -> answered("2.42.1") && texts(packs.getWindow().getDecorView()).contains("Hong Kong day pass"));
		for (android.support.v4.app.Fragment f : packs.getSupportFragmentManager().getFragments()) {
			packs.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
			packs.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
			assertEquals(1, ((android.widget.GridView) f.getView().findViewById(R.id.gridview)).getAdapter().getCount());
		}
	}

	/** Coins donated to a typed number (2.13.1) leave the balance and show in the donate records (2.17.1). */
	@Test
	public void donateCoins() throws Exception {
		new SharePreferenceUtil(app()).saveAvailableFlowCoin("120.00");
		DonateGoldCoinActivity donate = Robolectric.buildActivity(DonateGoldCoinActivity.class).setup().get();
		waitFor("the balance", () -> answered("2.10.1"));
		type(donate, R.id.et_send_to_person, "13900000011");
		type(donate, R.id.et_send_gold_number, "5");
		click(donate, R.id.btn_send);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the donation", () -> answered("2.13.1"));
		assertEquals(115.0, account().getDouble("coins"), 0.001);
		click(donate, R.id.tv_donate_record);
		Activity records = follow(donate);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the donate records", () -> answered("2.17.1") && texts(records.getWindow().getDecorView()).contains("13900000011"));
	}

	/** The park's prize slot draws its prize once (2.39.1); the treasure box shared (2.56.1) costs less. */
	@Test
	public void luckyDrawAndShare() throws Exception {
		account().put("prizeChances", new org.json.JSONArray().put(new JSONObject().put("code", "PZ1").put("prizeName", "Lucky box")));
		parkWithFriend().findViewById(R.id.tv_prize).performClick();
		waitFor("the draw", () -> answered("2.39.1") && texts(latestDialog().getWindow().getDecorView()).contains("You won Lucky box"));
		assertEquals(0, account().getJSONArray("prizeChances").length());

		new SharePreferenceUtil(app()).saveAvailableFlowCoin("120.00");
		Activity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
		waitFor("the box to open", () -> box.findViewById(R.id.treasure_box).isEnabled());
		click(box, R.id.treasure_box);
		latestDialog().findViewById(R.id.share_sms).performClick();
		waitFor("the share", () -> answered("2.56.1"));
		assertEquals("1", account().getJSONObject("treasureBox").getString("isShare"));
	}

	/** The recommend-award records (1.16.1) list whom the account invited. */
	@Test
	public void recommendAwards() {
		Activity awards = Robolectric.buildActivity(RecommendAwardListActivity.class).setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor("the awards", () -> answered("1.16.1") && texts(awards.getWindow().getDecorView()).contains("13800000009"));
	}

	/** The older offers page comes back from its saved state (the app's process ended meanwhile). */
	@Test
	public void olderOffersPageRestored() {
		ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
		com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential3Fragment tab = new com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential3Fragment();
		first.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		waitFor("the offers", () -> answered("4.9.1"));
		Bundle saved = new Bundle();
		first.saveInstanceState(saved);
		FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup(saved).get();
		assertTrue(again.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tv_city) != null);
	}

	/** A page reply that lacks its lists leaves the older offers page's stored copy, so its first ad still opens the offer. */
	@Test
	public void olderOffersPageKeepsItsAdsOnABrokenReply() throws Exception {
		FragmentActivity first = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		first.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential3Fragment()).commitNow();
		waitFor("the offers", () -> answered("4.9.1"));
		server.on("4.9.1", r -> MsgPortStandIn.ok().put("topList", new org.json.JSONArray()));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential3Fragment tab = new com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential3Fragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		waitFor("the broken reply", () -> server.log.stream().filter(l -> l.startsWith("4.9.1 ")).count() == 2 && appThreads() == 0);
		tab.getView().findViewById(R.id.img_pro_adv_1).performClick();
		assertEquals("http://127.0.0.1/offers/cinema", follow(host).getIntent().getStringExtra("url"));
	}

	/** The older offers page (4.9.1) shows the city's offers; its first ad opens the offer's page. */
	@Test
	public void olderOffersPage() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential3Fragment tab = new com.jx.cmcc.ict.ibelieve.fragment.preferential.Preferential3Fragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		waitFor("the offers", () -> answered("4.9.1") && tab.getView().findViewById(R.id.mainLayout).getVisibility() == View.VISIBLE);
		tab.getView().findViewById(R.id.img_pro_adv_1).performClick();
		Activity page = follow(host);
		assertEquals("http://127.0.0.1/offers/cinema", page.getIntent().getStringExtra("url"));
		assertEquals("Cinema", page.getIntent().getStringExtra("title"));
	}
}
