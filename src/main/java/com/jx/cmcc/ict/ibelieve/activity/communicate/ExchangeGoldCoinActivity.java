/*
 * Lets the user turn a coin balance into a data package of 30, 70, 150 or 500 MB. onCreate shows
 * the balance cached in preferences, then loadFlowAccount fetches the current one, animates it,
 * writes it back, and may disable the confirm button. Choosing a radio option updates
 * selectedFlowMb and selectedFlowLabel together. Confirming checks the balance, asks the user
 * again, and calls exchangeFlow, which sends the chosen megabytes and reloads the account after
 * success. The back button and the back key both finish with result 23, and the bottom layout
 * opens a web page.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.ExchangeMyFreeDataFlow;
import com.cmcc.ict.woxin.protocol.content.GetMyDataFlowAccount;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.risenumber.RiseNumberTextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class ExchangeGoldCoinActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RelativeLayout backButton;
	private TextView titleView;
	private RiseNumberTextView balanceText;
	private TextView cover1Text;
	private TextView cover2Text;
	private TextView cover3Text;
	private TextView cover4Text;
	private TextView typeText;
	private TextView preferential1Text;
	private TextView preferential2Text;
	private Button confirmButton;
	private RadioGroup coverGroup = null;
	/**
	 * Megabytes sent on exchange. Only onCheckedChanged changes it, always together with
	 * selectedFlowLabel.
	 */
	private int selectedFlowMb = 30;
	// 小数点保留两位；
	private DecimalFormat balanceFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	// 默认余额
	private String balance = "0";
	/**
	 * Label attached to the exchange outcome tracking events. It must stay paired with
	 * selectedFlowMb, for example 150 with "150M".
	 */
	private String selectedFlowLabel = "30M";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exchange_gold_coin);

		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils
				.getString(R.string.title_exchange_gold_coin));

		preferential1Text = (TextView) findViewById(R.id.tv_preferential1);
		preferential2Text = (TextView) findViewById(R.id.tv_preferential2);

		balanceText = (RiseNumberTextView) findViewById(R.id.tv_sum);
		SharePreferenceUtil prefs = new SharePreferenceUtil(
				ExchangeGoldCoinActivity.this);
		// The cached balance appears at once and is replaced when the account reply arrives. It
		// must parse as a double for the confirm check.
		balance = prefs.getAvailableFlowCoin();
		balanceText.setText(balance);
		cover1Text = (TextView) findViewById(R.id.tv_cover1);
		cover2Text = (TextView) findViewById(R.id.tv_cover2);
		cover3Text = (TextView) findViewById(R.id.tv_cover3);
		cover4Text = (TextView) findViewById(R.id.tv_cover4);
		typeText = (TextView) findViewById(R.id.tv_type);

		confirmButton = (Button) findViewById(R.id.btn_ok);
		confirmButton.setOnClickListener(this);

		// The whole bottom layout acts as a button, handled by the layout_bottom case in onClick.
		findViewById(R.id.layout_bottom).setOnClickListener(this);

		coverGroup = (RadioGroup) findViewById(R.id.rg_cover);
		coverGroup.setOnCheckedChangeListener(this);

		// The account is fetched on every creation and again after each successful exchange.
		loadFlowAccount();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each case turns the chosen option's text white, tints the other three with the tip
		// color, and sets both the megabytes and the label. An unknown id keeps the previous
		// choice.
		switch (checkedId) {
		case R.id.rb_cover1:
			cover1Text.setTextColor(Color.WHITE);
			cover2Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));
			cover3Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));
			cover4Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));

			selectedFlowMb = 30;
			selectedFlowLabel = "30M";
			break;
		case R.id.rb_cover2:
			cover2Text.setTextColor(Color.WHITE);
			cover1Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));
			cover3Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));
			cover4Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));

			selectedFlowMb = 70;
			selectedFlowLabel = "70M";
			break;
		case R.id.rb_cover3:
			cover3Text.setTextColor(Color.WHITE);
			cover1Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));
			cover2Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));
			cover4Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));

			selectedFlowMb = 150;
			selectedFlowLabel = "150M";
			break;
		case R.id.rb_cover4:
			cover4Text.setTextColor(Color.WHITE);
			cover1Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));
			cover2Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));
			cover3Text.setTextColor(getResources().getColor(
					R.color.common_tip_color));

			selectedFlowMb = 500;
			selectedFlowLabel = "500M";
			break;
		default:
			break;
		}
		// The type text is built from the number plus "MB", not from the "M" label, so the third
		// option shows "150MB".
		typeText.setText(String.valueOf(selectedFlowMb) + "MB");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Result 23 is returned to the caller, the same as from onKeyUp.
			this.setResult(23);
			finish();
			break;
		case R.id.btn_ok:
			// 判断余额是否足够；
			if (Double.parseDouble(balance) < 30) {
				// The threshold is 30 whichever option is selected. A balance of "25.50" parses to
				// 25.5, so a centered toast appears and nothing is sent.
				Toast toast = Toast
						.makeText(
								ExchangeGoldCoinActivity.this,
								StringUtils
										.getString(R.string.toast_exchange_gold_coin_ye_not_enough),
								Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			} else {
				AlertDialog.Builder builder = null;
				// The themed builder constructor exists only from Honeycomb on, so older devices
				// get the default dialog theme.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					builder = new AlertDialog.Builder(
							ExchangeGoldCoinActivity.this,
							AlertDialog.THEME_HOLO_LIGHT);
				} else {
					builder = new AlertDialog.Builder(
							ExchangeGoldCoinActivity.this);
				}
				builder.setTitle(StringUtils.getString(R.string.dialog_tip));
				builder.setPositiveButton(
						StringUtils.getString(R.string.dialog_ok),
						new DialogInterface.OnClickListener() {
							// Two tracking events are recorded before the request, then the chosen
							// megabytes are sent as a string, for example "70".
							public void onClick(DialogInterface dialog,
									int which) {
								// 做的是统计的数据
								Util.trackEvent(ExchangeGoldCoinActivity.this, "",
										"4GLLDH", "", true);
								Util.trackEvent(ExchangeGoldCoinActivity.this,
										"CB_4GLLDH", "4GLLDH", "20", "si_s");
								exchangeFlow(selectedFlowMb + "");
								dialog.dismiss();
							}
						});
				builder.setMessage(StringUtils
						.getString(R.string.dialog_exchange_gold_coin_message));
				builder.setNegativeButton(
						StringUtils.getString(R.string.dialog_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			}
			break;
		case R.id.layout_bottom:
			Bundle bundle = new Bundle();
			bundle.putString("title", StringUtils.getString(R.string.title_dzp));
			// Opens WebViewActivity with a title and a URL that Util.webViewUrlString builds from
			// a fixed address and the stored phone number.
			bundle.putString("url", Util.webViewUrlString("http://203.0.113.10/jump/9.do",
					new SharePreferenceUtil(ExchangeGoldCoinActivity.this)
							.getTelephone())); 
			startActivity(new Intent()
					.setClass(ExchangeGoldCoinActivity.this,
							WebViewActivity.class).putExtras(bundle));
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the protocol content with phone, token and count under message type "2.12.1". On
	 * success it shows the server message, tracks "99" with the current label, and reloads the
	 * account. On failure it tracks "-99" and shows the server message, or a formatted text
	 * containing exchangeCount when the message is blank.
	 */
	private void exchangeFlow(final String exchangeCount) {
		try {
			ExchangeMyFreeDataFlow.Builder builder = new ExchangeMyFreeDataFlow.Builder();
			builder.cellphone(new SharePreferenceUtil(
					ExchangeGoldCoinActivity.this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(
					ExchangeGoldCoinActivity.this).getToken());
			builder.exchangeCount(exchangeCount);
			ExchangeMyFreeDataFlow content = builder.build();
			String tString = Util.getTString(
					ExchangeGoldCoinActivity.this,
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(
					ExchangeGoldCoinActivity.this,
					"2.12.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					ExchangeGoldCoinActivity.this, msgString,
					"2.12.1",
					new SharePreferenceUtil(ExchangeGoldCoinActivity.this)
							.getTelephone(), new SharePreferenceUtil(
							ExchangeGoldCoinActivity.this).getCity());
			// The progress dialog is shown and made non-cancelable before run, so the user cannot
			// dismiss it while the exchange is pending.
			httpProtocalRequest.showDialog();
			httpProtocalRequest.setCancalable(false);
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								// Here success is read from the callback's resultCode argument,
								// not from the reply body.
								if ("0".equals(resultCode)) {
									// 接口真实返回的数据
									showMessageDialog(resultMsg);
									// 换流量接口反馈数据统计
									Util.trackEvent(ExchangeGoldCoinActivity.this,
											"CB_4GLLDH", "4GLLDH", "99",
											selectedFlowLabel);

									// The account is reloaded so the displayed and cached balance
									// reflect the deduction.
									loadFlowAccount();
								} else {
									Util.trackEvent(ExchangeGoldCoinActivity.this,
											"CB_4GLLDH", "4GLLDH", "-99",
											selectedFlowLabel);
									// A null or whitespace-only message falls back to the resource
									// format filled with the count, for example "150".
									if (resultMsg != null
											&& !resultMsg.trim().equals("")) {
										showMessageDialog(resultMsg);
									} else {
										// 自己写一种形式
										showMessageDialog(String
												.format(StringUtils
														.getString(R.string.dialog_exchange_gold_coin_show),
														exchangeCount));
									}
								}
							} catch (Exception e) {
								// If the handler throws, any non-empty server message is still
								// shown and the attempt is tracked as "-99".
								if (resultMsg != null && !resultMsg.equals("")) {
									showMessageDialog(resultMsg);
								}
								Util.trackEvent(ExchangeGoldCoinActivity.this,
										"CB_4GLLDH", "4GLLDH", "-99",
										selectedFlowLabel);
							}
						}
					});
		} catch (Exception e) {
			// An exception while building or sending is tracked as a failure with the current
			// label; no dialog is shown.
			e.printStackTrace();
			Util.trackEvent(ExchangeGoldCoinActivity.this, "CB_4GLLDH", "4GLLDH",
					"-99", selectedFlowLabel);
		}
	}

	/**
	 * Builds a one-button dialog, using the same version-based theme choice as the confirmation
	 * dialog.
	 */
	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(ExchangeGoldCoinActivity.this,
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(ExchangeGoldCoinActivity.this);
		}
		builder.setTitle(StringUtils.getString(R.string.dialog_tip));
		builder.setPositiveButton(StringUtils.getString(R.string.dialog_ok),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setMessage(message);
		builder.show();
	}

	/**
	 * Requests message type "2.10.1". When the code is "0" and the body is non-empty, it stores
	 * the raw "balance" string in the field the confirm check reads. Codes "1" and "2" send the
	 * user to login.
	 */
	private void loadFlowAccount() {
		try {
			GetMyDataFlowAccount.Builder builder = new GetMyDataFlowAccount.Builder();
			builder.cellphone(new SharePreferenceUtil(
					ExchangeGoldCoinActivity.this).getTelephone());
			builder.accessToken(new SharePreferenceUtil(
					ExchangeGoldCoinActivity.this).getToken());
			GetMyDataFlowAccount content = builder.build();
			String tString = Util.getTString(
					ExchangeGoldCoinActivity.this,
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(
					ExchangeGoldCoinActivity.this,
					"2.10.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					ExchangeGoldCoinActivity.this, msgString,
					"2.10.1",
					new SharePreferenceUtil(ExchangeGoldCoinActivity.this)
							.getTelephone(), new SharePreferenceUtil(
							ExchangeGoldCoinActivity.this).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							if ("0".equals(resultCode)) {
								try {
									if (!"".equals(strRet)) {
										JSONObject jsonObject = new JSONObject(
												strRet);
										balance = jsonObject
												.getString("balance");
										// The animated target and the cached copy are rounded to
										// two decimals, for example "12.3" becomes "12.30" and
										// then 12.3f. The US symbols keep the dot separator, so
										// Float.parseFloat accepts the text.
										balanceText
												.withNumber(
														Float.parseFloat(balanceFormat
																.format(Double
																		.parseDouble(balance))))
												.start();
										new SharePreferenceUtil(
												ExchangeGoldCoinActivity.this)
												.saveAvailableFlowCoin(balanceFormat
														.format(Double
																.parseDouble(balance)));
										// bossStatus为1时，禁用“确认兑换”按钮，并把bossDesc的文案显示在按钮上
										String bossStatus = "";
										String bossDesc = "";
										// A missing key leaves that value empty. Only a status of
										// "1" disables the button and shows bossDesc as its text,
										// and nothing in this class enables it again.
										if (jsonObject
												.has("bossStatus")
												&& jsonObject
														.getString("bossStatus") != null) {
											bossStatus = jsonObject
													.getString("bossStatus");
										}
										if (jsonObject.has("bossDesc")
												&& jsonObject
														.getString("bossDesc") != null) {
											bossDesc = jsonObject
													.getString("bossDesc");
										}
										if (bossStatus.equals("1")) {
											confirmButton.setEnabled(false);
											confirmButton.setText(bossDesc);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if ("1".equals(resultCode)) {
								final Util util = new Util(
										ExchangeGoldCoinActivity.this);
								util.clearDataAndStartLogin();
							} else if ("2".equals(resultCode)) {
								final Util util = new Util(
										ExchangeGoldCoinActivity.this);
								util.clearDataAndStartLogin();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key gives the same result 23 as the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(23);
			finish();
		}
		// Returns false for every key, including the back key after finishing.
		return false;
	}
}
