/*
 * Shows a vehicle's violations in three fragment tabs inside a ViewPager, with a count badge on
 * each tab and a button to bind the vehicle to the user. The vehicle comes from the intent extra
 * and is read from it again each time it is needed. Fragments report counts through setBadgeCount,
 * and page changes go to a PageChangeListener built with this activity. The bind button sends a
 * bind-car request; on success the plate is saved through AccountStore as a local car account and
 * the button is hidden. refreshBindButton hides the button from the start when such an account
 * already exists.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountStore;
import unnamed.AccountStoreImpl;
import unnamed.ActivityStackUtils;
import unnamed.BadgeListener;
import unnamed.DialogFactory;
import unnamed.IllegalListFragment;
import unnamed.NetworkRequest;
import unnamed.PageChangeListener;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.SecondTabFragment;
import unnamed.TabPagerAdapter;
import unnamed.ThirdTabFragment;

public class HomeIllegalSelfActivity extends FragmentActivity implements
		View.OnClickListener, BadgeListener, ResponseListener {
	private ViewPager viewPager;
	private TextView plateText, tabOneLabel, tabTwoLabel, tabThreeLabel, tabOneBadge, tabTwoBadge, tabThreeBadge;
	private ImageView tabOneIcon, tabTwoIcon, tabThreeIcon;
	private Button bindButton;

	/**
	 * Filled in setupViewPager in tab order, so list index 0, 1 and 2 match tab one, two and
	 * three.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private int currentPage = 0;

	private Dialog progressDialog;
	/**
	 * Local store of bound accounts, keyed by plate number, as hasAccount shows.
	 */
	private AccountStore accountDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_self);
		
		accountDao = new AccountStoreImpl(this);

		bindViews();
		setupViewPager();
		// The intent must carry a "vehicle" extra, or this cast and call throw a
		// NullPointerException.
		plateText.setText(((Vehicle)getIntent().getParcelableExtra("vehicle")).getPlateNumber());
	}

	private void bindViews() {
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		plateText = (TextView) findViewById(R.id.tab_count);
		findViewById(R.id.tab_one).setOnClickListener(this);
		findViewById(R.id.tab_two).setOnClickListener(this);
		findViewById(R.id.tab_three).setOnClickListener(this);
		tabOneLabel = (TextView) findViewById(R.id.tab_one_label);
		tabOneBadge = (TextView) findViewById(R.id.tab_one_badge);
		tabOneIcon = (ImageView) findViewById(R.id.tab_one_icon);
		tabTwoLabel = (TextView) findViewById(R.id.tab_two_label);
		tabTwoBadge = (TextView) findViewById(R.id.tab_two_badge);
		tabTwoIcon = (ImageView) findViewById(R.id.tab_two_icon);
		tabThreeLabel = (TextView) findViewById(R.id.tab_three_label);
		tabThreeBadge = (TextView) findViewById(R.id.tab_three_badge);
		tabThreeIcon = (ImageView) findViewById(R.id.tab_three_icon);
		bindButton = (Button) findViewById(R.id.bind_vehicle);
		bindButton.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.vehicle_detail).setOnClickListener(this);
		refreshBindButton(getIntent().<Vehicle>getParcelableExtra("vehicle").getPlateNumber());
	}

	private void refreshBindButton(String plate){
		// If a local account with this plate already exists, the button is disabled and hidden.
		// Otherwise it is made visible.
		if (accountDao.hasAccount(plate)) {
			bindButton.setEnabled(false);
			bindButton.setClickable(false);
			bindButton.setFocusable(false);
			bindButton.setText("已绑定该账户");
			bindButton.setVisibility(View.GONE);
		} else {
			bindButton.setVisibility(View.VISIBLE);
		}
	}

	private void setupViewPager() {
		IllegalListFragment unfinishedList = new IllegalListFragment("getCarWfinfoBySelect");
		SecondTabFragment selfList = new SecondTabFragment();
		ThirdTabFragment thirdList = new ThirdTabFragment();

		fragments.add(unfinishedList);
		fragments.add(selfList);
		fragments.add(thirdList);

		TabPagerAdapter adapter = new TabPagerAdapter(this,
				getSupportFragmentManager());

		viewPager.setAdapter(adapter);
		// With three pages, a limit of 2 keeps every page in memory once it is created, so
		// switching tabs does not rebuild fragments.
		viewPager.setOffscreenPageLimit(2);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tab_one:
			// Calls setCurrentItem only when page 0 is not already showing.
			if (viewPager.getCurrentItem() != 0)
				viewPager.setCurrentItem(0);
			break;
		case R.id.tab_two:
			if (currentPage != 1)
				viewPager.setCurrentItem(1);
			break;
		case R.id.tab_three:
			if (currentPage != 2)
				viewPager.setCurrentItem(2);
			break;
		case R.id.bind_vehicle:
			bindVehicle();
			break;
		case R.id.vehicle_detail:
			// Passes the same vehicle extra on to the detail screen.
			startActivity(new Intent(this, MineVehicleDetailActivity.class)
					.putExtra("vehicle", (Parcelable) getIntent().getParcelableExtra("vehicle")));
			break;
		}
	}

	private void saveAccount() {
		LifeAccount account = new LifeAccount();
		account.setAccountNumber(((Vehicle)getIntent().getParcelableExtra("vehicle")).getPlateNumber());
		// Saved with status "0", an empty name and remark, and type "car". The plate number is the
		// account number used by hasAccount.
		account.setStatus("0");
		account.setAccountName("");
		account.setAreaCode(ActivityStackUtils.getDictValue("791"));
		account.setRemark("");
		account.setEngineNumber(((Vehicle)getIntent().getParcelableExtra("vehicle")).getEngineNumber());
		account.setPlateType(((Vehicle)getIntent().getParcelableExtra("vehicle")).getPlateType());
		account.setAccountType("car");
		// Checks first so that binding the same plate twice does not add a duplicate local record.
		if(!accountDao.hasAccount(account.getAccountNumber()))
			accountDao.addAccount(account);
	}

	private void bindVehicle() {
		String plateNumber = ((Vehicle)getIntent().getParcelableExtra("vehicle")).getPlateNumber(), engineNumber = ((Vehicle)getIntent().getParcelableExtra("vehicle")).getEngineNumber();
		// Either value being blank after trimming stops the request and shows a toast instead.
		if (plateNumber.trim().equals("") || engineNumber.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请填写完整信息！", Toast.LENGTH_LONG).show();
		} else {
			if (progressDialog == null) {
				progressDialog = DialogFactory.create(this);
				progressDialog.setCancelable(true);
			}
			progressDialog.show();

			UserInfo info = Global.getUserInfo();

			Map<String, Object> params = new HashMap<String, Object>();
			Map<String, Object> content = new HashMap<String, Object>();
			// Like the punishment request, the plate is sent without the 赣 character, together
			// with plate type, user id and engine number.
			content.put("hphm", plateNumber.replace("赣", ""));
			content.put("hpzl", ((Vehicle)getIntent().getParcelableExtra("vehicle")).getPlateType());
			content.put("userid", info.getUserId());
			content.put("fdjh", engineNumber);
			params.put("content", content);
			params.put("msgType", "xaddCarinfo");
			// This request uses a 10-second timeout, shorter than the 90 seconds used for other
			// requests.
			NetworkRequest.send(RequestType.THREAD_BIND_CAR, params, 10000, this, this);
		}
	}

	@Override
	public void setBadgeCount(int which, int count) {
		switch (which) {
		case 0:
			if (count != 0) {
				if (tabOneBadge.getVisibility() == View.GONE)
					tabOneBadge.setVisibility(View.VISIBLE);
				tabOneBadge.setText(String.valueOf(count));
			} else {
				if (tabOneBadge.getVisibility() == View.VISIBLE)
					tabOneBadge.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (count != 0) {
				if (tabTwoBadge.getVisibility() == View.GONE)
					tabTwoBadge.setVisibility(View.VISIBLE);
				tabTwoBadge.setText(String.valueOf(count));
			} else {
				if (tabTwoBadge.getVisibility() == View.VISIBLE)
					tabTwoBadge.setVisibility(View.GONE);
			}
			break;
		case 2:
			if (count != 0) {
				if (tabThreeBadge.getVisibility() == View.GONE)
					tabThreeBadge.setVisibility(View.VISIBLE);
				tabThreeBadge.setText(String.valueOf(count));
			} else {
				if (tabThreeBadge.getVisibility() == View.VISIBLE)
					tabThreeBadge.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void onRequestSuccess(RequestType mThread, String response) {
		String resultMsg = "";

		switch (mThread) {
		// Only the bind reply is handled. The server's message is shown either way, and the local
		// save runs only when resultCode is "0".
		case THREAD_BIND_CAR:
			try {
				JSONObject object = new JSONObject(response);
				resultMsg = object.getString("resultMsg");
				String code = object.getString("resultCode");
				if (code.equals("0")) {
					// Saves the account before hiding the button, so that a later
					// refreshBindButton for this plate also finds it bound.
					saveAccount();
					bindButton.setEnabled(false);
					bindButton.setClickable(false);
					bindButton.setFocusable(false);
					bindButton.setText("已绑定该账户");
					bindButton.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				resultMsg = "解析数据发生异常！";
			}
			Toast.makeText(getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
		}
		progressDialog.dismiss();
	}

	@Override
	public void onRequestError(RequestType mThread, int errorCode) {
	}

	@Override
	public void onNetworkError(RequestType mThread) {
	}
	
	/**
	 * Sets all three tab labels to grey #808080 and hides all three tab icons.
	 */
	private void resetTabColors(){
		tabOneLabel.setTextColor(Color.parseColor("#808080"));
		tabOneIcon.setVisibility(View.GONE);
		tabTwoLabel.setTextColor(Color.parseColor("#808080"));
		tabTwoIcon.setVisibility(View.GONE);
		tabThreeLabel.setTextColor(Color.parseColor("#808080"));
		tabThreeIcon.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// These calls are wrapped so that an exception from either one is printed rather than
		// breaking the resume.
		try {
			XGPushManager.onActivityStarted(this);
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Wrapped for the same reason as in onResume, so a failure does not break the pause.
		try {
			XGPushManager.onActivityStoped(this);
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
