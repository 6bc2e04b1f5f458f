/*
 * Runs the phone top-up screen, where the user enters or picks a mobile number, chooses an amount
 * and submits a charge order. onCreate sets up the shared image loader, binds the views, sends the
 * basic-info request, loads the device's phone contacts and pre-fills the input with the stored
 * own number. updatePhoneInput regroups the typed number, filters contact suggestions and, once 11
 * digits are present, sends the bill query. Listeners and reply callbacks write the amount and its
 * limits through the static setters, and refreshAmount and refreshSubmitState then recompute the
 * discounted price and the button state. Each network call builds a protocol message, encodes and
 * signs it, runs a ProtocolRequest and attaches a callback object.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cmcc.ict.woxin.protocol.content.ChargeCellphoneBill;
import com.cmcc.ict.woxin.protocol.content.ChargeCellphoneFinishNotice;
import com.cmcc.ict.woxin.protocol.content.GetCellphoneBill;
import com.cmcc.ict.woxin.protocol.content.GetCellphoneChargeBasicInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.SingleSelectJxContactListActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.CommunicationRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.PayPhoneBillFocusListener;
import unnamed.PayPhoneBillHandler;
import unnamed.PayPhoneBillPhoneClickListener;
import unnamed.PayPhoneBillMonthClickListener;
import unnamed.AmountTextWatcher;
import unnamed.PhoneNumberTextWatcher;
import unnamed.DiscountCallback;
import unnamed.PayOrderCallback;
import unnamed.OweFeeCallback;
import unnamed.PaymentDetailClickListener;
import unnamed.DigitGridAdapter;
import unnamed.ContactListAdapter;
import unnamed.PreferenceStore;
import unnamed.ProtocolRequest;
import unnamed.StringResources;
import unnamed.AppUtils;
import unnamed.InputMethodUtils;

/**
 * 交话费界面
 */
public class PayPhoneBillActivity extends BaseActivity implements
		View.OnClickListener, View.OnLayoutChangeListener {
	/**
	 * Static, so it is shared by every instance. requestBill sends only while it is false and then
	 * sets it to true; nothing in this class clears it again.
	 */
	public static boolean requesting = false;
	private FrameLayout bottomPanel;
	private Handler handler = new PayPhoneBillHandler(this);
	private ImageView contactsButton;
	private ImageView clearButton;
	private ImageView helpIcon;
	private TextView titleText;
	private EditText phoneInput;
	private RelativeLayout titleBar;
	/**
	 * Every contact row that passed the phone-number check in loadContacts. filterContacts
	 * searches this list and never changes it.
	 */
	protected ArrayList<SelectedContactInfo> allContacts = new ArrayList<SelectedContactInfo>();
	/**
	 * Starts as a copy of allContacts. updatePhoneInput clears and refills it before notifying
	 * contactAdapter, and it takes the first entry as the name shown for a complete number.
	 */
	public ArrayList<SelectedContactInfo> matchedContacts = new ArrayList<SelectedContactInfo>();
	private TextWatcher contactWatcher = new AmountTextWatcher(this);
	/**
	 * Attached to phoneInput in initViews, so it sees every setText call, including the pre-fill
	 * in onCreate and the clear button.
	 */
	private TextWatcher phoneFormatWatcher = new PhoneNumberTextWatcher(
			this);

	private Cursor phonesCursor;
	private Button submitButton;
	private TextView nameLabel;
	private TextView recordLink;
	private TextView rulesLink;
	private TextView hintLabel;
	private TextView feeLabel;
	private GridView amountGrid;
	private TextView amountErrorView;
	private LinearLayout amountLayout;
	private TextView payAmountView;
	private PreferenceStore preferences;
	private ScrollView scrollView;
	
	private float fonSize;
	private String rulesUrl;
	private String helpUrl;
	/**
	 * Always gives two decimals, so a pay amount of 98 is shown and sent as "98.00".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	private DigitGridAdapter amountAdapter;
	private int amount;
	/**
	 * The defaults hold until setMinAmount or setMaxAmount replaces them, and refreshAmount and
	 * refreshSubmitState both check against them.
	 */
	private int minAmount = 2;// 默认最小充值金额
	private int maxAmount = 1000;// 默认最大充值金额
	/**
	 * Zero switches off the extra minimum check in refreshAmount. In refreshSubmitState, zero only
	 * requires the amount to be non-negative.
	 */
	private double minPayAmount = 0;
	/**
	 * Derived in refreshAmount as amount times 0.98. The formatted text goes out as payFee in
	 * submitRecharge, and the raw double goes out in submitFinishNotice.
	 */
	private double payAmount;
	private String payAmountText;
	private String[] presetAmounts = new String[] { "50", "100", "200",
			"300", "500" };
	/**
	 * Minus one means no grid cell is selected. The grid listener writes it through
	 * setSelectedAmountIndex.
	 */
	private int selectedAmountIndex = -1;
	private ContactListAdapter contactAdapter;
	private ListView contactList;
	private String phoneNumber;
	private String ownPhoneNumber;
	/**
	 * Starts true and is set to true again when a complete 11-digit number is entered. No code in
	 * this class sets it to false.
	 */
	private boolean phoneValid = true;
	public String normalizedNumber;// 电话号码过滤空格
	private String city;
	private String areaCode;
	private String provinceName;
	private boolean contactsLoaded = true;
	private String payeeName = "";
	private View rootView;
	private boolean scrollToInput = true;
	/**
	 * Both values are set in initViews. The threshold is one third of the screen height, for
	 * example 640 px on a 1920 px display, and onLayoutChange uses it to tell the soft keyboard
	 * from smaller layout changes.
	 */
	private int screenHeight = 0;
	private int keyboardThreshold = 0;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	private String snId;

	// The amount listeners and the 3.27.1 / 3.28.1 replies (unnamed/) write the amount, limits,
	// links, city and payee through these.
	public static void setAmount(PayPhoneBillActivity a, int v) { a.amount = v; }
	public static void setSelectedAmountIndex(PayPhoneBillActivity a, int v) { a.selectedAmountIndex = v; }
	/**
	 * Callers that change amount must call this afterwards. It redraws the error and price views
	 * and then calls refreshSubmitState, so the button follows the new amount.
	 */
	public static void refreshAmountView(PayPhoneBillActivity a) { a.refreshAmount(); }
	public static void refreshSubmitButton(PayPhoneBillActivity a) { a.refreshSubmitState(); }
	public static void setRulesUrl(PayPhoneBillActivity a, String v) { a.rulesUrl = v; }
	public static void setHelpUrl(PayPhoneBillActivity a, String v) { a.helpUrl = v; }
	public static void setMinAmount(PayPhoneBillActivity a, int v) { a.minAmount = v; }
	public static void setMaxAmount(PayPhoneBillActivity a, int v) { a.maxAmount = v; }
	public static void setCity(PayPhoneBillActivity a, String v) { a.city = v; }
	public static void setPayeeName(PayPhoneBillActivity a, String v) { a.payeeName = v; }
	public static void setMinPayAmount(PayPhoneBillActivity a, double v) { a.minPayAmount = v; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pay_phone_bill);
		// The LRU memory cache holds 5 * 1024 * 1024 = 5,242,880 bytes. ImageLoader.getInstance
		// returns the library's process-wide singleton, so this configuration applies beyond this
		// screen.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(2 * 5 * 1024 * 1024).build();
		ImageLoader.getInstance().init(config);
		// RGB_565 stores two bytes per pixel instead of four, images are not scaled, and each load
		// waits 200 ms before starting.
		imageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE)
				.delayBeforeLoading(200).build();
		imageLoader = ImageLoader.getInstance();
		preferences = new PreferenceStore(this);
		// The views must be bound before the label texts are set. The pre-fill comes after
		// loadContacts, so the TextWatcher fired by setText works against contacts that are
		// already loaded.
		initViews();
		nameLabel.setText(StringResources.getString(R.string.my_number));
		hintLabel.setText(StringResources.getString(R.string.num_used_charge));
		requestBasicInfo();
		loadContacts();
		ownPhoneNumber = preferences.getTelephone();
		phoneNumber = ownPhoneNumber;
		phoneInput.setText(phoneNumber);
	}

	private void initViews() {
		rootView = findViewById(R.id.root_view);
		// Display.getHeight is deprecated and returns the height in pixels.
		screenHeight = getWindowManager().getDefaultDisplay().getHeight(); // 手机屏幕高度
		keyboardThreshold = screenHeight / 3;
		rootView.addOnLayoutChangeListener(this);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setVisibility(View.VISIBLE);
		titleBar.setOnClickListener(this);// 监听返回键
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText(StringResources.getString(R.string.charge_for_phone));
		contactsButton = (ImageView) findViewById(R.id.contacts_button);
		contactsButton.setOnClickListener(this);
		helpIcon = (ImageView) findViewById(R.id.help_icon);
		helpIcon.setOnClickListener(this);
		recordLink = (TextView) findViewById(R.id.record_link);
		rulesLink = (TextView) findViewById(R.id.rules_link);
		recordLink.setOnClickListener(this);
		rulesLink.setOnClickListener(this);
		nameLabel = (TextView) findViewById(R.id.name_label);
		hintLabel = (TextView) findViewById(R.id.hint_label);
		feeLabel = (TextView) findViewById(R.id.fee_label);
		phoneInput = (EditText) findViewById(R.id.phone_input);
		phoneInput.addTextChangedListener(phoneFormatWatcher);
		phoneInput.setOnFocusChangeListener(new PayPhoneBillFocusListener(this));
		contactList = (ListView) findViewById(R.id.contact_list);
		contactAdapter = new ContactListAdapter(this);
		contactList.setAdapter(contactAdapter);
		contactList.setOnItemClickListener(new PayPhoneBillPhoneClickListener(this));
		hintLabel = (TextView) findViewById(R.id.hint_label);
		amountLayout = (LinearLayout) findViewById(R.id.amount_area);
		amountErrorView = (TextView) findViewById(R.id.amount_error_view);
		payAmountView = (TextView) findViewById(R.id.pay_amount_view);// 应付金额
		scrollView = (ScrollView) findViewById(R.id.root_view_scrollv);
		amountGrid = (GridView) findViewById(R.id.amount_grid);
		// Two references to this activity are passed to the adapter that backs the amount grid.
		amountAdapter = new DigitGridAdapter(this, this);
		amountGrid.setAdapter(amountAdapter);
		clearButton = (ImageView) findViewById(R.id.clear_button);
		clearButton.setOnClickListener(this);
		bottomPanel = (FrameLayout) findViewById(R.id.bottom_panel);
		amountGrid.setOnItemClickListener(new PayPhoneBillMonthClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 联系人ICON按钮
		case R.id.contacts_button:
			openContactPicker();
			break;
		// 记录按钮
		case R.id.record_link:
			intent = new Intent();
			intent.setClass(PayPhoneBillActivity.this,
					CommunicationRecordActivity.class);
			// Tells the record screen which kind of record to show: 1 is used for phone top-ups.
			intent.putExtra("TYPE", 1);// 交话费的跳转flag值
			startActivity(intent);
			break;
		// 服务条款
		case R.id.rules_link:
			intent = new Intent();
			intent.setClass(PayPhoneBillActivity.this, WebViewActivity.class);
			intent.putExtra("title",
					StringResources.getString(R.string.consumer_service_tip));
			intent.putExtra("url", rulesUrl);
			startActivity(intent);
			break;
		// 帮助ICON按钮
		case R.id.help_icon:
			intent = new Intent();
			intent.setClass(PayPhoneBillActivity.this, WebViewActivity.class);
			intent.putExtra("url", helpUrl);
			startActivity(intent);
			break;
		// 充值按钮
		case R.id.submit_button:
			// For amount 100, this sends "98.00" as the pay fee and "100" as the charge fee. The
			// button is enabled only by refreshSubmitState, which requires amount to be within the
			// limits, and a zero amount fails the minimum of 2.
			submitRecharge(phoneNumber, payAmountText,
					amount + "");
			break;
		case R.id.clear_button:
			// setText fires the TextWatcher on phoneInput, which receives the now empty text.
			phoneInput.setText("");
			clearButton.setVisibility(View.GONE);
			break;
		case R.id.title_bar:
			finish();
			break;
		case R.id.phone_input:
			contactList.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 更新姓名显示
	 */
	private void updatePhoneInput(CharSequence text) {
		// The name, hint and fee labels are reset on every change and set again further down only
		// when a complete number is recognised.
		hintLabel.setText("");
		nameLabel.setText(StringResources.getString(R.string.charge_for_unknow));
		feeLabel.setText("");
		// 根据文本框输入值,联想联系人
		if (text == null || text.length() == 0) {
			clearButton.setVisibility(View.GONE);
			contactList.setVisibility(View.GONE);
			phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 16);
		} else {
			phoneInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 22);
			StringBuilder phoneNumberStringBuilder = new StringBuilder();
			// Keeps every non-space character and also keeps whatever is at index 3 and index 8. A
			// space is inserted before the 4th and 9th character unless that character is already
			// a space. For example, "13812345678" becomes "138 1234 5678", while "138 1234 5678"
			// is rebuilt unchanged and spaces in other places are dropped.
			for (int tempCount = 0; tempCount < text.length(); tempCount++) {
				if (tempCount == 3 || tempCount == 8
						|| text.charAt(tempCount) != ' ') {
					phoneNumberStringBuilder.append(text.charAt(tempCount));
					if (phoneNumberStringBuilder.length() == 4
							|| phoneNumberStringBuilder.length() == 9) {
						if (phoneNumberStringBuilder
								.charAt(phoneNumberStringBuilder.length() - 1) != ' ') {
							phoneNumberStringBuilder.insert(
									phoneNumberStringBuilder.length() - 1, ' ');
						}
					}
				}
			}
			// setText notifies the TextWatcher on phoneInput again. Rewriting only when the
			// rebuilt text differs leaves an already grouped value alone, and the cursor is moved
			// to the end after each rewrite.
			if (!phoneNumberStringBuilder.toString().equals(text.toString())) {
				phoneInput.setText(phoneNumberStringBuilder.toString());
				phoneInput.setSelection(phoneNumberStringBuilder.length());
			}
			// Built from the incoming text rather than the rebuilt one, with all spaces removed
			// before it is used as the search key.
			normalizedNumber = text.toString().trim().replace(" ", "");
			ArrayList<SelectedContactInfo> filteredContacts = filterContacts(normalizedNumber);
			matchedContacts.clear();
			matchedContacts.addAll(filteredContacts);
			contactAdapter.notifyDataSetChanged();
			// Counts digits only, so "138 1234" (7 digits) keeps the suggestion list and clear
			// button visible and the submit button disabled.
			if (phoneNumberStringBuilder.toString().trim().replace(" ", "")
					.length() != 11) {
				contactList.setVisibility(View.VISIBLE);// 显示联想联系人列表
				clearButton.setVisibility(View.VISIBLE);// 显示清空按钮
				submitButton.setEnabled(false);// 充值按钮无效
			} else {
				phoneNumber = phoneNumberStringBuilder.toString().trim()
						.replace(" ", "");
				contactList.setVisibility(View.GONE);// 隐藏联想联系人列表
				if (matchedContacts.size() > 0) {
					nameLabel.setText(matchedContacts.get(0).name);
				}
				// Checked after the contact match, so the own-number label wins even when a
				// contact shares the number.
				if (phoneNumber.equals(ownPhoneNumber))
					nameLabel.setText(StringResources.getString(R.string.my_number));
				// Skipped silently while requesting is true.
				requestBill(phoneNumber);
				phoneValid = true;
				refreshSubmitState();
			}
		}
	}

	/****
	 * 联想联系人列表<当用户输入框进行变化时触发>
	 */
	@SuppressLint("DefaultLocale")
	public ArrayList<SelectedContactInfo> filterContacts(String keyword) {
		// Case-insensitive substring match on either the name or the number. An empty keyword
		// matches every contact, and the result is always a new list.
		ArrayList<SelectedContactInfo> filteredList = new ArrayList<SelectedContactInfo>();
		for (int i = 0; i < allContacts.size(); i++) {
			SelectedContactInfo contactInfo = allContacts.get(i);
			if ((contactInfo.name.toLowerCase()).contains(keyword
					.toLowerCase())
					|| (contactInfo.phoneNumber.toLowerCase())
							.contains(keyword.toLowerCase())) {
				filteredList.add(contactInfo);
			}
		}
		return filteredList;
	}

	/**
	 * 首次读取联系人信息
	 */
	@SuppressWarnings("deprecation")
	protected void loadContacts() {
		// Reads every phone row, sorted by display name with locale collation. Any exception is
		// printed and stops the loop, and the rows added before it stay in both lists.
		try {
			// 首次读取联系人信息
			phonesCursor = getContentResolver().query(
					Phone.CONTENT_URI,
					null,
					null,
					null,
					android.provider.ContactsContract.Contacts.DISPLAY_NAME
							+ " COLLATE LOCALIZED ASC");
			if (phonesCursor != null) {
				phonesCursor.moveToFirst();
				for (int i = 0; i < phonesCursor.getCount(); i++) {
					SelectedContactInfo contactInfo = new SelectedContactInfo();
					if (!phonesCursor.isNull(phonesCursor
							.getColumnIndex(Phone.NUMBER))) {
						contactInfo.phoneNumber = phonesCursor
								.getString(phonesCursor
										.getColumnIndex(Phone.NUMBER));
						// Strips "+86", dashes and spaces, so "+86 138-1234-5678" becomes
						// "13812345678" before AppUtils.isPhoneNumber checks it.
						contactInfo.phoneNumber = contactInfo.phoneNumber
								.trim().replace("+86", "").replace("-", "")
								.replace(" ", "");
					}
					if (!phonesCursor.isNull(phonesCursor
							.getColumnIndex(Contacts.DISPLAY_NAME))) {
						contactInfo.name = phonesCursor
								.getString(phonesCursor
										.getColumnIndex(Contacts.DISPLAY_NAME));
					}
					contactInfo.id = phonesCursor.getInt(phonesCursor
							.getColumnIndex(Contacts._ID));
					/***** 如果有合适的手机号,则加入 ******/
					if (contactInfo.phoneNumber != null
							&& AppUtils
									.isPhoneNumber(contactInfo.phoneNumber)) {
						// The contact goes into both lists, so before any typing the suggestion
						// list holds every valid contact.
						matchedContacts.add(contactInfo);
						allContacts.add(contactInfo);
					}
					phonesCursor.moveToNext();
				}
				phonesCursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/****
	 * 金额更新的位置变化
	 */
	private void refreshAmount() {
		// The three checks run in order and each one overrides the view state set by the ones
		// before it. When amount is both below the minimum charge and below minPayAmount, the
		// minPayAmount message is the one shown.
		amountLayout.setVisibility(View.VISIBLE);
		amountErrorView.setVisibility(View.GONE);
		// 金额比支付最小值小,GONE数量区域
		if (amount < minAmount) {
			amountLayout.setVisibility(View.GONE);
			amountErrorView.setVisibility(View.VISIBLE);
			amountErrorView.setText(String.format(
					StringResources.getString(R.string.charge_min_value),
					minAmount));
		}
		// 金额比支付最大值大,GONE数量区域
		if (amount > maxAmount) {
			amountLayout.setVisibility(View.GONE);
			amountErrorView.setVisibility(View.VISIBLE);
			amountErrorView.setText(String.format(
					StringResources.getString(R.string.charge_max_value),
					maxAmount));
		}
		// 金额比最低支付金额小,GONE数量区域
		if (minPayAmount != 0 && amount < minPayAmount) {
			amountLayout.setVisibility(View.GONE);
			amountErrorView.setVisibility(View.VISIBLE);
			amountErrorView.setText(StringResources
					.getString(R.string.discount_away));
		}
		// The price is computed even when an error is shown. The float product is formatted to two
		// decimals, so an amount of 100 yields "98.00".
		payAmount = amount * 0.98F;// 98折
		payAmountText = priceFormat.format(payAmount);
		payAmountView.setText(payAmountText);
		refreshSubmitState();
	}

	/**
	 * 刷新提交按钮状态,同时判断有效金额
	 */
	private void refreshSubmitState() {
		// All four conditions must hold. For example, amount 50 with limits 2 and 1000,
		// minPayAmount 0 and a valid number enables the button, while amount 1500 disables it.
		if (amount >= minAmount && amount <= maxAmount
				&& amount >= minPayAmount && phoneValid == true)
			submitButton.setEnabled(true);
		else
			submitButton.setEnabled(false);
	}

	/***
	 * 通讯录联系人列表弹出选项
	 */
	public void openContactPicker() {
		Intent intent = new Intent(this,
				SingleSelectJxContactListActivity.class);
		// Request code 1 is not checked later; onActivityResult reacts only to result code 2.
		startActivityForResult(intent, 1);
		InputMethodUtils.hideKeyboard(this, phoneInput);
		contactList.setVisibility(View.GONE);
		clearButton.setVisibility(View.GONE);
	}

	/*********
	 * 通讯录页面电话 与 姓名 返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker is expected to return result code 2 with "name" and "phone_number" extras.
		// The formatted number set here passes through the TextWatcher on phoneInput.
		if (resultCode == 2) {
			String name = data.getExtras().getString("name");
			phoneNumber = data.getExtras().getString("phone_number");
			phoneInput.setText(AppUtils.formatPhoneNumber(phoneNumber));
			nameLabel.setText(name);
			hintLabel.setText(StringResources
					.getString(R.string.num_used_charge));
		}
	}

	/****
	 * 监听布局是否变化(由于软键盘的出现与隐藏)
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Zero bottoms are skipped so the first layout pass is not counted. A shrink larger than
		// the threshold, for example from 1800 to 1000 px with a threshold of 640, counts as the
		// keyboard opening: the view scrolls and the bottom panel is hidden.
		if ((oldBottom != 0)
				&& (bottom != 0)
				&& ((oldBottom - bottom) > keyboardThreshold)) {
			if (scrollToInput) {
				scrollView.smoothScrollBy(0, scrollView.getMeasuredHeight());
			} else {
				if (!(TextUtils.isEmpty(phoneInput.getText()))) {
					clearButton.setVisibility(View.VISIBLE);
				}
			}
			bottomPanel.setVisibility(View.GONE);
		}
		// A growth larger than the threshold counts as the keyboard closing, so the bottom panel
		// comes back and the clear button is hidden.
		if ((oldBottom != 0) && (bottom != 0)
				&& ((bottom - oldBottom) > keyboardThreshold)) {
			bottomPanel.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulled after closing so the cursor is not closed a second time.
		if (phonesCursor != null) {
			phonesCursor.close();
			phonesCursor = null;
		}
	}
	
	/**
	 * 获取基本信息申请
	 */
	void requestBasicInfo() {
		try {
			// Identifies the logged-in user by the stored telephone and access token. The reply
			// handled by DiscountCallback is where the limits, links and discount come from.
			GetCellphoneChargeBasicInfo.Builder builder = new GetCellphoneChargeBasicInfo.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getAccessToken());
			builder.type("cellphone");
			final GetCellphoneChargeBasicInfo request = builder.build();
			// The message bytes are turned into a String, encoded, and then signed together with
			// the request identifier, which is also passed to ProtocolRequest.
			String postData = AppUtils.encodeContent(
					getApplicationContext(), new String(request.toByteArray()));
			String sign = AppUtils.buildRequest(getApplicationContext(),
					"3.27.1", postData);
			ProtocolRequest pr = new ProtocolRequest(
					PayPhoneBillActivity.this, sign, "3.27.1",
					new PreferenceStore(PayPhoneBillActivity.this)
							.getTelephone(), new PreferenceStore(
							PayPhoneBillActivity.this).getCity());
			pr.execute();
			pr.showProgress();
			pr.setCallback(new DiscountCallback(PayPhoneBillActivity.this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 充话费申请
	 */
	void submitRecharge(String cellphone, String payFee, String chargeFee) {
		try {
			// Both the cellphone parameter and the phoneNumber field are sent; onClick passes
			// phoneNumber for both. city and payeeName come from the reply setters, and payeeName
			// is "" until one of them sets it.
			ChargeCellphoneBill.Builder builder = new ChargeCellphoneBill.Builder();
			builder.cellphone(cellphone);// 发起手机
			builder.accessToken(preferences.getAccessToken());
			builder.payFee(payFee);
			builder.city(city);// 充值城市
			builder.chargeFee(chargeFee);// 充值金额
			builder.chargeCellphone(phoneNumber);// 充值手机
			builder.name(payeeName);
			builder.type("");
			final ChargeCellphoneBill orderMobile = builder.build();
			String postData = AppUtils.encodeContent(
					getApplicationContext(),
					new String(orderMobile.toByteArray()));
			String sign = AppUtils.buildRequest(
					getApplicationContext(), "3.29.1", postData);
			ProtocolRequest pr = new ProtocolRequest(
					PayPhoneBillActivity.this, sign, "3.29.1",
					new PreferenceStore(PayPhoneBillActivity.this)
							.getTelephone(), new PreferenceStore(
							PayPhoneBillActivity.this).getCity());
			pr.execute();
			pr.showProgress();
			pr.setCallback(new PayOrderCallback(
					PayPhoneBillActivity.this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * 充话费申请(欠费查询)
	 */
	@SuppressWarnings("static-access")
	void requestBill(String CellNumber) {
		// requesting allows only one bill query to be in flight at a time. The number queried is
		// the argument, while the sender is always the stored own telephone.
		if (!requesting) {
			requesting = true;
			try {
				GetCellphoneBill.Builder builder = new GetCellphoneBill.Builder();
				builder.cellphone(preferences.getTelephone());
				builder.accessToken(preferences.getAccessToken());
				builder.chargeCellphone(CellNumber);// 充值手机
				builder.type("cellphone");
				final GetCellphoneBill request = builder.build();
				String postData = AppUtils.encodeContent(
						getApplicationContext(), new String(request.toByteArray()));
				String sign = AppUtils.buildRequest(getApplicationContext(),
						"3.28.1", postData);
						
				ProtocolRequest pr = new ProtocolRequest(
						PayPhoneBillActivity.this, sign, "3.28.1",
						new PreferenceStore(PayPhoneBillActivity.this)
								.getTelephone(), new PreferenceStore(
								PayPhoneBillActivity.this).getCity());
				pr.execute();
				pr.showProgress();
				pr.setCallback(new OweFeeCallback(PayPhoneBillActivity.this));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 充值完成通知
	 */
	private void submitFinishNotice() {
		try {
			// Unlike the other requests, this one shows no progress indicator. payFee here is the
			// raw double converted to text, so 98.0 is sent as "98.0" rather than through
			// priceFormat.
			ChargeCellphoneFinishNotice.Builder builder = new ChargeCellphoneFinishNotice.Builder();
			builder.cellphone(new PreferenceStore(
					getApplicationContext()).getTelephone());
			builder.accessToken(new PreferenceStore(
					getApplicationContext()).getAccessToken());
			builder.type("cellphone");
			builder.chargeCellphone(phoneNumber);
			builder.snid(snId);
			builder.payFee(payAmount + "");
			final ChargeCellphoneFinishNotice request = builder.build();
			String sign = AppUtils
					.buildRequest(this,
							"3.30.1",
							AppUtils.encodeContent(this, new String(
									request.toByteArray())));
			ProtocolRequest pr = new ProtocolRequest(
					PayPhoneBillActivity.this, sign, "3.30.1",
					new PreferenceStore(PayPhoneBillActivity.this)
							.getTelephone(), new PreferenceStore(
							PayPhoneBillActivity.this).getCity());
			pr.execute();
			pr.setCallback(new PaymentDetailClickListener(
					PayPhoneBillActivity.this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
