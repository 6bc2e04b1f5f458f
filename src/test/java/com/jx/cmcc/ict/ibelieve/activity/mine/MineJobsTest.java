package com.jx.cmcc.ict.ibelieve.activity.mine;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.texts;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.MsgPortStandIn;

/** The mine tab's jobs (issue 6) against the MsgPort stand-in, behind a stored login. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

	private static final String PHONE = "13800000001";

	private MsgPortStandIn server;

	@Before
	public void loggedIn() throws Exception {
		server = MsgPortStandIn.start(0);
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

	/** Lets a tab's delayed first load start, then waits until its list shows the text. */
	private static void waitForTab(Activity activity, String text) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		waitFor(text, () -> texts(activity.getWindow().getDecorView()).contains(text));
	}

	/** Job 8: coin records of this month, obtained (2.15.1) and, on the second tab, exchanged (2.16.1). */
	@Test
	public void coinRecords() {
		Activity records = Robolectric.buildActivity(GoldRecordActivity.class).setup().get();
		waitForTab(records, "20M");
		assertFalse("last month's record stays out", texts(records.getWindow().getDecorView()).contains("5M"));
		click(records, R.id.tvTag2);
		waitForTab(records, "30M");
	}

	/** Job 9: prize records, invitation rewards (1.16.1) first, then activity prizes (1.18.1). */
	@Test
	public void prizeRecords() {
		Activity records = Robolectric.buildActivity(AwardRecordActivity.class).setup().get();
		waitForTab(records, "Invitation reward");
		click(records, R.id.tvTag3);
		waitForTab(records, "100MB data");
	}

	/** Job 4: the QR code of the user's own stamp URL is drawn. */
	@Test
	public void myQrCode() {
		Activity qr = Robolectric.buildActivity(TwoDimenCodeActivity.class).setup().get();
		ImageView image = (ImageView) qr.findViewById(R.id.img);
		assertTrue(image.getDrawable() instanceof BitmapDrawable);
		Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertNotNull(b);
		assertTrue(b.getWidth() >= 400);
	}
}
