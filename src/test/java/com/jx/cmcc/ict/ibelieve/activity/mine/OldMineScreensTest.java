package com.jx.cmcc.ict.ibelieve.activity.mine;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.open;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static com.jx.cmcc.ict.ibelieve.activity.mine.MineJobsTest.shown;
import static com.jx.cmcc.ict.ibelieve.activity.mine.MineJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.FlowTaoCanDetailActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoInfo;
import com.jx.cmcc.ict.ibelieve.model.mine.PhotoSerializable;
import com.jx.cmcc.ict.ibelieve.util.CheckImageLoaderConfiguration;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinnerDropDownItems;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.MsgPortStandIn;

/** The older mine screens no code opens, each opened as a server link opens it (by class name, with its extras). */
@RunWith(RobolectricTestRunner.class)
public class OldMineScreensTest {

	private static final String PHONE = "13800000001";

	@Before
	public void loggedIn() throws Exception {
		MsgPortStandIn server = MsgPortStandIn.start(0);
		SharePreferenceUtil prefs = new SharePreferenceUtil(app());
		prefs.SaveTelephone(PHONE);
		prefs.SaveToken(server.issueToken(PHONE));
		prefs.saveCity("791");
		prefs.saveYwState("0");
	}

	@After
	public void stopServer() {
		MsgPortStandIn.stop();
	}

	/** The screen of the class, opened by its name as a server link opens it. */
	private static <T extends Activity> T link(Class<T> screen) {
		return open(new Intent().setClassName(app(), screen.getName()));
	}

	/** Lets a list's delayed first refresh start, then waits until the screen shows the text. */
	private static void waitShown(Activity a, String text) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		waitFor(text, () -> shown(a).contains(text));
	}

	/** Picks the kind of record (if any) on the query screen and opens its list. */
	private static Activity query(Activity ask, int kind) {
		if (kind >= 0) {
			click(ask, R.id.spinner_fee);
			ListView kinds = ((IBelieveSpinnerDropDownItems) shadowOf((Application) app()).getLatestPopupWindow()).getmListView();
			kinds.performItemClick(kinds.getAdapter().getView(kind, null, kinds), kind, 0);
		}
		click(ask, R.id.query_btn);
		return follow(ask);
	}

	/** The record menu: power bills of this month (3.12.1), prizes (1.18.1); coins obtained (2.15.1) and given (2.17.1). */
	@Test
	public void recordMenu() {
		Activity menu = link(MyRecordActivity.class);
		click(menu, R.id.payment_record_layout);
		waitShown(query(follow(menu), 1), "86.20");
		click(menu, R.id.aword_record_layout);
		waitShown(follow(menu), "100MB data");
		click(menu, R.id.gold_record_layout);
		Activity coins = follow(menu);
		waitShown(query(coins, -1), "20M");
		waitShown(query(coins, 2), "13900000012");
	}

	/** Tasks of the month (1.17.1), their rule, and the rewards got (1.16.1). */
	@Test
	public void tasks() {
		Activity tasks = link(TaskActivity.class);
		waitFor("the tasks (1.17.1)", () -> shown(tasks).contains("Invite a friend"));
		click(tasks, R.id.task_rule_layout);
		assertTrue(shown(follow(tasks)).contains("Tasks reset on the first day of each month."));
		click(tasks, R.id.task_record_layout);
		waitShown(follow(tasks), "Daily sign-in");
	}

	/** This year's bills paid (3.22.1); one opens its detail. */
	@Test
	public void lifePaymentRecords() {
		Activity records = link(MyLifePaymentRecordActivity.class);
		waitFor("the bills (3.22.1)", () -> shown(records).contains("86.20") && shown(records).contains("200.00"));
		tap(records, "86.20");
		assertTrue(shown(follow(records)).contains("1 Main Street"));
	}

	/** The coupon menu opens the flow coupons and the e-coupons page. */
	@Test
	public void couponMenu() {
		Activity menu = link(MyKaJuanActivity.class);
		click(menu, R.id.flowJuanLayout);
		assertEquals(MyFlowJuanActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		click(menu, R.id.dzjLayout);
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").contains("/search/district/orderList.do"));
	}

	/** Where my data went: the daily chart (2.9.1) and the top apps (2.4.1). */
	@Test
	public void flowIsWhere() {
		Activity flow = link(FlowIsWhereActivity.class);
		waitFor("the chart and the apps", () -> flow.findViewById(R.id.chart) != null && shown(flow).contains("Video player"));
	}

	/** Recommended packages (2.34.1): the list and the three picks below it; a pick opens its detail. */
	@Test
	public void recommendedPackages() {
		Activity packages = link(RecommendFlowPackageActivity.class);
		waitFor("the packages (2.34.1)", () -> shown(packages).contains("Data package 1GB") && shown(packages).contains("Weekend data 2GB"));
		click(packages, R.id.recommendTaoCanLayout1);
		Intent detail = shadowOf(packages).getNextStartedActivity();
		assertEquals(FlowTaoCanDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Night data 5GB", detail.getStringExtra("productName"));
	}

	/** The photo gallery shows the picked phone photo. */
	@Test
	public void photoGallery() throws Exception {
		File file = new File(app().getCacheDir(), "sea.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		PhotoInfo photo = new PhotoInfo();
		photo.setPath_absolute(file.getPath());
		photo.setPath_file("file://" + file.getPath());
		PhotoSerializable list = new PhotoSerializable();
		list.setList(new ArrayList<PhotoInfo>(Collections.singletonList(photo)));
		// The tab host behind the link has set up the image loader.
		CheckImageLoaderConfiguration.checkImageLoaderConfiguration(app());
		Activity gallery = open(new Intent().setClassName(app(), SpacePhotoGalleryActivity.class.getName()).putExtra("list", list));
		// The first picture goes to the switcher's second image (Robolectric's view animator keeps its own shown child).
		ImageView shown = (ImageView) ((ImageSwitcher) gallery.findViewById(R.id.switcher)).getChildAt(1);
		Gallery strip = (Gallery) gallery.findViewById(R.id.goods_gallery);
		waitFor("the photo and its thumbnail", () -> width(shown) == 64 && width((ImageView) strip.getChildAt(0)) == 64);
	}

	private static int width(ImageView image) {
		return image != null && image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() : -1;
	}
}
