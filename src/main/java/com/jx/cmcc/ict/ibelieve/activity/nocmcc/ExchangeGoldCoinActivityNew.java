/*
 * Shows a header with the user's coin balance above a list of goods that can be exchanged.
 * onCreate builds the views and then starts two independent requests: one for goods and one for
 * the balance. Each request is built from the phone number and token in SharePreferenceUtil,
 * wrapped with a protocol header, sent through HttpsProtocalRequest, and answered in a
 * loadComplete callback. The goods callback fills goodsList and sets hasGoods; the adapter and
 * onItemClick both read these. The balance callback animates the header number and writes the
 * formatted value back to preferences. In both callbacks, result codes "1" and "2" clear stored
 * data and start login.
 */
package com.jx.cmcc.ict.ibelieve.activity.nocmcc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.ExchangeMyFreeDataFlow;
import com.cmcc.ict.woxin.protocol.content.GetMyDataFlowAccount;
import com.cmcc.ict.woxin.protocol.content.GetYwGoodsForCoinExchang;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles three kinds of UI event itself: view clicks (back and ok), list row clicks, and changes
 * of the selected radio option in the header.
 */
public class ExchangeGoldCoinActivityNew extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,RadioGroup.OnCheckedChangeListener{

	private TextView titleView;
	private RelativeLayout backButton;
	private RiseNumberTextView balanceView;
	private Button okButton;
	private LinearLayout adContainer;
	private ImageView[] iconViews;
	private ListView listView;
	private  GoodsAdapter goodsAdapter;
	private TextView coverText1;
	private TextView coverText2;
	private TextView coverText3;
	private TextView coverText4;
	private TextView rightTip1;
	private TextView rightTip2;
	private TextView rightTip3;
	private TextView rightTip4;
	/**
	 * True only after the server returned at least one item. getView uses it to choose between
	 * real rows and placeholder rows, and onItemClick ignores clicks while it is false.
	 */
	private boolean hasGoods;

	/**
	 * Set together with selectedFlowLabel in onCheckedChanged. The starting values match the
	 * rb_cover1 case.
	 */
	private int selectedCoin = 30;
	/**
	 * US symbols keep '.' as the decimal separator, which Float.parseFloat and Double.parseDouble
	 * expect. For example, 12.3456 formats as "12.35".
	 */
	private DecimalFormat balanceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

	/**
	 * Holds the cached preference value until the balance request replaces it with the server
	 * value.
	 */
	private String balance = "0";
	private RadioGroup coverGroup = null;
	private String selectedFlowLabel = "30M";

	/**
	 * Backing list for GoodsAdapter. The success path and showEmptyGoods both append to it.
	 */
	private List<GoodsItem> goodsList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			
		setContentView(R.layout.activity_exchange_gold_coin_new);

		initViews();

		loadGoods();

		loadBalance();
	}

	/**
	 * The header is inflated with no parent and added as a non-selectable header view, so it
	 * scrolls with the list and shifts every row position by one.
	 */
	private void initViews() {
		backButton = (RelativeLayout)findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView)findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.title_exchange_gold_coin));

		listView = (ListView) findViewById(R.id.lv_list);
		listView.setOnItemClickListener(this);

		LinearLayout headLayout = (LinearLayout) LayoutInflater.from(
				ExchangeGoldCoinActivityNew.this).inflate(R.layout.header_exchange_gold_coin_new, null);

		balanceView = (RiseNumberTextView) headLayout.findViewById(R.id.tv_sum);

		// Shows the last saved balance immediately, so the header is not blank while the balance
		// request is pending.
		balance = new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getAvailableFlowCoin();
		balanceView.setText(balance);

		coverText1 = (TextView) headLayout.findViewById(R.id.tv_cover1);
		coverText2 = (TextView) headLayout.findViewById(R.id.tv_cover2);
		coverText3 = (TextView) headLayout.findViewById(R.id.tv_cover3);
		coverText4 = (TextView) headLayout.findViewById(R.id.tv_cover4);

		rightTip1 = (TextView) headLayout.findViewById(R.id.tv_right_tip_1);
		rightTip2 = (TextView) headLayout.findViewById(R.id.tv_right_tip_2);
		rightTip3 = (TextView) headLayout.findViewById(R.id.tv_right_tip_3);
		rightTip4 = (TextView) headLayout.findViewById(R.id.tv_right_tip_4);

		coverGroup = (RadioGroup)headLayout.findViewById(R.id.rg_cover);
		coverGroup.setOnCheckedChangeListener(this);

		okButton = (Button) headLayout.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(this);

		// 广告条
		adContainer = (LinearLayout) headLayout.findViewById(R.id.adviewgroup);

		// Added before setAdapter, which older ListView versions require for header views.
		listView.addHeaderView(headLayout, null, false);
		goodsAdapter = new GoodsAdapter();
		listView.setAdapter(goodsAdapter);

	}

	/**
	 * Requests the goods list. Every failure path, whether an exception or an unknown result code,
	 * ends in showEmptyGoods, so the list is never left without rows.
	 */
	private void loadGoods(){
		try{
			GetYwGoodsForCoinExchang.Builder builder = new GetYwGoodsForCoinExchang.Builder();
			builder.cellphone(new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getToken());
			GetYwGoodsForCoinExchang msg = builder.build();

			// The serialized message becomes a string, passes through Util.getTString, and is
			// wrapped with a header carrying the same protocol code that is given to the request
			// below.
			String tString = Util.getTString(getApplicationContext(), new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getApplicationContext(), "10.4.1", tString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(ExchangeGoldCoinActivityNew.this,
					msgString, "10.4.1", new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getTelephone(),
					new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getCity());

			httpProtocalRequest.setIsTestZ(false);
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try{
						// "0" means success, and the body must hold an "itemList" array. A missing
						// key throws and falls to the catch below.
						if ("0".equals(resultCode)) {
							JSONObject obj = new JSONObject(strRet);
							JSONArray array = obj.getJSONArray("itemList");
							// For a non-empty array, hasGoods is set before parsing, so partial
							// data still counts as goods unless parsing throws.
							if(array.length() > 0){
								hasGoods = true;
								for(int i=0;i< array.length(); i++){
									GoodsItem model = new GoodsItem();
									JSONObject jo = array.getJSONObject(i);
									// Each field is copied only when the key exists and otherwise
									// defaults to "". This keeps every GoodsItem field non-null
									// for setText and TextUtils.isEmpty.
									if (jo.has("id") && jo.getString("id") != null) {
										model.goodsId = jo.getString("id");
									} else {
										model.goodsId = "";
									}
									if (jo.has("name") && jo.getString("name") != null) {
										model.name = jo.getString("name");
									} else {
										model.name = "";
									}
									if (jo.has("shortName") && jo.getString("shortName") != null) {
										model.shortName = jo.getString("shortName");
									} else {
										model.shortName = "";
									}
									if (jo.has("marketContent") && jo.getString("marketContent") != null) {
										model.marketContent = jo.getString("marketContent");
									} else {
										model.marketContent = "";
									}
									if (jo.has("firstTypeName") && jo.getString("firstTypeName") != null) {
										model.firstTypeName = jo.getString("firstTypeName");
									} else {
										model.firstTypeName = "";
									}
									if (jo.has("secondTypeName") && jo.getString("secondTypeName") != null) {
										model.secondTypeName = jo.getString("secondTypeName");
									} else {
										model.secondTypeName = "";
									}
									if (jo.has("webPath") && jo.getString("webPath") != null) {
										model.webPath = jo.getString("webPath");
									} else {
										model.webPath = "";
									}
									if (jo.has("shopPrice") && jo.getString("shopPrice") != null) {
										model.shopPrice = jo.getString("shopPrice");
									} else {
										model.shopPrice = "";
									}
									if (jo.has("scorePrice") && jo.getString("scorePrice") != null) {
										model.scorePrice = jo.getString("scorePrice");
									} else {
										model.scorePrice = "";
									}
									if (jo.has("marketPrice") && jo.getString("marketPrice") != null) {
										model.marketPrice = jo.getString("marketPrice");
									} else {
										model.marketPrice = "";
									}
									if (jo.has("itemMode") && jo.getString("itemMode") != null) {
										model.itemMode = jo.getString("itemMode");
									} else {
										model.itemMode = "";
									}
									if (jo.has("paymentCash") && jo.getString("paymentCash") != null) {
										model.paymentCash = jo.getString("paymentCash");
									} else {
										model.paymentCash = "";
									}
									if (jo.has("paymentTicket") && jo.getString("paymentTicket") != null) {
										model.paymentTicket = jo.getString("paymentTicket");
									} else {
										model.paymentTicket = "";
									}
									if (jo.has("paymentScore") && jo.getString("paymentScore") != null) {
										model.paymentScore = jo.getString("paymentScore");
									} else {
										model.paymentScore = "";
									}
									if (jo.has("goodDetailUrl") && jo.getString("goodDetailUrl") != null) {
										model.goodDetailUrl = jo.getString("goodDetailUrl");
									} else {
										model.goodDetailUrl = "";
									}
									if (jo.has("saleNum") && jo.getString("saleNum") != null) {
										model.saleNum = jo.getString("saleNum");
									} else {
										model.saleNum = "";
									}
									if (jo.has("stockNum") && jo.getString("stockNum") != null) {
										model.stockNum = jo.getString("stockNum");
									} else {
										model.stockNum = "";
									}
									if (jo.has("saleStopDays") && jo.getString("saleStopDays") != null) {
										model.saleStopDays = jo.getString("saleStopDays");
									} else {
										model.saleStopDays = "";
									}
									if (jo.has("activityFlag") && jo.getString("activityFlag") != null) {
										model.activityFlag = jo.getString("activityFlag");
									} else {
										model.activityFlag = "";
									}
									goodsList.add(model);
								}
							}else{
								showEmptyGoods();
							}
							// Called once after all items are appended, so the list redraws a
							// single time.
							goodsAdapter.notifyDataSetChanged();
						} else if ("1".equals(resultCode)) {
							// Exceptions from clearing data and starting login are swallowed, so
							// the callback never ends in the outer catch for these codes.
							try {
								Util util = new Util(ExchangeGoldCoinActivityNew.this);
								util.clearDataAndStartLogin();
							} catch (Exception e) {
							}
						} else if ("2".equals(resultCode)) {
							try {
								Util util = new Util(ExchangeGoldCoinActivityNew.this);
								util.clearDataAndStartLogin();
							} catch (Exception e) {
							}
						}else{
							// Any other code, including a null one, falls back to three
							// placeholder rows.
							showEmptyGoods();
						}						
					}catch(Exception e){
						// If parsing throws partway through, items already added stay in
						// goodsList. showEmptyGoods then appends three placeholders and sets
						// hasGoods false, so every row renders as a placeholder.
						showEmptyGoods();
					}
				}
			});
		}catch(Exception e){
			showEmptyGoods();
		}
	}

	/**
	 * Appends three blank items so the list shows three empty rows. Each call adds three more.
	 * Clearing hasGoods makes getView hide the price, status and image views and makes onItemClick
	 * ignore taps.
	 */
	private void showEmptyGoods(){
		for(int i = 0;i < 3;i ++){
			GoodsItem model = new GoodsItem();
			model.name = "";
			model.marketPrice = "";
			model.shopPrice = "";
			model.saleNum = "";
			goodsList.add(model);
		}

		hasGoods = false;

		goodsAdapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			setResult(23);
			finish();
			break;
		case R.id.btn_ok:
			Toast.makeText(ExchangeGoldCoinActivityNew.this, StringUtils.getString(R.string.comm_exchange_yw_hint), Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends an exchange request for exchangeCount and shows a progress dialog that cannot be
	 * cancelled. On "0" it shows the server message and reloads the balance. Otherwise it shows
	 * the server message, or, if that is blank, the formatted fallback string with exchangeCount
	 * substituted.
	 */
	private void exchangeFlow(final String exchangeCount) {
		try{
			ExchangeMyFreeDataFlow.Builder builder = new ExchangeMyFreeDataFlow.Builder();

			builder.cellphone(new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getToken());
			builder.exchangeCount(exchangeCount);

			ExchangeMyFreeDataFlow msg = builder.build();
			String tString = Util.getTString(ExchangeGoldCoinActivityNew.this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(ExchangeGoldCoinActivityNew.this, "2.12.1", tString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(ExchangeGoldCoinActivityNew.this,
					msgString, "2.12.1", new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getTelephone(),
					new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getCity());

			httpProtocalRequest.showDialog();
			httpProtocalRequest.setCancalable(false);
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try{
						if("0".equals(resultCode))
						{
							showMessageDialog(resultMsg);
							loadBalance();
						}
						else{
							if(resultMsg == null || resultMsg.trim().equals(""))
							{
								showMessageDialog(String.format(StringUtils.getString(R.string.dialog_exchange_gold_coin_show), exchangeCount));
							}else{
								showMessageDialog(resultMsg);
							}
						}
					}catch(Exception e){
						// If handling the result throws, a dialog appears only when the server
						// message is non-empty; otherwise nothing is shown.
						if(resultMsg!=null && !resultMsg.equals("")){
							showMessageDialog(resultMsg);
						}
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Shows a single-button tip dialog. The themed two-argument constructor exists only from API
	 * 11 (Honeycomb), so older devices use the default constructor.
	 */
	private void showMessageDialog(String msg){
		AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			builder = new AlertDialog.Builder(ExchangeGoldCoinActivityNew.this,AlertDialog.THEME_HOLO_LIGHT);
		}else{
			builder = new AlertDialog.Builder(ExchangeGoldCoinActivityNew.this);
		}		

		builder.setTitle(StringUtils.getString(R.string.dialog_tip));
		builder.setPositiveButton(StringUtils.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {					
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();			
			}
		});
		builder.setMessage(msg);
		builder.show();
	}
	
	/**
	 * Fetches the balance without showing a progress dialog. Unlike the goods request, it takes no
	 * action on codes other than "0", "1" and "2".
	 */
	private void loadBalance(){
		try{
			GetMyDataFlowAccount.Builder builder = new GetMyDataFlowAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getToken());
			GetMyDataFlowAccount msg = builder.build();

			String tString = Util.getTString(ExchangeGoldCoinActivityNew.this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(ExchangeGoldCoinActivityNew.this, "2.10.1", tString);

			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(ExchangeGoldCoinActivityNew.this,
					msgString, "2.10.1", new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getTelephone(),
					new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getCity());

			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if ("0".equals(resultCode)) {
						try{
							// An empty body on success is skipped, so the header keeps the cached
							// balance.
							if (!"".equals(strRet)){
								JSONObject content = new JSONObject(strRet);
								balance = content.getString("balance");
								// The string is parsed as a double, rounded to two decimals and
								// re-parsed as a float for the rising-number animation. For
								// example, "128.456" becomes "128.46" and then 128.46f. A
								// non-numeric balance throws and is only logged.
								balanceView.withNumber(Float.parseFloat(balanceFormat.format(Double.parseDouble(balance)))).start();
								// Stores the two-decimal form, so the next initViews shows the
								// rounded value straight from preferences.
								new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).saveAvailableFlowCoin(balanceFormat.format(Double.parseDouble(balance)));
							}						
						}catch(Exception e){
							e.printStackTrace();
						}					
					} else if ("1".equals(resultCode)) {
						// Unlike loadGoods, this call is not wrapped in its own try, so an
						// exception here propagates out of the callback.
						Util util = new Util(ExchangeGoldCoinActivityNew.this);
						util.clearDataAndStartLogin();
					} else if ("2".equals(resultCode)) {
						Util util = new Util(ExchangeGoldCoinActivityNew.this);
						util.clearDataAndStartLogin();
					}
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			setResult(23);
			finish();		
		}
		return false;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		resetCoverStyles();
		switch (checkedId) {
		case R.id.rb_cover1:
			coverText1.setTextColor(0xffffffff);
			coverText1.setBackgroundResource(R.drawable.bkg_flow_selected);
			selectedCoin = 30;
			selectedFlowLabel = "30M";
			break;
		case R.id.rb_cover2:
			coverText2.setTextColor(0xffffffff);
			coverText2.setBackgroundResource(R.drawable.bkg_flow_selected);
			selectedCoin = 70;
			selectedFlowLabel = "70M";
			break;
		case R.id.rb_cover3:
			coverText3.setTextColor(0xffffffff);
			coverText3.setBackgroundResource(R.drawable.bkg_flow_selected);
			selectedCoin = 150;
			selectedFlowLabel = "150M";
			break;
		case R.id.rb_cover4:
			coverText4.setTextColor(0xffffffff);
			coverText4.setBackgroundResource(R.drawable.bkg_flow_selected);
			selectedCoin = 500;
			selectedFlowLabel = "500M";
			break;
		}
	}

	/**
	 * Restores all four option texts to the blue text colour and the unselected background.
	 * onCheckedChanged then restyles the one option that is selected.
	 */
	private void resetCoverStyles(){
		coverText1.setTextColor(getResources().getColor(R.color.text_color_blue));
		coverText2.setTextColor(getResources().getColor(R.color.text_color_blue));
		coverText3.setTextColor(getResources().getColor(R.color.text_color_blue));
		coverText4.setTextColor(getResources().getColor(R.color.text_color_blue));

		coverText1.setBackgroundResource(R.drawable.bkg_flow_unselected);
		coverText2.setBackgroundResource(R.drawable.bkg_flow_unselected);
		coverText3.setBackgroundResource(R.drawable.bkg_flow_unselected);
		coverText4.setBackgroundResource(R.drawable.bkg_flow_unselected);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(hasGoods){
			// the list has a header view, so item positions are shifted by one
			GoodsItem item = goodsList.get(position -1);
			String url = Util.webViewUrlString(item.goodDetailUrl, new SharePreferenceUtil(ExchangeGoldCoinActivityNew.this).getTelephone());
			Bundle bundle = new Bundle();
			Util.uploadLog(ExchangeGoldCoinActivityNew.this, "ClickEvent", "7", "6", item.goodsId);
			bundle.putString("url",url);
			bundle.putString("title", item.name);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(this, WebViewActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Goods
	 */
	class GoodsItem {
		/**
		 * Every field holds the raw string from the goods JSON, or "" when the key was absent.
		 * Placeholder items set only name, marketPrice, shopPrice and saleNum.
		 */
		public String goodsId;
		public String name;
		public String shortName;
		public String marketContent;
		public String firstTypeName;
		public String secondTypeName;
		public String webPath;
		public String shopPrice;
		public String scorePrice;
		public String marketPrice;
		public String itemMode;
		public String paymentCash;
		public String paymentTicket;
		public String paymentScore;
		public String goodDetailUrl;
		public String saleNum;
		public String stockNum;
		public String saleStopDays;
		public String activityFlag;
	}

	/**
	 * Goods adapter
	 */
	class GoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return goodsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder holder = null;
			if(convertView != null && convertView instanceof LinearLayout){
				holder = (ItemViewHolder)convertView.getTag();
			}else{
				convertView = View.inflate(ExchangeGoldCoinActivityNew.this, R.layout.item_preferential_ticket, null);
				holder = new ItemViewHolder();
				holder.llCashCouponLeft = (LinearLayout) convertView
						.findViewById(R.id.ll_cash_coupon_left);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tvOriginalPrice = (TextView) convertView
						.findViewById(R.id.tv_original_price);
				holder.tvSellCount = (TextView) convertView
						.findViewById(R.id.tv_sell_count);
				holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
				holder.ivProduct = (ImageView) convertView
						.findViewById(R.id.iv_product);
				holder.ivStatus = (ImageView) convertView
						.findViewById(R.id.iv_status);
				holder.llPrice = (LinearLayout) convertView.findViewById(R.id.ll_price);
				holder.currencyLogo = (TextView) convertView
						.findViewById(R.id.currency_logo);
				
				// The holder caches the child views, so findViewById runs only once per inflated
				// row.
				convertView.setTag(holder);
			}

			// The adapter receives positions without the header offset, so index 0 is the first
			// goods item here, unlike in onItemClick.
			GoodsItem item = goodsList.get(position);

			// Placeholder rows hide the price, currency, status and product views but leave the
			// name text untouched.
			if(!hasGoods){
				holder.currencyLogo.setVisibility(View.INVISIBLE);
				holder.llPrice.setVisibility(View.INVISIBLE);
				holder.ivStatus.setVisibility(View.INVISIBLE);
				holder.ivProduct.setVisibility(View.INVISIBLE);
			}else{
				holder.currencyLogo.setVisibility(View.VISIBLE);
				holder.llPrice.setVisibility(View.VISIBLE);
				holder.ivStatus.setVisibility(View.VISIBLE);
				holder.ivProduct.setVisibility(View.VISIBLE);

				holder.tvName.setText(item.name);
				holder.tvOriginalPrice.setText(item.marketPrice);
				holder.tvSellCount.setText(item.saleNum);
				holder.tvValue.setText(item.shopPrice);

				// An empty webPath uses the default icon directly. Picasso also shows that icon
				// while a load is pending and when it fails.
				if (item.webPath != null && !TextUtils.isEmpty(item.webPath)) {
					Picasso.with(ExchangeGoldCoinActivityNew.this)
							.load(item.webPath).placeholder(R.drawable.ic_coupon_default)
							.error(R.drawable.ic_coupon_default)
							.into(holder.ivProduct);
				} else {
					holder.ivProduct.setImageResource(R.drawable.ic_coupon_default);
				}
			}

			return convertView;
		}

		/**
		 * View holder
		 */
		class ItemViewHolder {
			/**
			 * Holds the row's child views so getView can rebind a recycled row without looking
			 * them up again.
			 */
			public LinearLayout llCashCouponLeft;
			public TextView tvName;
			public TextView tvOriginalPrice;
			public TextView tvSellCount;
			public TextView tvValue;
			public ImageView ivProduct;
			public ImageView ivStatus;
			public LinearLayout llPrice;
			public TextView currencyLogo;
		}
	}
}
