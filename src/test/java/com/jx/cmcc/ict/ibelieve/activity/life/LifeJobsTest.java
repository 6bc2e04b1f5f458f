package com.jx.cmcc.ict.ibelieve.activity.life;

import static com.jx.cmcc.ict.ibelieve.StartSupport.app;
import static com.jx.cmcc.ict.ibelieve.StartSupport.click;
import static com.jx.cmcc.ict.ibelieve.StartSupport.follow;
import static com.jx.cmcc.ict.ibelieve.StartSupport.type;
import static com.jx.cmcc.ict.ibelieve.StartSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.MsgPortStandIn;

/** The life part's jobs (issue 5) against the MsgPort stand-in, behind a stored login. */
@RunWith(RobolectricTestRunner.class)
public class LifeJobsTest {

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

	private boolean served(String code) {
		synchronized (server.log) {
			return server.log.stream().anyMatch(l -> l.startsWith(code + " "));
		}
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Job 4: housing fund city (3.38.1) -> agree to the ID-card use -> balance (3.39.1), saved as an account (3.6.1). */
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
	}

	/** Job 8: the violation hub lists the bound car (8.2.1); its row opens the car's violations (8.8.1). */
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
}
