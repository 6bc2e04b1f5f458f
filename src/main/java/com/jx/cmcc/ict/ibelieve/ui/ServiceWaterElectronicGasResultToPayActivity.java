/*
 * Shows the bill for one utility account and lets the user pay it or save the account locally.
 * initViews reads the extras passed by the selection screen, sets the layout for the search type,
 * and starts the bill query; onClick then drives payment and saving. Each network call follows the
 * same steps: fill a builder with the user id and token, encode the serialized request as the
 * body, sign it into a URL under a service code, and run it through LocationClient with a listener
 * bound to this activity. The repository is closed in onStop and replaced in onResume.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cmcc.ueprob.agent.UEProbAgent;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.db.greendao.lifeaccount.dao.LifeAccount;
import com.tencent.android.tpush.XGPushManager;

import unnamed.AccountPayListener;
import unnamed.AppInfoProvider;
import unnamed.BillQueryListener;
import unnamed.BillRequest;
import unnamed.BillRequestBuilder;
import unnamed.LifeAccountRepository;
import unnamed.LifeAccountStore;
import unnamed.LocationClient;
import unnamed.PayRequest;
import unnamed.PayRequestBuilder;
import unnamed.PaymentListener;
import unnamed.PaymentRequest;
import unnamed.PaymentRequestBuilder;
import unnamed.ResultToPayHandler;
import unnamed.UrlSigner;

public class ServiceWaterElectronicGasResultToPayActivity extends Activity implements View.OnClickListener{
	private Button backButton;
	private TextView titleView;
	
	private TextView totalView;
	private TextView nameView;
	private TextView codeView;
	private TextView typeView;
	private TextView addressView;
	private EditText amountInput;
	private LinearLayout paymentLayout;
	private Button payButton;
	private Button saveButton;
	private Dialog dialog;
	private LifeAccountRepository repository;
	/**
	 * The entered payment is compared against this amount, which starts at 0.
	 */
	private float totalAmount;
	/**
	 * Sent with each payment submission; starts empty.
	 */
	private String orderNo = "";
	/**
	 * Sent as the city id with each payment submission; starts empty.
	 */
	private String cityId = "";
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new ResultToPayHandler(ServiceWaterElectronicGasResultToPayActivity.this);
	
	private void initViews() {
		backButton = (Button) findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title);
		
		totalView = (TextView) findViewById(R.id.ele_total);
		nameView = (TextView) findViewById(R.id.ele_customer);
		codeView = (TextView) findViewById(R.id.ele_account);
		typeView = (TextView) findViewById(R.id.ele_type);
		addressView = (TextView) findViewById(R.id.ele_address);
		amountInput = (EditText) findViewById(R.id.ele_realamount);
		paymentLayout = (LinearLayout) findViewById(R.id.paymentLayout);
		payButton = (Button) findViewById(R.id.search);
		saveButton = (Button) findViewById(R.id.savebt);
		payButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// Both actions start disabled.
		payButton.setEnabled(false);
		saveButton.setEnabled(false);
		
		Bundle bundle = getIntent().getExtras();
		// Types 1 and 3 show the save button alongside payment. Type 2 hides the payment section
		// and pay button, leaving only query and save. Any other value keeps the layout defaults.
		switch (bundle.getInt("search_type")) {
		case 1:
			saveButton.setVisibility(View.VISIBLE);
			break;
		case 2:
			paymentLayout.setVisibility(View.GONE);
			payButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			saveButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// The bill query goes out as soon as the views are bound, using the type, account and
		// company id from the extras.
		queryBill(bundle.getString("type"), bundle.getString("account"), bundle.getString("pubsysId"));
		titleView.setText(bundle.getString("title"));
	}
	
	/**
	 * Builds a service "3.6.1" request from a saved account's fields, passing the city through
	 * UrlSigner.encodeParam before setting it. The response goes to AccountPayListener, and
	 * exceptions are printed, not rethrown.
	 */
	private void sendPayRequest(LifeAccount account){
		try {
			PayRequestBuilder builder = PayRequest.newBuilder();
			builder.setUserId(new AppInfoProvider(getApplicationContext()).getUserId());
			builder.setToken(new AppInfoProvider(getApplicationContext()).getToken());
			builder.setType(account.getType());
			builder.setAccount(account.getAccount());
			builder.setPubsysName(account.getPubsysName());
			builder.setPubsysId(account.getPubsysId());
			builder.setTotal(account.getTotal());
			builder.setCity(UrlSigner.encodeParam(account.getCity()));
			UrlSigner.encodeParam(account.getCity());
			PayRequest request = builder.build();
			String aContent = "3.6.1";
			String enB = UrlSigner.encodeBody(this,new String(request.toByteArray()));
			String urlStr = UrlSigner.buildUrl(this, aContent, enB);
			LocationClient client = new LocationClient(this, urlStr);
			client.prepare();
			client.execute();
			AccountPayListener listener = new AccountPayListener(ServiceWaterElectronicGasResultToPayActivity.this);
			client.setListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If the repository already holds this id, the save button is disabled, made non-clickable and
	 * non-focusable, and labelled as saved. Otherwise it is only made visible, and its enabled
	 * state is left unchanged.
	 */
	private void updateSaveState(String id) {
		if (repository.contains(id)) {
			saveButton.setEnabled(false);
			saveButton.setClickable(false);
			saveButton.setFocusable(false);
			saveButton.setText("已保存该账户");
		} else {
			saveButton.setVisibility(View.VISIBLE);
		}
	}

	private void queryBill(String type,String account,String companyId){
		try {
			BillRequestBuilder builder = BillRequest.newBuilder();
			builder.setUserId(new AppInfoProvider(getApplicationContext()).getUserId());
			builder.setToken(new AppInfoProvider(getApplicationContext()).getToken());
			builder.setType(type);
			builder.setAccount(account);
			builder.setPubsysId(companyId);
			// Query mode is fixed to "0" on this screen.
			builder.setQueryMode("0");
			BillRequest request = builder.build();
			String serviceUrl = "3.2.1";
			String enBodyStr = UrlSigner.encodeBody(this,new String(request.toByteArray()));
			String urlStr = UrlSigner.buildUrl(this, serviceUrl, enBodyStr);
			LocationClient client = new LocationClient(this,urlStr);
			client.prepare();
			client.execute();
			BillQueryListener listener = new BillQueryListener(
					ServiceWaterElectronicGasResultToPayActivity.this);
			client.setListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 缴费提交
	 */
	private void submitPayment(String type,String account,String pubsysId,String cityId,String amount){
		try {
			// The amount is the raw text the user typed, which onClick has already checked parses
			// as a float at or above totalAmount; orderNo and cityId come from the fields.
			PaymentRequestBuilder builder = PaymentRequest.newBuilder();
			builder.setUserId(new AppInfoProvider(getApplicationContext()).getUserId());
			builder.setToken(new AppInfoProvider(getApplicationContext()).getToken());
			builder.setType(type);
			builder.setAccount(account);
			builder.setPubsysId(pubsysId);
			builder.setCityId(cityId);
			builder.setAmount(amount);//缴费金额
			builder.setOrderNo(orderNo);
			PaymentRequest request = builder.build();
			String serviceUrl = "3.3.1";
			String enBodyStr = UrlSigner.encodeBody(
					this, new String(request.toByteArray()));
			PaymentRequest.parseFrom(request.toByteArray()).getAmount();
			String urlStr = UrlSigner.buildUrl(this,serviceUrl, enBodyStr);
			LocationClient client = new LocationClient(this,urlStr);
			client.prepare();
			client.execute();
			PaymentListener listener = new PaymentListener(ServiceWaterElectronicGasResultToPayActivity.this);
			client.setListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Combines values from the launching extras with whatever the type, address and total views
	 * currently show. It saves the record to the repository, then sends it straight away through
	 * sendPayRequest.
	 */
	private void saveAccount() {
		LifeAccount life = new LifeAccount();
		life.setAccount(getIntent().getExtras().getString("account"));
		life.setUserType(typeView.getText().toString());
		life.setAddress(addressView.getText().toString());
		life.setCity(getIntent().getExtras().getString("city"));
		life.setTotal(totalView.getText().toString());
		life.setPubsysId(getIntent().getExtras().getString("pubsysId"));
		life.setPubsysName(getIntent().getExtras().getString("pubsysName"));
		life.setType(getIntent().getExtras().getString("type"));
		repository.save(life);
		sendPayRequest(life);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// Checks run in order: empty text, then zero, then below totalAmount; only an amount
			// at or above totalAmount is submitted. Example with totalAmount 35.5: "40" and "35.5"
			// are submitted, "20" is refused, and "0" or "0.0" reports that nothing is due.
			if(("").equals(amountInput.getText().toString())){
				Toast.makeText(getApplicationContext(), "请输入缴费金额", Toast.LENGTH_SHORT).show();
			}else{
				try {
				if(("0.0").equals(amountInput.getText().toString()) || Float.parseFloat(amountInput.getText().toString())==0){
					Toast.makeText(getApplicationContext(), "您暂不需要缴费", Toast.LENGTH_SHORT).show();
					
				}else{
					if(!(Float.parseFloat(amountInput.getText().toString())<totalAmount)){
						Bundle bundle = getIntent().getExtras();
						submitPayment(bundle.getString("type"), bundle.getString("account"), bundle.getString("pubsysId"), cityId, amountInput.getText().toString());
					}else{
						Toast.makeText(getApplicationContext(), "缴费必须大于需缴总数", Toast.LENGTH_SHORT).show();
					}
				}
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), "请输入缴费金额", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.savebt:
			saveAccount();
			break;
		default:
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_water_electronic_gas_result_to_pay);
        repository = new LifeAccountStore(this);

        initViews();
        
    }

	@Override
	protected void onStop() {
		// Closes the store when the screen leaves view; onResume assigns one from
		// LifeAccountStore.getInstance before the screen is shown again.
		if (repository != null)
			repository.close();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		// Only builds a store when the field is null, so a store closed in onStop is left as it
		// is, and onResume then replaces it.
		if(repository == null)
			repository = new LifeAccountStore(this);
		super.onRestart();
	}

    @Override
	protected void onResume() {
		super.onResume();
		// Replaces whatever store onCreate or onRestart set, so saves and lookups while the screen
		// is visible use the instance from getInstance.
		repository = LifeAccountStore.getInstance(this);
		XGPushManager.onActivityStarted(this);
		try {
			UEProbAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause to the push and probe SDKs; probe errors are only printed.
		XGPushManager.onActivityStoped(this);
		try {
			UEProbAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
