package com.jx.cmcc.ict.ibelieve.activity.mine;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.latestDialog;
import static com.jx.cmcc.ict.ibelieve.StartSupport.type;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.hardware.Camera;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ToggleButton;
import android.widget.TextView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkChangeReceiver;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestAgreementActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.db.DBHelper;
import com.jx.cmcc.ict.ibelieve.fragment.mine.MineFragment;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.thread.DownLoadTaskManager;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;
import com.jx.cmcc.ict.ibelieve.widget.scan.camera.CameraManager;
import com.amap.api.location.AMapLocation;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.MsgPortStandIn;

/** The mine tab's jobs against the MsgPort stand-in, behind a stored login. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

	private static final String PHONE = "13800000001";

	private MsgPortStandIn server;
	private String token;

	@Before
	public void loggedIn() throws Exception {
		server = MsgPortStandIn.start(0);
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone(PHONE);
		token = server.issueToken(PHONE);
		prefs.SaveToken(token);
		prefs.saveCity("791");
		prefs.saveYwState("0");
	}

	@After
	public void stopServer() {
		MsgPortStandIn.stop();
	}

	/** The task list the logout screens read their top screen from. */
	private static void topTask(Activity top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top.getComponentName();
		shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
	}

	/** Lets a tab's delayed first load start, then waits until its list shows the text. */
	static void waitForTab(Activity activity, String text) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		waitFor(text, () -> texts(activity.getWindow().getDecorView()).contains(text));
	}

	/** Coin records of this month, obtained (2.15.1), another month by the picker; exchanged (2.16.1) and taken (2.23.1) tabs. */
	@Test
	public void coinRecords() {
		Activity records = Robolectric.buildActivity(GoldRecordActivity.class).setup().get();
		waitForTab(records, "20M");
		assertFalse("last month's record stays out", texts(records.getWindow().getDecorView()).contains("5M"));
		Calendar back = Calendar.getInstance();
		back.add(Calendar.DAY_OF_MONTH, -40);
		click(records, R.id.btn_calendar);
		DatePickerDialog month = (DatePickerDialog) latestDialog();
		month.updateDate(back.get(Calendar.YEAR), back.get(Calendar.MONTH), 1);
		month.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		waitForTab(records, "5M");
		assertFalse(shown(records).contains("20M"));
		click(records, R.id.tvTag2);
		waitForTab(records, "30M");
		click(records, R.id.tvTag4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		waitFor("the coins taken from me (2.23.1)", () -> "1".equals(((TextView) records.findViewById(R.id.tv_steal_sum)).getText().toString()));
	}

	/** Prize records: invitation rewards (1.16.1), red packets taken (portal), activity prizes (1.18.1), task rewards (1.16.1). */
	@Test
	public void prizeRecords() {
		Activity records = Robolectric.buildActivity(AwardRecordActivity.class).setup().get();
		waitForTab(records, "Invitation reward");
		click(records, R.id.tvTag2);
		waitForTab(records, "13800000007");
		click(records, R.id.tvTag3);
		waitForTab(records, "100MB data");
		click(records, R.id.tvTag4);
		waitForTab(records, "Daily sign-in");
	}

	/** My rights (1.37.1) show the rights the server lists. */
	@Test
	public void myRights() {
		Activity rights = Robolectric.buildActivity(MyRightsActivity.class).setup().get();
		waitForTab(rights, "Birthday data gift");
	}

	/** My flow coupons (6.1.1) list the usable coupon. */
	@Test
	public void flowCoupons() {
		Activity coupons = Robolectric.buildActivity(MyFlowJuanActivity.class).setup().get();
		waitForTab(coupons, "100MB coupon");
	}

	/** The QR code of the user's own stamp URL is drawn. */
	@Test
	public void myQrCode() {
		Activity qr = Robolectric.buildActivity(TwoDimenCodeActivity.class).setup().get();
		ImageView image = (ImageView) qr.findViewById(R.id.img);
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertNotNull(b);
		assertTrue(b.getWidth() >= 400);
	}

	private long count(String code) {
		synchronized (server.log) {
			return server.log.stream().filter(l -> l.startsWith(code + " ")).count();
		}
	}

	private boolean served(String code, int times) {
		return count(code) >= times;
	}

	static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** The view showing the text, or null. */
	private static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Taps the list row (or the clickable block) that shows the text. */
	static void tap(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AbsListView)) {
			v = (View) v.getParent();
		}
		if (v.getParent() instanceof AbsListView) {
			AbsListView list = (AbsListView) v.getParent();
			list.performItemClick(v, list.getPositionForView(v), 0);
		} else {
			v.performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String startedUrl(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		return next.getStringExtra("url");
	}

	private MineFragment mine;

	/** The mine tab, once its first replies (header, balances, mail count) are shown. */
	private FragmentActivity hostMine() {
		new SharePreferenceUtil(app()).saveHeadUrl("none", "", "0");
		long mails = count("3.20.1") + 2;
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		mine = new MineFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
		TextView coupons = (TextView) host.findViewById(R.id.tv_flow_ticket_number);
		coupons.setText("");
		waitFor("the hub's replies", () -> count("3.20.1") >= mails && shown(host).contains("86.00") && shown(host).contains("12.50")
				&& coupons.length() > 0 && new SharePreferenceUtil(app()).getHeadUrl().startsWith("assets://"));
		return host;
	}

	/** Operator users sync their real name (1.26.1); others type it (10.5.1). */
	@Test
	public void realName() {
		FragmentActivity host = hostMine();
		click(host, R.id.nameLayout);
		Dialog ask = latestDialog();
		ask.findViewById(R.id.btn_no_match).performClick();
		waitFor("the synced name (1.26.1)", () -> latestDialog() != ask && latestDialog().isShowing() && latestDialog().findViewById(R.id.btn_confirm) != null);
		latestDialog().findViewById(R.id.btn_confirm).performClick();
		assertEquals("Li Ming", ((TextView) host.findViewById(R.id.tv_user_name)).getText().toString());

		new SharePreferenceUtil(app()).saveYwState("1");
		FragmentActivity other = hostMine();
		click(other, R.id.ll_set_yw_name);
		Dialog typed = latestDialog();
		((TextView) typed.findViewById(R.id.et_input_name)).setText(" Wang Fang ");
		typed.findViewById(R.id.btn_ok).performClick();
		waitFor("the typed name (10.5.1)", () -> shown(other).contains("Wang Fang"));
		assertEquals("Wang Fang", new SharePreferenceUtil(app()).getName());
		click(other, R.id.ll_game);
		assertTrue(startedUrl(other).contains("/fluxgame.html"));
	}

	/** The hub shows the header (1.40.1), balances (3.9.1, 6.1.1) and unread mail (3.20.1); mail opens by its SSO link (3.21.1); the web rows open their pages. */
	@Test
	public void hub() {
		FragmentActivity host = hostMine();
		String hub = shown(host);
		assertTrue(hub, hub.contains("138****0001") && hub.contains("2" + app().getString(R.string.email_unread)));
		assertEquals("2", ((TextView) host.findViewById(R.id.tv_flow_ticket_number)).getText().toString());
		click(host, R.id.mail_layout);
		waitFor("the mail link (3.21.1)", () -> shadowOf(host).peekNextStartedActivity() != null);
		assertTrue(startedUrl(host).endsWith("/mail/sso?cellphone=" + PHONE));
		int[] rows = { R.id.iv_xz, R.id.ll_my_elec_ticket, R.id.ll_preferential_record, R.id.ll_feedback };
		String[] pages = { "/redpacket/lowCarbon/", "/jump/4.do?", "/jump/1.do?", "/help/" };
		for (int i = 0; i < rows.length; i++) {
			click(host, rows[i]);
			assertTrue(startedUrl(host).contains(pages[i]));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** The head list (1.41.1) and decorations (1.42.1); a picked head is set (1.43.1). */
	@Test
	public void cartoonHead() throws Exception {
		Activity heads = Robolectric.buildActivity(CartoonHeadActivity.class).setup().get();
		waitForTab(heads, "Smiling cat");
		waitFor("my look (1.40.1)", () -> served("1.40.1", 1));
		tap(heads, "Smiling cat");
		click(heads, R.id.btn_set_head);
		waitFor("the head set (1.43.1)", () -> app().getString(R.string.mine_cartoon_set_head_success).equals(ShadowToast.getTextOfLatestToast()));
		click(heads, R.id.ll_tag2);
		waitForTab(heads, "Gold frame");
		assertEquals("h1", server.data.getJSONObject("mine").getJSONObject("accounts").getJSONObject(PHONE).getJSONObject("look").getString("headId"));
	}

	/** Flow of the last 30 days (2.9.1) and top apps (2.4.1, each flow with its unit once); a top-up (3.31.1) opens its detail (3.32.1). */
	@Test
	public void phoneRecords() {
		Activity records = Robolectric.buildActivity(CommunicationRecordActivity.class).setup().get();
		waitForTab(records, "Video player");
		assertTrue(shown(records), shown(records).contains("120MB") && !shown(records).contains("MBMB"));
		waitFor("the daily flow chart (2.9.1)", () -> records.findViewById(R.id.chart) != null);
		click(records, R.id.tvTag2);
		waitForTab(records, "50.00");
		tap(records, "50.00");
		Activity detail = follow(records);
		waitFor("the top-up detail (3.32.1)", () -> shown(detail).contains("Wallet"));
	}

	/** This year's bills paid (3.25.1); a power bill opens its detail (3.26.1), petrol its own (3.37.1). */
	@Test
	public void billRecords() {
		Activity records = Robolectric.buildActivity(LifePaymentRecordActivity.class).setup().get();
		waitForTab(records, "86.20");
		tap(records, "86.20");
		Activity power = follow(records);
		waitFor("the bill detail (3.26.1)", () -> shown(power).contains("1 Main Street"));
		tap(records, "200.00");
		Activity petrol = follow(records);
		assertTrue(petrol instanceof PetrolPaymentDetailActivity);
		waitFor("the petrol detail (3.37.1)", () -> shown(petrol).contains("9000123456"));
	}

	/** The e-wallet balances (3.9.1); top-up opens the counter-pay screen for operator users. */
	@Test
	public void wallet() {
		Activity wallet = Robolectric.buildActivity(AccountPayQueryResultActivity.class).setup().get();
		waitFor("the balances (3.9.1)", () -> shown(wallet).contains("86.00"));
		click(wallet, R.id.btn_ok);
		assertNotNull(shadowOf(wallet).getNextStartedActivity());
	}

	/** The message centre (1.46.1): a message opens the screen the server names; a folder lists its message, which opens its page. */
	@Test
	public void messageCentre() {
		Activity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		waitForTab(centre, "Power bill paid");
		tap(centre, "Power bill paid");
		Intent named = shadowOf(centre).getNextStartedActivity();
		assertEquals(LifePaymentRecordActivity.class.getName(), named.getComponent().getClassName());
		assertEquals("electronic", named.getStringExtra("type"));
		tap(centre, "Bills");
		Activity folder = follow(centre);
		waitFor("the folder's message", () -> shown(folder).contains("Your bill is ready"));
		tap(folder, "Your bill is ready");
		assertEquals("http://127.0.0.1/bill/5", startedUrl(folder));
	}

	/** Settings show the invite discount (3.13.1); log out (1.4.1) ends the token and opens login. */
	@Test
	public void settingsLogout() {
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		waitForTab(settings, "9.5");
		topTask(settings);
		click(settings, R.id.btn_exit);
		((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the logout (1.4.1)", () -> shadowOf(settings).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertFalse(server.tokenValid(PHONE, token));
	}

	/** Push on/off is stored (inverted, as the code keeps it); clearing the cache empties it; about shows the build. */
	@Test
	public void settingsPushCacheAbout() throws Exception {
		File cached = new File(app().getCacheDir(), "picture.cache");
		try (OutputStream out = new FileOutputStream(cached)) {
			out.write(new byte[4096]);
		}
		Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		waitForTab(settings, "9.5");
		ToggleButton push = (ToggleButton) settings.findViewById(R.id.toggleButton);
		boolean wasOn = push.isChecked();
		push.performClick();
		assertEquals(wasOn, new SharePreferenceUtil(app()).getMsgOpenState());
		click(settings, R.id.clear_cache_layout);
		((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0KB", ((TextView) settings.findViewById(R.id.tvSize)).getText().toString());
		assertFalse(cached.exists());
		click(settings, R.id.about_layout);
		assertTrue(shown(follow(settings)).contains("build: "));
	}

	/** A wrong old password gets the app's message; the right one changes it (1.22.1) and goes back to login. */
	@Test
	public void changePassword() throws Exception {
		Activity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
		topTask(change);
		type(change, R.id.et_old_password, "wrong999");
		type(change, R.id.et_new_password, "newpass123");
		click(change, R.id.reg_ok);
		waitFor("the refusal", () -> app().getString(R.string.change_password_fail_since_origin).equals(ShadowToast.getTextOfLatestToast()));
		type(change, R.id.et_old_password, "pass1234");
		click(change, R.id.reg_ok);
		waitFor("the change (1.22.1)", () -> shadowOf(change).peekNextStartedActivity() != null);
		assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
		assertEquals("newpass123", server.user(PHONE).getString("password"));
	}

	/** My apps against server versions (1.50.1), back up (1.51.1) and the backed-up list (1.52.1); recommended (1.53.1) and search (1.54.1). */
	/** The app centre with version 1 of the catalogue's Notes installed, once my apps are shown (1.50.1). */
	private Activity appCentreWithNotes() {
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		notes.versionCode = 1;
		notes.applicationInfo = new ApplicationInfo();
		notes.applicationInfo.packageName = notes.packageName;
		notes.applicationInfo.nonLocalizedLabel = "Notes";
		shadowOf(app().getPackageManager()).installPackage(notes);
		Activity centre = Robolectric.buildActivity(MyAppCenterActivity.class).setup().get();
		waitFor("my apps (1.50.1)", () -> served("1.50.1", 1) && shown(centre).contains("Notes"));
		return centre;
	}

	@Test
	public void appCentre() {
		Activity centre = appCentreWithNotes();
		click(centre, R.id.btn_total_backup);
		click(centre, R.id.btn_total_backup);
		waitFor("the backup (1.51.1)", () -> app().getString(R.string.my_appcenter_backup_app_success).equals(ShadowToast.getTextOfLatestToast()));
		click(centre, R.id.btn_my_backup);
		Activity backed = follow(centre);
		waitFor("the backed-up list (1.52.1)", () -> served("1.52.1", 1) && shown(backed).contains("Write things down"));
		click(centre, R.id.tvTag2);
		waitForTab(centre, "Weather now");
		shadowOf(app().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		type(centre, R.id.et_search, "weath");
		click(centre, R.id.btn_search);
		Activity found = follow(centre);
		waitFor("the search (1.54.1)", () -> shown(found).contains("Forecasts"));
	}

	/** The search's results (1.54.1) scrolled to their end ask for the next page of matches; no other app joins them. */
	@Test
	public void appSearchScrolledToEnd() {
		shadowOf(app().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		Activity found = Robolectric.buildActivity(AppSearchListActivity.class, new Intent(app(), AppSearchListActivity.class).putExtra("keyword", "weath")).setup().get();
		waitFor("the search (1.54.1)", () -> shown(found).contains("Forecasts"));
		PullToRefreshListView results = (PullToRefreshListView) found.findViewById(R.id.pull_refresh_list);
		ListView list = results.getRefreshableView();
		results.onScroll(list, 0, list.getCount(), list.getCount());
		results.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("the next page of matches (1.54.1)", () -> served("1.54.1", 2));
		assertFalse(shown(found).contains("Write things down"));
	}

	/** An app the server has newer (1.50.1) is updated: its download, checked as a package, goes to the installer. */
	@Test
	public void appUpdateInstall() throws Exception {
		ReflectionHelpers.setStaticField(DownLoadTaskManager.class, "instance", null);
		// The download is checked with its signatures: no signed package is made, its package is registered.
		File dir = new File(Environment.getExternalStorageDirectory(), "woxin/download");
		PackageInfo update = new PackageInfo();
		update.packageName = "com.example.notes";
		shadowOf(app().getPackageManager()).setPackageArchiveInfo(new File(dir, "com.example.notes.apk.download").getPath(), update);
		Activity centre = appCentreWithNotes();
		View row = find(centre.getWindow().getDecorView(), "Notes");
		while (row.findViewById(R.id.btn_update) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.btn_update).performClick();
		waitFor("the installer", () -> shadowOf(centre).peekNextStartedActivity() != null);
		Intent install = shadowOf(centre).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/Notes.apk"));
		assertEquals("package com.example.notes", new String(Files.readAllBytes(new File(dir, "Notes.apk").toPath()), "UTF-8"));
	}

	/** A pending result is uploaded 3DES-encrypted; agreeing reads the free tests left; the history lists the upload. */
	@Test
	public void networkTest() throws Exception {
		new SharePreferenceUtil(app()).saveNetWorkTask("job1");
		ContentValues pending = new ContentValues();
		pending.put("myinfojobid", "job1");
		pending.put("test_phonenum", PHONE);
		pending.put("position", "Bayi Square");
		pending.put("http_down", "850");
		new DBHelper(app()).insertResult(pending);
		Activity agreement = Robolectric.buildActivity(NetworkTestAgreementActivity.class).setup().get();
		waitFor("the pending upload", () -> "null".equals(new SharePreferenceUtil(app()).getNetWorkTask()));
		((CheckBox) agreement.findViewById(R.id.agree_checkbox)).setChecked(true);
		click(agreement, R.id.agreement_confirm);
		waitFor("the tests left", () -> shadowOf(agreement).peekNextStartedActivity() != null);
		Activity test = follow(agreement);
		assertEquals(app().getString(R.string.network_test_chance, 1), ((TextView) test.findViewById(R.id.teschance)).getText().toString());
		click(test, R.id.test_history);
		Activity history = follow(test);
		waitFor("the history", () -> shown(history).contains("Bayi Square"));
	}

	/** Moves the views' running animations on to the clock's time, as the display's frames do (Robolectric shows none). */
	private static void playFrame(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getAnimation() != null) {
				child.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
			}
			if (child instanceof ViewGroup) {
				playFrame((ViewGroup) child);
			}
		}
	}

	/** With GPS, mobile data and a place in the province a whole run (URL open, download, DNS, questionnaire) ends in the 3DES upload. */
	@Test
	public void networkTestRun() throws Exception {
		shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager lm = app().getSystemService(LocationManager.class);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(28.68);
		fix.setLongitude(115.86);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		NetworkTestActivity start = Robolectric.buildActivity(NetworkTestActivity.class, new Intent().putExtra("testcount", 2)).setup().get();
		// Delivered as a phone does, to the screen that registered the receiver (Robolectric passes its base context).
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		for (BroadcastReceiver r : shadowOf((Application) app()).getReceiversForIntent(change)) {
			if (r instanceof NetworkChangeReceiver) {
				r.onReceive(start, change);
			}
		}
		// The location SDK's fix with its place names.
		AMapLocation place = new AMapLocation(fix);
		Method names = AMapLocation.class.getDeclaredMethod("setPlace", String.class, String.class, String.class, String.class);
		names.setAccessible(true);
		names.invoke(place, "江西省", "南昌市", "东湖区", "Bayi Square");
		start.onLocationChanged(place);
		waitFor("the city's test server", () -> !latestDialog().isShowing());
		click(start, R.id.test_indoor);
		click(start, R.id.start_test_btn);
		Activity testing = follow(start);
		View done = testing.findViewById(R.id.test_done_layout);
		// The tests time themselves by the clock, which runs as the looper is moved on; the list's animations run as frames are shown.
		Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		waitFor("the three tests", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			testing.getWindow().getDecorView().draw(frame);
			playFrame((ViewGroup) testing.getWindow().getDecorView());
			return done.isShown();
		});
		((ViewGroup) testing.findViewById(R.id.container)).getChildAt(0).performClick();
		click(testing, R.id.test_upload);
		// Once uploaded, the button ends the test.
		waitFor("the upload", () -> "结束测试".equals(((TextView) testing.findViewById(R.id.test_upload)).getText().toString()));
		assertEquals("null", new SharePreferenceUtil(app()).getNetWorkTask());
		JSONObject t = server.data.getJSONObject("mine").getJSONObject("accounts").getJSONObject(PHONE).getJSONObject("netTest");
		assertEquals(1, t.getInt("testcount"));
		assertEquals("Bayi Square", t.getJSONArray("history").getJSONObject(0).getString("position"));
	}

	/** A camera frame holding a QR code is decoded by zxing and its URL opens in a web page with the phone number. */
	@Test
	public void scan() throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		SurfaceView surface = (SurfaceView) capture.findViewById(R.id.surfaceview);
		for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(surface.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(capture.getCameraManager());
		Camera.Size size = camera.getParameters().getPreviewSize();
		int w = size.width, h = size.height, side = Math.min(w, h) * 2 / 5;
		// The screen is portrait: the landscape frame holds the code turned, as the camera sees it.
		BitMatrix code = new QRCodeWriter().encode("http://127.0.0.1/pay?shop=9", BarcodeFormat.QR_CODE, side, side);
		byte[] frame = new byte[w * h * 3 / 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int row = x - (w - side) / 2, col = h - 1 - y - (h - side) / 2;
				boolean dark = row >= 0 && col >= 0 && row < side && col < side && code.get(col, row);
				frame[x + y * w] = (byte) (dark ? 0 : 255);
			}
		}
		waitFor("the first frame asked for", () -> shadowOf(camera).isPreviewing());
		shadowOf(camera).invokePreviewCallback(frame);
		waitFor("the decoded code", () -> shadowOf(capture).peekNextStartedActivity() != null);
		assertTrue(startedUrl(capture).startsWith("http://127.0.0.1/pay?shop=9"));
		assertTrue(capture.isFinishing());
	}

	/** A photo picked from the gallery goes to the crop screen; its square crop comes back and is shown. */
	@Test
	public void avatar() throws Exception {
		ContentValues image = new ContentValues();
		image.put(MediaStore.Images.Media.DISPLAY_NAME, "me.jpg");
		image.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		Cursor row = app().getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		row.moveToFirst();
		File photo = new File(row.getString(0));
		row.close();
		photo.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		FragmentActivity host = hostMine();
		Field popup = MineFragment.class.getDeclaredField("photoPopup");
		popup.setAccessible(true);
		((PopupWindow) popup.get(mine)).getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		Intent pick = shadowOf(host).peekNextStartedActivityForResult().intent;
		Activity picker = follow(host);
		GridView grid = (GridView) picker.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		shadowOf(host).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Intent crop = shadowOf(host).peekNextStartedActivityForResult().intent;
		assertEquals(photo.getPath(), crop.getData().getPath());
		Activity cropper = follow(host);
		// "Done" does nothing until the crop square is laid over the loaded photo.
		waitFor("the crop", () -> cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick() && cropper.isFinishing());
		shadowOf(host).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		File cropped = new File(Crop.getOutput(shadowOf(cropper).getResultIntent()).getPath());
		assertTrue(cropped.length() > 0);
		Bitmap head = ((BitmapDrawable) ((ImageView) host.findViewById(R.id.iv_head)).getDrawable()).getBitmap();
		assertEquals(BitmapFactory.decodeFile(cropped.getPath()).getWidth(), head.getWidth());
	}

	private JSONObject coupon(String sn) throws Exception {
		JSONArray all = server.data.getJSONObject("mine").getJSONObject("accounts").getJSONObject(PHONE).getJSONArray("flowCoupons");
		for (int i = 0; i < all.length(); i++) {
			if (sn.equals(all.getJSONObject(i).getString("sn"))) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/** A coupon is exchanged (6.2.1); another is given (6.3.1) to a typed number, an empty one gets the app's message. */
	@Test
	public void flowCouponExchangeAndGift() throws Exception {
		Activity coupons = Robolectric.buildActivity(MyFlowJuanActivity.class).setup().get();
		waitForTab(coupons, "200MB coupon");
		tap(coupons, "200MB coupon");
		Activity exchange = follow(coupons);
		click(exchange, R.id.btn_consume);
		((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the exchange (6.2.1)", () -> "Exchanged 200MB coupon".equals(String.valueOf(
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		assertEquals("1", coupon("FC003").getString("status"));

		tap(coupons, "100MB coupon");
		Activity gift = follow(coupons);
		click(gift, R.id.btn_donate);
		Intent pick = shadowOf(gift).peekNextStartedActivityForResult().intent;
		Activity picker = follow(gift);
		click(picker, R.id.btn_ok);
		assertEquals(app().getString(R.string.please_input_phone_number), ShadowToast.getTextOfLatestToast());
		type(picker, R.id.et_send_to_person, "138 0000 0002");
		click(picker, R.id.btn_ok);
		shadowOf(gift).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the gift (6.3.1)", () -> gift.isFinishing());
		assertEquals("13800000002", coupon("FC001").getString("donatarius"));
	}
}
