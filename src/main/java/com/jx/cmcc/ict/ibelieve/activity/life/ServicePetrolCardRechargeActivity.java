/*
 * Drives a fuel-card top-up screen. On create it asks the server for the card companies and their
 * products, then fills a company drop-down and a product grid; the user types a card number or
 * picks a saved one. The number is shown in groups of four. Once it has the selected company's
 * full length and prefix, the card is looked up for its owner and a valid or invalid status. Only
 * a card that looked up as valid can be charged. The charge reply starts a payment through the
 * payment utility, whose result reaches messageHandler; that handler sends a finish notice, saves
 * the account and opens the payment detail screen. selectedCompany, selectedProduct, cardStatus
 * and snId are state shared by these steps in that order.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.AddWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.ChargePetrolCardAccount;
import com.cmcc.ict.woxin.protocol.content.ChargePetrolFinishNotice;
import com.cmcc.ict.woxin.protocol.content.DeleteWXPulicServiceAccount;
import com.cmcc.ict.woxin.protocol.content.GetPetrolCardInfo;
import com.cmcc.ict.woxin.protocol.content.GetPetrolProductInfo;
import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.LifePaymentRecordActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.PetrolPaymentDetailActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeAccountDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.AutoCompletePEditText;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinnerDropDownItems;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the state of one top-up: the chosen company and product, the last card lookup result and
 * the order ids from the last charge reply.
 */
public class ServicePetrolCardRechargeActivity extends BaseActivity implements OnClickListener {
	public static final String SERVICE_TYPE = "petrol";
	/**
	 * Prefix a number must start with when the selected company's pubsysId is "1"; such numbers
	 * must be 19 digits long, both to trigger a lookup and to pass the OK checks.
	 */
	public static final String ZSH_CARD_PREFIX = "100011";
	/**
	 * Prefix for pubsysId "2" numbers, which must be 16 digits long.
	 */
	public static final String ZSY_CARD_PREFIX = "9";
	
	/**
	 * cardStatus values. UNAVAILABLE means there is no usable lookup for the current number. It is
	 * set on every edit and stays after a failed lookup, and OK refuses to charge in this state as
	 * well as in INVALID.
	 */
	public static final int CARD_STATUS_UNAVAILABLE=0;
	public static final int CARD_STATUS_VALID=1;
	public static final int CARD_STATUS_INVALID=2;
	
	private String title,notice;
	private RelativeLayout backButton;
	private TextView titleView;
	private ImageView settingButton;
	
	private AutoCompletePEditText accountInput;
	
	/**
	 * Maximum input lengths for the length filter. They count the text as shown, so onCreate
	 * raises them when spaces are used: 19 digits in groups of four take 19 + 4 = 23 characters,
	 * and 16 digits take 16 + 3 = 19.
	 */
	private int maxZshCardLength = 19;
	private int maxZsyCardLength = 16;
	
	private Button okButton;
	private Button disableButton;
	
	/**
	 * When true, the field shows the number in groups of four and every reader strips the spaces
	 * through getAccountNumber. The flag also picks the length limits in onCreate.
	 */
	private boolean formatWithSpaces = true;
	
	private TextView ownerNameView;
	
	private MyCustomGridView productGrid;
	
	private IBelieveSpinner companySpinner;
	
	private ProductGridAdapter productAdapter;
	
	private ImageView savedAccountButton;
	private TextView helpView,buyCardView;
	private IPOSUtils payUtils;
	/**
	 * Drop-down rows, one per entry of companyList and in the same order, so a drop-down position
	 * can index companyList directly.
	 */
	private ArrayList<HashMap<String, String>> spinnerItems = new ArrayList<HashMap<String, String>>();
	private IBelieveSpinnerDropDownItems dropDownItems;
	
	private List<PetrolCompanyModel> companyList = new ArrayList<PetrolCompanyModel>();
	private PetrolCompanyModel selectedCompany;
	private PetrolProductModel selectedProduct;
	/**
	 * Index of the highlighted grid cell. It is -1 when the selected company has no products,
	 * which matches no grid position.
	 */
	private int selectedProductIndex;
	
	/**
	 * ownerName and cardStatusDesc come from the last card lookup. sessionId and snId come from
	 * the last charge reply, and snId is later sent with the finish notice and handed to the
	 * detail screen.
	 */
	private String ownerName="";
	private String sessionId="";
	private String snId="";
	private String cardStatusDesc;
	private int cardStatus=CARD_STATUS_UNAVAILABLE;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_petrol_card_query);
		
		// Opened here and closed in onDestroy; after a payment it answers whether the number is
		// already saved.
		this.lifeAccountDb = new LifeAccountDBManagerImpl(this);
		
		// The payment utility is bound to this activity and also receives its onActivityResult and
		// onDestroy calls.
		payUtils = new IPOSUtils(ServicePetrolCardRechargeActivity.this);
		
		// Both extras are optional; missing ones become empty strings, so the title view never
		// gets null.
		if(getIntent().getExtras()!=null){
			title = getIntent().getExtras().getString("title");
			notice = getIntent().getExtras().getString("notice");
		}
		if(title==null){
			title="";
		}
		
		if(notice==null){
			notice="";
		}
		
		if(formatWithSpaces){
			maxZshCardLength = 23;
			maxZsyCardLength = 19;
		}else {
			maxZshCardLength = 19;
			maxZsyCardLength = 16;
		}
		
		// Views must exist before a filter can be set. With no company loaded yet,
		// updateLengthFilter uses the pubsysId "1" limit, and the product reply later re-applies
		// the filter for the first company.
		initViews();
		updateLengthFilter();
		
		// Companies arrive asynchronously; until the reply is parsed, selectedCompany is null and
		// no number is looked up.
		requestProductInfo();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the database connections and the payment utility created in onCreate.
		super.onDestroy();
		if (lifeAccountDb != null) {
			lifeAccountDb.closeDbConnections();
		}
		if(payUtils!=null){
			payUtils.onDestroy();
		}
	}
	
	private void initViews(){
		
		//返回按钮
		backButton = (RelativeLayout)findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		
		//标题栏
		titleView = (TextView)findViewById(R.id.titleName);
		titleView.setText(title);
		
		//右上角缴费记录
		settingButton = (ImageView)findViewById(R.id.btn_setting);
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setBackgroundResource(R.drawable.ic_record);
		settingButton.setOnClickListener(this);
		
		accountInput = (AutoCompletePEditText)findViewById(R.id.et_account);
		// Loads the number history stored under the petrol service type into the auto-complete
		// field.
		accountInput.initHistoryDatas(SERVICE_TYPE);
		accountInput.setCompoundDrawablePadding(Util.dip2px(this, 10));
		// Formatting runs in onTextChanged and may call setText, which re-enters this watcher.
		// afterTextChanged always passes the digits with spaces removed to onAccountChanged, so
		// validation never sees the separators.
		accountInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(formatWithSpaces){
					formatAccountInput(s);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String account = s.toString();
				onAccountChanged(account.replace(" ", ""));
			}
		});
		
		okButton = (Button)findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);
		
		disableButton = (Button)findViewById(R.id.btn_disable);
		
		companySpinner = (IBelieveSpinner) findViewById(R.id.spinner_company);
		
		productGrid = (MyCustomGridView)findViewById(R.id.gridview);
		productAdapter = new ProductGridAdapter();
		
		productGrid.setAdapter(productAdapter);
		
		// Tapping a cell makes that product the one to charge and redraws the grid so only it is
		// highlighted. selectedCompany is set whenever the grid has any cells to tap.
		productGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedProduct = selectedCompany.productList.get(position);
				selectedProductIndex = position;
				productAdapter.notifyDataSetChanged();
			}
		});
		
		ownerNameView = (TextView)findViewById(R.id.tv_owner_name);
		
		savedAccountButton = (ImageView)findViewById(R.id.iv_saved_account);
		savedAccountButton.setOnClickListener(this);
		
		helpView = (TextView)findViewById(R.id.tv_help);
		// Html.fromHtml with u tags underlines the label so it reads as a link.
		helpView.setText(Html.fromHtml("<u>"+StringUtils.getString(R.string.life_petrol_help_title)+"</u>"));
		helpView.setOnClickListener(this);
		
		buyCardView = (TextView)findViewById(R.id.tv_buy_card);
		buyCardView.setOnClickListener(this);
		// Shows the button text saved in preferences, or the default label until the product reply
		// supplies one.
		updateBuyCardButton();
	}
	
	/**
	 * Re-inserts a space after every fourth digit as the user types, e.g. "10001123" becomes "1000
	 * 1123". A space is kept only when it lands where a separator belongs in the rebuilt text,
	 * after a full group of four digits. Any other space is dropped. setText fires the watcher
	 * again, so the equality check below is what ends the loop: a string that is already formatted
	 * is left untouched.
	 */
	private void formatAccountInput(CharSequence s){
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<s.length();i++){
			// At builder lengths 4, 9, 14 and 19 the text sits right after a full group, so a
			// typed space is accepted there; anywhere else a space is skipped.
			if(sb.length() == 4 || sb.length() == 9 || sb.length() == 14 || sb.length() == 19){
				
			}else{
				if(s.charAt(i)==' '){
					continue;
				}
			}
			sb.append(s.charAt(i));
			// When a character lands at length 5, 10, 15 or 20 with no space before it, a space is
			// slid in ahead of it. Trace for "1000112": after "1000", the fifth character gives
			// "10001", which becomes "1000 1", and the rest gives "1000 112".
			if((sb.length()==5||sb.length()==10||sb.length()==15||sb.length()==20) && sb.charAt(sb.length()-1)!=' '){
				sb.insert(sb.length()-1, ' ');
			}
		}
		if(!sb.toString().equals(s.toString())){
			accountInput.setText(sb.toString());
			
			// setText moves the cursor to the start, so it is put back at the end to keep typing
			// natural.
			accountInput.setSelection(accountInput.getText().toString().length());
		}
	}
	
	/**
	 * Runs on every edit with digits only. It invalidates the previous lookup and hides its
	 * result. It then starts a new lookup only once the number fits the selected company. For
	 * example, with pubsysId "1" that means 19 digits starting with ZSH_CARD_PREFIX. Companies
	 * other than "1" and "2" never trigger a lookup.
	 */
	private void onAccountChanged(String account){
		cardStatus=CARD_STATUS_UNAVAILABLE;
		
		// Clears and recolours the owner line so a red invalid message for the previous number
		// does not carry over.
		if(ownerNameView.getVisibility() == View.VISIBLE){
			ownerNameView.setVisibility(View.GONE);
			ownerNameView.setText("");
			ownerNameView.setTextColor(getResources().getColor(R.color.main_text_color));
		}
		
		if(selectedCompany != null){
			if("1".equals(selectedCompany.pubsysId)){
				if((account.length() == 19) && account.startsWith(ZSH_CARD_PREFIX)){
					queryCardInfo();
				}
			}else if("2".equals(selectedCompany.pubsysId)){
				if((account.length() == 16) && account.startsWith(ZSY_CARD_PREFIX)){
					queryCardInfo();
				}
			}
		}
	}
	
	/**
	 * Returns the number without display spaces. It is never null, since it is built from the
	 * field's text.
	 */
	private String getAccountNumber(){
		String account;
		if(formatWithSpaces){
			account = accountInput.getText().toString().replace(" ", "");
		}else{
			account = accountInput.getText().toString();
		}
		return account;
	}
	
	/**
	 * Requests the company and product list with message type "3.33.1", using the stored phone and
	 * token. It shows a progress dialog and parses the reply in the completion callback.
	 */
	private void requestProductInfo(){
		try {
			GetPetrolProductInfo.Builder builder = new GetPetrolProductInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
			
			GetPetrolProductInfo content = builder.build();
			// The built message's bytes become a string, go through Util.getTString and are
			// wrapped in a protocol header carrying the message type; the other requests here
			// follow the same steps.
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this,"3.33.1",contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"3.33.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setReCommunicate(true);
			httpProtocalRequest.setIsTestZ(false);
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultInfo) {
					if ("0".equals(resultCode)) {
						try {
							JSONObject object = new JSONObject(strRet);
							JSONArray itemList = object.getJSONArray("itemList");
							// buttondesc is optional. It is stored in preferences, and the
							// buy-card label is refreshed, only when it differs from the stored
							// text.
							if(object.has("buttondesc")){
								String btnDesc = object.getString("buttondesc");
								if(btnDesc!=null && !TextUtils.isEmpty(btnDesc)){
									SharePreferenceUtil sp = new SharePreferenceUtil(ServicePetrolCardRechargeActivity.this);
									String localBtnDesc = sp.getPetrolSaleBtnText();
									if(!localBtnDesc.equals(btnDesc)){
										sp.savePetrolSaleBtnText(btnDesc);
										updateBuyCardButton();
									}
								}
							}
							
							// Each company needs pubsysId, pubsysName and productList, and each
							// product needs every key read below; otherwise getString throws and
							// the reply ends in the error toast. status and statusdesc may be
							// absent, in which case the model defaults stay. Companies parsed
							// before a failure remain in companyList, but the drop-down is not
							// built.
							for(int i=0;i<itemList.length();i++){
								JSONObject jo = itemList.getJSONObject(i);
								
								PetrolCompanyModel m = new PetrolCompanyModel();
								m.pubsysId = jo.getString("pubsysId");
								m.pubsysName = jo.getString("pubsysName");
								
								if(jo.has("status")){
									m.status = jo.getString("status");
								}
								if(jo.has("statusdesc")){
									m.statusdesc = jo.getString("statusdesc");
								}
								JSONArray productList = jo.getJSONArray("productList");
								for(int j=0;j<productList.length();j++){
									JSONObject productJson = productList.getJSONObject(j);
									
									PetrolProductModel pm = new PetrolProductModel();
									pm.discount = productJson.getString("discount");
									pm.gamename = productJson.getString("gamename");
									pm.gameid = productJson.getString("gameid");
									pm.prodid = productJson.getString("prodid");
									pm.mename = productJson.getString("mename");
									pm.parvalue = productJson.getString("parvalue");
									// The reply key is "finaprice"; its value is kept as
									// finalprice.
									pm.finalprice = productJson.getString("finaprice");
									
									m.productList.add(pm);
								}
								
								companyList.add(m);
							}
							
							// The drop-down is built, and the first company selected, only after
							// every company has parsed.
							populateCompanies();
						} catch (Exception e) {
							e.printStackTrace();
							Toast toast = Toast.makeText(getApplicationContext(),
									StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} else if ("1".equals(resultCode)) {
						// Codes 1 and 2 clear local login data and send the user to the login
						// screen.
						new Util(ServicePetrolCardRechargeActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(ServicePetrolCardRechargeActivity.this).clearDataAndStartLogin();
					} else if("-98".equals(resultCode)){
						Toast toast = Toast.makeText(getApplicationContext(),
								resultInfo, Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} else {
						Toast toast = Toast.makeText(getApplicationContext(),
								StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the payment utility's result for request code 622890, which chargeCard passes to
	 * iPay. Text containing "INFO" or "info" is a message for the user; any other non-null text
	 * counts as a completed payment. A null result does nothing.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg!=null){
				switch(msg.what){
				case 622890:
					if(msg.obj==null || msg.obj.toString()==null){
						
					}else{
						String result = msg.obj.toString();
						if(!(result.contains("INFO") || result.contains("info"))){
							final Bundle bundle = getIntent().getExtras();
							// Reports the finished charge using the snId stored from the charge
							// reply and the current company and product, which must still be set.
							// Its callback opens the detail screen and closes this one.
							requestFinishNotice(SERVICE_TYPE,getAccountNumber(),selectedCompany.pubsysId,snId,selectedProduct.finalprice);
							
							try {
								if (lifeAccountDb == null) {
									lifeAccountDb = new LifeAccountDBManagerImpl(ServicePetrolCardRechargeActivity.this);
								}
								// Only numbers not yet in the local database are saved, so topping
								// up a known card again does not add it twice.
								if(!lifeAccountDb.isLifeAccountExist(getAccountNumber())){
									
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											saveAccountLocally();
										}
									});
								}
							} catch (Exception e) {
							}
						}else{
							// Strips the wrapper, so "INFO:[text]" is shown as "text".
							Toast.makeText(getApplicationContext(), result.replace("INFO:[", "").replace("info:[", "").replace("]", ""), Toast.LENGTH_LONG).show();
						}
						
					}
					break;
				}
			}
		}
	};
	
	/**
	 * Looks up the current number for the selected company with message type "3.34.1" and fills
	 * the owner line. The unknown-card text is shown in red, with cardStatus left at UNAVAILABLE,
	 * when the reply lacks name, status, statusdesc or validdate, or when it has a non-zero code
	 * other than 1 and 2.
	 */
	private void queryCardInfo(){
		try {
			GetPetrolCardInfo.Builder builder = new GetPetrolCardInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
			builder.pubsysId(selectedCompany.pubsysId);
			builder.account(getAccountNumber());

			GetPetrolCardInfo content = builder.build();
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this,"3.34.1",contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"3.34.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.setReCommunicate(true);
			httpProtocalRequest.run();
			httpProtocalRequest.setReCommunicate(true);
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultInfo) {
					if ("0".equals(resultCode)) {
						try {
							JSONObject object = new JSONObject(strRet);
							ownerName = object.getString("name");
							String status = object.getString("status");
							cardStatusDesc = object.getString("statusdesc");
							object.getString("validdate");
							// Status "0" marks the card valid and shows the owner name in normal
							// colour when there is one. Any other status marks it invalid and
							// shows the name plus status text in red, or only the status text.
							if(status.equals("0")){
								cardStatus=CARD_STATUS_VALID;
								ownerNameView.setTextColor(getResources().getColor(R.color.main_text_color));
								// A blank name, or the literal text "null" in any case, counts as
								// no name.
								if(ownerName != null && !ownerName.trim().equals("") && !ownerName.trim().toLowerCase().equals("null")){
									ownerNameView.setVisibility(View.VISIBLE);
									ownerNameView.setText(ownerName);
								}
							}else{
								cardStatus=CARD_STATUS_INVALID;
								ownerNameView.setVisibility(View.VISIBLE);
								ownerNameView.setTextColor(Color.RED);
								if(ownerName != null && !ownerName.trim().equals("") && !ownerName.trim().toLowerCase().equals("null")){
									ownerNameView.setText(ownerName+"-"+cardStatusDesc);
								}else{
									ownerNameView.setText(cardStatusDesc);
								}
								
							}
						} catch (Exception e) {
							ownerNameView.setVisibility(View.VISIBLE);
							ownerNameView.setTextColor(Color.RED);
							ownerNameView.setText(StringUtils.getString(R.string.life_petrol_card_unknown));
						}
					} else if ("1".equals(resultCode)) {
						new Util(ServicePetrolCardRechargeActivity.this).clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						new Util(ServicePetrolCardRechargeActivity.this).clearDataAndStartLogin();
					} else {
						ownerNameView.setVisibility(View.VISIBLE);
						ownerNameView.setTextColor(Color.RED);
						ownerNameView.setText(StringUtils.getString(R.string.life_petrol_card_unknown));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the charge order for the number, company and product with message type "3.35.1",
	 * behind a dialog the user cannot cancel. A successful reply must hold url and sessionId; snId
	 * is optional and defaults to empty. The session id and the user's phone go into the XML order
	 * that starts the payment, and the payment result returns to messageHandler.
	 */
	private void chargeCard(){
		try {
			ChargePetrolCardAccount.Builder builder = new ChargePetrolCardAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
			builder.account(getAccountNumber());
			builder.pubsysId(selectedCompany.pubsysId);
			builder.prodid(selectedProduct.prodid);

			ChargePetrolCardAccount content = builder.build();
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this,"3.35.1",contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"3.35.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setCancalable(false);
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultInfo) {
					if ("0".equals(resultCode)) {
						try {
							JSONObject object = new JSONObject(strRet);
							object.getString("url");
							String sessionId = object.getString("sessionId");
							String snId="";
							try {
								snId = object.getString("snId");
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Stored on the activity so messageHandler can send snId with the
							// finish notice after payment.
							ServicePetrolCardRechargeActivity.this.sessionId = sessionId;
							ServicePetrolCardRechargeActivity.this.snId = snId;

							// An empty session id ends the flow here with no message.
							if(sessionId!=null && !"".equals(sessionId)){
								String requestXmlData = "<ORDERSESSIONS>"
										+ "<SESSIONID>" + sessionId + "</SESSIONID>"
										+ "<USRTOKEN>" + new SharePreferenceUtil(ServicePetrolCardRechargeActivity.this).getTelephone() + "</USRTOKEN>" + 
										"<MERID></MERID>"
										+ "</ORDERSESSIONS>";
								try {
									payUtils.iPay(requestXmlData,622890,messageHandler);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Toast toast = Toast.makeText(getApplicationContext(),
								StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports a finished payment with message type "3.36.1", sending the company and snId.
	 * Whatever the result code, the callback opens the payment detail screen for that snId, with
	 * from set to "1", and closes this activity.
	 */
	private void requestFinishNotice(final String type, final String account, String pubsysId, final String snId, String payment){
		try {
			ChargePetrolFinishNotice.Builder builder = new ChargePetrolFinishNotice.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
			builder.pubsysId(pubsysId);
			builder.snId(snId);

			ChargePetrolFinishNotice content = builder.build();
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this,"3.36.1",contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"3.36.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultInfo) {
					try {
						//跳转至详情页面
						Intent i = new Intent(ServicePetrolCardRechargeActivity.this,PetrolPaymentDetailActivity.class);
						i.putExtra("snid", snId);
						i.putExtra("from","1");
						i.putExtra("type", type);
						startActivity(i);
						finish();
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds one drop-down row per company. It then selects the first company, loads its products,
	 * sets its length limit and shows or hides OK by its status. With an empty list the spinner
	 * gets no click listener, so no company can be chosen and OK reports a wrong company.
	 */
	private void populateCompanies(){
		for(int i=0;i<companyList.size();i++){
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("id", companyList.get(i).pubsysId);
			hashmap.put("spinner_dropdown_item_textview", companyList.get(i).pubsysName);
			spinnerItems.add(hashmap);
		}
		
		if(companyList.size()>0){
			selectedCompany = companyList.get(0);
			companySpinner.setText(selectedCompany.pubsysName);
			dropDownItems = new IBelieveSpinnerDropDownItems(this, companySpinner, spinnerItems);
			companySpinner.setOnClickListener(new SpinnerClickListener());
			
			refreshSelectedProduct();
			updateLengthFilter();
			updateCompanyStatus(selectedCompany.pubsysId);
		}
	}
	
	/**
	 * Prefers the button text saved from the product reply and falls back to the default label;
	 * either one is underlined.
	 */
	private void updateBuyCardButton(){
		String btnText = new SharePreferenceUtil(this).getPetrolSaleBtnText();
		if(btnText!=null && !TextUtils.isEmpty(btnText)){
			btnText="<u>"+btnText+"</u>";
		}else{
			btnText = "<u>"+StringUtils.getString(R.string.life_petrol_buy_card)+"</u>";
		}
		buyCardView.setText(Html.fromHtml(btnText));
	}
	
	/**
	 * Finds the company with this id. Status "1" swaps OK for a disabled button showing
	 * statusdesc; any other status shows OK. An unknown id leaves both buttons unchanged.
	 */
	private void updateCompanyStatus(String pubsysId){
		for(int i=0;i<companyList.size();i++){
			if(pubsysId.equals(companyList.get(i).pubsysId)){
				if(companyList.get(i).status.equals("1")){
					disableButton.setVisibility(View.VISIBLE);
					disableButton.setText(companyList.get(i).statusdesc);
					okButton.setVisibility(View.GONE);
				}else{
					disableButton.setVisibility(View.GONE);
					okButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Sets the input's maximum length from the selected company: the "1" limit for pubsysId "1" or
	 * when no company is chosen, and the "2" limit for pubsysId "2". Any other id keeps the
	 * current filter.
	 */
	private void updateLengthFilter(){
		if(selectedCompany!=null && selectedCompany.pubsysId!=null){
			if(selectedCompany.pubsysId.equals("1")){
				accountInput.setFilters(new InputFilter[] {
	        			new LengthFilter(maxZshCardLength)
	           	});
			}else if(selectedCompany.pubsysId.equals("2")){
				accountInput.setFilters(new InputFilter[] {
	        			new LengthFilter(maxZsyCardLength)
	           	});
			}
		}else{
			accountInput.setFilters(new InputFilter[] {
        			new LengthFilter(maxZshCardLength)
           	});
		}
	}
	
	/**
	 * Fills companyList with two companies of three fixed products each, built in code rather than
	 * from a reply, then builds the drop-down from them.
	 */
	private void loadLocalCompanies(){
		PetrolCompanyModel sinopecCompany = new PetrolCompanyModel();
		sinopecCompany.pubsysId = "1";
		sinopecCompany.pubsysName = "中石化";
		sinopecCompany.status="0";
		sinopecCompany.statusdesc="";
		
		PetrolProductModel sinopec100Card = new PetrolProductModel();
		sinopec100Card.discount = "100";
		sinopec100Card.finalprice = "0.01";
		sinopec100Card.parvalue = "100";
		sinopec100Card.gameid = "1";
		sinopec100Card.gamename = "100元加油卡";
		sinopec100Card.prodid = "01";
		sinopec100Card.mename = "中石化100元加油卡";
		
		sinopecCompany.productList.add(sinopec100Card);
		
		PetrolProductModel sinopec500Card = new PetrolProductModel();
		sinopec500Card.discount = "100";
		sinopec500Card.finalprice = "0.05";
		sinopec500Card.parvalue = "500";
		sinopec500Card.gameid = "2";
		sinopec500Card.gamename = "500元加油卡";
		sinopec500Card.prodid = "02";
		sinopec500Card.mename = "中石化500元加油卡";
		
		sinopecCompany.productList.add(sinopec500Card);
		
		PetrolProductModel sinopec1000Card = new PetrolProductModel();
		sinopec1000Card.discount = "100";
		sinopec1000Card.finalprice = "0.1";
		sinopec1000Card.parvalue = "1000";
		sinopec1000Card.gameid = "3";
		sinopec1000Card.gamename = "1000元加油卡";
		sinopec1000Card.prodid = "03";
		sinopec1000Card.mename = "中石化1000元加油卡";
		
		sinopecCompany.productList.add(sinopec1000Card);
		
		companyList.add(sinopecCompany);
		
		
		PetrolCompanyModel petroChinaCompany = new PetrolCompanyModel();
		petroChinaCompany.pubsysId = "2";
		petroChinaCompany.pubsysName = "中石油";
		petroChinaCompany.status="0";
		petroChinaCompany.statusdesc="系统维护中...";
		
		PetrolProductModel petroChina100Card = new PetrolProductModel();
		petroChina100Card.discount = "100";
		petroChina100Card.finalprice = "0.02";
		petroChina100Card.parvalue = "200";
		petroChina100Card.gameid = "1";
		petroChina100Card.gamename = "100元加油卡";
		petroChina100Card.prodid = "01";
		petroChina100Card.mename = "中石油100元加油卡";
		
		petroChinaCompany.productList.add(petroChina100Card);
		
		PetrolProductModel petroChina500Card = new PetrolProductModel();
		petroChina500Card.discount = "100";
		petroChina500Card.finalprice = "0.04";
		petroChina500Card.parvalue = "400";
		petroChina500Card.gameid = "2";
		petroChina500Card.gamename = "500元加油卡";
		petroChina500Card.prodid = "02";
		petroChina500Card.mename = "中石油500元加油卡";
		
		petroChinaCompany.productList.add(petroChina500Card);
		
		PetrolProductModel petroChina1000Card = new PetrolProductModel();
		petroChina1000Card.discount = "100";
		petroChina1000Card.finalprice = "0.08";
		petroChina1000Card.parvalue = "800";
		petroChina1000Card.gameid = "3";
		petroChina1000Card.gamename = "1000元加油卡";
		petroChina1000Card.prodid = "03";
		petroChina1000Card.mename = "中石油1000元加油卡";
		
		petroChinaCompany.productList.add(petroChina1000Card);
		
		companyList.add(petroChinaCompany);
		
		populateCompanies();
	}
	
	/**
	 * Resets the choice to the selected company's first product, or to none, and redraws the grid;
	 * it runs after every company change.
	 */
	private void refreshSelectedProduct(){
		if(selectedCompany.productList.size()>0){
			selectedProduct = selectedCompany.productList.get(0);
			selectedProductIndex = 0;
		}else{
			selectedProduct = null;
			selectedProductIndex = -1;
		}
		productAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Handles taps on the back and record buttons, OK, the saved-account icon, help and buy-card.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_setting:
			Bundle b = new Bundle();
			b.putString("type", SERVICE_TYPE);
			startActivity(new Intent(this, LifePaymentRecordActivity.class).putExtras(b));
			break;
		// Checks run in this order, and each stops at the first failure with a toast. A company
		// must be chosen, the number must be non-empty and fit the company's prefix and length,
		// and a product with a price must be chosen. Last, the lookup must have returned valid;
		// only then is the charge sent.
		case R.id.btn_ok:
			if(selectedCompany==null || selectedCompany.pubsysId==null){
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_petrol_wrong_recharge_company), Toast.LENGTH_SHORT).show();
				return;
			}
			String accountStr = getAccountNumber();
			if("".equals(accountStr)){
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_hint_bus_card_not_empty), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(selectedCompany.pubsysId.equals("1")){
				if( !accountStr.startsWith(ZSH_CARD_PREFIX) || accountStr.length() != 19){
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_petrol_invalid_zsh_card_number), Toast.LENGTH_SHORT).show();
					return;
				}
			}else if(selectedCompany.pubsysId.equals("2")){
				if(!accountStr.startsWith(ZSY_CARD_PREFIX) || accountStr.length()!=16){
					Toast.makeText(getApplicationContext(), Html.fromHtml(StringUtils.getString(R.string.life_petrol_invalid_zsy_card_number)), Toast.LENGTH_SHORT).show();
					return;
				}
			}
			
			if(selectedProduct==null || selectedProduct.finalprice==null || selectedProduct.finalprice.equals("")){
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_petrol_wrong_recharge_value), Toast.LENGTH_SHORT).show();
				return;
			}
			
			// An invalid card shows the server's status text when present. UNAVAILABLE means the
			// lookup for this number is still running, failed or never started.
			if(cardStatus==CARD_STATUS_INVALID){
				if(cardStatusDesc==null || cardStatusDesc.trim().equals("")){
					Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_petrol_card_invalid), Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), cardStatusDesc, Toast.LENGTH_SHORT).show();
				}
				return;
			}else if(cardStatus==CARD_STATUS_UNAVAILABLE){
				Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.life_not_get_card_info), Toast.LENGTH_SHORT).show();
				return;
			}
			chargeCard();
			break;
		case R.id.iv_saved_account:
			// Opens the saved-card list; a pick returns through onActivityResult with request code
			// 1003 and result code 2005.
			startActivityForResult(new Intent(this, ServiceHistoryPetrolCardActivity.class), 1003);
			break;
		case R.id.tv_help:
			Bundle helpBundle = new Bundle();
			helpBundle.putString("url", "http://service.example/app/oilCard/index.html");
			helpBundle.putString("title", StringUtils.getString(R.string.life_petrol_help_title));
			Intent helpIntent = new Intent();
			helpIntent.putExtras(helpBundle);
			helpIntent.setClass(this, WebViewActivity.class);
			startActivity(helpIntent);
			break;
		case R.id.tv_buy_card:
			Bundle buyCardBundle = new Bundle();
			buyCardBundle.putString("url", "http://shop.example/Activity_JiaYouKa");
			String btnText = new SharePreferenceUtil(this).getPetrolSaleBtnText();
			// The web page title uses the same saved-or-default text as the underlined label.
			if(btnText!=null && !TextUtils.isEmpty(btnText)){
				buyCardBundle.putString("title", btnText);
			}else{
				buyCardBundle.putString("title",StringUtils.getString(R.string.life_petrol_buy_card));
			}
			
			Intent buyCardIntent = new Intent();
			buyCardIntent.putExtras(buyCardBundle);
			buyCardIntent.setClass(this, WebViewActivity.class);
			startActivity(buyCardIntent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed to the payment utility before the saved-card case is handled.
		payUtils.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1003 && resultCode == 2005) {
			// The picked account arrives as a Parcelable extra under "saved_account".
			LifeAccount lifeAccount = data.getExtras().getParcelable("saved_account");
			applySavedAccount(lifeAccount);
		}
	}
	
	/**
	 * Selects the company whose id matches the saved account, reloading its products, length limit
	 * and button state, then puts the saved number in the field. setText fires the text watcher,
	 * so the number is regrouped and, if it fits the company, looked up again. With no matching
	 * company, the current company stays and only the number is filled in.
	 */
	private void applySavedAccount(LifeAccount lifeAccount) {
		if (lifeAccount != null) {
			String pubsysId = lifeAccount.getPubsysid();
			
			if (pubsysId != null){
				String account = getAccountNumber();
				String accountSaved = lifeAccount.getAccount();

				if(account != null && accountSaved != null ){
					
					for(int i=0;i<companyList.size();i++){
						if(companyList.get(i).pubsysId.equals(pubsysId)){
							selectedCompany = companyList.get(i);
							companySpinner.setText(selectedCompany.pubsysName);
							refreshSelectedProduct();
							updateLengthFilter();
							updateCompanyStatus(selectedCompany.pubsysId);
						}
					}
					accountInput.setText(lifeAccount.getAccount());
					String text = accountInput.getText().toString();
					accountInput.setSelection(text.length());
				}
			}
		}
	}
	
	/**
	 * One card company from the product reply. Status "1" blocks charging and puts statusdesc on
	 * the disabled button; the defaults apply when the reply omits status or statusdesc.
	 */
	public class PetrolCompanyModel{
		public String pubsysId;
		public String pubsysName;
		public String status="0";
		public String buttondesc;
		public String statusdesc="维护中...";
		public List<PetrolProductModel> productList = new ArrayList<PetrolProductModel>();
	}
	
	/**
	 * One top-up product. parvalue and finalprice appear in the grid, finalprice must be non-empty
	 * to charge, and prodid is sent with the charge.
	 */
	public class PetrolProductModel{
		public String discount;
		public String finalprice;
		public String gameid;
		public String gamename;
		public String mename;
		public String parvalue;
		public String prodid;
	}
	
	/**
	 * Grid adapter that reads selectedCompany's product list directly rather than keeping a copy.
	 * Any change to selectedCompany or selectedProductIndex therefore shows only after
	 * notifyDataSetChanged.
	 */
	public class ProductGridAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Zero cells while no company is selected, so the grid stays empty until the product
			// reply is parsed.
			int count = 0;
			if(selectedCompany!=null && selectedCompany.productList!=null){
				count = selectedCompany.productList.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			
			if(selectedCompany!=null && selectedCompany.productList!=null){
				return selectedCompany.productList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used; every cell reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ProductViewHolder holder;
			// A recycled view is reused only if it is a LinearLayout carrying the holder as its
			// tag. Otherwise the item layout is inflated and a new holder is stored as its tag.
			if (convertView!=null && convertView instanceof LinearLayout) {
				holder = (ProductViewHolder) convertView.getTag();

			} else {

				convertView = View.inflate(ServicePetrolCardRechargeActivity.this, R.layout.item_petrol_recharge_product, null);
				holder = new ProductViewHolder();
				holder.parvalueView = (TextView) convertView.findViewById(R.id.tv_parvalue);
				holder.priceView = (TextView) convertView.findViewById(R.id.tv_finalprice);
				holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.itemLayout);
				convertView.setTag(holder);
			}
			
			// The cell at selectedProductIndex gets blue text and a blue ring; every other cell is
			// gray.
			if(selectedProductIndex==position){
				holder.parvalueView.setTextColor(getResources().getColor(R.color.text_color_blue));
				holder.priceView.setTextColor(getResources().getColor(R.color.text_color_blue));
				holder.itemLayout.setBackgroundResource(R.drawable.corner_rect_ring_blue);
			}else{
				holder.parvalueView.setTextColor(getResources().getColor(R.color.text_color_gray1));
				holder.priceView.setTextColor(getResources().getColor(R.color.text_color_gray1));
				holder.itemLayout.setBackgroundResource(R.drawable.corner_rect_ring_gray);
			}
			
			PetrolProductModel m = selectedCompany.productList.get(position);
			// Shows the face value with the currency label, and the price through a formatted
			// string resource.
			holder.parvalueView.setText(m.parvalue+StringUtils.getString(R.string.label_yuan));
			holder.priceView.setText(getResources().getString(R.string.life_petrol_price_title,m.finalprice));
			return convertView;
		}

		class ProductViewHolder {
			public TextView parvalueView,priceView;
			public LinearLayout itemLayout;
		}
	}
	
	/**
	 * Opens the company drop-down on a spinner tap. A new drop-down is built from spinnerItems on
	 * each tap, and a picked row selects the company at the same position in companyList.
	 */
	class SpinnerClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.spinner_company:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(accountInput.getWindowToken(), 0); // 强制隐藏键盘
				
				dropDownItems = new IBelieveSpinnerDropDownItems(ServicePetrolCardRechargeActivity.this, companySpinner, spinnerItems);
				
				if (!dropDownItems.isShowing()) {
					// Offsets are dp converted to pixels: across to half the spinner width minus
					// 40 dp, and up by 50 dp.
					dropDownItems.showAsDropDown(companySpinner, companySpinner.getWidth() / 2 - Util.dip2px(ServicePetrolCardRechargeActivity.this,40),
							-Util.dip2px(ServicePetrolCardRechargeActivity.this,50));
				}
				
				dropDownItems.getmListView().setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						selectedCompany = companyList.get(position);
						companySpinner.setText(selectedCompany.pubsysName);
						dropDownItems.dismiss();
						
						refreshSelectedProduct();
						updateLengthFilter();
						updateCompanyStatus(selectedCompany.pubsysId);
						
						// The number already typed is re-checked under the new company's rule.
						// That also resets cardStatus, so a lookup made for the old company cannot
						// allow a charge.
						String account = getAccountNumber();
						onAccountChanged(account);
					}
				});
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Created in onCreate and closed in onDestroy; messageHandler creates it again if it is null.
	 */
	private LifeAccountDBManager lifeAccountDb;//记录保存类
	
	/**
	 * Builds a record for the number just paid, with its company, price and owner name, leaving
	 * balance and city empty. It passes the record to addAccountRemote, which stores it locally
	 * only after the server accepts it.
	 */
	private void saveAccountLocally(){
		final LifeAccount lifeAccount = new LifeAccount();
		lifeAccount.setAccount(getAccountNumber());
		lifeAccount.setBalance("");
		lifeAccount.setCharge(selectedProduct.finalprice);
		lifeAccount.setCity("");
		lifeAccount.setName(ownerName == null ? "" : ownerName);
		lifeAccount.setPubsysid(selectedCompany.pubsysId);
		lifeAccount.setPubsysname(selectedCompany.pubsysName);
		lifeAccount.setType(SERVICE_TYPE);

		// 上传服务器并存库
		addAccountRemote(lifeAccount);
	}
	
	/**
	 * Registers the account with the server using message type "3.6.1", behind a dialog that
	 * cannot be cancelled. On success, an existing local row for the same number only has its name
	 * updated and replaced; otherwise the new record is inserted. Codes 1 and 2 go to login; other
	 * codes show the error toast and store nothing.
	 */
	private void addAccountRemote(final LifeAccount lifeAccount){
		try {
			AddWXPulicServiceAccount.Builder builder = new AddWXPulicServiceAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(getApplicationContext()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getApplicationContext()).getToken());
			builder.type(lifeAccount.getType());
			builder.account(lifeAccount.getAccount());
			builder.company(lifeAccount.getPubsysname());
			builder.pubsysId(lifeAccount.getPubsysid());
			builder.name(lifeAccount.getName());
			// The empty city is passed through Util.cityToCode before sending.
			builder.city(Util.cityToCode(lifeAccount.getCity()));

			AddWXPulicServiceAccount content = builder.build();

			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this,"3.6.1",contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"3.6.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setCancalable(false);
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultInfo) {
					try {
						if ("0".equals(resultCode)) {
							LifeAccount savedAccount = lifeAccountDb.listLifeAccountsByAccount(lifeAccount.getAccount());
							if(savedAccount==null){
								lifeAccountDb.insertLifeAccount(lifeAccount);
							}else{
								savedAccount.setName(lifeAccount.getName());
								lifeAccountDb.insertOrReplaceLifeAccount(savedAccount);
							}
						}else if ("1".equals(resultCode)) {
							try {
								new Util(ServicePetrolCardRechargeActivity.this).clearDataAndStartLogin();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else if ("2".equals(resultCode)) {
							try {
								new Util(ServicePetrolCardRechargeActivity.this).clearDataAndStartLogin();
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							Toast toast = Toast.makeText(getApplicationContext(), StringUtils.getString(R.string.toast_text_error), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the account from the server with message type "3.7.1". Only on success does it
	 * delete the local row with that number and confirm with a toast. Codes 1 and 2 go to login;
	 * other codes show an error and keep the local row.
	 */
	private void deleteAccountRemote(final LifeAccount lifeAccount) {
		try {
			DeleteWXPulicServiceAccount.Builder builder = new DeleteWXPulicServiceAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(this).getToken());
			builder.account(lifeAccount.getAccount());
			builder.type(lifeAccount.getType());

			DeleteWXPulicServiceAccount content = builder.build();
			String contentString = Util.getTString(this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(this,"3.7.1",contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
					"3.7.1",new SharePreferenceUtil(this).getTelephone(),new SharePreferenceUtil(this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet,String resultCode,String resultInfo) {
					try {
						if ("0".equals(resultCode)) {
							Toast.makeText(ServicePetrolCardRechargeActivity.this, StringUtils.getString(R.string.life_toast_delete_success), Toast.LENGTH_SHORT).show();
							lifeAccountDb.deleteLifeAccountByAccount(lifeAccount.getAccount());
						} else if("1".equals(resultCode) || "2".equals(resultCode)){
							try {
								new Util(ServicePetrolCardRechargeActivity.this).clearDataAndStartLogin();
							} catch (Exception e) {
							}
						}else{
							Toast.makeText(ServicePetrolCardRechargeActivity.this, StringUtils.getString(R.string.toast_text_error_4), Toast.LENGTH_SHORT).show();
						} 
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
