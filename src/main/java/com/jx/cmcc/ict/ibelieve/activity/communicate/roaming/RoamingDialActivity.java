/*
 * Dialing screen for international roaming calls. The user picks from and to countries through
 * RoamingCountryActivity, types a number on an on-screen keypad or picks a contact, and dials it
 * prefixed with the destination code. Both country codes start as "86", and each change of either
 * one calls requestStandardFee again. That query returns the standard fee for the pair and the
 * 24-hour help phones shown by the help button. dialedNumber holds the digits and
 * refreshNumberField mirrors it into a read-only field. onActivityResult applies results for
 * request codes 10 and 20 (countries) and 30 (contact).
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.roaming;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryIRStandardFee;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.SingleSelectContactListActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.communicate.RoamingHelpPhone;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.RoamingDialHelpDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoamingDialActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout backButton;
	private ImageView helpButton;
	private ImageView contactsButton;
	private ImageView dialButton;
	private ImageView deleteButton;
	private TextView fromNameView;
	private TextView toNameView;
	private TextView fromIdView;
	private TextView toIdView;
	private EditText numberEditText;
	private TextView infoCountryView;
	private TextView infoCodeView;
	private LinearLayout fromLayout;
	private LinearLayout toLayout;
	private LinearLayout infoLayout;

	private SharePreferenceUtil preferenceUtil;

	/**
	 * The number the keypad builds; the edit text only mirrors it through refreshNumberField, so
	 * change this field and then refresh the view.
	 */
	private String dialedNumber = "";
	/**
	 * Bare codes without a "+", sent as they are in the fee query; the views show them with a "+"
	 * prefix.
	 */
	private String fromCountryCode;
	private String toCountryCode;
	private String standardFee;

	private TextView key0View;
	private TextView key1View;
	private TextView key2View;
	private TextView key3View;
	private TextView key4View;
	private TextView key5View;
	private TextView key6View;
	private TextView key7View;
	private TextView key8View;
	private TextView key9View;
	private TextView starKeyView;
	private TextView hashKeyView;

	private TextView roamingFeeView;

	/**
	 * Replaced on each successful fee reply and passed to the help dialog when the help button is
	 * tapped.
	 */
	private ArrayList<RoamingHelpPhone> helpPhones = new ArrayList<RoamingHelpPhone>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_roaming_dial);
		// Both codes are set before the first fee request so it always has a pair.
		fromCountryCode = "86";
		toCountryCode = "86";
		preferenceUtil = new SharePreferenceUtil(this);
		initViews();
		requestStandardFee();
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		fromNameView = (TextView) findViewById(R.id.area_from_name);
		toNameView = (TextView) findViewById(R.id.area_to_name);
		infoCountryView = (TextView) findViewById(R.id.dial_info_country);
		infoCodeView = (TextView) findViewById(R.id.dial_info_code);
		fromLayout = (LinearLayout) findViewById(R.id.dial_from_layout);
		toLayout = (LinearLayout) findViewById(R.id.dial_to_layout);
		infoLayout = (LinearLayout) findViewById(R.id.dial_info_layout);
		fromLayout.setOnClickListener(this);
		toLayout.setOnClickListener(this);
		roamingFeeView = (TextView) findViewById(R.id.roaming_fee);
		fromIdView = (TextView) findViewById(R.id.area_from_id);
		toIdView = (TextView) findViewById(R.id.area_to_id);
		numberEditText = (EditText) findViewById(R.id.dial_number);
		// The field takes no typed input and the soft keyboard stays hidden, so the number changes
		// only through the keypad buttons, the delete button or a picked contact.
		numberEditText.setInputType(InputType.TYPE_NULL);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		contactsButton = (ImageView) findViewById(R.id.contacts);
		dialButton = (ImageView) findViewById(R.id.dial);
		deleteButton = (ImageView) findViewById(R.id.delete);
		contactsButton.setOnClickListener(this);
		dialButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		deleteButton.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// A long press empties the whole number.
				clearInput();
				dialedNumber = "";
				refreshNumberField();
				// Returning true consumes the long press, so the single-character delete in
				// onClick does not also run.
				return true;
			}
		});

		key0View = (TextView) findViewById(R.id.dial_0);
		key1View = (TextView) findViewById(R.id.dial_1);
		key2View = (TextView) findViewById(R.id.dial_2);
		key3View = (TextView) findViewById(R.id.dial_3);
		key4View = (TextView) findViewById(R.id.dial_4);
		key5View = (TextView) findViewById(R.id.dial_5);
		key6View = (TextView) findViewById(R.id.dial_6);
		key7View = (TextView) findViewById(R.id.dial_7);
		key8View = (TextView) findViewById(R.id.dial_8);
		key9View = (TextView) findViewById(R.id.dial_9);
		starKeyView = (TextView) findViewById(R.id.dial_star);
		hashKeyView = (TextView) findViewById(R.id.dial_hash);

		key0View.setOnClickListener(this);
		key1View.setOnClickListener(this);
		key2View.setOnClickListener(this);
		key3View.setOnClickListener(this);
		key4View.setOnClickListener(this);
		key5View.setOnClickListener(this);
		key6View.setOnClickListener(this);
		key7View.setOnClickListener(this);
		key8View.setOnClickListener(this);
		key9View.setOnClickListener(this);
		starKeyView.setOnClickListener(this);
		hashKeyView.setOnClickListener(this);

		helpButton = (ImageView) findViewById(R.id.dial_24hr);

		helpButton.setClickable(false);
		helpButton.setOnClickListener(this);

		// The fee label shows "-" until a fee reply arrives.
		roamingFeeView.setText(StringUtils.getString(R.string.roaming_fee_standard) + "-");

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.delete:
				// Delete removes the last character, for example "1380" becomes "138"; with an
				// empty number it does nothing.
				if (!TextUtils.isEmpty(dialedNumber)) {
					dialedNumber = dialedNumber.substring(0, dialedNumber.length() - 1);
					clearInput();
					refreshNumberField();
				}
				break;
			case R.id.dial_24hr:
				// 显示24小时电话帮助弹窗
				RoamingDialHelpDialog.Builder builder = new RoamingDialHelpDialog.Builder(this);
				// The dialog gets the help phones from the latest successful fee reply.
				RoamingDialHelpDialog alertDialog = builder.phones(helpPhones).create();
				alertDialog.show();
				break;
			case R.id.dial_from_layout: {
				Intent intent = new Intent(this, RoamingCountryActivity.class);
				intent.putExtra("TYPE", RoamingCountryActivity.EXTRA_KEY_DAIL_FROM);
				// Request codes 10 (from) and 20 (to) tell onActivityResult which side to update.
				startActivityForResult(intent, 10);
				break;
			}
			case R.id.dial_to_layout: {
				Intent intent = new Intent(this, RoamingCountryActivity.class);
				intent.putExtra("TYPE", RoamingCountryActivity.EXTRA_KEY_DAIL_TO);
				startActivityForResult(intent, 20);
				break;
			}
			case R.id.dial_1: {
				dialedNumber += "1";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_2: {
				dialedNumber += "2";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_3: {
				dialedNumber += "3";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_4: {
				dialedNumber += "4";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_5: {
				dialedNumber += "5";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_6: {
				dialedNumber += "6";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_7: {
				dialedNumber += "7";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_8: {
				dialedNumber += "8";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_9: {
				dialedNumber += "9";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_star: {
				dialedNumber += "*";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_0: {
				dialedNumber += "0";
				clearInput();
				refreshNumberField();
				break;
			}
			case R.id.dial_hash: {
				dialedNumber += "#";
				clearInput();
				refreshNumberField();
				break;
			}

			case R.id.contacts: {
				Intent intent = new Intent(this, SingleSelectContactListActivity.class);
				// Request code 30 is matched in onActivityResult, which expects result code 2 from
				// the contact picker.
				startActivityForResult(intent, 30);
				break;
			}
			case R.id.dial: {
				if (!TextUtils.isEmpty(dialedNumber)) {
					// The URI joins the destination code shown in infoCodeView with the typed
					// number; destination "+852" and number "12345" give "tel:+85212345".
					// ACTION_DIAL opens the dialer without placing the call.
					Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + infoCodeView.getText() + dialedNumber));
					dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 启动拨号界面
					startActivity(dialIntent);
				}
				break;
			}

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Country results arrive as RESULT_OK with the COUNTRY_NAME and COUNTRY_CODE extras set by
		// RoamingCountryActivity.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 10) {
				Bundle bundle = data.getExtras();
				fromNameView.setText(bundle.getString("COUNTRY_NAME"));
				fromIdView.setText("+" + bundle.getString("COUNTRY_CODE"));
				fromCountryCode = bundle.getString("COUNTRY_CODE");
				// Each new origin country triggers a new fee query for the updated pair.
				requestStandardFee();
			}
			if (requestCode == 20) {
				Bundle bundle = data.getExtras();
				toNameView.setText(bundle.getString("COUNTRY_NAME"));
				// The destination also fills the info views, and infoCodeView's text becomes the
				// prefix used when dialing.
				infoCountryView.setText(bundle.getString("COUNTRY_NAME"));
				toIdView.setText("+" + bundle.getString("COUNTRY_CODE"));
				toCountryCode = bundle.getString("COUNTRY_CODE");
				infoCodeView.setText("+" + bundle.getString("COUNTRY_CODE"));
				requestStandardFee();
			}

		}

		// The contact picker answers with result code 2, not RESULT_OK, and its phone number
		// replaces the typed number entirely.
		if (resultCode == 2) {
			if (requestCode == 30) {
				String contactName = data.getExtras().getString("name");
				dialedNumber = data.getExtras().getString("phone_number");
				refreshNumberField();
			}
		}
	}

	private void clearInput() {

	}

	private void refreshNumberField() {
		numberEditText.setText(dialedNumber);
	}

	/**
	 * Sends the stored phone, token and both country codes as protocol "2.45.1"; called from
	 * onCreate and after each country choice.
	 */
	void requestStandardFee() {
		try {
			QueryIRStandardFee.Builder builder = new QueryIRStandardFee.Builder();
			builder.cellphone(preferenceUtil.getTelephone());
			builder.accessToken(preferenceUtil.getToken());
			builder.fromCountryCode(fromCountryCode);
			builder.toCountryCode(toCountryCode);

			QueryIRStandardFee msg = builder.build();
			String tString = Util.getTString(this, new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(this, "2.45.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.45.1",
					preferenceUtil.getTelephone(), preferenceUtil.getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					// Any result code other than "0", or any error while parsing the reply, shows
					// the network-error toast.
					if ("0".equals(resultCode)) {
						try {
							JSONObject json = new JSONObject(strRet);
							// The fee text is appended to the label as the server sent it.
							standardFee = json.getString("standardFee");
							roamingFeeView.setText(StringUtils.getString(R.string.roaming_fee_standard) + standardFee);
							// 解析数据
							JSONArray itemList = json.getJSONArray("itemList");
							// The list is cleared before refilling so help phones from the
							// previous country pair do not remain.
							helpPhones.clear();
							for (int i = 0; i < itemList.length(); i++) {
								JSONObject obj = itemList.getJSONObject(i);
								RoamingHelpPhone roamingHelpPhone = new RoamingHelpPhone();
								roamingHelpPhone.phoneName = obj.getString("phoneName");
								roamingHelpPhone.phone = obj.getString("phone");
								helpPhones.add(roamingHelpPhone);
							}
							// Only a reply with at least one help phone makes the help button
							// clickable.
							if (helpPhones.size() > 0) {
								helpButton.setClickable(true);
								// 24小时服务可点击,已在builder.phones(helpPhones)传入数据
							}

						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(RoamingDialActivity.this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(RoamingDialActivity.this, StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
