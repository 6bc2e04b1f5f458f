package com.jx.cmcc.ict.ibelieve.activity.mine;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.chinamobile.icloud.im.sync.platform.ContactManagerTest;
import com.chinamobile.icloud.im.sync.platform.ContactManagerTest.Phonebook;
import com.chinamobile.mcloud.api.base.McloudConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.huawei.mcs.McsSdk;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.StartSupport;
import com.jx.cmcc.ict.ibelieve.activity.SharePhotoWebView;
import com.jx.cmcc.ict.ibelieve.activity.mine.cloudphoto.SpacePhotoVedioActivity;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.ui.MainExTabActivity;
import com.jx.cmcc.ict.ibelieve.ui.MainTabActivity;
import com.jx.cmcc.ict.ibelieve.util.cytxlsync.SyncManager;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MsgPortStandIn;

/** The cloud space jobs from Mine -> my space, against the local cloud and the contact stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SpaceJobsTest {

	private static final String PHONE = "13800000001";

	/** The phone's short messages: {thread_id, address, date, body, type, read} a row. */
	public static class Sms extends ContentProvider {
		static final List<Object[]> rows = new ArrayList<Object[]>();
		static final List<String> cols = Arrays.asList("thread_id", "address", "date", "body", "type", "read");

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			List<Object[]> found = new ArrayList<Object[]>();
			for (Object[] r : rows) {
				boolean match = true;
				int a = 0;
				for (String term : selection == null ? new String[0] : selection.split(" AND ")) {
					String[] kv = term.split(" = ");
					match &= String.valueOf(r[cols.indexOf(kv[0])]).equals(kv[1].equals("?") ? args[a++] : kv[1]);
				}
				if (match) {
					found.add(r);
				}
			}
			found.sort(Comparator.comparing(r -> (Long) r[2]));
			if (sort != null && sort.endsWith("DESC")) {
				Collections.reverse(found);
			}
			MatrixCursor c = new MatrixCursor(projection);
			for (Object[] r : found) {
				if (!uri.getPath().endsWith("conversations") || c.getCount() == 0 || found.indexOf(r) == -1) {
					Object[] v = new Object[projection.length];
					for (int i = 0; i < v.length; i++) {
						int col = cols.indexOf(projection[i]);
						v[i] = projection[i].equals("msg_count") ? found.size() : projection[i].equals("snippet") ? r[3] : col < 0 ? 0 : r[col];
					}
					c.addRow(v);
				}
			}
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			rows.add(new Object[] { 1, v.getAsString("address"), v.getAsLong("date"), v.getAsString("body"), v.getAsInteger("type"), v.getAsInteger("read") });
			return ContentUris.withAppendedId(uri, rows.size());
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

	/** The phone's pictures: {_id, _data, bucket_display_name, date_modified} a row; no thumbnails. */
	public static class Media extends Sms {
		static final List<Object[]> pictures = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data", "bucket_display_name", "date_modified" });
			for (Object[] r : pictures) {
				if (uri.getPath().endsWith("media")) {
					c.addRow(r);
				}
			}
			return c;
		}
	}

	@Before
	public void loggedIn() throws Exception {
		// The contact server's URL is read once a process: one port with the contact sync tests.
		ContactManagerTest.port = MsgPortStandIn.start(ContactManagerTest.port).port();
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone(PHONE);
		prefs.SaveToken(MsgPortStandIn.get().issueToken(PHONE));
		Global.setIslogin(false);
		Global.setLoginContact(false);
		Global.setUser_phone_number(null);
		McloudConfig.set("user_account", null);
		// The cloud core is set up once a process; its local cloud moves to this test's app.
		new McsSdk().init(app());
	}

	@After
	public void stopServer() {
		MsgPortStandIn.stop();
	}

	/** Opens my space and taps a row: the cloud sign-in runs, then the row's screen opens. */
	private static <T extends Activity> T fromMySpace(int row) {
		Activity space = Robolectric.buildActivity(MySpaceActivity.class).setup().get();
		click(space, row);
		waitFor("the row's screen", () -> shadowOf(space).peekNextStartedActivity() != null);
		return StartSupport.follow(space);
	}

	/** The view of the id on the same pager page as the view of the id given. */
	private static View near(Activity a, int given, int id) {
		return ((View) a.findViewById(given).getParent()).findViewById(id);
	}

	/** Lets a frame's time pass (the choreographer paused). */
	private static boolean frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return true;
	}

	/** Taps a list's row. */
	private static void tap(ListView list, int position) {
		Shadows.shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	private static String shown(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	/** True once no request of the app waits for its reply any more: each has posted its reply to the main looper. */
	private static boolean answered() {
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(f -> f.getClassName().startsWith(HttpsProtocalRequest.class.getName()));
	}

	/** Cloud sign-in from my space with the app's number and token (the SMS screen opens), then on each tab host's start. */
	@Test
	public void signIn() {
		Activity sms = fromMySpace(R.id.message_backup_layout);
		assertTrue(sms instanceof SpaceLocalMcloudSMSActivity);
		assertEquals(PHONE, McloudConfig.get("user_account"));
		assertTrue(Global.isIslogin());
		for (Class<? extends Activity> host : Arrays.asList(MainTabActivity.class, MainExTabActivity.class)) {
			Global.setIslogin(false);
			McloudConfig.set("user_account", null);
			MsgPortStandIn.get().log.clear();
			Robolectric.buildActivity(host).setup();
			// Its other jobs' replies too (the notice, 1.27.1, follows the birthday reply), the last of them delivered.
			waitFor(host.getSimpleName() + "'s sign-in and replies", () -> Global.isIslogin() && MsgPortStandIn.get().log.toString()
					.contains("1.27.1 ") && answered() && shadowOf(Looper.getMainLooper()).isIdle());
			assertEquals(PHONE, McloudConfig.get("user_account"));
		}
	}

	/** The phone's messages backed up, listed in the cloud, one conversation opened and restored, then deleted. */
	@Test
	public void smsBackupListRestoreDelete() {
		Robolectric.setupContentProvider(Sms.class, "sms");
		Sms.rows.clear();
		Sms.rows.add(new Object[] { 1, "10086", 1765000000000L, "Your bill is ready", 1, 1 });
		Sms.rows.add(new Object[] { 1, "10086", 1765000600000L, "CXYE", 2, 1 });
		SpaceLocalMcloudSMSActivity sms = fromMySpace(R.id.message_backup_layout);
		assertTrue(shown(sms).contains("CXYE"));
		click(sms, R.id.btn_local_select_all);
		click(sms, R.id.btn_local_bakup);
		ProgressBar bar = (ProgressBar) near(sms, R.id.btn_local_bakup, R.id.bakupProgressBar);
		waitFor("the backup", () -> bar.getProgress() == 100);
		click(sms, R.id.tvTag2);
		ListView cloud = ((PullToRefreshListView) near(sms, R.id.btn_mcloud_delete, R.id.listview)).getRefreshableView();
		waitFor("the cloud list", () -> cloud.getCount() == 2);
		cloud.performItemClick(null, 1, 0);
		Activity box = StartSupport.follow(sms);
		assertTrue(shown(box).contains("Your bill is ready"));
		Sms.rows.clear();
		click(box, R.id.btn_mcloud_select_all);
		click(box, R.id.btn_mcloud_recovery);
		waitFor("the restore", () -> box.isFinishing());
		assertEquals(2, Sms.rows.size());
		click(sms, R.id.btn_mcloud_select_all);
		click(sms, R.id.btn_mcloud_delete);
		waitFor("the emptied cloud list", () -> cloud.getCount() == 1);
	}

	/** A conversation with no messages left opens empty; select all and backup change nothing. */
	@Test
	public void emptyConversation() {
		Robolectric.setupContentProvider(Sms.class, "sms");
		Sms.rows.clear();
		Activity box = Robolectric.buildActivity(SpaceMessageBoxListActivity.class, new Intent(app(), SpaceMessageBoxListActivity.class)
				.putExtra("threadId", "1").putExtra("isAllChecked", "false")).setup().get();
		frame();
		click(box, R.id.btn_local_select_all);
		click(box, R.id.btn_local_bakup);
		assertFalse(box.isFinishing());
	}

	/** An installed app's APK backed up into the cloud's app folder, listed, restored (installed again), deleted. */
	@Test
	public void appBackupRestore() throws Exception {
		File apk = new File(app().getCacheDir(), "game.apk");
		byte[] bytes = new byte[300 * 1024];
		Arrays.fill(bytes, (byte) 7);
		Files.write(apk.toPath(), bytes);
		PackageInfo game = new PackageInfo();
		game.packageName = "com.example.game";
		game.versionName = "1.2";
		game.applicationInfo = new ApplicationInfo();
		game.applicationInfo.packageName = game.packageName;
		game.applicationInfo.publicSourceDir = apk.getPath();
		shadowOf(app().getPackageManager()).installPackage(game);
		SpaceLocalMcloudAPPActivity apps = fromMySpace(R.id.app_backup_layout);
		ListView local = (ListView) near(apps, R.id.btn_local_bakup, R.id.listview);
		tap(local, local.getCount() - 1);
		click(apps, R.id.btn_local_bakup);
		waitFor("the backup", () -> "Backup finished".equals(ShadowToast.getTextOfLatestToast()));
		click(apps, R.id.tvTag2);
		ListView cloud = (ListView) near(apps, R.id.btn_mcloud_delete, R.id.listview);
		waitFor("the cloud list", () -> cloud.getCount() == 1);
		tap(cloud, 0);
		click(apps, R.id.btn_mcloud_recover);
		waitFor("the restore", () -> shadowOf(apps.getApplication()).peekNextStartedActivity() != null);
		assertEquals("/sdcard/game.apk", shadowOf(apps.getApplication()).getNextStartedActivity().getData().getPath());
		assertArrayEquals(bytes, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "game.apk").toPath()));
		click(apps, R.id.btn_mcloud_delete);
		waitFor("the emptied cloud list", () -> cloud.getCount() == 0);
	}

	/** The app screen opened signed out (as when the system restores it) signs in, then finds or makes the cloud's app folder and lists it. */
	@Test
	public void appScreenSignsIn() {
		SpaceLocalMcloudAPPActivity apps = Robolectric.buildActivity(SpaceLocalMcloudAPPActivity.class).setup().get();
		File folder = new File(app().getFilesDir(), "mcloud/" + PHONE + "/" + app().getString(R.string.phone_app));
		// The cloud's worker done with the folder: no thread left in its operations.
		waitFor("the app folder", () -> folder.isDirectory() && Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.noneMatch(f -> f.getClassName().startsWith("com.huawei.mcs.LocalOperation")));
		click(apps, R.id.tvTag2);
		waitFor("the empty cloud list", () -> apps.findViewById(R.id.bottomLayout).getVisibility() == View.GONE);
	}

	/** Backup pressed while the cloud's app folder is unknown (the cloud's session is gone): the busy notice. */
	@Test
	public void appBackupBeforeFolder() {
		Global.setIslogin(true);
		SpaceLocalMcloudAPPActivity apps = Robolectric.buildActivity(SpaceLocalMcloudAPPActivity.class).setup().get();
		click(apps, R.id.btn_local_select_all);
		click(apps, R.id.btn_local_bakup);
		assertTrue(ShadowToast.showedToast(app().getString(R.string.service_busy_plz_try_later)));
	}

	/** The cloud's photos listed; one selected, downloaded to the phone, then deleted. */
	@Test
	public void cloudPhotos() throws Exception {
		new File(app().getFilesDir(), "mcloud/" + PHONE).mkdirs();
		Files.write(new File(app().getFilesDir(), "mcloud/" + PHONE + "/beach.jpg").toPath(), new byte[] { 1, 2, 3 });
		Activity photos = fromMySpace(R.id.pic_video_backup_layout);
		ListView list = (ListView) photos.findViewById(R.id.photo_list);
		waitFor("the photo list", () -> list.getVisibility() == View.VISIBLE && list.getCount() == 1);
		// The screen's progress bar runs an endless animation: frames come only as the clock moves.
		ShadowChoreographer.setPaused(true);
		list.setItemChecked(0, true);
		click(photos, R.id.tv_download_pic);
		File got = new File(Environment.getExternalStorageDirectory(), "woxin/beach.jpg");
		waitFor("the download", () -> frame() && got.length() == 3);
		list.setItemChecked(0, true);
		click(photos, R.id.tv_delete_pic);
		waitFor("the emptied album", () -> frame() && photos.findViewById(R.id.noPhotoLayout).getVisibility() == View.VISIBLE);
	}

	/** Multi-choice opened with no photo selected: delete asks for a selection and the cloud keeps the photo. */
	@Test
	public void cloudPhotosNoneSelected() throws Exception {
		new File(app().getFilesDir(), "mcloud/" + PHONE).mkdirs();
		File beach = new File(app().getFilesDir(), "mcloud/" + PHONE + "/beach.jpg");
		Files.write(beach.toPath(), new byte[] { 1, 2, 3 });
		Activity photos = fromMySpace(R.id.pic_video_backup_layout);
		ListView list = (ListView) photos.findViewById(R.id.photo_list);
		waitFor("the photo list", () -> list.getVisibility() == View.VISIBLE && list.getCount() == 1);
		// A delete would start the progress bar's endless animation: frames come only as the clock moves.
		ShadowChoreographer.setPaused(true);
		click(photos, R.id.tv_action_multi_choice);
		click(photos, R.id.tv_delete_pic);
		assertEquals(app().getString(R.string.plz_delete_photo), ShadowToast.getTextOfLatestToast());
		assertTrue(beach.exists());
	}

	/** A download fails on its second photo (gone from the cloud); the next download, of one photo, fetches it. */
	@Test
	public void cloudPhotosDownloadAfterFailure() throws Exception {
		File dir = new File(app().getFilesDir(), "mcloud/" + PHONE);
		dir.mkdirs();
		Files.write(new File(dir, "beach.jpg").toPath(), new byte[] { 1, 2, 3 });
		Files.write(new File(dir, "hill.jpg").toPath(), new byte[] { 4, 5 });
		Activity photos = fromMySpace(R.id.pic_video_backup_layout);
		ListView list = (ListView) photos.findViewById(R.id.photo_list);
		waitFor("the photo list", () -> list.getVisibility() == View.VISIBLE && list.getCount() == 2);
		ShadowChoreographer.setPaused(true);
		list.setItemChecked(0, true);
		list.setItemChecked(1, true);
		new File(dir, "hill.jpg").delete();
		click(photos, R.id.tv_download_pic);
		TextView state = (TextView) photos.findViewById(R.id.tv_state);
		waitFor("the failed download", () -> frame() && "\u4e0b\u8f7d\u5931\u8d25".equals(state.getText().toString()));
		File got = new File(Environment.getExternalStorageDirectory(), "woxin/beach.jpg");
		got.delete();
		list.setItemChecked(0, true);
		click(photos, R.id.tv_download_pic);
		waitFor("the download", () -> frame() && got.length() == 3);
	}

	/** The older photo screen, opened by its name as a server link opens it, signs in and lists the cloud's photos; its title switches to videos. */
	@Test
	public void olderPhotoScreen() throws Exception {
		new File(app().getFilesDir(), "mcloud/" + PHONE).mkdirs();
		Files.write(new File(app().getFilesDir(), "mcloud/" + PHONE + "/beach.jpg").toPath(), new byte[] { 1, 2, 3 });
		Activity photos = StartSupport.open(new Intent().setClassName(app(), SpaceNoPhotoVedioActivity.class.getName()));
		GridView grid = (GridView) photos.findViewById(R.id.gridview);
		waitFor("the cloud's photos", () -> Global.isIslogin() && grid.getVisibility() == View.VISIBLE && grid.getCount() == 1);
		click(photos, R.id.titleLayout);
		((ViewGroup) shadowOf((Application) app()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shown(photos).contains(app().getString(R.string.mine_no_video)));
	}

	/** On the older photo screen a photo gone from the cloud fails to download: the failure is told and the wait ends. */
	@Test
	public void olderPhotoScreenDownloadFails() throws Exception {
		File beach = new File(app().getFilesDir(), "mcloud/" + PHONE + "/beach.jpg");
		beach.getParentFile().mkdirs();
		Files.write(beach.toPath(), new byte[] { 1, 2, 3 });
		Activity photos = StartSupport.open(new Intent().setClassName(app(), SpaceNoPhotoVedioActivity.class.getName()));
		GridView grid = (GridView) photos.findViewById(R.id.gridview);
		waitFor("the cloud's photos", () -> grid.getVisibility() == View.VISIBLE && grid.getCount() == 1);
		ShadowChoreographer.setPaused(true);
		grid.performItemClick(null, 0, 0);
		beach.delete();
		click(photos, R.id.btn_download);
		waitFor("the failure", () -> frame() && ShadowToast.showedToast(app().getString(R.string.download_failed)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The album's gallery, handed the photos' URLs, asks for each photo at its URL. */
	@Test
	public void galleryLoadsPhotos() {
		String url = "http://127.0.0.1:" + MsgPortStandIn.get().port() + "/photos/sea.jpg";
		Robolectric.buildActivity(SpaceMCloudPhotoGalleryActivity.class, new Intent(app(), SpaceMCloudPhotoGalleryActivity.class)
				.putExtra("urlPhotoLists", new String[] { url })).setup();
		waitFor("the photo's request", () -> MsgPortStandIn.get().log.toString().contains("/photos/sea.jpg"));
	}

	/** From the empty photo screen, the family album's share link, then a phone photo picked from its album and uploaded. */
	@Test
	public void photoUpload() throws Exception {
		File photo = new File(app().getCacheDir(), "sea.jpg");
		Files.write(photo.toPath(), new byte[] { 4, 5, 6 });
		Robolectric.setupContentProvider(Media.class, "media");
		Media.pictures.clear();
		Media.pictures.add(new Object[] { 1, photo.getPath(), "Camera", 1765000000L });
		Activity photos = fromMySpace(R.id.pic_video_backup_layout);
		waitFor("the empty album", () -> photos.findViewById(R.id.noPhotoLayout).getVisibility() == View.VISIBLE);
		click(photos, R.id.tv_action_share);
		String link = shadowOf(photos).getNextStartedActivity().getStringExtra("url");
		assertTrue(link, link.matches("http://photo-share.example/yuntvwap/yuntv/outlg.jsp\\?authinfo=.+"));
		click(photos, R.id.btn_no_photo_upload);
		Activity pick = StartSupport.follow(photos);
		ListView albums = (ListView) pick.findViewById(R.id.photo_album_list);
		waitFor("the albums", () -> albums.getAdapter() != null);
		tap(albums, 0);
		waitFor("the album's photos", () -> frame() && ((GridView) pick.findViewById(R.id.gridview)).getChildCount() == 1);
		GridView grid = (GridView) pick.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		click(pick, R.id.btn_upload);
		waitFor("the upload", () -> pick.isFinishing());
		assertArrayEquals(new byte[] { 4, 5, 6 }, Files.readAllBytes(new File(app().getFilesDir(), "mcloud/" + PHONE + "/sea.jpg").toPath()));
	}

	/** A photo upload that fails (the photo is gone from the phone): the wait ends and the failure is told. */
	@Test
	public void photoUploadFails() {
		fromMySpace(R.id.message_backup_layout);
		PhotoInfo sea = new PhotoInfo();
		sea.setPath_absolute(new File(app().getCacheDir(), "sea.jpg").getPath());
		SpacePhotoVedioActivity pick = Robolectric.buildActivity(SpacePhotoVedioActivity.class).setup().get();
		pick.onPageLodingClickListener(new ArrayList<PhotoInfo>(Arrays.asList(sea)), "Camera");
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) pick.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		click(pick, R.id.btn_upload);
		waitFor("the failure", () -> frame() && ShadowToast.showedToast(app().getString(R.string.service_busy_plz_try_later)));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The box's code for the TV share server's page opens with the auth info; a code for another host's page opens as scanned. */
	@Test
	public void photoAppCode() {
		SpacePhotoCaptureActivity capture = Robolectric.buildActivity(SpacePhotoCaptureActivity.class).setup().get();
		capture.showResult(new Result("http://tvshare.example/yuntvwap/yuntv/outlg.jsp?", null, null, BarcodeFormat.QR_CODE), null);
		assertTrue(shadowOf(capture).getNextStartedActivity().getStringExtra("url").startsWith("http://tvshare.example/yuntvwap/yuntv/outlg.jsp?authinfo="));
		capture.showResult(new Result("http://shop.example/menu?", null, null, BarcodeFormat.QR_CODE), null);
		assertEquals("http://shop.example/menu?", shadowOf(capture).getNextStartedActivity().getStringExtra("url"));
	}

	/** The box-login button on the album's share page asks for the camera; the scan screen opens once it is granted. */
	@Test
	public void boxLoginWaitsForCamera() {
		SharePhotoWebView page = Robolectric.buildActivity(SharePhotoWebView.class, new Intent(app(), SharePhotoWebView.class)
				.putExtra("url", "about:blank").putExtra("title", "")).setup().get();
		click(page, R.id.btn_setting);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivity().getAction());
		ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
		shadowOf((Application) app()).grantPermissions(Manifest.permission.CAMERA);
		page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals(SpacePhotoCaptureActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** The disk size shows total, used and free space. */
	@Test
	public void diskSize() throws Exception {
		fromMySpace(R.id.message_backup_layout);
		Files.write(new File(app().getFilesDir(), "mcloud/" + PHONE + "/notes.txt").toPath(), new byte[2 << 20]);
		Activity size = Robolectric.buildActivity(ExpandSpaceCapacityActivity.class).setup().get();
		TextView used = (TextView) size.findViewById(R.id.tv_used_capacity);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		waitFor("the disk size", () -> used.getText().toString().equals("2MB"));
		assertEquals("10.00GB", ((TextView) size.findViewById(R.id.tv_total_capacity)).getText().toString());
	}

	/** From my space's contacts row (cloud and contact sign-in), backup then restore over an emptied phone. */
	@Test
	public void contactsBackupRestore() {
		Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
		Phonebook.contacts.clear();
		Phonebook.contacts.put(Phonebook.nextId++, new String[] { "Ann", "13900000001" });
		Phonebook.contacts.put(Phonebook.nextId++, new String[] { "Bo", "13900000002" });
		Activity contacts = fromMySpace(R.id.contact_backup_layout);
		TextView cloud = (TextView) contacts.findViewById(R.id.tv_mcloud_num);
		TextView local = (TextView) contacts.findViewById(R.id.tv_local_num);
		waitFor("the counts", () -> "2".equals(local.getText().toString()) && "0".equals(cloud.getText().toString()));
		click(contacts, R.id.uploadbuttonLinear);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the cloud count", () -> "2".equals(cloud.getText().toString()));
		Phonebook.contacts.clear();
		click(contacts, R.id.iv_refresh);
		waitFor("the emptied phone", () -> "0".equals(local.getText().toString()));
		click(contacts, R.id.downloadbuttonLinear);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the restored phone", () -> "2".equals(local.getText().toString()));
		assertEquals("Ann", Phonebook.contacts.values().iterator().next()[0]);
		waitFor("the sync's end", () -> !SyncManager.getInstance().isRunning());
	}
}
