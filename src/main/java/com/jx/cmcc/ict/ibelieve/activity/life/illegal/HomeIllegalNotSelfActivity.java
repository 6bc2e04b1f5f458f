/*
 * Shows violation data for a vehicle the user has not bound, in a three-page ViewPager (query,
 * violations, punishments) driven by tab headers with count badges, plus a button to bind the car.
 * onCreate creates the account store, wires the views, checks whether the plate is already stored
 * locally as bound, and then builds the pager. Binding sends the plate, plate type and engine
 * number to the server. A reply with result code "0" saves the car through the account store and
 * swaps the button for the bound label. Public static accessors expose the current page, tab views
 * and fragment list, and the activity acts as the BadgeCallback that updates the badges.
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
import unnamed.BadgeCallback;
import unnamed.DialogFactory;
import unnamed.IllegalPagerAdapter;
import unnamed.IllegalQueryFragment;
import unnamed.NetworkRequest;
import unnamed.PageChangeListener;
import unnamed.PunishmentFragment;
import unnamed.RequestType;
import unnamed.ResponseListener;
import unnamed.ViolationFragment;

public class HomeIllegalNotSelfActivity extends FragmentActivity implements
		View.OnClickListener, BadgeCallback, ResponseListener {
	private ViewPager viewPager;
	/**
	 * Filled in setupPager in tab order: query, violations, punishments.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Index of the visible page, starting at 0. It is written only through setCurrentPage and read
	 * by onClick to skip reselecting the page already shown.
	 */
	private int currentPage = 0;

	private TextView plateText;
	private TextView boundText;

	private ImageView tabIcon0;
	private ImageView tabIcon1;
	private ImageView tabIcon2;
	private TextView tabLabel0;
	private TextView tabLabel1;
	private TextView tabLabel2;
	private TextView badge0;
	private TextView badge1;
	private TextView badge2;

	private Button bindButton;

	private Dialog loadingDialog;
	
	private AccountStore accountService;

	/**
	 * These static accessors give other classes access to private state; setCurrentPage returns
	 * the page it stores.
	 */
	public static int getCurrentPage(HomeIllegalNotSelfActivity activity) {
		return activity.currentPage;
	}

	public static int setCurrentPage(HomeIllegalNotSelfActivity activity, int page) {
		activity.currentPage = page;
		return page;
	}

	public static void resetTabs(HomeIllegalNotSelfActivity activity) {
		activity.resetTabColors();
	}

	public static TextView getTabLabel0(HomeIllegalNotSelfActivity activity) {
		return activity.tabLabel0;
	}

	public static ImageView getTabIcon0(HomeIllegalNotSelfActivity activity) {
		return activity.tabIcon0;
	}

	public static TextView getTabLabel1(HomeIllegalNotSelfActivity activity) {
		return activity.tabLabel1;
	}

	public static ImageView getTabIcon1(HomeIllegalNotSelfActivity activity) {
		return activity.tabIcon1;
	}

	public static TextView getTabLabel2(HomeIllegalNotSelfActivity activity) {
		return activity.tabLabel2;
	}

	public static ImageView getTabIcon2(HomeIllegalNotSelfActivity activity) {
		return activity.tabIcon2;
	}

	public static ArrayList getFragments(HomeIllegalNotSelfActivity activity) {
		return activity.fragments;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.house_life_illegal_not_self);
		// Must exist before initViews, which calls updateBindState and so queries the store.
		accountService = new AccountStoreImpl(this);
		initViews();
		// Runs after initViews because it needs viewPager to have been looked up first.
		setupPager();

		Vehicle vehicle = getIntent().getParcelableExtra("vehicle");
		plateText.setText(vehicle.getPlateNumber());
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.fragment_container);

		plateText = (TextView) findViewById(R.id.tv_plate);
		bindButton = (Button) findViewById(R.id.btn_bind);

		bindButton.setOnClickListener(this);
		findViewById(R.id.query_tab).setOnClickListener(this);
		findViewById(R.id.violation_tab).setOnClickListener(this);
		findViewById(R.id.punishment_tab).setOnClickListener(this);

		boundText = (TextView) findViewById(R.id.bound_text);

		tabLabel0 = (TextView) findViewById(R.id.query_label);
		badge0 = (TextView) findViewById(R.id.query_badge);
		tabIcon0 = (ImageView) findViewById(R.id.tab_query);

		tabLabel1 = (TextView) findViewById(R.id.violation_label);
		badge1 = (TextView) findViewById(R.id.violation_badge);
		tabIcon1 = (ImageView) findViewById(R.id.tab_violation);

		tabLabel2 = (TextView) findViewById(R.id.punishment_label);
		badge2 = (TextView) findViewById(R.id.punishment_badge);
		tabIcon2 = (ImageView) findViewById(R.id.tab_punishment);
		
		findViewById(R.id.life_back).setOnClickListener(this);
		findViewById(R.id.more_info).setOnClickListener(this);
		
		Vehicle vehicle = getIntent().getParcelableExtra("vehicle");
		updateBindState(vehicle.getPlateNumber());
	}
	
	/**
	 * If the store reports the plate as bound, the button is disabled and hidden and the bound
	 * label is shown. Otherwise the button is shown and the label hidden, so exactly one of the
	 * two is visible after this call.
	 */
	private void updateBindState(String number) {
		if(accountService.isBound(number)) {
			bindButton.setEnabled(false);
			bindButton.setClickable(false);
			bindButton.setFocusable(false);
			bindButton.setText("已绑定该账户");
			bindButton.setVisibility(View.GONE);
			boundText.setVisibility(View.VISIBLE);
		} else {
			bindButton.setVisibility(View.VISIBLE);
			boundText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Records the vehicle locally as a car account with status "0", empty remark and note, an area
	 * looked up from a fixed code, and the plate number, engine number and plate type from the
	 * intent's vehicle. updateBindState later checks this record.
	 */
	private void saveAccount() {
		LifeAccount vehicle = new LifeAccount();
		vehicle.setAccountNumber(((Vehicle) getIntent().getParcelableExtra("vehicle"))
				.getPlateNumber());
		vehicle.setStatus("0");
		vehicle.setRemark("");
		vehicle.setArea(ActivityStackUtils.getAreaByCode("791"));
		vehicle.setNote("");
		vehicle.setEngineNumber(((Vehicle) getIntent().getParcelableExtra("vehicle"))
				.getEngineNumber());
		vehicle.setPlateType(((Vehicle) getIntent().getParcelableExtra("vehicle"))
				.getPlateType());

		vehicle.setType("car");
		accountService.save(vehicle);
	}

	/**
	 * Requires a non-blank plate and engine number; otherwise it shows a toast and sends no
	 * request.
	 */
	private void bindCar() {
		String plate = ((Vehicle) getIntent().getParcelableExtra("vehicle"))
				.getPlateNumber();
		String engineNumber = ((Vehicle) getIntent().getParcelableExtra(
				"vehicle")).getEngineNumber();

		if (plate.trim().equals("") || engineNumber.trim().equals("")) {
			Toast.makeText(getApplicationContext(), "请填写完整信息！",
					Toast.LENGTH_LONG).show();
			return;
		}

		if (loadingDialog == null) {
			loadingDialog = DialogFactory.create(this);
			loadingDialog.setCancelable(true);
		}
		loadingDialog.show();

		UserInfo user = Global.getUserInfo();

		Map<String, Object> rootMap = new HashMap<String, Object>();
		Map<String, Object> bodyMap = new HashMap<String, Object>();

		// Strips every occurrence of that character before sending, so "赣A12345" becomes "A12345".
		// The engine number is sent unchanged.
		plate = plate.replace("赣", "");
		bodyMap.put("hphm", plate);
		bodyMap.put("hpzl",
				((Vehicle) getIntent().getParcelableExtra("vehicle"))
						.getPlateType());
		bodyMap.put("userid", user.getUserId());
		bodyMap.put("fdjh", engineNumber);

		rootMap.put("content", bodyMap);
		rootMap.put("msgType", "xaddCarinfo");

		NetworkRequest.send(RequestType.THREAD_BIND_CAR, rootMap, 90000, this,
				this);
	}

	private void setupPager() {
		// The query page is built with a request name string, while the other two pages take no
		// arguments.
		IllegalQueryFragment fragment0 = new IllegalQueryFragment(
				"getCarWfinfoBySelect");
		ViolationFragment fragment1 = new ViolationFragment();
		PunishmentFragment fragment2 = new PunishmentFragment();

		fragments.add(fragment0);
		fragments.add(fragment1);
		fragments.add(fragment2);

		IllegalPagerAdapter adapter = new IllegalPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// With three pages, a limit of 3 keeps every fragment in memory instead of recreating it
		// when the user swipes away.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.life_back:
			finish();
			break;
		case R.id.query_tab:
			// A tab moves the pager only when a different page is chosen.
			if (currentPage != 0) {
				viewPager.setCurrentItem(0);
			}
			break;
		case R.id.violation_tab:
			if (currentPage != 1) {
				viewPager.setCurrentItem(1);
			}
			break;
		case R.id.punishment_tab:
			if (currentPage != 2) {
				viewPager.setCurrentItem(2);
			}
			break;
		case R.id.btn_bind:
			bindCar();
			break;
		// Opens the vehicle detail screen with the same vehicle extra; the cast to Parcelable
		// selects that putExtra overload.
		case R.id.more_info:
			Intent openintent = new Intent(this,
					MineVehicleDetailActivity.class);
			openintent.putExtra("vehicle", (Parcelable) getIntent()
					.getParcelableExtra("vehicle"));
			startActivity(openintent);
			break;
		}
	}

	@Override
	public void setBadgeCount(int index, int count) {
		switch (index) {
		case 0:
			if (count == 0) {
				if (badge0.getVisibility() == View.VISIBLE) {
					badge0.setVisibility(View.GONE);
				}
			} else {
				if (badge0.getVisibility() == View.GONE) {
					badge0.setVisibility(View.VISIBLE);
				}

				badge0.setText(String.valueOf(count));
			}
			break;
		case 1:
			if (count == 0) {
				if (badge1.getVisibility() == View.VISIBLE) {
					badge1.setVisibility(View.GONE);
				}
			} else {
				if (badge1.getVisibility() == View.GONE) {
					badge1.setVisibility(View.VISIBLE);
				}

				badge1.setText(String.valueOf(count));
			}
			break;
		case 2:
			if (count == 0) {
				if (badge2.getVisibility() == View.VISIBLE) {
					badge2.setVisibility(View.GONE);
				}
			} else {
				if (badge2.getVisibility() == View.GONE) {
					badge2.setVisibility(View.VISIBLE);
				}

				badge2.setText(String.valueOf(count));
			}
			break;
		}

	}

	/**
	 * Greys all three labels and hides all three tab icons, leaving no tab highlighted; other
	 * classes reach this through resetTabs.
	 */
	private void resetTabColors() {
		tabLabel0.setTextColor(Color.parseColor("#808080"));
		tabIcon0.setVisibility(View.GONE);

		tabLabel1.setTextColor(Color.parseColor("#808080"));
		tabIcon1.setVisibility(View.GONE);

		tabLabel2.setTextColor(Color.parseColor("#808080"));
		tabIcon2.setVisibility(View.GONE);
	}

	@Override
	public void onRequestSuccess(RequestType type, String response) {
		// Only bind replies are handled; any other request type goes straight to dismissing the
		// dialog.
		switch (type) {
		case THREAD_BIND_CAR:
			String text = "";
			try {
				JSONObject obj = new JSONObject(response);
				text = obj.getString("resultMsg");
				String resultCode = obj.getString("resultCode");

				// On success the car is saved locally first, so later updateBindState checks see
				// it as bound. Then the same bound-state changes as in updateBindState are
				// applied.
				if (resultCode.equals("0")) {
					Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
					
					saveAccount();
					bindButton.setEnabled(false);
					bindButton.setClickable(false);
					bindButton.setFocusable(false);
					bindButton.setText("已绑定该账户");
					bindButton.setVisibility(View.GONE);
					boundText.setVisibility(View.VISIBLE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				text = "解析数据发生异常！";
			}

			// The resultMsg toast appears for both success and failure; on success it follows the
			// short bind-success toast.
			Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG)
					.show();
			break;

		}
		// Dismisses only if the dialog was created and is still showing, because the user can
		// cancel it while waiting.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onRequestError(RequestType type, int statusCode) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onNetworkError(RequestType type) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The push and probe agent calls are wrapped so that an exception from either is only
		// logged and does not interrupt resume; onPause follows the same pattern.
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
		try {
			XGPushManager.onActivityStoped(this);
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
