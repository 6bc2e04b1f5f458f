package com.jx.cmcc.ict.ibelieve.ui;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.type;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ComponentName;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.ContactActivity;
import com.jx.cmcc.ict.ibelieve.activity.ContactListActivity;
import com.jx.cmcc.ict.ibelieve.activity.JxContactListActivity;
import com.jx.cmcc.ict.ibelieve.activity.LoginActivity;
import com.jx.cmcc.ict.ibelieve.activity.PushNotificationDialogActivity;
import com.jx.cmcc.ict.ibelieve.activity.SelectAndInputPhoneActivity;
import com.jx.cmcc.ict.ibelieve.activity.SingleSelectAllJxContactListActivity;
import com.jx.cmcc.ict.ibelieve.activity.SingleSelectContactListActivity;
import com.jx.cmcc.ict.ibelieve.activity.SingleSelectJxContactListActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.AppCenterActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.SettingActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.DaoMaster;
import com.jx.cmcc.ict.ibelieve.db.dao.RedPoint;
import com.jx.cmcc.ict.ibelieve.db.dao.RedPointDao;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;
import com.jx.cmcc.ict.ibelieve.thread.DownLoadTaskManager;
import com.jx.cmcc.ict.ibelieve.thread.VersionUpdateService;
import com.jx.cmcc.ict.ibelieve.widget.ImportantImageNoticeDialog;
import com.jx.cmcc.ict.ibelieve.widget.ImportantTextNoticeDialog;
import com.jx.cmcc.ict.ibelieve.widget.ShareSelectDialog;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.BirthdayDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.android.internal.telephony.ISms;
import com.chinamobile.mcloud.api.base.McloudConfig;
import com.huawei.mcs.McsSdk;
import com.jx.cmcc.ict.jni.GetJavaData;
import com.jx.cmcc.ict.jni.Hewoxin;
import com.tencent.android.tpush.XGPushManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.MsgPortStandIn;

/** The tab host's start-up jobs and the app-wide screens against the MsgPort stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TabHostJobsTest {

	/** Seeded with a birthday right and red points on the growth and mine tabs. */
	private static final String PHONE = "13800000066";

	private MsgPortStandIn server;

	@Before
	public void loggedIn() throws Exception {
		server = MsgPortStandIn.start(0);
		loginAs(PHONE);
		new SharePreferenceUtil(app()).saveYwState("0");
	}

	/** Stores a login of the number, as an earlier login leaves it. */
	private String loginAs(String phone) {
		new SharePreferenceUtil(app()).SaveTelephone(phone);
		new SharePreferenceUtil(app()).SaveToken(server.issueToken(phone));
		return phone;
	}

	@After
	public void stopServer() {
		MsgPortStandIn.stop();
	}

	private boolean served(String code) {
		synchronized (server.log) {
			return server.log.stream().anyMatch(l -> l.startsWith(code + " "));
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Dialog> T shown(Class<T> type) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(d) && d.isShowing()) {
				return (T) d;
			}
		}
		return null;
	}

	private static String title(Activity page) {
		return ((TextView) page.findViewById(R.id.title)).getText().toString();
	}

	/** Waits for the tab host's other replies: the birthday dialog (1.38.1), the growth badge (1.45.1), the open-app report (1.8.1). */
	private void settled(MainTabActivity tabs) {
		waitFor("the tab host's replies", () -> shown(BirthdayDialog.class) != null
				&& badge(tabs, R.id.view3).getVisibility() == View.VISIBLE && served("1.8.1"));
	}

	private static View badge(Activity tabs, int indicator) {
		return ((ViewGroup) tabs.findViewById(indicator).getParent()).getChildAt(1);
	}

	/** On create the tab host checks for an update (1.7.1), the birthday right (1.38.1), then the notice (1.27.1), and shows red points (1.45.1); it signs in to the cloud and keeps the Wi-Fi it hears of while shown. */
	@Test
	public void startUpJobs() throws Exception {
		Global.setIslogin(false);
		McloudConfig.set("user_account", null);
		// The cloud SDK is set up once a process; its local cloud moves to this test's app.
		new McsSdk().init(app());
		server.data.getJSONObject("appVersion").put("isShowMessage", "2").put("version", "2.0").put("update", "Faster|Fixes");
		server.data.put("notice", new JSONObject().put("imgUrl", "").put("title", "Service notice")
				.put("content", "Maintenance tonight").put("url", "").put("version", "2"));
		ActivityController<MainTabActivity> started = Robolectric.buildActivity(MainTabActivity.class).setup();
		MainTabActivity tabs = started.get();
		waitFor("the update dialog, the birthday dialog and the growth badge", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shown(BirthdayDialog.class) != null && badge(tabs, R.id.view3).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, badge(tabs, R.id.view5).getVisibility());
		assertEquals(View.GONE, badge(tabs, R.id.view1).getVisibility());
		click(tabs, R.id.tab_rb_growth);
		assertEquals(View.GONE, badge(tabs, R.id.view3).getVisibility());

		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(texts(update.getWindow().getDecorView()).contains("2.0"));
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(tabs).getNextStartedService();
		assertEquals(VersionUpdateService.class.getName(), download.getComponent().getClassName());
		assertEquals("http://127.0.0.1:" + server.port() + "/update/woxin.apk", download.getStringExtra("url"));

		BirthdayDialog birthday = shown(BirthdayDialog.class);
		birthday.findViewById(R.id.btn_ok).performClick();
		WebViewActivity page = follow(tabs);
		assertEquals(app().getString(R.string.mine_right_birthday), title(page));
		birthday.findViewById(R.id.btn_close).performClick();
		waitFor("the notice (1.27.1)", () -> shown(ImportantTextNoticeDialog.class) != null);
		String notice = texts(shown(ImportantTextNoticeDialog.class).getWindow().getDecorView());
		assertTrue(notice, notice.contains("Service notice") && notice.contains("Maintenance tonight"));
		assertEquals(1, new SharePreferenceUtil(app()).getBirthdayDialogCount());
		waitFor("the open-app report (1.8.1) and the cloud sign-in", () -> served("1.8.1") && Global.isIslogin());
		assertEquals(PHONE, McloudConfig.get("user_account"));
		assertEquals(PHONE, Global.getUser_phone_number());

		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID("Office");
		shadowOf(wifi).setBSSID("aa:bb:cc:dd:ee:ff");
		shadowOf(wifi).setMacAddress("02:00:00:00:00:01");
		shadowOf(wifi).setRssi(-50);
		shadowOf(wifi).setLinkSpeed(72);
		shadowOf(app().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		app().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("\"Office\"|02:00:00:00:00:01|4|72|Mbps", new SharePreferenceUtil(app()).getWifiInfo());
		started.pause().stop();
		shadowOf(wifi).setLinkSpeed(5);
		app().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(new SharePreferenceUtil(app()).getWifiInfo().endsWith("|72|Mbps"));
	}

	/** The tab host for other networks runs the same start-up jobs: birthday right (1.38.1), red points (1.45.1); closed, it no longer hears of red points. */
	@Test
	public void otherNetworksTabHostStartUpJobs() {
		new SharePreferenceUtil(app()).saveYwState("1");
		ActivityController<MainExTabActivity> started = Robolectric.buildActivity(MainExTabActivity.class).setup();
		MainExTabActivity tabs = started.get();
		waitFor("the birthday dialog and the mine badge", () -> shown(BirthdayDialog.class) != null
				&& badge(tabs, R.id.view5).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, badge(tabs, R.id.view2).getVisibility());
		started.pause().stop().destroy();
		assertTrue(!((List<?>) ReflectionHelpers.getField(RedPointDBManagerImpl.getInstance(), "callbacks")).contains(tabs));
	}

	/** Web pages: the upgrade reward (1.7.1, h5) opens its page with its title and the "woxin" bridge; a page opened in place of the tab host (the splash's advert, intoFlag 1) leads back to it. */
	@Test
	public void webPages() throws Exception {
		server.data.getJSONObject("appVersion").put("isNoticeUpgradeReward", "0").put("rewardName", "MB")
				.put("rewardNum", "30").put("actionType", "h5").put("actionURL", "http://127.0.0.1/reward.html|share");
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app(), MainTabActivity.class);
		shadowOf(app().getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		waitFor("the reward page", () -> shadowOf(tabs).peekNextStartedActivity() != null);
		settled(tabs);
		WebViewActivity page = follow(tabs);
		assertEquals(app().getString(R.string.text_upgrade_award), title(page));
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.wenview)).getChildAt(0);
		assertEquals("http://127.0.0.1/reward.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(PHONE, ((WebViewActivity) shadowOf(web).getJavascriptInterface("woxin")).getCellPhone());
		assertTrue(((Global) app()).isNoticeUpgradeReward());

		Intent advert = new Intent(app(), WebViewActivity.class).putExtra("intoFlag", 1).putExtra("title", "Event")
				.putExtra("url", "http://127.0.0.1/event.html");
		WebViewActivity event = Robolectric.buildActivity(WebViewActivity.class, advert).setup().get();
		click(event, R.id.btn_back);
		assertEquals(MainTabActivity.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());
		assertTrue(event.isFinishing());
	}

	/** Logging in clears the red points stored for the last user, also at a fresh start (no tab host yet). */
	@Test
	public void loginClearsRedPoints() {
		RedPointDBManagerImpl.getInstance().closeDbConnections();
		SQLiteDatabase db = new DaoMaster.DevOpenHelper(app(), "ibelieve_db", null).getWritableDatabase();
		new DaoMaster(db).newSession().getRedPointDao().insert(new RedPoint(null, "02", "", 1L, false));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.et_phone, PHONE);
		waitFor("checkUserStatus", () -> served("checkUserStatus"));
		click(login, R.id.btn_getcode);
		waitFor("the SMS code (1.2.1)", () -> server.smsCode(PHONE) != null);
		type(login, R.id.et_password, "pass6666");
		type(login, R.id.et_code, server.smsCode(PHONE));
		click(login, R.id.login_btn);
		waitFor("the tab host", () -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(0, DatabaseUtils.queryNumEntries(db, RedPointDao.TABLENAME));
	}

	/** A pushed notice becomes a notification that opens the notice dialog (text or image); a shown data alert is stored and the messages screen lists it beside the activities (5.1.1). */
	@Test
	public void push() throws Exception {
		String phone = loginAs("13800000001");
		JSONObject notice = new JSONObject().put("dialogType", "1").put("activityName", "MessageActivity")
				.put("title", "Data gift").put("content", "500 MB for you").put("url", "").put("imageUrl", "")
				.put("params", new JSONObject());
		app().sendBroadcast(new Intent(XGPushManager.ACTION_PUSH_MESSAGE).setPackage(app().getPackageName())
				.putExtra("content", notice.toString()));
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
		Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
		assertEquals(MessageActivity.class.getName(), stack[1].getComponent().getClassName());
		Robolectric.buildActivity(PushNotificationDialogActivity.class, stack[2]).setup();
		String shown = texts(shown(ImportantTextNoticeDialog.class).getWindow().getDecorView());
		assertTrue(shown, shown.contains("Data gift") && shown.contains("500 MB for you"));
		Robolectric.buildActivity(PushNotificationDialogActivity.class, new Intent(stack[2]).putExtra("dialogType", "2")
				.putExtra("imageUrl", "drawable://" + R.drawable.icon_default_no_photo)).setup();
		waitFor("the image notice", () -> shown(ImportantImageNoticeDialog.class) != null);

		JSONObject alert = new JSONObject().put("msgType", "flow").put("content", new JSONObject().put("cellphone", phone)
				.put("leftPercent", "20").put("productId", "p1").put("usedCount", "80").put("totalCount", "100")
				.put("noticeTime", "2026-12-17 8:30:00").put("productName", "Data 100"));
		app().sendBroadcast(new Intent(XGPushManager.ACTION_FEEDBACK).setPackage(app().getPackageName())
				.putExtra(XGPushManager.EXTRA_FEEDBACK, 5).putExtra("title", "Data alert").putExtra("content", "80% used")
				.putExtra(XGPushManager.EXTRA_CUSTOM_CONTENT, new JSONObject().put("customContent", alert.toString()).toString()));
		shadowOf(Looper.getMainLooper()).idle();
		MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
				new Intent(app(), MessageActivity.class).putExtra("intoFragment", 1)).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		waitFor("the data alert and the activities (5.1.1)", () -> texts(messages.getWindow().getDecorView()).contains("Data 100")
				&& texts(messages.getWindow().getDecorView()).contains("Log in every day for free data"));
		assertEquals(1, ((ViewPager) messages.findViewById(R.id.content_pager)).getCurrentItem());
	}

	/** The update check (Setting, 1.7.1) offers the new version; its download goes on from where an earlier one broke off and hands the package to the installer; refusing a forced update closes the screen. */
	@Test
	public void appUpdate() throws Exception {
		server.data.getJSONObject("appVersion").put("isShowMessage", "2").put("version", "2.0").put("update", "Faster");
		loginAs("13800000001");
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		waitFor("the invite discount (3.13.1)", () -> texts(setting.getWindow().getDecorView()).contains("9.5"));
		click(setting, R.id.upgrade_layout);
		waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(setting).getNextStartedService();
		String apk = server.data.getJSONObject("appVersion").getString("apk");
		File file = new File(Environment.getExternalStorageDirectory(), "woxin/download/" + app().getString(R.string.app_name) + ".apk");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), apk.substring(0, 10).getBytes(StandardCharsets.UTF_8));
		new SharePreferenceUtil(app()).saveDownloadFinished(false);
		Robolectric.buildService(VersionUpdateService.class, download).create().startCommand(0, 1);
		waitFor("the download", () -> new SharePreferenceUtil(app()).isDownloadFinished());
		assertEquals(apk, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());

		server.data.getJSONObject("appVersion").put("isLimitUpdate", "1");
		click(setting, R.id.upgrade_layout);
		waitFor("the forced update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != update);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(setting.isFinishing());
	}

	/** The phone's contacts: name and number a row. */
	public static class Phonebook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER });
			c.addRow(new Object[] { 1, "Ann", "+86 134-0700-0001" });
			c.addRow(new Object[] { 2, "Bo", "13007200002" });
			c.addRow(new Object[] { 3, "Me", PHONE });
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/** The phone's contacts, one of them with a number but no name. */
	public static class NamelessPhonebook extends Phonebook {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER });
			c.addRow(new Object[] { 1, "Ann", "+86 134-0700-0001" });
			c.addRow(new Object[] { 2, null, "13007200002" });
			return c;
		}
	}

	/** The multi-pick lists the phone's contacts and returns the picked ones, never the user's own number; the in-province pick keeps numbers of the prefix table only. */
	@Test
	public void contactPickers() {
		Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
		Intent start = new Intent(app(), ContactListActivity.class).putExtra("attendees", new ArrayList<SelectedContactInfo>());
		ContactListActivity pick = Robolectric.buildActivity(ContactListActivity.class, start).setup().get();
		ListView list = pick.findViewById(R.id.contact_list);
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			list.performItemClick(null, i, 0);
		}
		assertEquals(app().getString(R.string.toast_cannot_add_self_phone_donate_gold_coin), ShadowToast.getTextOfLatestToast());
		click(pick, R.id.btn_ok);
		assertEquals(21, shadowOf(pick).getResultCode());
		List<?> picked = (List<?>) shadowOf(pick).getResultIntent().getSerializableExtra("selected_attendees");
		assertEquals("13407000001", ((SelectedContactInfo) picked.get(0)).phoneNumber);
		assertEquals(2, picked.size());

		ListView jx = Robolectric.buildActivity(JxContactListActivity.class, start).setup().get().findViewById(R.id.contact_list);
		assertEquals(1, jx.getAdapter().getCount());
	}

	/** A contact saved with a number but no name; typing in the picker's search box still filters by number. */
	@Test
	public void contactPickerSearchWithNamelessContact() {
		Robolectric.setupContentProvider(NamelessPhonebook.class, ContactsContract.AUTHORITY);
		ContactListActivity pick = Robolectric.buildActivity(ContactListActivity.class).setup().get();
		type(pick, R.id.et_lookup, "1300");
		assertEquals(1, ((ListView) pick.findViewById(R.id.contact_list)).getAdapter().getCount());
	}

	/** One-number pickers: a tap returns the number (in-province lists keep their prefix tables); the typed number is checked and formatted; the SMS invite goes to at most 20 numbers. */
	@Test
	public void singlePickersAndSmsInvite() {
		Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
		SingleSelectContactListActivity one = Robolectric.buildActivity(SingleSelectContactListActivity.class).setup().get();
		ListView list = one.findViewById(R.id.contact_list);
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(null, 1, 0);
		assertEquals(2, shadowOf(one).getResultCode());
		assertEquals("13007200002", shadowOf(one).getResultIntent().getStringExtra("phone_number"));
		assertEquals(1, ((ListView) Robolectric.buildActivity(SingleSelectJxContactListActivity.class).setup().get()
				.findViewById(R.id.contact_list)).getAdapter().getCount());
		assertEquals(2, ((ListView) Robolectric.buildActivity(SingleSelectAllJxContactListActivity.class).setup().get()
				.findViewById(R.id.contact_list)).getAdapter().getCount());

		SelectAndInputPhoneActivity input = Robolectric.buildActivity(SelectAndInputPhoneActivity.class).setup().get();
		type(input, R.id.et_send_to_person, "1300");
		assertEquals(1, ((ListView) input.findViewById(R.id.contact_list)).getAdapter().getCount());
		((ListView) input.findViewById(R.id.contact_list)).performItemClick(null, 0, 0);
		assertEquals("130 0720 0002", ((TextView) input.findViewById(R.id.et_send_to_person)).getText().toString());
		type(input, R.id.et_send_to_person, PHONE);
		click(input, R.id.btn_ok);
		assertEquals(app().getString(R.string.toast_can_not_donate_self), ShadowToast.getTextOfLatestToast());
		click(input, R.id.btn_add_from_contacts);
		Intent picker = shadowOf(input).getNextStartedActivity();
		shadowOf(input).receiveResult(picker, 2, new Intent().putExtra("phone_number", "13407000001"));
		click(input, R.id.btn_ok);
		assertEquals("13407000001", shadowOf(input).getResultIntent().getStringExtra("phone_number"));

		ContactActivity invite = Robolectric.buildActivity(ContactActivity.class).setup().get();
		for (int i = 0; i < 21; i++) {
			type(invite, R.id.et_phone_number, "139000001" + (10 + i));
			click(invite, R.id.btn_add);
		}
		assertEquals(app().getString(R.string.toast_contact_most_twenty_phone), ShadowToast.getTextOfLatestToast());
		assertEquals(20, ((ListView) invite.findViewById(R.id.attendees_list)).getAdapter().getCount());
		// divideMessage asks the phone's SMS service, which Robolectric lacks: give it one that answers defaults.
		boolean cached = ReflectionHelpers.getStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled");
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
		ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", ReflectionHelpers.createNullProxy(ISms.class));
		try {
			click(invite, R.id.btn_start);
		} finally {
			ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", null);
			ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", cached);
		}
		ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
		assertEquals("13900000129", sms.getDestinationAddress());
		assertTrue(String.join("", sms.getParts()).contains("stamp="));
		assertTrue(invite.isFinishing());
	}

	/** The app centre (1.20.1) downloads an app from its page, keeps it under the app's name and hands it to the installer. */
	@Test
	public void appCentreDownload() throws Exception {
		ReflectionHelpers.setStaticField(DownLoadTaskManager.class, "instance", null);
		loginAs("13800000001");
		server.onText("/apps/notes.apk", r -> "NOTES-PACKAGE");
		File dir = new File(Environment.getExternalStorageDirectory(), "woxin/download");
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		shadowOf(app().getPackageManager()).setPackageArchiveInfo(new File(dir, "com.example.notes.apk.download").getPath(), notes);
		AppCenterActivity centre = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
		waitFor("the apps (1.20.1)", () -> texts(centre.getWindow().getDecorView()).contains("Weather now"));
		ListView list = centre.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.tv_app_name);
			if (name != null && name.getText().toString().equals("Notes")) {
				list.getChildAt(i).findViewById(R.id.btn_download).performClick();
			}
		}
		waitFor("the installer", () -> shadowOf(centre).peekNextStartedActivity() != null);
		Intent install = shadowOf(centre).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertTrue(install.getData().toString().endsWith("/Notes.apk"));
		assertEquals("NOTES-PACKAGE", new String(Files.readAllBytes(new File(dir, "Notes.apk").toPath()), StandardCharsets.UTF_8));
	}

	/** A download broken off earlier, from a server that answers the resume with the whole package (200), starts over and reaches the installer. */
	@Test
	public void appCentreDownloadAfterBreak() throws Exception {
		ReflectionHelpers.setStaticField(DownLoadTaskManager.class, "instance", null);
		// The installer's content URI is resolved against this test's storage: no other test's cached roots.
		Map<?, ?> roots = ReflectionHelpers.getStaticField(FileProvider.class, "sCache");
		roots.clear();
		loginAs("13800000001");
		server.onText("/apps/notes.apk", r -> "NOTES-PACKAGE");
		File dir = new File(Environment.getExternalStorageDirectory(), "woxin/download");
		File part = new File(dir, "com.example.notes.apk.download");
		dir.mkdirs();
		Files.write(part.toPath(), "NOTES".getBytes(StandardCharsets.UTF_8));
		app().getSharedPreferences("app_down_cache", Activity.MODE_PRIVATE).edit().putInt("com.example.notes", 13).commit();
		PackageInfo notes = new PackageInfo();
		notes.packageName = "com.example.notes";
		shadowOf(app().getPackageManager()).setPackageArchiveInfo(part.getPath(), notes);
		AppCenterActivity centre = Robolectric.buildActivity(AppCenterActivity.class).setup().get();
		waitFor("the apps (1.20.1)", () -> texts(centre.getWindow().getDecorView()).contains("Weather now"));
		ListView list = centre.findViewById(android.R.id.list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView name = list.getChildAt(i).findViewById(R.id.tv_app_name);
			if (name != null && name.getText().toString().equals("Notes")) {
				list.getChildAt(i).findViewById(R.id.btn_download).performClick();
			}
		}
		waitFor("the installer", () -> shadowOf(centre).peekNextStartedActivity() != null);
		assertEquals("NOTES-PACKAGE", new String(Files.readAllBytes(new File(dir, "Notes.apk").toPath()), StandardCharsets.UTF_8));
		roots.clear();
	}

	/** On the growth tab the game's calls reach the server through the Java bridge (7.12.1, 7.15.1, 7.14.1) and their replies go back to the game; its share goes out through the share dialog. */
	@Test
	public void growthGameBridge() throws Exception {
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		settled(tabs);
		click(tabs, R.id.tab_rb_growth);
		String token = new SharePreferenceUtil(app()).getToken();
		Hewoxin game = Hewoxin.getInstance();
		game.queryGrowupStatus(PHONE, token, "0", "");
		assertEquals(2, new JSONObject(Hewoxin.ret).getJSONObject("content").getInt("level"));
		game.care(PHONE, token, "0", "1", "");
		JSONObject cared = new JSONObject(Hewoxin.ret).getJSONObject("content");
		assertEquals(3, cared.getInt("level"));
		assertEquals(5, cared.getInt("experience"));
		game.killInsect(PHONE, token, "0", "", "1");
		assertEquals("0", new JSONObject(Hewoxin.ret).getJSONObject("content").getString("resultCode"));
		game.killInsect(PHONE, token, "0", "", "1");
		assertEquals("2", new JSONObject(Hewoxin.ret).getJSONObject("content").getString("resultCode"));

		// The game shares its screenshot through the share dialog and the share SDK.
		File shot = new File(app().getCacheDir(), "shot.png");
		Files.write(shot.toPath(), new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		game.sharedMyGoldPark(shot.getPath());
		waitFor("the share dialog", () -> shown(ShareSelectDialog.class) != null);
		shown(ShareSelectDialog.class).findViewById(R.id.btn_weixin).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sheet = shadowOf(tabs).getNextStartedActivity();
		Intent sent = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("woxin/screenshot.png"));
		assertEquals(app().getString(R.string.toast_webview_share_success), ShadowToast.getTextOfLatestToast());
	}

	/** What the bridge last handed the game of the kind, as the game reads it. */
	@SuppressWarnings("unchecked")
	private static JSONObject handed(int kind) throws Exception {
		return new JSONObject(((Map<Integer, String>) ReflectionHelpers.getStaticField(GetJavaData.class, "data")).get(kind))
				.getJSONObject("content");
	}

	/** The growth game for a user just registered (nothing seeded): the game's other calls hand their replies back: goods (7.6.1), a friend (7.1.1, 7.2.1), tasks (7.10.1), the share's coins (7.16.1) buying fruit (7.8.1) that feeds the bird (7.9.1). */
	@Test
	public void growthBridgeForNewUser() throws Exception {
		server.addUser("13800000123", new JSONObject().put("password", "new12345"));
		String phone = loginAs("13800000123");
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		click(tabs, R.id.tab_rb_growth);
		String token = new SharePreferenceUtil(app()).getToken();
		Hewoxin game = Hewoxin.getInstance();
		game.getStoreGoods(phone, token);
		assertEquals("Fruit", handed(10).getJSONArray("itemList").getJSONObject(0).getString("goodsName"));
		game.addOrDelFriend(phone, token, new JSONArray().put(new JSONObject().put("friendCellphone", PHONE)).toString(), "0");
		game.getMyFriends(phone, token);
		assertEquals(2, handed(6).getJSONArray("itemList").getJSONObject(0).getInt("level"));
		game.getMyTasks(phone, token);
		assertEquals("0", handed(14).getJSONArray("itemList").getJSONObject(1).getString("status"));
		game.buyGoods(phone, token, "G1", "2");
		assertEquals("4", handed(12).getString("resultCode"));
		game.getGrowupPrizeByshare(phone, token);
		game.buyGoods(phone, token, "G1", "2");
		assertEquals(0.0, handed(12).getDouble("balance"), 0.001);
		game.useGoods(phone, token, "G1", "2", "0");
		assertEquals(20, handed(13).getInt("experience"));
	}
}
