/*
 * Shows a bus card's balance and card number read from an NFC tag, lets the user pick a recharge
 * amount, and hands off the recharge, or a retry of failed orders, to separate activities. A tag
 * intent drives the balance display and then a signed background request that loads failed orders
 * into the shared static list. That intent is either passed to onNewIntent or replayed from the
 * one cached in ECardNfcUtil. The amount comes from the radio group, or from the text field for
 * the other option, and is checked before the recharge activity starts. Results from the launched
 * activities update the balance, replay the cached tag, or reopen the retry screen.
 */
package com.jx.cmcc.ict.ibelieve.fragment.life.busrecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brinofen.b2c.api.core.IPOSUtils;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeAgainActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRecordActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.Conf;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.ECardNfcUtil;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.FailNoteEntity;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.HebaoPayLimitDialog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class BusCardRechargeFragment extends Fragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	protected Button btn_record;
	protected TextView tv_balance;
	protected Button btn_recharge;
	protected Button btn_recharge_again;
	protected EditText et_recharge_value;
	protected TextView tv_hint;
	protected RadioGroup rg_recharge_value;
	protected RadioButton rb_50;
	protected RadioButton rb_100;
	protected RadioButton rb_other;
	protected LinearLayout ll_recharge_value;
	protected LinearLayout ll_card_id;
	protected TextView tv_card_id;
	/**
	 * Amount sent to the recharge activity. The preset radio buttons overwrite it, and the custom
	 * option replaces it with the field text only when the recharge button is pressed.
	 */
	protected String rechargeValue = "50";
	/**
	 * Card balance after the raw value from the tag or from a returned result is divided by 100;
	 * used for the 999 ceiling check.
	 */
	private double balance;
	private NfcAdapter nfcAdapter;
	private PendingIntent pendingIntent;
	private IntentFilter[] intentFilters;
	private String[][] techLists;
	/**
	 * Set once a balance has been shown, and passed to the recharge activity as is_read_balance.
	 */
	private boolean isBalanceRead;
	private Dialog rechargeHintDialog;
	private Dialog spareDialog;
	private IPOSUtils iposUtils;
	/**
	 * Defaults to false, so every button only shows the unsupported toast until
	 * setIsNFCSupport(true) is called.
	 */
	private boolean isNfcSupported;
	private HebaoPayLimitDialog payLimitDialog;
	
	//缓存充值失败的订单记录.
	private static List<FailNoteEntity> orderList;
	//充值服务端的地址
	public static String Jx_Ecard_Charge_ServerPort = "http://ecard-recharge.example:18080/recharge";
	public static String Jx_Ecard_HePay_ServerPort = "http://ecard-recharge.example:18080/recharge/RechargeServlet";

	private static HttpURLConnection httpConnection = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_bus_recharge, container, false);
		
		iposUtils = new IPOSUtils(getActivity().getApplicationContext());
		
		// Replaces the static list each time the view is created, so orders loaded for an earlier
		// view are dropped.
		orderList = new ArrayList<FailNoteEntity>();
		rechargeHintDialog = createRechargeHintDlg();
		btn_record = (Button) view.findViewById(R.id.btn_record);
		btn_record.setOnClickListener(this);
		tv_balance = (TextView) view.findViewById(R.id.tv_balance);
		btn_recharge = (Button) view.findViewById(R.id.btn_recharge);
		btn_recharge.setOnClickListener(this);
		btn_recharge_again = (Button) view
				.findViewById(R.id.btn_recharge_again);
		btn_recharge_again.setOnClickListener(this);
		et_recharge_value = (EditText) view
				.findViewById(R.id.et_recharge_value);
		tv_hint = (TextView) view.findViewById(R.id.tv_hint);
		ll_recharge_value = (LinearLayout) view
				.findViewById(R.id.ll_recharge_value);
		rg_recharge_value = (RadioGroup) view
				.findViewById(R.id.rg_recharge_value);
		rg_recharge_value.setOnCheckedChangeListener(this);
		rb_50 = (RadioButton) view.findViewById(R.id.rb_50);
		rb_100 = (RadioButton) view.findViewById(R.id.rb_100);
		rb_other = (RadioButton) view.findViewById(R.id.rb_other);
		ll_card_id = (LinearLayout) view.findViewById(R.id.ll_card_id);
		tv_card_id = (TextView) view.findViewById(R.id.tv_card_id);

		ImageView img_tip = (ImageView) view.findViewById(R.id.img_tip);
		img_tip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				payLimitDialog = new HebaoPayLimitDialog(
						getActivity(), R.style.dialogStyle);
				payLimitDialog.setDialogCloseButton(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						payLimitDialog.dismiss();

					}
				});
				payLimitDialog.show();
			}

		});
		setHintText(StringUtils.getString(R.string.life_bus_card_hint));
		// Replays a tag intent cached by an earlier read so the balance and card number show
		// without tapping the card again.
		if (ECardNfcUtil.nfcIntent != null) {
			onNewIntent(ECardNfcUtil.nfcIntent);
		}

		return view;
	}
	
	public void setIsNFCSupport(boolean isSupport) {
		this.isNfcSupported = isSupport;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		iposUtils.onDestroy();
		try {
			// Clearing the cached intent stops a later fragment from replaying this card's data in
			// onCreateView.
			ECardNfcUtil.nfcIntent = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (iposUtils != null) {
			iposUtils.onDestroy();
		}
	}

	/**
	 * Builds an informational dialog whose only button, cancel, dismisses it; onCreateView keeps
	 * the result in rechargeHintDialog.
	 */
	public Dialog createRechargeHintDlg() {
		AlertDialog.Builder builder = null;
		// The Holo light theme constant exists only from Honeycomb on, so older versions use the
		// default builder.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(getActivity());
		}
		builder.setTitle(StringUtils.getString(R.string.life_dlg_title_inform));
		builder.setMessage(StringUtils
				.getString(R.string.life_bus_card_recharge_dlg_content));
		builder.setNegativeButton(
				StringUtils.getString(R.string.life_dlg_btn_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return builder.create();
	}

	public void queryOrders() {
		// Builds the query for the stored phone number and the current card, stamped with a 14
		// digit local time in yyyyMMddHHmmss form.
		String url = ServerUrl.get("recharge.url", Jx_Ecard_Charge_ServerPort)
				+ "/api?optype=04&mobile="
				+ new SharePreferenceUtil(getActivity()).getTelephone()
				+ "&cardid="
				+ ECardNfcUtil.cardInfo.getCardCode()
				+ "&channel="
				+ Conf.CHANNEL
				+ "&platform="
				+ Conf.PLATFORM_ANDRROID
				+ "&time="
				+ (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());

		// The TreeMap sorts the parsed query parameters by key before Conf.sign runs. The sign
		// parameter is appended after signing, so it is not part of the signed set.
		TreeMap<String, String> tempTreeMap = new TreeMap<String, String>(
				Conf.getParamsFrmUrl(url));
		url = url + "&" + "sign=" + Conf.sign(tempTreeMap);
		getConnect(url);
	}

	public void getConnect(final String surl) {
		// Runs the request off the main thread; results reach the user only through showToast,
		// which posts back to the UI thread.
		new Thread() {
			public void run() {
				HttpURLConnection httpConnection = null;
				try {
					URL url = new URL(surl);

					httpConnection = (HttpURLConnection) url.openConnection();
					// Both connect and read give up after 15 seconds, which lands in the
					// IOException branch.
					httpConnection.setConnectTimeout(15000);
					httpConnection.setReadTimeout(15000);

					InputStream in = new BufferedInputStream(
							httpConnection.getInputStream());
					String result = readStream(in);

					// The list is cleared only after a response body arrives, so a failed
					// connection keeps the previous orders.
					orderList.clear();
					try {
						JSONObject dataJson = new JSONObject(result);
						JSONArray data = dataJson.getJSONArray("orders");

						for (int i = 0; i < data.length(); i++) {
							FailNoteEntity temp = new FailNoteEntity();
							JSONTokener tempjsonParser = new JSONTokener(data
									.getJSONObject(i).toString());
							JSONObject info = (JSONObject) tempjsonParser
									.nextValue();
							// Each order must carry all five string fields. A missing one throws
							// JSONException, which leaves only the orders parsed before it in the
							// list.
							String recharged = info.getString("recharged");
							String createdate = info.getString("createdate");
							String orderid = info.getString("orderid");
							String cost = info.getString("cost");
							String cardid = info.getString("cardid");

							temp.setCardid(cardid);
							temp.setCost(cost);
							temp.setCreatedate(createdate);
							temp.setOrderid(orderid);
							temp.setRecharged(recharged);;
							orderList.add(temp);
						}

						// The toast only points the user to the retry option; no view is updated
						// from this thread.
						if (orderList.size() > 0) {
							showToast(StringUtils
									.getString(R.string.life_bus_card_recharge_again_text));
						}
					} catch (JSONException e) {
					}

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (httpConnection != null) {
						httpConnection.disconnect();
					}
				}
			}
		}.start();
	}

	private void showToast(final String msg) {
		final Activity activity = getActivity();
		// The fragment may have been detached while the request ran, in which case the toast is
		// skipped.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static String readStream(InputStream in) {
		// The \\A delimiter matches only at the start of input, so next() returns the whole body;
		// an empty stream gives an empty string.
		java.util.Scanner s = new java.util.Scanner(in).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	public void setIpos(IPOSUtils ipos) {
		this.iposUtils = ipos;
	}

	@SuppressWarnings("unused")
	private void startForegroundDispatch(final Activity context) {
		nfcAdapter.enableForegroundDispatch(context, pendingIntent,
				intentFilters, techLists);
	}

	@SuppressWarnings("unused")
	private void stopForegroundDispatch(final Activity context) {
		nfcAdapter.disableForegroundDispatch(context);
	}

	protected void setHintText(String text) {
		tv_hint.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_record:
			if (!isNfcSupported) {
				Toast.makeText(
						getActivity(),
						StringUtils.getString(R.string.life_bus_card_unsupport_nfc),
						Toast.LENGTH_SHORT).show();
			} else {
				getActivity().startActivity(
						new Intent(getActivity(),
								ServiceBusCardRecordActivity.class));
			}
			break;

		case R.id.btn_recharge:
			if (!isNfcSupported) {
				Toast.makeText(
						getActivity(),
						StringUtils.getString(R.string.life_bus_card_unsupport_nfc),
						Toast.LENGTH_SHORT).show();
			} else {
				int i;
				// The field layout is visible only when the other option is checked; for presets
				// rechargeValue already holds 50 or 100.
				if (ll_recharge_value.getVisibility() == View.VISIBLE) {
					rechargeValue = et_recharge_value.getText().toString();
					if (rechargeValue.trim().equals("")) {
						Toast.makeText(
								getActivity(),
								StringUtils
										.getString(R.string.life_pls_input_value),
								Toast.LENGTH_SHORT).show();
						break;
					}
					try {
						// Whole numbers only: 12.5 or letters fail parsing and show the input
						// prompt.
						i = Integer.valueOf(rechargeValue.trim()).intValue();
					} catch (NumberFormatException e) {
						Toast.makeText(
								getActivity(),
								StringUtils
										.getString(R.string.life_pls_input_value),
								Toast.LENGTH_SHORT).show();
						break;
					}
					// Custom amounts below 5, such as 4, are rejected.
					if (i < 5) {
						Toast.makeText(
								getActivity(),
								StringUtils
										.getString(R.string.life_toast_must_lg_5),
								Toast.LENGTH_SHORT).show();
						break;
					}
				}

				double rechargeValueD = Double.parseDouble(rechargeValue);

				// The new balance may not pass 999. With a balance of 960.00, a 50 recharge gives
				// 1010 and is refused, while 30 gives 990 and goes through.
				if (rechargeValueD + balance > 999) {
					Toast.makeText(
							getActivity(),
							StringUtils
									.getString(R.string.life_toast_must_le_1000),
							Toast.LENGTH_LONG).show();
					break;
				}
				Bundle b = new Bundle();
				b.putString("money", rechargeValue);
				b.putBoolean("is_read_balance", isBalanceRead);
				// Request code 1; onActivityResult branches on the result code only, not on this
				// request code.
				startActivityForResult(
						new Intent().setClass(getActivity(),
								ServiceBusCardDoRechargeActivity.class)
								.putExtras(b), 1);
			}
			break;

		case R.id.btn_recharge_again:
			if (!isNfcSupported) {
				Toast.makeText(getActivity(
						),
						StringUtils.getString(R.string.life_bus_card_unsupport_nfc),
						Toast.LENGTH_SHORT).show();
			} else {
				// Request code 2 opens the retry screen for failed orders.
				startActivityForResult(new Intent().setClass(getActivity(),
								ServiceBusCardRechargeAgainActivity.class), 2);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hides the keyboard whenever the choice changes, including when leaving the custom field.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_recharge_value.getWindowToken(), 0);
		switch (checkedId) {
		case R.id.rb_50:
			ll_recharge_value.setVisibility(View.GONE);
			rechargeValue = "50";
			break;
		case R.id.rb_100:
			ll_recharge_value.setVisibility(View.GONE);
			rechargeValue = "100";
			break;
		case R.id.rb_other:
			// Only shows the input field; rechargeValue keeps the last preset until the recharge
			// button reads the field.
			ll_recharge_value.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	/**
	 * Prepares the adapter, pending intent, filters and tech lists that startForegroundDispatch
	 * passes to the NFC adapter.
	 */
	protected void initNFC(Activity context) {
		nfcAdapter = NfcAdapter.getDefaultAdapter(context);
		// FLAG_ACTIVITY_SINGLE_TOP makes a tag reach the running activity instead of starting a
		// new instance.
		pendingIntent = PendingIntent.getActivity(context, 0, new Intent(
				context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
				0);

		IntentFilter ndef = new IntentFilter(
				NfcAdapter.ACTION_NDEF_DISCOVERED);
		IntentFilter techIntent = new IntentFilter(
				NfcAdapter.ACTION_TECH_DISCOVERED);
		IntentFilter tagIntent = new IntentFilter(
				NfcAdapter.ACTION_TAG_DISCOVERED);

		try {
			// Matches NDEF tags of any MIME type.
			ndef.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}

		intentFilters = new IntentFilter[] { ndef, techIntent, tagIntent, };

		// A single inner array means a tag must support NfcA, Ndef and IsoDep together to match.
		techLists = new String[][] { new String[] { NfcA.class.getName(),
				Ndef.class.getName(), IsoDep.class.getName() } };

	}

	/**
	 * Caches the tag intent for replay, shows the balance and card number read from it, and then
	 * queries failed orders for that card.
	 */
	public void onNewIntent(Intent intent) {
		ECardNfcUtil.nfcIntent = intent;
		try {
			// The raw balance is divided by 100 and shown with two decimals, so a reading of 1234
			// becomes 12.34.
			balance = Double.valueOf(ECardNfcUtil.getBalance(intent)) / 100.0;
			DecimalFormat df = new DecimalFormat("0.00");
			tv_balance.setText(df.format(balance));
			String cardId = ECardNfcUtil.getCardCode(intent);
			// An empty card code leaves the card number row as it was.
			if (!cardId.equals("")) {
				ll_card_id.setVisibility(View.VISIBLE);
				tv_card_id.setText(cardId);
			}
			isBalanceRead = true;
			queryOrders();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 carries a new raw balance and the card code in its extras, handled the
		// same way as a tag reading.
		if(resultCode==2){
			String balanceText = data.getExtras().getString("balance");
			String cardCode = data.getExtras().getString("card_code");
			double num = Double.valueOf(balanceText) / 100.0;
			balance = num;
			DecimalFormat df = new DecimalFormat("0.00");
			tv_balance.setText(df.format(num));
			if (!cardCode.equals("")) {
				ll_card_id.setVisibility(View.VISIBLE);
				tv_card_id.setText(cardCode);
			}
			isBalanceRead = true;
		}else if(resultCode==3){
			// Result code 3 rereads the cached tag intent, refreshing the balance and the failed
			// order list.
			if (ECardNfcUtil.nfcIntent != null) {
				onNewIntent(ECardNfcUtil.nfcIntent);
			}
		}else if(resultCode==4){
			
			// Result code 4 opens the retry screen again, under the same request code 2 that its
			// button uses.
			Intent restartIntent = new Intent();
			restartIntent.setClass(getActivity(),
					ServiceBusCardRechargeAgainActivity.class);
			startActivityForResult(restartIntent,2);
			
		}
	}

}
