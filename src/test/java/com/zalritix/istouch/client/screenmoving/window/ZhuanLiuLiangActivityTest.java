package com.zalritix.istouch.client.screenmoving.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.db.DatabaseHelper;
import com.zalritix.istouch.client.screenmoving.entity.EveryWatchTime;
import com.zalritix.istouch.client.screenmoving.utils.BasePreferences;
import com.zalritix.istouch.client.screenmoving.utils.UploadRecordsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MsgPortStandIn;

@RunWith(RobolectricTestRunner.class)
public class ZhuanLiuLiangActivityTest {

	private MsgPortStandIn server;

	@Before
	public void setUp() throws Exception {
		server = TvStandIn.start();
	}

	@After
	public void tearDown() {
		MsgPortStandIn.stop();
	}

	@Test
	public void watchTimeIsReportedAndEarnsDataByLevel() throws Exception {
		TvStandIn.signOn();
		final Context app = RuntimeEnvironment.getApplication();
		final String uid = new BasePreferences(app).getStringData("uid");
		// Two spans of 40 minutes as the players store them, then the upload they run.
		for (String[] span : new String[][] { { "20261216200000", "20261216204000" }, { "20261216210000", "20261216214000" } }) {
			EveryWatchTime watched = new EveryWatchTime();
			watched.setUid(Long.parseLong(uid));
			watched.setProgramId("101");
			watched.setObjectName("Morning News");
			watched.setStartTime(span[0]);
			watched.setEndTime(span[1]);
			assertTrue(watched.save());
		}
		UploadRecordsUtil.getInstance(app).uploadRecords();
		final JSONObject tv = server.data.getJSONObject("tv");
		TvStandIn.await(() -> tv.getJSONArray("watchRecords").length() == 2
				&& DatabaseHelper.getHelper(app).getDao(EveryWatchTime.class).queryForAll().isEmpty());

		final ZhuanLiuLiangActivity earn = Robolectric.buildActivity(ZhuanLiuLiangActivity.class).setup().get();
		// The button shows level 2 once the watched time, the standards and today's history are in.
		final android.widget.ImageButton take = (android.widget.ImageButton) earn.findViewById(R.id.lq_btn);
		TvStandIn.await(() -> ((TextView) earn.findViewById(R.id.flows)).getText().length() > 0
				&& take.getDrawable() != null && shadowOf(take.getDrawable()).getCreatedFromResId() == R.drawable.zalritix_ling_qu_btn_150);
		earn.findViewById(R.id.lq_btn).performClick();
		final JSONObject user = TvStandIn.user(tv, uid);
		TvStandIn.await(() -> user.optInt("gold") > 0);
		// 80 minutes watched reach level 2 (an hour): 150 MB.
		assertEquals(150, user.getInt("gold"));
	}
}
