/*
 * Lets the user pick a city and a utility company for a water, electricity or gas account, type
 * the account number, and move on to the bill screen. onCreate builds the views and the city list,
 * stores the service type from the launching intent, and sends a company query. fillCompanies
 * turns a company list into dropdown entries and sets pubsysId, the selected company id that the
 * search click checks and forwards. On each resume, saved accounts of the same type are reloaded
 * and shown in the expandable list with their count.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.db.greendao.lifeaccount.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.model.WEGComanyModel;
import com.jx.cmcc.ict.ibelieve.widget.ExpandView;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.PEditText;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppInfoProvider;
import unnamed.DropdownAdapter;
import unnamed.LifeAccountRepository;
import unnamed.LifeAccountStore;
import unnamed.LocationClient;
import unnamed.QueryRequest;
import unnamed.QueryRequestBuilder;
import unnamed.ServiceQueryListener;
import unnamed.SpinnerClickListener;
import unnamed.UrlSigner;
import unnamed.WaterElectronicGasHandler;

public class ServiceWaterElectronicGasActivity extends Activity implements View.OnClickListener{
	private Button backButton;
	private TextView titleView;
	
	private IBelieveSpinner citySpinner;
	private IBelieveSpinner companySpinner;
	private PEditText accountInput;
	private Button nextButton;
	private DropdownAdapter cityAdapter;
	private DropdownAdapter companyAdapter;
	private ArrayList<HashMap<String, String>> cityItems;
	private ArrayList<HashMap<String, String>> companyItems;
	private List<WEGComanyModel> companyList;
	private ExpandView expandView;
	private TextView countView;
	private Dialog dialog;
	private String type;
	/**
	 * Stays empty until fillCompanies selects a company, and while empty the search click refuses
	 * to go on.
	 */
	private String pubsysId = "";//供应商id
	private List<LifeAccount> accounts = null;
	private List<LifeAccount> allAccounts = null;
	private LifeAccountRepository repository;
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new WaterElectronicGasHandler(ServiceWaterElectronicGasActivity.this);
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(getIntent().getExtras().getString("title"));
		citySpinner = (IBelieveSpinner) findViewById(R.id.location);
		companySpinner = (IBelieveSpinner) findViewById(R.id.company);
		accountInput = (PEditText) findViewById(R.id.account);
		nextButton = (Button) findViewById(R.id.search);
		// Search type 2 only relabels the button as "next step"; every other value keeps the
		// layout's text.
		switch (getIntent().getExtras().getInt("search_type") ) {
		case 2:
			nextButton.setText("下一步");
			break;
		default:
			break;
		}
		nextButton.setOnClickListener(this);
		expandView = (ExpandView) findViewById(R.id.havesave);
		expandView.init();
		countView = (TextView) findViewById(R.id.count);
	}
	
	/**
	 * Fills a request with the user id, token and service type, encodes its bytes as the body, and
	 * signs it into a URL under service code "3.1.1". It then runs the request through
	 * LocationClient with a ServiceQueryListener bound to this activity. Any exception is printed
	 * and not rethrown.
	 */
	private void queryCompanies(String type){
		try {
			QueryRequestBuilder builder = QueryRequest.newBuilder();
			builder.setUserId(new AppInfoProvider(getApplicationContext()).getUserId());
			builder.setToken(new AppInfoProvider(getApplicationContext()).getToken());
			builder.setType(type);
			QueryRequest request = builder.build();
			String serviceUrl = "3.1.1";
			String enBodyStr = UrlSigner.encodeBody(
					this, new String(request.toByteArray()));
			String urlStr = UrlSigner.buildUrl(this,
					serviceUrl, enBodyStr);
			LocationClient client = new LocationClient(
					this, urlStr);
			client.prepare();
			client.execute();
			ServiceQueryListener listener = new ServiceQueryListener(
					ServiceWaterElectronicGasActivity.this);
			client.setListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the chosen city and rebuilds companyItems in place, the same list the company adapter
	 * wraps. For electricity, only the first company is offered, whatever its city; for other
	 * types, each company whose city equals the chosen one is kept. Example: companies in cities
	 * A, B, A with city A give two entries, and the first A company's id becomes pubsysId. An
	 * empty companyList leaves the spinner text and pubsysId unchanged.
	 */
	private void fillCompanies(String city,List<WEGComanyModel> companyList){
		
		citySpinner.setText(city);
		
		companyItems.clear();
		if(companyList.size()!=0){
			if(("electronic").equals(type)){
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", companyList.get(0).getPubsysId());
				map.put("city", companyList.get(0).getCity());
				map.put("spinner_dropdown_item_textview", companyList.get(0).getPubsysName());
				companyItems.add(map);
			}else{
				for(int i=0;i<companyList.size();i++){
					if(city.equals(companyList.get(i).getCity())){
			            HashMap<String, String> map = new HashMap<String, String>();
			            map.put("id", companyList.get(i).getPubsysId());
			            map.put("city", companyList.get(i).getCity());
			            map.put("spinner_dropdown_item_textview", companyList.get(i).getPubsysName());
			            companyItems.add(map);
					}
				}
			}
			
			if(companyItems.size()>0){
				companyAdapter.setItems(companyItems);
				companySpinner.setText(companyItems.get(0).get("spinner_dropdown_item_textview"));
				pubsysId = companyItems.get(0).get("id");
			}else{
				companySpinner.setText("暂不支持");
			}
		}
		
	}
	
	/**
	 * Clears and refills the same accounts list object with the saved accounts whose type equals
	 * this screen's type, so expandView sees the new contents. Any type other than gas, water or
	 * electronic gives an empty list and a count of 0. Needs the lists and repository that
	 * onCreate creates before onResume calls this.
	 */
	private void refreshAccounts() {
		accounts.clear();
		allAccounts.clear();
		allAccounts = repository.loadAll();
		for (int i = 0; i < allAccounts.size(); i++) {
			LifeAccount la = allAccounts.get(i);
			if(("gas").equals(type)){
				if(("gas").equals(la.getType())){
					accounts.add(la);
				}
			}else if(("water").equals(type)){
				if(("water").equals(la.getType())){
					accounts.add(la);
				}
			}else if(("electronic").equals(type)){
				if(("electronic").equals(la.getType())){
					accounts.add(la);
				}
			}
		}
		expandView.setContentView(accounts, repository, countView);
		countView.setText(accounts.size()+"");
	}
	
	/**
	 * City entries get 1-based ids in array order, and the first city is shown by default, so the
	 * wuxi_citys array must not be empty. companyAdapter wraps companyItems, which stays empty
	 * until fillCompanies fills it.
	 */
	private void setupSpinners() {
		// 市
		cityItems = new ArrayList<HashMap<String,String>>();
		String[] citysName = getResources().getStringArray(R.array.wuxi_citys);
		for (int i = 0; i < citysName.length; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", String.valueOf(i + 1));
			map.put("spinner_dropdown_item_textview", citysName[i]);
			cityItems.add(map);
		}
		citySpinner.setText(cityItems.get(0).get("spinner_dropdown_item_textview"));
		citySpinner.setOnClickListener(new SpinnerClickListener(ServiceWaterElectronicGasActivity.this));
		// 公司
		companyItems = new ArrayList<HashMap<String,String>>();
		companyAdapter = new DropdownAdapter(ServiceWaterElectronicGasActivity.this, companySpinner, companyItems);
		companySpinner.setOnClickListener(new SpinnerClickListener(ServiceWaterElectronicGasActivity.this));
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// Either no company was ever selected, or the current city has none (the placeholder
			// from fillCompanies contains 暂不).
			if(("").equals(pubsysId) || companySpinner.getText().toString().contains("暂不")){
				Toast.makeText(getApplicationContext(), "暂不支持该地市查询", Toast.LENGTH_SHORT).show();
			}else{
				if(("").equals(accountInput.getText().toString())){
					Toast.makeText(getApplicationContext(), "表号不能为空", Toast.LENGTH_SHORT).show();
				}else{
					// The result screen uses these keys: type, account and pubsysId drive its bill
					// query, search_type picks its layout, and city and pubsysName are stored if
					// the account is saved.
					Bundle bundle = new Bundle();
					bundle.putString("title", getIntent().getExtras().getString("title"));
					bundle.putString("city", citySpinner.getText().toString());
					bundle.putString("type", getIntent().getExtras().getString("type"));
					bundle.putString("account", accountInput.getText().toString());
					bundle.putInt("search_type", getIntent().getExtras().getInt("search_type"));
					bundle.putString("pubsysId", pubsysId);
					bundle.putString("pubsysName", companySpinner.getText().toString());
					startActivity(new Intent().putExtras(bundle).setClass(getApplicationContext(), ServiceWaterElectronicGasResultToPayActivity.class));
				}
			}
			break;
		default:
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_water_electronic_gas_align);
        accounts = new ArrayList<LifeAccount>();
		allAccounts = new ArrayList<LifeAccount>();
        repository = new LifeAccountStore(this);
        
        // Views must exist before setupSpinners sets their text and listeners.
        initViews();
        setupSpinners();
		// Set before the query because fillCompanies reads this field, not a parameter, to decide
		// how to filter companies.
		type = getIntent().getExtras().getString("type");
		queryCompanies(type);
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
		// Reloading on every resume picks up accounts saved on the result screen.
		refreshAccounts();
	}
}
