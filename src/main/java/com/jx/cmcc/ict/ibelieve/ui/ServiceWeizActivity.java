/*
 * Collects a vehicle type, plate number and engine number for a vehicle query, then opens the
 * query result screen with them. onCreate prepares the account lists, the repository, the views
 * and the vehicle type list. On each resume, saved accounts of type "car" are reloaded into the
 * expandable list with their count. A separate link opens the vehicle management screen.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.db.greendao.lifeaccount.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.model.CarTypeBean;
import com.jx.cmcc.ict.ibelieve.ui.illegal.IllegalVehicleManageActivity;
import com.jx.cmcc.ict.ibelieve.widget.ExpandView;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.PEditText;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CarNumberOverListener;
import unnamed.CarTypeClickListener;
import unnamed.DropdownAdapter;
import unnamed.LifeAccountRepository;
import unnamed.LifeAccountStore;

public class ServiceWeizActivity extends Activity implements View.OnClickListener {
	private Button backButton;
	private TextView titleView;

	private IBelieveSpinner carTypeSpinner;// 车辆种类
	private PEditText carNumberInput;
	private PEditText engineInput;
	private Button nextButton;
	private DropdownAdapter adapter;

	private ArrayList<HashMap<String, String>> carTypeItems = null;
	/**
	 * Holds the selected vehicle type's code as a string; setupCarTypes sets it to the second
	 * entry's code, and the search click sends it as "carType".
	 */
	private String carTypeId = "";

	private ExpandView expandView;
	private LifeAccountRepository repository;
	private TextView countView;
	private List<LifeAccount> carAccounts = null;
	private List<LifeAccount> allAccounts = null;

	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		findViewById(R.id.hasaccount).setOnClickListener(this);// 跳转违章车辆管理界面
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getIntent().getExtras().getString("title"));

		carTypeSpinner = (IBelieveSpinner) findViewById(R.id.car_type);
		carNumberInput = (PEditText) findViewById(R.id.car_number);
		engineInput = (PEditText) findViewById(R.id.engine_number);

		nextButton = (Button) findViewById(R.id.search);
		// Search type 2 relabels the button as "next step"; no other value changes it.
		switch (getIntent().getExtras().getInt("search_type")) {
		case 2:
			nextButton.setText("下一步");
			break;
		}
		nextButton.setOnClickListener(this);
		carNumberInput.setEditTextOver(new CarNumberOverListener(this));

		expandView = (ExpandView) findViewById(R.id.havesave);
		expandView.init();
		countView = (TextView) findViewById(R.id.count);
	}

	/**
	 * Clears and refills the same carAccounts list handed to expandView with every saved account
	 * whose type is "car", then shows the count. Needs the lists and repository made in onCreate.
	 */
	private void refreshAccounts() {
		carAccounts.clear();
		allAccounts.clear();
		allAccounts = repository.loadAll();
		for (int i = 0; i < allAccounts.size(); i++) {
			LifeAccount la = allAccounts.get(i);
			if (("car").equals(la.getType())) {
				carAccounts.add(la);
			}
		}
		expandView.setContentView(carAccounts, repository, countView);
		countView.setText(carAccounts.size() + "");
	}

	/**
	 * Each entry's id is the code CarTypeBean returns for that name, turned into a string. The
	 * default selection is the entry at index 1, so CarTypeBean.carNames must hold at least two
	 * names.
	 */
	private void setupCarTypes() {
		// 车辆种类
		carTypeItems = new ArrayList<HashMap<String, String>>();
		String[] carTypeName = CarTypeBean.carNames;
		for (int i = 0; i < carTypeName.length; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", CarTypeBean.getCarTypeCodeByName(carTypeName[i]) + "");
			map.put("spinner_dropdown_item_textview", carTypeName[i]);
			carTypeItems.add(map);
		}
		carTypeSpinner.setText(carTypeItems.get(1).get(
				"spinner_dropdown_item_textview"));
		carTypeId = carTypeItems.get(1).get("id");
		carTypeSpinner.setOnClickListener(new CarTypeClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// Only emptiness is checked here: first the plate, then the engine number, whose
			// prompt asks for its last six digits. Neither length nor format is validated.
			if (("").equals(carNumberInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), "车牌号不能为空",
						Toast.LENGTH_SHORT).show();
			} else {
				if (("").equals(engineInput.getText().toString())) {
					Toast.makeText(getApplicationContext(), "发动机编号后6位不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// The result screen gets the title, the type code and both typed numbers;
					// search_type is not forwarded.
					Bundle bundle = new Bundle();
					bundle.putString("title", getIntent().getExtras()
							.getString("title"));
					bundle.putString("carType", carTypeId);
					bundle.putString("carNo", carNumberInput.getText()
							.toString());
					bundle.putString("carEngineNo", engineInput.getText()
							.toString());
					startActivity(new Intent().putExtras(bundle).setClass(
							getApplicationContext(),
							ServiceWeizQueryResultActivity.class));
				}
			}
			break;
		// 违章车辆管理界面
		case R.id.hasaccount:
			startActivity(new Intent(this, IllegalVehicleManageActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_weiz_align);
		carAccounts = new ArrayList<LifeAccount>();
		allAccounts = new ArrayList<LifeAccount>();
		// The lists and repository must exist before onResume runs refreshAccounts.
		repository = new LifeAccountStore(this);
		initViews();
		setupCarTypes();
	}

	@Override
	public void onPause() {
		super.onPause();
		XGPushManager.onActivityStoped(this);
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reloading on each resume shows accounts saved since the screen was last visible.
		refreshAccounts();
	}
}
