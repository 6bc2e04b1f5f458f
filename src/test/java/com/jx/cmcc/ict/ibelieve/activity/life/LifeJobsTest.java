package com.jx.cmcc.ict.ibelieve.activity.life;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.latestDialog;
import static com.jx.cmcc.ict.ibelieve.StartSupport.open;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.type;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.chinamobile.bluetoothapi.IChannel;
import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.ISession;
import com.chinamobile.bluetoothapi.impl.SeServiceType;
import com.chinamobile.nfc.Wristband;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.PetrolPaymentDetailActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeModule;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.fragment.life.LifeNewFragment;
import com.jx.cmcc.ict.ibelieve.fragment.life.busrecharge.BluetoothRechargeFragment;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.DeviceController;
import com.newland.mtype.util.ISOUtils;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalManager;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalMyVehicleActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalOfflineHandledActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalPayOfflineActivity;
import com.jx.cmcc.ict.ibelieve.fragment.life.illegal.PayIllegalBillFragment;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionAppointmentActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionChoosePlaceActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionDetailActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.InspectionOrderActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Illegal;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.fragment.life.illegal.MyDriverLicenseFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.jx.cmcc.ict.ibelieve.widget.LabelView;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import standin.MsgPortStandIn;
import standin.ShadowTransitCard;

/** The life part's jobs against the MsgPort stand-in, behind a stored login. */
@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {

	private static final String PHONE = "13800000001";

	private MsgPortStandIn server;

	@Before
	public void loggedIn() throws Exception {
		server = MsgPortStandIn.start(0);
		// the shared account store of an earlier test's screen (not stopped there) holds that test's files
		LifeAccountDBManagerImpl.getInstance(app()).closeDbConnections();
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone(PHONE);
		prefs.SaveToken(server.issueToken(PHONE));
		prefs.saveCity("791");
		prefs.saveYwState("0");
		// the violation screens' process-wide flags, as a fresh start has them
		IllegalManager.isDriveLicenceBinded = false;
		IllegalManager.isIllegalStateUpdated = false;
		IllegalManager.isInspectStateUpdated = false;
		IllegalManager.unhandledIllegalCount = -1;
	}

	@After
	public void stopServer() throws Exception {
		paid(false);
		ShadowTransitCard.balance = 2350;
		ShadowTransitCard.records.clear();
		ShadowTransitCard.readable = -1;
		MsgPortStandIn.stop();
	}

	/** The wallet stand-in answers paid only when a test says so. */
	private static void paid(boolean paid) throws Exception {
		Field f = IPOSUtils.class.getDeclaredField("paid");
		f.setAccessible(true);
		f.set(null, paid);
	}

	/** The address the web view inside the view last loaded. */
	private static String loaded(View v) {
		if (v instanceof WebView) {
			return shadowOf((WebView) v).getLastLoadedUrl();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String url = loaded(((ViewGroup) v).getChildAt(i));
			if (url != null) {
				return url;
			}
		}
		return null;
	}

	private static String started(android.app.Activity from) {
		Intent next = shadowOf(from).peekNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private boolean served(String code) {
		synchronized (server.log) {
			return server.log.stream().anyMatch(l -> l.startsWith(code + " "));
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Logs in a number the seed does not hold. */
	private void newUser(String phone) {
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone(phone);
		prefs.SaveToken(server.issueToken(phone));
	}

	/** The life tab shows the server's tiles (3.18.1), its tip (3.19.1) and notice (3.13.1), keeps the saved accounts (3.5.1); a tile opens its service. */
	@Test
	public void lifeTab() throws Exception {
		savedWaterAccount();
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(tabs, R.id.tab_rb_life);
		View life = lifeTab(tabs).getView();
		GridView grid = (GridView) life.findViewById(R.id.grid);
		waitFor("the server's tiles", () -> grid.getAdapter().getCount() == 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor("the tip", () -> texts(life).contains("Check your housing fund balance"));
		noticeAndAccounts(life);
		grid.performItemClick(null, 0, 0);
		Intent water = shadowOf(tabs).getNextStartedActivity();
		assertEquals(ServiceWaterElectronicGasActivity.class.getName(), water.getComponent().getClassName());
		assertEquals("water", water.getStringExtra("type"));
		grid.performItemClick(null, 8, 0);
		assertEquals(ServiceTransportTicketActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
	}

	private void savedWaterAccount() throws Exception {
		server.data.getJSONObject("life").getJSONObject("accounts").put(PHONE, new JSONArray().put(new JSONObject().put("account", "1000123")
				.put("type", "water").put("pubsysId", "W791").put("companyName", "Nanchang water company").put("name", "Home").put("city", "791")));
	}

	/** Waits for the tab's discount notice (3.13.1) and account sync (3.5.1). */
	private static void noticeAndAccounts(View life) {
		LifeAccountDBManagerImpl accounts = new LifeAccountDBManagerImpl(app());
		waitFor("the notice and the saved account", () -> texts(life).contains("Bills of this month are out") && accounts.isLifeAccountExist("1000123"));
	}

	private static LifeNewFragment lifeTab(FragmentActivity host) {
		for (Fragment f : host.getSupportFragmentManager().getFragments()) {
			if (f instanceof LifeNewFragment) {
				return (LifeNewFragment) f;
			}
		}
		throw new AssertionError("no life tab");
	}

	/** In edit mode a tile goes to "more" (its delete mark); the more screen puts it back on the grid. */
	@Test
	public void lifeTabEditing() throws Exception {
		savedWaterAccount();
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LifeNewFragment()).commitNow();
		GridView grid = (GridView) lifeTab(host).getView().findViewById(R.id.grid);
		waitFor("the server's tiles", () -> grid.getAdapter().getCount() == 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		noticeAndAccounts(lifeTab(host).getView());
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		grid.getChildAt(0).findViewById(R.id.ll_delete).performClick();
		waitFor("the grid without water", () -> grid.getAdapter().getCount() == 9);
		grid.performItemClick(null, 8, 0);
		grid.performItemClick(null, 8, 0);
		LifeMoreModuleActivity more = follow(host);
		GridView moreGrid = (GridView) more.findViewById(R.id.gridview);
		waitFor("water among more", () -> moreGrid.getChildCount() == 1);
		moreGrid.getOnItemLongClickListener().onItemLongClick(moreGrid, moreGrid.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		moreGrid.getChildAt(0).findViewById(R.id.iv_add).performClick();
		more.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
		shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("water", ((LifeModule) grid.getAdapter().getItem(8)).getModuleid());
	}

	/** A tile the server no longer lists leaves the grid when the tab's view is made again. */
	@Test
	public void lifeTabDroppedTile() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LifeNewFragment life = new LifeNewFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, life).commitNow();
		waitFor("the server's tiles", () -> ((GridView) life.getView().findViewById(R.id.grid)).getAdapter().getCount() == 10);
		server.data.getJSONObject("life").getJSONArray("modules").remove(2);
		host.getSupportFragmentManager().beginTransaction().detach(life).commitNow();
		host.getSupportFragmentManager().beginTransaction().attach(life).commitNow();
		GridView grid = (GridView) life.getView().findViewById(R.id.grid);
		waitFor("the grid without gas", () -> grid.getAdapter().getCount() == 9);
	}

	/** A tile's discount label stays with that tile when the grid's cells are reused (a drag). */
	@Test
	public void lifeTabDiscountLabel() throws Exception {
		server.data.getJSONObject("life").getJSONArray("modules").getJSONObject(2).put("discount", "12% off");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LifeNewFragment()).commitNow();
		GridView grid = (GridView) lifeTab(host).getView().findViewById(R.id.grid);
		waitFor("the server's tiles", () -> grid.getAdapter().getCount() == 10);
		assertEquals("Gas ", labelled(grid));
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 0);
		View first = grid.getChildAt(0);
		grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, first.getLeft() + 1, first.getTop() + 1, 0));
		grid.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, first.getLeft() + 1, first.getTop() + 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("gas", ((LifeModule) grid.getAdapter().getItem(0)).getModuleid());
		assertEquals("Gas ", labelled(grid));
	}

	/** The names of the grid's tiles, once for each discount label a tile shows. */
	private static String labelled(GridView grid) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < grid.getChildCount(); i++) {
			for (int n = labels(grid.getChildAt(i)); n > 0; n--) {
				names.append(text(grid.getChildAt(i), R.id.tv_name)).append(' ');
			}
		}
		return names.toString();
	}

	private static int labels(View v) {
		int n = v instanceof LabelView ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += labels(((ViewGroup) v).getChildAt(i));
		}
		return n;
	}

	/** The tab's rules: a refused session (code "1") leaves the built-in tiles, and the account sync logs out. */
	@Test
	public void lifeTabFallbackAndLogout() {
		new SharePreferenceUtil(app()).SaveToken("expired");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = host.getComponentName();
		shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LifeNewFragment()).commitNow();
		GridView grid = (GridView) lifeTab(host).getView().findViewById(R.id.grid);
		waitFor("the built-in tiles", () -> grid.getAdapter().getCount() == 11);
		waitFor("the login screen", () -> LoginActivity.class.getName().equals(started(host)));
		assertEquals("", new SharePreferenceUtil(app()).getToken());
	}

	/** Water bill: company (3.1.1), an empty meter number refused, bill (3.2.1), charge (3.3.1), wallet paid, finish notice (3.15.1), account saved (3.6.1). */
	@Test
	public void waterBill() throws Exception {
		ServiceWaterElectronicGasActivity form = Robolectric.buildActivity(ServiceWaterElectronicGasActivity.class, new Intent(app(),
				ServiceWaterElectronicGasActivity.class).putExtra("title", "Water").putExtra("type", "water").putExtra("search_type", 1)).setup().get();
		waitFor("the water company", () -> "Nanchang water company".equals(text(form.getWindow().getDecorView(), R.id.spinner_company)));
		click(form, R.id.btn_ok);
		assertEquals(app().getString(R.string.life_account_can_not_empty), ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_num, "1000123");
		click(form, R.id.btn_ok);
		ServiceWaterElectronicGasResultToPayActivity bill = follow(form);
		waitFor("the bill", () -> "38.40".equals(text(bill.getWindow().getDecorView(), R.id.tv_need_num)));
		assertEquals("Zhang San", text(bill.getWindow().getDecorView(), R.id.tv_name));
		paid(true);
		click(bill, R.id.btn_ok);
		LifeAccountDBManagerImpl accounts = new LifeAccountDBManagerImpl(app());
		waitFor("the finish notice and the saved account", () -> bill.isFinishing() && accounts.isLifeAccountExist("1000123"));
		assertEquals(LifePaymentDetailActivity.class.getName(), started(bill));
		JSONObject charge = server.data.getJSONObject("life").getJSONObject("charges").getJSONArray(PHONE).getJSONObject(0);
		assertEquals("reported", charge.getString("status"));
		assertEquals("38.40", charge.getString("payment"));
	}

	/** A bill the company has closed to payment (status "1") shows the company's reason on the pay button, which stays off. */
	@Test
	public void waterBillClosedToPayment() throws Exception {
		server.data.getJSONObject("life").getJSONObject("bills").getJSONObject("W791").getJSONObject("1000123").put("status", "1").put("statusdesc", "Closed for the month");
		ServiceWaterElectronicGasActivity form = Robolectric.buildActivity(ServiceWaterElectronicGasActivity.class, new Intent(app(),
				ServiceWaterElectronicGasActivity.class).putExtra("title", "Water").putExtra("type", "water").putExtra("search_type", 1)).setup().get();
		waitFor("the water company", () -> "Nanchang water company".equals(text(form.getWindow().getDecorView(), R.id.spinner_company)));
		type(form, R.id.et_num, "1000123");
		click(form, R.id.btn_ok);
		ServiceWaterElectronicGasResultToPayActivity bill = follow(form);
		waitFor("the bill", () -> "38.40".equals(text(bill.getWindow().getDecorView(), R.id.tv_need_num)));
		assertEquals("Closed for the month", text(bill.getWindow().getDecorView(), R.id.btn_ok));
		assertFalse(bill.findViewById(R.id.btn_ok).isEnabled());
	}

	/** A water account saved from its bill and given a nickname keeps its holder's name on the phone, the nickname beside it. */
	@Test
	public void waterAccountSavedWithNickname() throws Exception {
		ServiceWaterElectronicGasResultToPayActivity bill = Robolectric.buildActivity(ServiceWaterElectronicGasResultToPayActivity.class, new Intent(app(),
				ServiceWaterElectronicGasResultToPayActivity.class).putExtra("type", "water").putExtra("account", "1000123").putExtra("pubsysId", "W791")
				.putExtra("pubsysName", "Nanchang water company").putExtra("city", "Nanchang").putExtra("search_type", 1)).setup().get();
		waitFor("the bill", () -> "Zhang San".equals(text(bill.getWindow().getDecorView(), R.id.tv_name)));
		click(bill, R.id.btn_save);
		waitFor("the saved account", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog nickName = latestDialog();
		nickName.findViewById(R.id.ll_customed).performClick();
		((TextView) nickName.findViewById(R.id.et_customed)).setText("Cottage");
		nickName.findViewById(R.id.btn_ok).performClick();
		LifeAccountDBManagerImpl accounts = new LifeAccountDBManagerImpl(app());
		waitFor("the new nickname", () -> served("3.44.1") && !"Zhang San".equals(accounts.listLifeAccountsByAccount("1000123").getName()));
		assertEquals("Zhang San$Cottage", accounts.listLifeAccountsByAccount("1000123").getName());
	}

	/** A saved water account is renamed from the form's list (3.44.1, the nickname kept on the server beside the holder's name), then deleted (3.7.1), on the server and on the phone. */
	@Test
	public void waterAccountRenamedAndDeleted() throws Exception {
		savedWaterAccount();
		LifeAccountDBManagerImpl accounts = new LifeAccountDBManagerImpl(app());
		accounts.insertLifeAccount(new LifeAccount(null, "1000123", "W791", "Nanchang water company", "Nanchang", "water", "", "", "Home"));
		ServiceWaterElectronicGasActivity form = Robolectric.buildActivity(ServiceWaterElectronicGasActivity.class, new Intent(app(),
				ServiceWaterElectronicGasActivity.class).putExtra("title", "Water").putExtra("type", "water").putExtra("search_type", 1)).setup().get();
		waitFor("the water company", () -> "Nanchang water company".equals(text(form.getWindow().getDecorView(), R.id.spinner_company)));
		ListView saved = (ListView) form.findViewById(R.id.lv_account);
		assertEquals(1, saved.getAdapter().getCount());
		saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Dialog nickName = latestDialog();
		nickName.findViewById(R.id.ll_customed).performClick();
		((TextView) nickName.findViewById(R.id.et_customed)).setText("Cottage");
		nickName.findViewById(R.id.btn_ok).performClick();
		JSONArray onServer = server.data.getJSONObject("life").getJSONObject("accounts").getJSONArray(PHONE);
		waitFor("the new nickname", () -> served("3.44.1") && !latestDialog().isShowing());
		assertEquals("Home$Cottage", onServer.getJSONObject(0).getString("name"));
		assertEquals("Home$Cottage", accounts.listLifeAccountsByAccount("1000123").getName());
		saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the deleted account", () -> saved.getAdapter().getCount() == 0);
		assertFalse(accounts.isLifeAccountExist("1000123"));
		assertEquals(0, server.data.getJSONObject("life").getJSONObject("accounts").getJSONArray(PHONE).length());
	}

	/** Social insurance: an ID card number gets a verify code (3.17.1) and opens the partner page (a malformed one is refused); a saved ID card's account (3.10.1) is saved (3.6.1), listed on the query screen and opened from there. */
	@Test
	public void insuranceQuery() {
		ActivityController<ServiceInsuranceQueryActivity> form = Robolectric.buildActivity(ServiceInsuranceQueryActivity.class,
				new Intent(app(), ServiceInsuranceQueryActivity.class).putExtra("title", "Social insurance").putExtra("search_type", 1)).setup();
		ServiceInsuranceQueryActivity query = form.get();
		type(query, R.id.et_num, "36010219900101123");
		click(query, R.id.btn_ok);
		assertEquals(app().getString(R.string.life_toast_wrong_identity_card_id), ShadowToast.getTextOfLatestToast());
		type(query, R.id.et_num, "360102199001011234");
		click(query, R.id.btn_ok);
		waitFor("the partner page", () -> started(query) != null);
		Intent page = shadowOf(query).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").matches("http://127.0.0.1:\\d+/ihrss/login.do\\?idNo=360102199001011234&verifyCode=\\d{6}"));
		ServiceInsuranceQueryResultActivity saved = Robolectric.buildActivity(ServiceInsuranceQueryResultActivity.class, new Intent(app(),
				ServiceInsuranceQueryResultActivity.class).putExtra("title", "Social insurance").putExtra("id_card", "360102199001011234")).setup().get();
		waitFor("the insurance account", () -> "2650.00".equals(text(saved.getWindow().getDecorView(), R.id.tv_medical_left)));
		click(saved, R.id.btn_save);
		LifeAccountDBManagerImpl accounts = new LifeAccountDBManagerImpl(app());
		waitFor("the saved account", () -> accounts.isLifeAccountExist("S0099887"));
		form.pause().resume();
		assertEquals("1", text(query.getWindow().getDecorView(), R.id.tv_account_list_title));
		click(query, R.id.itemLayout);
		ServiceInsuranceQueryResultActivity again = follow(query);
		waitFor("the saved account's result", () -> "2650.00".equals(text(again.getWindow().getDecorView(), R.id.tv_medical_left)));
	}

	/** Fuel card: products (3.33.1), a lost card refused (3.34.1), owner shown, charge (3.35.1), wallet paid, finish notice (3.36.1), card saved (3.6.1). */
	@Test
	public void fuelCard() throws Exception {
		ServicePetrolCardRechargeActivity fuel = Robolectric.buildActivity(ServicePetrolCardRechargeActivity.class, new Intent(app(),
				ServicePetrolCardRechargeActivity.class).putExtra("title", "Fuel card").putExtra("type", "oil").putExtra("search_type", 1)).setup().get();
		View root = fuel.getWindow().getDecorView();
		waitFor("the products", () -> "Petrol company A".equals(text(root, R.id.spinner_company)));
		type(fuel, R.id.et_account, "1000 1199 9999 9999 999");
		waitFor("the lost card", () -> "Wang Wu-Card reported lost".equals(text(root, R.id.tv_owner_name)));
		click(fuel, R.id.btn_ok);
		assertEquals("Card reported lost", ShadowToast.getTextOfLatestToast());
		type(fuel, R.id.et_account, "1000 1112 3456 7890 123");
		waitFor("the card owner", () -> "Li Si".equals(text(root, R.id.tv_owner_name)));
		paid(true);
		click(fuel, R.id.btn_ok);
		LifeAccountDBManagerImpl accounts = new LifeAccountDBManagerImpl(app());
		waitFor("the finish notice and the saved card", () -> fuel.isFinishing() && accounts.isLifeAccountExist("1000111234567890123"));
		assertEquals(PetrolPaymentDetailActivity.class.getName(), started(fuel));
		JSONObject charge = server.data.getJSONObject("life").getJSONObject("petrolCharges").getJSONArray(PHONE).getJSONObject(0);
		assertEquals("A100 99.00 reported", charge.getString("prodid") + " " + charge.getString("price") + " " + charge.getString("status"));
	}

	/** The fuel screen's saved cards: none yet, the history says so. */
	@Test
	public void fuelCardHistory() {
		ServicePetrolCardRechargeActivity fuel = Robolectric.buildActivity(ServicePetrolCardRechargeActivity.class, new Intent(app(),
				ServicePetrolCardRechargeActivity.class).putExtra("title", "Fuel card").putExtra("type", "oil").putExtra("search_type", 1)).setup().get();
		click(fuel, R.id.iv_saved_account);
		ServiceHistoryPetrolCardActivity history = open(shadowOf(fuel).getNextStartedActivityForResult().intent);
		assertEquals(app().getString(R.string.life_petrol_empty_history_card_id), text(history.getWindow().getDecorView(), R.id.tv_no_record_notice));
	}

	/** Transit card: balance of a typed card (3.4.1), saved (3.6.1); recharge opens the recharge hub. */
	@Test
	public void transitCardBalance() {
		ServiceBusQueryActivity query = Robolectric.buildActivity(ServiceBusQueryActivity.class, new Intent(app(), ServiceBusQueryActivity.class)
				.putExtra("title", "Transit card").putExtra("type", "bus").putExtra("search_type", 1)).setup().get();
		type(query, R.id.et_num, "31000012345678");
		click(query, R.id.btn_ok);
		ServiceBusQueryResultActivity result = follow(query);
		waitFor("the balance", () -> "23.5".equals(text(result.getWindow().getDecorView(), R.id.tv_balance)));
		assertEquals("2026-12-01 08:30:00", text(result.getWindow().getDecorView(), R.id.tv_lastUsedDate));
		click(result, R.id.btn_save);
		LifeAccountDBManagerImpl accounts = new LifeAccountDBManagerImpl(app());
		waitFor("the saved card", () -> accounts.isLifeAccountExist("31000012345678"));
		click(result, R.id.btn_recharge);
		assertEquals(ServiceBusCardRechargeMainActivity.class.getName(), started(result));
	}

	/** Bus tickets against the ticket server: start city, destination search, the day's buses, seats, order (+ report 3.11.1), pay types, pay page; my orders and the order's detail. */
	@Test
	public void busTicket() throws Exception {
		ServiceTransportTicketActivity home = Robolectric.buildActivity(ServiceTransportTicketActivity.class,
				new Intent(app(), ServiceTransportTicketActivity.class).putExtra("title", "Bus tickets").putExtra("search_type", 1)).setup().get();
		waitFor("the start city", () -> "Nanchang".equals(text(home.getWindow().getDecorView(), R.id.tv_startcity)));
		type(home, R.id.tv_endcity, "ganzhou");
		click(home, R.id.btn_ok);
		waitFor("the destinations", () -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.lv) != null);
		Dialog destinations = latestDialog();
		AdapterView<?> stations = (AdapterView<?>) destinations.findViewById(R.id.lv);
		assertEquals(1, stations.getAdapter().getCount());
		stations.performItemClick(null, 0, 0);
		ServiceTransportTicketListActivity buses = follow(home);
		ListView lines = (ListView) buses.findViewById(R.id.lv_ticket);
		waitFor("the day's buses", () -> lines.getAdapter().getCount() == 1);
		lines.performItemClick(null, 0, 0);
		ServiceTransportTicketOrderActivity order = follow(buses);
		waitFor("the seats", () -> "35".equals(text(order.getWindow().getDecorView(), R.id.tv_balance)));
		type(order, R.id.tv_name, "Zhang San");
		type(order, R.id.tv_tel, PHONE);
		click(order, R.id.btn_add);
		click(order, R.id.btn_ok);
		waitFor("the order and its report", () -> started(order) != null && served("3.11.1"));
		ServiceTransportTicketOrderToPayActivity pay = follow(order);
		LinearLayout payTypes = (LinearLayout) pay.findViewById(R.id.pay_type_container);
		waitFor("the pay types", () -> payTypes.getChildCount() == 1);
		payTypes.getChildAt(0).findViewById(R.id.tv_pay_type).performClick();
		waitFor("the pay page", () -> started(pay) != null);
		Intent page = shadowOf(pay).getNextStartedActivity();
		assertEquals(ServiceSDMWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/bus/pay?orderid=KY1&paytype=01"));
		ServiceSDMWebViewActivity web = open(page);
		assertEquals(page.getStringExtra("url"), loaded(web.findViewById(R.id.webview)));
		JSONObject booked = server.data.getJSONObject("life").getJSONObject("tickets").getJSONArray("orders").getJSONObject(0);
		assertEquals(PHONE + " K101 2", booked.getString("userid") + " " + booked.getString("regularno") + " " + booked.getInt("count"));
		click(home, R.id.tv_orderlist);
		ServiceTransportTicketOrderListActivity mine = follow(home);
		ListView orders = ((PullToRefreshListView) mine.findViewById(R.id.lv_order_list)).getRefreshableView();
		waitFor("my order", () -> orders.getCount() == orders.getHeaderViewsCount() + 1);
		orders.performItemClick(null, orders.getHeaderViewsCount(), 0);
		ServiceTransportHistoryOrderDetailActivity detail = follow(mine);
		waitFor("the order's detail", () -> "KY1".equals(text(detail.getWindow().getDecorView(), R.id.tv_order_id)));
		assertEquals("250.0 2", text(detail.getWindow().getDecorView(), R.id.tv_order_price) + " " + text(detail.getWindow().getDecorView(), R.id.tv_order_ticket_sum));
	}

	/** A day's buses where the server describes the second bus only in part: the error is told and the first bus is listed. */
	@Test
	public void busTicketListWithPartBus() throws Exception {
		JSONArray lines = server.data.getJSONObject("life").getJSONObject("tickets").getJSONArray("lines");
		JSONObject part = new JSONObject(lines.getJSONObject(0).toString()).put("regularno", "K102");
		part.remove("runtime");
		lines.put(part);
		ServiceTransportTicketActivity home = Robolectric.buildActivity(ServiceTransportTicketActivity.class,
				new Intent(app(), ServiceTransportTicketActivity.class).putExtra("title", "Bus tickets").putExtra("search_type", 1)).setup().get();
		waitFor("the start city", () -> "Nanchang".equals(text(home.getWindow().getDecorView(), R.id.tv_startcity)));
		type(home, R.id.tv_endcity, "ganzhou");
		click(home, R.id.btn_ok);
		waitFor("the destinations", () -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.lv) != null);
		((AdapterView<?>) latestDialog().findViewById(R.id.lv)).performItemClick(null, 0, 0);
		ServiceTransportTicketListActivity buses = follow(home);
		waitFor("the error notice", () -> app().getString(R.string.toast_text_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ((ListView) buses.findViewById(R.id.lv_ticket)).getCount());
	}

	/** A bus whose line name has no "-" is listed with that name and its destination station. */
	@Test
	public void busTicketLineWithoutHyphen() throws Exception {
		server.data.getJSONObject("life").getJSONObject("tickets").getJSONArray("lines").getJSONObject(0).put("linename", "Express");
		ServiceTransportTicketListActivity buses = Robolectric.buildActivity(ServiceTransportTicketListActivity.class, new Intent(app(),
				ServiceTransportTicketListActivity.class).putExtra("tyid", "TY791").putExtra("terminalStationId", "GZ01")
				.putExtra("terminalStationName", "Ganzhou bus station").putExtra("departCityName", "Nanchang").putExtra("departDate", "2026-12-01")).setup().get();
		ListView lines = (ListView) buses.findViewById(R.id.lv_ticket);
		waitFor("the day's buses", () -> lines.getAdapter().getCount() == 1);
		assertEquals("08:30\nExpress\nGanzhou bus station\n\uffe5120\n", texts(lines.getAdapter().getView(0, null, lines)));
	}

	/** The ticket count cleared on the order form: the plus button leaves it empty and OK books nothing. */
	@Test
	public void busTicketCountCleared() throws Exception {
		ServiceTransportTicketOrderActivity order = Robolectric.buildActivity(ServiceTransportTicketOrderActivity.class, new Intent(app(),
				ServiceTransportTicketOrderActivity.class).putExtra("tyid", "TY791").putExtra("busNumber", "K101").putExtra("price", "120")
				.putExtra("startStationId", "NC01").putExtra("terminalStationId", "GZ01").putExtra("departDate", java.time.LocalDate.now().toString())
				.putExtra("departTime", "08:30")).setup().get();
		waitFor("the seats", () -> "35".equals(text(order.getWindow().getDecorView(), R.id.tv_balance)));
		type(order, R.id.tv_tel, PHONE);
		type(order, R.id.tv_sum, "");
		click(order, R.id.btn_add);
		assertEquals("", text(order.getWindow().getDecorView(), R.id.tv_sum));
		click(order, R.id.btn_ok);
		assertEquals(app().getString(R.string.toast_text_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.data.getJSONObject("life").getJSONObject("tickets").getJSONArray("orders").length());
	}

	/** The web pay page of a bill charge adds the session to its address; the top-up page loads its address. */
	@Test
	public void webPayPages() {
		String base = "http://127.0.0.1:" + server.port();
		ServiceSDMChargeWebViewActivity charge = Robolectric.buildActivity(ServiceSDMChargeWebViewActivity.class, new Intent(app(),
				ServiceSDMChargeWebViewActivity.class).putExtra("title", "Pay").putExtra("url", base + "/pay").putExtra("sessionId", "S1")).setup().get();
		assertEquals(base + "/pay?sessionId=S1", loaded(charge.findViewById(R.id.web)));
		ServiceCallChargeWebViewActivity topUp = Robolectric.buildActivity(ServiceCallChargeWebViewActivity.class, new Intent(app(),
				ServiceCallChargeWebViewActivity.class).putExtra("title", "Top-up").putExtra("url", base + "/topup")).setup().get();
		assertEquals(base + "/topup", loaded(topUp.findViewById(R.id.web_view_layout)));
	}

	/** A transit card held to the recharge hub shows its balance and number (NFC), and its unfinished recharge is announced (recharge server, optype 04). */
	@Test
	@Config(shadows = ShadowTransitCard.class)
	public void transitCardByNfc() {
		ServiceBusCardRechargeMainActivity hub = cardHeldToHub();
		waitFor("the unfinished recharge", () -> app().getString(R.string.life_bus_card_recharge_again_text).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("23.50", text(hub.getWindow().getDecorView(), R.id.tv_balance));
		assertEquals("12345678", text(hub.getWindow().getDecorView(), R.id.tv_card_id));
	}

	/** NFC recharge of 50: the card's unfinished orders (04), pay session (RechargeServlet), wallet paid, load initialized on the card, MAC2 (01), credited, reported (03); the card's records show it. */
	@Test
	@Config(shadows = ShadowTransitCard.class)
	public void transitCardRecharged() throws Exception {
		server.data.getJSONObject("life").getJSONArray("rechargeOrders").getJSONObject(0).put("recharged", "1");
		shadowOf(app().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
		ServiceBusCardRechargeMainActivity hub = cardHeldToHub();
		waitFor("the card's orders", () -> rechargeCalls("\"04\"") == 1);
		click(hub, R.id.btn_recharge);
		ServiceBusCardDoRechargeActivity recharge = follow(hub);
		waitFor("the pay question", () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		paid(true);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		waitFor("the reported load", () -> recharge.isFinishing() && rechargeCalls("\"03\"") == 1 && !latestDialog().isShowing());
		assertEquals(app().getString(R.string.life_toast_recharge_success), ShadowToast.getTextOfLatestToast());
		assertEquals(7350, ShadowTransitCard.balance);
		assertEquals("1", server.data.getJSONObject("life").getJSONArray("rechargeOrders").getJSONObject(1).getString("recharged"));
		click(hub, R.id.btn_record);
		ServiceBusCardRecordActivity records = follow(hub);
		ListView list = (ListView) records.findViewById(R.id.listview);
		waitFor("the card's record", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
	}

	/** A card taken away while its records are read shows the records read before it went, none twice. */
	@Test
	@Config(shadows = ShadowTransitCard.class)
	public void transitCardTakenAwayDuringRecords() {
		ShadowTransitCard.records.add("0002000000000013880200000000011020261202083000");
		ShadowTransitCard.records.add("0001000000000007D00200000000011020261201083000");
		ShadowTransitCard.readable = 1;
		shadowOf(app().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
		ServiceBusCardRechargeMainActivity hub = cardHeldToHub();
		click(hub, R.id.btn_record);
		ListView list = (ListView) follow(hub).findViewById(R.id.listview);
		waitFor("the card's record", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
	}

	/** Recharge again: the card's unfinished order (04) is loaded (01), credited and reported (03); none is left. */
	@Test
	@Config(shadows = ShadowTransitCard.class)
	public void transitCardRechargedAgain() throws Exception {
		shadowOf(app().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
		ServiceBusCardRechargeMainActivity hub = cardHeldToHub();
		waitFor("the unfinished recharge", () -> app().getString(R.string.life_bus_card_recharge_again_text).equals(ShadowToast.getTextOfLatestToast()));
		click(hub, R.id.btn_recharge_again);
		ServiceBusCardRechargeAgainActivity again = follow(hub);
		waitFor("the loaded order and no order left", () -> again.isFinishing() && rechargeCalls("\"03\"") == 1);
		assertEquals(app().getString(R.string.life_toast_not_found_order), ShadowToast.getTextOfLatestToast());
		assertEquals(7350, ShadowTransitCard.balance);
		assertEquals("1", server.data.getJSONObject("life").getJSONArray("rechargeOrders").getJSONObject(0).getString("recharged"));
	}

	/** Recharge again: the card's orders reach the screen's list only with notice to the list. */
	@Test
	@Config(shadows = ShadowTransitCard.class)
	public void transitCardOrdersNoticed() throws Exception {
		shadowOf(app().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
		ServiceBusCardRechargeMainActivity hub = cardHeldToHub();
		waitFor("the unfinished recharge", () -> app().getString(R.string.life_bus_card_recharge_again_text).equals(ShadowToast.getTextOfLatestToast()));
		click(hub, R.id.btn_recharge_again);
		ServiceBusCardRechargeAgainActivity again;
		synchronized (server.log) { // the screen's order query waits at the server
			again = follow(hub);
		}
		Thread.sleep(500);
		ListView list = (ListView) again.findViewById(R.id.failnotes);
		assertEquals(list.getCount(), list.getAdapter().getCount());
	}

	/** A typed recharge amount that is no whole number is asked for again; the recharge does not start. */
	@Test
	@Config(shadows = ShadowTransitCard.class)
	public void transitCardOddAmount() {
		shadowOf(app().getPackageManager()).setSystemFeature(android.content.pm.PackageManager.FEATURE_NFC, true);
		ServiceBusCardRechargeMainActivity hub = cardHeldToHub();
		click(hub, R.id.rb_other);
		type(hub, R.id.et_recharge_value, "10.5");
		click(hub, R.id.btn_recharge);
		assertEquals(app().getString(R.string.life_pls_input_value), ShadowToast.getTextOfLatestToast());
		assertFalse(ServiceBusCardDoRechargeActivity.class.getName().equals(started(hub)));
	}

	private long rechargeCalls(String optype) {
		synchronized (server.log) {
			return server.log.stream().filter(l -> l.startsWith("/recharge/api ") && l.contains("\"optype\":" + optype)).count();
		}
	}

	/** Wristband: the hub's wristband tab connects (SE service); recharge again loads the card's unfinished order (04, 01), credits it and reports it (03); the card's records show the load. */
	@Test
	public void wristbandTopUp() throws Exception {
		server.data.getJSONObject("life").getJSONArray("rechargeOrders").put(new JSONObject().put("orderid", "R0002").put("cardid", "3105")
				.put("mobile", PHONE).put("cost", "1000").put("createdate", "20261201093000").put("recharged", "0"));
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		ServiceBusCardRechargeMainActivity hub = Robolectric.buildActivity(ServiceBusCardRechargeMainActivity.class).setup().get();
		View band = wristbandTab(hub);
		band.findViewById(R.id.btn_connect).performClick();
		assertEquals(app().getString(R.string.life_mobile_ring_connected), text(band, R.id.tv_hint));
		band.findViewById(R.id.btn_recharge_again).performClick();
		ServiceBluetoothRechargeAgainActivity again = follow(hub);
		waitFor("the loaded order and no order left", () -> again.isFinishing() && bandCalls("03") == 1 && bandCalls("04") == 2);
		assertTrue(ShadowToast.showedToast(app().getString(R.string.life_toast_recharge_success)));
		assertEquals(app().getString(R.string.life_toast_not_found_order), ShadowToast.getTextOfLatestToast());
		JSONArray orders = server.data.getJSONObject("life").getJSONArray("rechargeOrders");
		assertEquals("1", orders.getJSONObject(orders.length() - 1).getString("recharged"));
		band.findViewById(R.id.btn_record).performClick();
		ListView list = (ListView) follow(hub).findViewById(R.id.listview);
		waitFor("the card's records", () -> list.getAdapter() != null);
		String newest = texts(list.getAdapter().getView(0, null, list));
		assertTrue(newest, newest.startsWith("1\n" + app().getString(R.string.life_bus_card_record_recharge_title) + "\n10.00\n"));
	}

	/** Listing the wristband's applets closes the session it opened, as the other reads do. */
	@Test
	public void wristbandAidListClosesItsSession() throws Exception {
		ISession[] opened = new ISession[1];
		bandWith(() -> opened[0] = Wristband.get().openSession()).fetchAidList();
		assertTrue(opened[0].isClosed());
	}

	/** A wristband controller whose SE service is connected and offers the one reader. */
	private static DeviceController bandWith(IReader reader) {
		DeviceController band = new DeviceController(SeServiceType.BLUETOOTH, null, app(), null);
		band.iseService = new ISEService() {
			public boolean isConnected() {
				return true;
			}

			public IReader[] getReaders() {
				return new IReader[] { reader };
			}

			public void shutdown() {
			}
		};
		return band;
	}

	/** A wristband whose applet list runs past 127 bytes still lists each applet. */
	@Test
	public void wristbandLongAidList() throws Exception {
		byte[] rsp = new byte[7 * 20 + 2];
		for (int i = 0; i < 7; i++) {
			System.arraycopy(new byte[] { 0x61, 18, 0x4F, 16 }, 0, rsp, 20 * i, 4);
			Arrays.fill(rsp, 20 * i + 4, 20 * i + 20, (byte) i);
		}
		rsp[140] = (byte) 0x90;
		IChannel channel = new IChannel() {
			public byte[] transmit(byte[] command) {
				return rsp;
			}

			public byte[] getSelectResponse() {
				return null;
			}

			public void close() {
			}
		};
		List<byte[]> aids = bandWith(() -> new ISession() {
			public IChannel openLogicalChannel(byte[] aid) {
				return channel;
			}

			public boolean isClosed() {
				return false;
			}

			public void close() {
			}
		}).fetchAidList();
		assertFalse(aids.isEmpty());
		assertEquals("06060606060606060606060606060606", ISOUtils.hexString(aids.get(6)));
	}

	/** Without a connected wristband the records and top-up screens close with their message. */
	@Test
	public void wristbandNotConnected() {
		ServiceBusCardRechargeMainActivity hub = Robolectric.buildActivity(ServiceBusCardRechargeMainActivity.class).setup().get();
		View band = wristbandTab(hub);
		band.findViewById(R.id.btn_record).performClick();
		assertTrue(follow(hub).isFinishing());
		assertEquals(app().getString(R.string.life_conn_mobile_ring_first), ShadowToast.getTextOfLatestToast());
		band.findViewById(R.id.btn_recharge_again).performClick();
		assertTrue(follow(hub).isFinishing());
		assertEquals("请先连接手环设备", ShadowToast.getTextOfLatestToast());
	}

	/** The recharge hub opened by a transit card held to the phone (an ISO-DEP tag: technology 3). */
	private static ServiceBusCardRechargeMainActivity cardHeldToHub() {
		Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", ClassParameter.from(byte[].class, new byte[] { 1, 2, 3, 4 }),
				ClassParameter.from(int[].class, new int[] { 3 }), ClassParameter.from(Bundle[].class, new Bundle[] { new Bundle() }),
				ClassParameter.from(long.class, 0L));
		ServiceBusCardRechargeMainActivity hub = Robolectric.buildActivity(ServiceBusCardRechargeMainActivity.class, new Intent(
				NfcAdapter.ACTION_TECH_DISCOVERED).setClass(app(), ServiceBusCardRechargeMainActivity.class).putExtra(NfcAdapter.EXTRA_TAG, tag)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return hub;
	}

	/** The hub's wristband tab, no wristband connected yet. */
	private static View wristbandTab(ServiceBusCardRechargeMainActivity hub) {
		BluetoothRechargeFragment.seService = null;
		BluetoothRechargeFragment.cswiperController = null;
		click(hub, R.id.tvTag2);
		for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
			if (f instanceof BluetoothRechargeFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no wristband tab");
	}

	private long bandCalls(String optype) {
		synchronized (server.log) {
			return server.log.stream().filter(l -> l.startsWith("/btrecharge/api ") && l.contains("\"optype\":\"" + optype + "\"")).count();
		}
	}

	/** Housing fund city (3.38.1) -> agree to the ID-card use -> balance (3.39.1), saved (3.6.1), this year's deposits (3.40.1); loan (3.41.1) -> this year's repayments (3.42.1); a loan's progress (3.43.1). */
	@Test
	public void housingFundBalance() throws Exception {
		Intent tile = new Intent(app(), ServiceHouseFundQueryActivity.class).putExtra("title", "Housing fund")
				.putExtra("type", "accumulationfund");
		ServiceHouseFundQueryActivity query = Robolectric.buildActivity(ServiceHouseFundQueryActivity.class, tile).setup().get();
		waitFor("the city list", () -> text(query.getWindow().getDecorView(), R.id.tv_remark).length() > 0);
		click(query, R.id.btn_ok);
		AlertDialog auth = ShadowAlertDialog.getLatestAlertDialog();
		auth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ServiceHouseFundQueryResultActivity result = follow(query);
		Fragment balance = result.getSupportFragmentManager().getFragments().get(0);
		waitFor("the balance", () -> "35800.00".equals(text(balance.getView(), R.id.tv_account_balance)));
		assertEquals("Zhang San", text(balance.getView(), R.id.tv_name));
		waitFor("the saved account", () -> served("3.6.1"));
		JSONArray saved = server.data.getJSONObject("life").getJSONObject("accounts").getJSONArray(PHONE);
		assertEquals("F0000123", saved.getJSONObject(0).getString("account"));
		String today = java.time.LocalDate.now().toString();
		balance.getView().findViewById(R.id.btn_ok).performClick();
		HousefundPaymentDetailActivity deposits = follow(result);
		waitFor("this year's deposits", () -> texts(deposits.getWindow().getDecorView()).contains(today));
		assertFalse(texts(deposits.getWindow().getDecorView()).contains("22000.00"));
		click(result, R.id.tvTag2);
		Fragment loans = result.getSupportFragmentManager().getFragments().get(1);
		waitFor("the loan", () -> "300000.00".equals(text(loans.getView(), R.id.tv_loan_value)));
		loans.getView().findViewById(R.id.btn_ok).performClick();
		HousefundLoanDetailActivity repayments = follow(result);
		waitFor("the repayments", () -> texts(repayments.getWindow().getDecorView()).contains(today));
		HouseFundLoanProgressActivity progress = open(new Intent(app(), HouseFundLoanProgressActivity.class)
				.putExtra("pubsys_id", "HF791").putExtra("contract_no", "L2024001"));
		waitFor("the loan's progress", () -> texts(progress.getWindow().getDecorView()).contains("Loan paid out"));
	}

	/** The violation hub lists the bound car (8.2.1); its row opens the car's violations (8.8.1). */
	@Test
	public void vehicleViolations() {
		ServiceIllegalMainActivity hub = Robolectric.buildActivity(ServiceIllegalMainActivity.class,
				new Intent(app(), ServiceIllegalMainActivity.class).putExtra("title", "Traffic violations")).setup().get();
		ListView cars = (ListView) hub.findViewById(R.id.listview_cars);
		waitFor("the bound car", () -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);
		cars.performItemClick(cars, 0, 0);
		HomeIllegalActivity car = follow(hub);
		waitFor("the car's violations", () -> text(car.getWindow().getDecorView(), R.id.illeagal_score).length() > 0);
		assertTrue(text(car.getWindow().getDecorView(), R.id.car_num_wzbind).endsWith("JA12345"));
		assertEquals("6", text(car.getWindow().getDecorView(), R.id.illeagal_score).trim());
	}

	/** A violation's detail: the pay order (8.26.1) behind the bound licence (8.6.1); the wallet refuses, then pays and the payment is reported (8.9.1). */
	@Test
	public void violationPaid() throws Exception {
		list("licences").put(new JSONObject(server.data.getJSONObject("life").getJSONArray("licenceRegister").getJSONObject(0).toString()).put("bindid", "B1"));
		ServiceIllegalMainActivity hub = Robolectric.buildActivity(ServiceIllegalMainActivity.class,
				new Intent(app(), ServiceIllegalMainActivity.class).putExtra("title", "Traffic violations")).setup().get();
		ListView cars = (ListView) hub.findViewById(R.id.listview_cars);
		waitFor("the bound car", () -> cars.getAdapter() != null && cars.getAdapter().getCount() == 1);
		cars.performItemClick(cars, 0, 0);
		HomeIllegalActivity car = follow(hub);
		ListView violations = (ListView) car.findViewById(R.id.lv_illegal);
		waitFor("the car's violations", () -> violations.getAdapter() != null && violations.getAdapter().getCount() > 0);
		violations.performItemClick(violations, 0, 0);
		HomeIllegalDetailActivity detail = follow(car);
		assertEquals("Example Road", text(detail.getWindow().getDecorView(), R.id.tv_handle_item_address));
		click(detail, R.id.checkbox_agree_pay);
		click(detail, R.id.checkbox_agree_notification);
		click(detail, R.id.btn_pay);
		waitFor("the refused payment", () -> "The payment was not made: no wallet is available".equals(ShadowToast.getTextOfLatestToast()));
		paid(true);
		click(detail, R.id.btn_pay);
		waitFor("the reported payment", () -> detail.isFinishing());
		assertEquals("1", server.data.getJSONObject("life").getJSONArray("vehicles").getJSONObject(0).getJSONArray("violations").getJSONObject(0).getString("status"));
		assertEquals("created reported", list("illegalOrders").getJSONObject(0).getString("status") + " " + list("illegalOrders").getJSONObject(1).getString("status"));
	}

	/** Annual inspection from the car's screen (8.4.1): star days (8.18.1), a picked day's stations (8.12.1), a full round refused, the open one booked (8.14.1), paid and reported (8.9.1), then the car's screen shows the booking (8.4.1), which opens it (8.16.1). */
	@Test
	public void inspectionBooked() throws Exception {
		newUser("13900001616");
		JSONArray vehicles = server.data.getJSONObject("life").getJSONArray("vehicles");
		vehicles.put(new JSONObject(vehicles.getJSONObject(0).toString()).put("carNum", "JC61616").put("engineNum", "E616161")
				.put("yearCheckDate", "2027-06-16").put("violations", new JSONArray()));
		Vehicle car = new Vehicle();
		car.setFlapper_id("JC61616");
		car.setFlapper_type("02");
		car.setRegistration_certificate_number("E616161");
		IllegalMyVehicleActivity mine = Robolectric.buildActivity(IllegalMyVehicleActivity.class,
				new Intent(app(), IllegalMyVehicleActivity.class).putExtra("vehicle", car).putExtra("KEY_YEAR_CHECK", "1")).setup().get();
		waitFor("the car's record", () -> mine.findViewById(R.id.btn_annual_inspection).isEnabled());
		assertEquals("13900001616 2027-06-16", text(mine.getWindow().getDecorView(), R.id.tv_phone_number) + " " + text(mine.getWindow().getDecorView(), R.id.tv_todate));
		click(mine, R.id.btn_annual_inspection);
		InspectionAppointmentActivity appointment = follow(mine);
		waitFor("the star days", () -> IllegalManager.getInstance().mVipDays.size() == 1);
		assertFalse(appointment.findViewById(R.id.btn_annual_inspection).isEnabled());
		click(appointment, R.id.tv_inspection_time);
		String day = java.time.LocalDate.now().plusDays(3).toString();
		shadowOf(appointment).receiveResult(shadowOf(appointment).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
				new Intent().putExtra("DATE", day));
		click(appointment, R.id.btn_annual_inspection);
		InspectionChoosePlaceActivity places = follow(appointment);
		ListView stations = (ListView) places.findViewById(R.id.choose_place_listview);
		waitFor("the day's stations", () -> stations.getAdapter().getCount() == 1);
		stations.performItemClick(stations, 0, 0);
		InspectionDetailActivity detail = follow(places);
		click(detail, R.id.choose_pm);
		assertEquals("很抱歉，改预约场次已满", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.findViewById(R.id.btn_pay).isEnabled());
		click(detail, R.id.choose_am);
		paid(true);
		click(detail, R.id.btn_pay);
		waitFor("the reported booking", () -> IllegalMyVehicleActivity.class.getName().equals(started(detail)));
		IllegalMyVehicleActivity booked = follow(detail);
		waitFor("the car's booking", () -> (day + " 08:30").equals(text(booked.getWindow().getDecorView(), R.id.tv_apointed_time)));
		assertEquals("North inspection station", text(booked.getWindow().getDecorView(), R.id.tv_station));
		click(booked, R.id.annual_inspect_layout);
		InspectionOrderActivity booking = follow(booked);
		waitFor("the car's booking", () -> (day + " 08:30").equals(text(booking.getWindow().getDecorView(), R.id.inspect_time)));
		assertEquals("North inspection station", text(booking.getWindow().getDecorView(), R.id.place_name));
	}

	/** On a day's stations (8.12.1) a station without rounds listed after one with rounds leaves the list shown. */
	@Test
	public void inspectionStationsShownBesideOneWithoutRounds() throws Exception {
		JSONArray all = server.data.getJSONObject("life").getJSONObject("inspection").getJSONArray("stations");
		all.put(new JSONObject(all.getJSONObject(0).toString()).put("stationId", "ST2").put("rounds", new JSONArray()));
		InspectionChoosePlaceActivity places = openPlaces();
		ListView stations = (ListView) places.findViewById(R.id.choose_place_listview);
		waitFor("the day's stations", () -> stations.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, stations.getVisibility());
		assertEquals(View.GONE, places.findViewById(R.id.no_data).getVisibility());
	}

	/** The next day without stations (8.12.1) shows the no-data view in place of the list. */
	@Test
	public void inspectionDayWithoutStations() throws Exception {
		InspectionChoosePlaceActivity places = openPlaces();
		ListView stations = (ListView) places.findViewById(R.id.choose_place_listview);
		waitFor("the day's stations", () -> stations.getAdapter().getCount() == 1);
		server.data.getJSONObject("life").getJSONObject("inspection").put("stations", new JSONArray());
		click(places, R.id.tv_next_day);
		waitFor("the empty day", () -> places.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, stations.getVisibility());
	}

	/** Checking the open morning round, then the full afternoon one, leaves nothing to book. */
	@Test
	public void inspectionFullRoundAfterOpenOne() throws Exception {
		InspectionChoosePlaceActivity places = openPlaces();
		ListView stations = (ListView) places.findViewById(R.id.choose_place_listview);
		waitFor("the day's stations", () -> stations.getAdapter().getCount() == 1);
		stations.performItemClick(stations, 0, 0);
		InspectionDetailActivity detail = follow(places);
		click(detail, R.id.choose_am);
		assertTrue(detail.findViewById(R.id.btn_pay).isEnabled());
		click(detail, R.id.choose_pm);
		assertEquals("很抱歉，改预约场次已满", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.findViewById(R.id.btn_pay).isEnabled());
	}

	/** The stations of the day three days ahead, as the appointment screen opens them. */
	private InspectionChoosePlaceActivity openPlaces() {
		Vehicle car = new Vehicle();
		car.setFlapper_id("JA12345");
		car.setFlapper_type("02");
		return Robolectric.buildActivity(InspectionChoosePlaceActivity.class, new Intent(app(), InspectionChoosePlaceActivity.class)
				.putExtra("inspect_date", java.time.LocalDate.now().plusDays(3).toString()).putExtra("vehicle", car)
				.putExtra("city_code", "791")).setup().get();
	}

	/** A penalty paid in the wallet whose report (8.9.1) the server refuses is not shown as handled. */
	@Test
	public void penaltyReportRefused() throws Exception {
		server.on("8.9.1", r -> MsgPortStandIn.fail("-2", "The payment report was not taken"));
		Illegal notice = new Illegal();
		notice.penalty = "3601001234567890";
		notice.status = "0";
		IllegalPayOfflineActivity pay = Robolectric.buildActivity(IllegalPayOfflineActivity.class,
				new Intent(app(), IllegalPayOfflineActivity.class).putExtra("illegal", notice)).setup().get();
		click(pay, R.id.checkbox_agree_notification);
		paid(true);
		click(pay, R.id.btn_pay);
		waitFor("the refused report", () -> "The payment report was not taken".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
	}

	/** Paying by penalty number from the hub's third tab: an empty number refused, the notice (8.19.1), pay order (8.20.1), paid and reported (8.9.1); the paid list (queryPeccByPunishLog). */
	@Test
	public void penaltyPaidOffline() throws Exception {
		newUser("13900001617");
		ServiceIllegalMainActivity host = Robolectric.buildActivity(ServiceIllegalMainActivity.class,
				new Intent(app(), ServiceIllegalMainActivity.class).putExtra("title", "Traffic violations")).setup().get();
		click(host, R.id.tvTag3);
		ViewPager pages = (ViewPager) host.findViewById(R.id.content_pager);
		Fragment bill = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
		assertTrue(bill instanceof PayIllegalBillFragment);
		bill.getView().findViewById(R.id.btn_ok).performClick();
		assertEquals(app().getString(R.string.plz_input_punish_paper), ShadowToast.getTextOfLatestToast());
		((TextView) bill.getView().findViewById(R.id.illegal_bill)).setText("3601001234567890");
		bill.getView().findViewById(R.id.btn_ok).performClick();
		waitFor("the notice", () -> started(host) != null);
		IllegalPayOfflineActivity pay = follow(host);
		assertEquals("JB54321", text(pay.getWindow().getDecorView(), R.id.tv_car_number));
		assertFalse(pay.findViewById(R.id.btn_pay).isEnabled());
		click(pay, R.id.checkbox_agree_notification);
		paid(true);
		click(pay, R.id.btn_pay);
		waitFor("the reported payment", () -> pay.isFinishing());
		bill.getView().findViewById(R.id.tv_handled_illegal).performClick();
		IllegalOfflineHandledActivity handled = follow(host);
		ListView paidList = (ListView) handled.findViewById(R.id.payed_offline_list);
		waitFor("the paid notice", () -> paidList.getAdapter() != null && paidList.getAdapter().getCount() == 1);
	}

	/** A notice opened from the paid list and paid asks its pay order (8.20.1) for that notice's number. */
	@Test
	public void penaltyFromPaidListOrdered() throws Exception {
		server.data.getJSONObject("life").getJSONArray("penalties").getJSONObject(0).put("paidBy", PHONE);
		IllegalOfflineHandledActivity handled = Robolectric.buildActivity(IllegalOfflineHandledActivity.class).setup().get();
		ListView paidList = (ListView) handled.findViewById(R.id.payed_offline_list);
		waitFor("the paid list", () -> paidList.getAdapter().getCount() == 1);
		paidList.performItemClick(null, 0, 0);
		IllegalPayOfflineActivity pay = follow(handled);
		click(pay, R.id.checkbox_agree_notification);
		click(pay, R.id.btn_pay);
		waitFor("the pay order's answer", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("The payment was not made: no wallet is available", ShadowToast.getTextOfLatestToast());
		assertEquals("3601001234567890", list("illegalOrders").getJSONObject(0).getString("punishNum"));
	}

	private JSONArray list(String key) throws Exception {
		JSONObject byPhone = server.data.getJSONObject("life").optJSONObject(key);
		if (byPhone == null) {
			server.data.getJSONObject("life").put(key, byPhone = new JSONObject());
		}
		if (!byPhone.has(PHONE)) {
			byPhone.put(PHONE, new JSONArray());
		}
		return byPhone.getJSONArray(PHONE);
	}

	/** The licence tab binds a driving licence (8.5.1) and shows it (8.6.1); unbinding (8.7.1) shows the form again. */
	@Test
	public void drivingLicence() throws Exception {
		ServiceIllegalMainActivity hub = Robolectric.buildActivity(ServiceIllegalMainActivity.class,
				new Intent(app(), ServiceIllegalMainActivity.class).putExtra("title", "Traffic violations")).setup().get();
		Fragment licence = null;
		for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
			if (f instanceof MyDriverLicenseFragment) {
				licence = f;
			}
		}
		View tab = licence.getView();
		waitFor("the licence query", () -> served("8.6.1"));
		((TextView) tab.findViewById(R.id.et_driver_id)).setText("360102199001011234");
		((TextView) tab.findViewById(R.id.et_id)).setText("360100123456");
		tab.findViewById(R.id.btn_bind_license).performClick();
		waitFor("the bound licence", () -> "Zhang San".equals(text(tab, R.id.tv_name)));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_license_info).getVisibility());
		tab.findViewById(R.id.btn_unbound).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("the unbound licence", () -> tab.findViewById(R.id.ll_add_driver_licence).getVisibility() == View.VISIBLE);
		assertEquals(0, server.data.getJSONObject("life").getJSONObject("licences").getJSONArray(PHONE).length());
	}
}
