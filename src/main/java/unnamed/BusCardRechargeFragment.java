/*
 * Recharges a transit card read over NFC. onCardRead takes the balance and serial from the tag
 * intent and shows them, then builds a signed order-list query that OrderFetchThread runs in the
 * background. The record, recharge and recharge-again buttons do nothing but toast until
 * setCardReady(true) has been called. A recharge starts only when the chosen amount plus the
 * current balance is at most 999. Results from the recharge screens come back through
 * onActivityResult, which updates the balance, rereads the last card or reopens the recharge-again
 * screen.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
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
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardDoRechargeActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRechargeAgainActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusCardRecordActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressWarnings("deprecation")
public class BusCardRechargeFragment extends Fragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Shared with OrderFetchThread, which clears and refills it from the server reply; a new empty
	 * list is made on each onCreateView.
	 */
	static List<UserInfo2> orders;
	public static String rechargeUrl = "http://buscard.example:18080/recharge/RechargeServlet";
	public static String baseUrl = "http://buscard.example:18080/recharge";

	/**
	 * Static so that OrderFetchThread can store the connection it opens and disconnect it in its
	 * finally block.
	 */
	static HttpURLConnection connection = null;
	private IPOSUtils posUtils;

	protected Button recordButton;
	protected TextView balanceText;
	protected Button rechargeButton;
	protected Button rechargeAgainButton;
	protected EditText amountEdit;
	/**
	 * Recharge amount as text, in the same units as balance rather than cents; it starts as the 50
	 * option and is replaced by the radio choice or the custom field.
	 */
	protected String amount = "50";
	protected TextView statusText;
	protected LinearLayout customAmountLayout;
	protected RadioGroup amountGroup;
	protected RadioButton amount50Radio;
	protected RadioButton amount100Radio;
	protected RadioButton customAmountRadio;
	protected LinearLayout cardInfoLayout;
	protected TextView cardCodeText;

	private Dialog noticeDialog;
	PickerDialog helpDialog;

	/**
	 * Set once a balance has come from a card read or from the recharge-again screen; passed to
	 * the recharge screen as is_read_balance.
	 */
	private boolean readBalance;
	/**
	 * Gates the record, recharge and recharge-again buttons; only setCardReady changes it.
	 */
	private boolean cardReady;
	/**
	 * Card balance after dividing the raw reading by 100, e.g. a reading of 1250 gives 12.5, shown
	 * as 12.50.
	 */
	private double balance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.hcjt_recharge, container,
				false);

		// Released again in onDestroy.
		posUtils = new IPOSUtils(getActivity().getApplicationContext());
		orders = new ArrayList<UserInfo2>();

		noticeDialog = createNoticeDialog();

		recordButton = (Button) rootView.findViewById(R.id.hcjt_record_button);
		recordButton.setOnClickListener(this);

		balanceText = (TextView) rootView.findViewById(R.id.hcjt_balance_text);
		rechargeButton = (Button) rootView
				.findViewById(R.id.hcjt_recharge_button);
		rechargeButton.setOnClickListener(this);
		rechargeAgainButton = (Button) rootView
				.findViewById(R.id.hcjt_recharge_again_button);
		rechargeAgainButton.setOnClickListener(this);

		amountEdit = (EditText) rootView.findViewById(R.id.hcjt_amount_edit);
		statusText = (TextView) rootView.findViewById(R.id.hcjt_status_text);
		customAmountLayout = (LinearLayout) rootView
				.findViewById(R.id.hcjt_other_amount_layout);
		amountGroup = (RadioGroup) rootView
				.findViewById(R.id.hcjt_amount_radiogroup);
		amountGroup.setOnCheckedChangeListener(this);
		amount50Radio = (RadioButton) rootView
				.findViewById(R.id.hcjt_amount_50_radio);
		amount100Radio = (RadioButton) rootView
				.findViewById(R.id.hcjt_amount_100_radio);
		customAmountRadio = (RadioButton) rootView
				.findViewById(R.id.hcjt_amount_custom_radio);
		cardInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.hcjt_card_info_layout);
		cardCodeText = (TextView) rootView.findViewById(R.id.hcjt_card_info_id);

		ImageView helpImageview = (ImageView) rootView
				.findViewById(R.id.button4);
		helpImageview.setOnClickListener(new ShowHelpClickListener(this));
		showStatus(StringResources
				.getString(R.string.hcjt_status_please_put_card_again));

		// If a card was read before this view was created, replay that intent so the balance and
		// order check appear without a new tap.
		if (NfcCardReader.lastIntent != null) {
			onCardRead(NfcCardReader.lastIntent);
		}

		return rootView;
	}

	public void setCardReady(boolean isReady) {
		cardReady = isReady;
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
		posUtils.onDestroy();
		try {
			// Clearing the stored intent stops a later instance from replaying this card's reading
			// in onCreateView.
			NfcCardReader.lastIntent = null;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public Dialog createNoticeDialog() {
		AlertDialog.Builder builder;
		// The themed Builder constructor exists only from API 11, so older devices use the default
		// one.
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			builder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(getActivity());
		}
		builder.setTitle(StringResources
				.getString(R.string.hcjt_recharge_notice_dialog_title));
		builder.setMessage(StringResources
				.getString(R.string.hcjt_recharge_notice_message));
		builder.setNegativeButton(StringResources.getString(R.string.hcjt_return),
				new DismissDialogListener4(this));
		return builder.create();
	}

	/**
	 * Builds the order query from the stored phone number, the current card id, channel, platform
	 * and a yyyyMMddHHmmss timestamp, appends a sign value and passes the URL to fetchOrders. It
	 * dereferences NfcCardReader.cardInfo; when called from onCardRead, any exception is caught
	 * there.
	 */
	public void requestOrderList() {
		PreferenceStore userInfo = new PreferenceStore(getActivity());

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String time = dateFormat.format(new Date());

		String operationUrl = baseUrl + "/api?optype=04&" + "mobile="
				+ userInfo.getTelephone() + "&" + "cardid="
				+ NfcCardReader.cardInfo.getCardId() + "&" + "channel="
				+ RechargeApi.appUser + "&" + "platform="
				+ RechargeApi.platform + "&" + "time=" + time;

		// Signing works on the map that RechargeApi.parseQuery returns for the URL built so far,
		// before any sign parameter exists.
		Map<String, String> params = RechargeApi.parseQuery(operationUrl);

		// The signature is built from the query parameters in sorted order
		params = new TreeMap<String, String>(params);
		String signStr = RechargeApi.buildSignString(params);

		// The sign is appended after it is computed, so it is not part of its own input.
		operationUrl += "&" + "sign=" + signStr;

		fetchOrders(operationUrl);
	}

	/**
	 * The network call runs off the UI thread; its results reach the fragment only through the
	 * static orders list and showToast.
	 */
	public void fetchOrders(final String orderUrl) {
		new OrderFetchThread(this, orderUrl).start();
	}

	/**
	 * Callable from any thread, because the toast is posted to the UI thread.
	 */
	final void showToast(final String message) {
		getActivity().runOnUiThread(new ToastRunnable3(this, message));
	}

	/**
	 * The \A delimiter matches only at the start of input, so the single token is the whole
	 * stream; an empty stream gives "".
	 */
	static String readStream(InputStream is) {
		java.util.Scanner s = new java.util.Scanner(is).useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	protected void showStatus(String status) {
		statusText.setText(status);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hcjt_record_button:
			if (!cardReady) {
				Toast.makeText(getActivity(),
						StringResources.getString(R.string.hcjt_status_put_card_first),
						Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(getActivity(),
					ServiceBusCardRecordActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.hcjt_recharge_button:
			if (!cardReady) {
				Toast.makeText(getActivity(),
						StringResources.getString(R.string.hcjt_status_put_card_first),
						Toast.LENGTH_SHORT).show();
				return;
			}

			// The custom field is visible only after the custom radio is chosen. Its text then
			// replaces the preset and must parse as a whole number of at least 5: "4" is refused,
			// and "12.5" fails Integer parsing and gets the empty-amount message.
			if (customAmountLayout.getVisibility() == View.VISIBLE) {
				amount = amountEdit.getText().toString();
				if (amount.trim().equals("")) {
					Toast.makeText(
							getActivity(),
							StringResources
									.getString(R.string.hcjt_recharge_amount_null),
							Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					if (Integer.valueOf(amount.trim()) < 5) {
						Toast.makeText(
								getActivity(),
								StringResources.getString(R.string.hcjt_recharge_amount),
								Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (NumberFormatException e) {
					Toast.makeText(
							getActivity(),
							StringResources
									.getString(R.string.hcjt_recharge_amount_null),
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// amount now holds a preset or a checked integer string. E.g. 100 on a balance of
			// 950.00 gives 1050 > 999 and is refused.
			double a = Double.parseDouble(amount);

			if ((a + balance) > 999) {
				Toast.makeText(
						getActivity(),
						StringResources
								.getString(R.string.hcjt_recharge_amount_max_999),
						Toast.LENGTH_LONG).show();
				return;
			}

			// The recharge screen gets the amount text and the read flag; its result returns with
			// request code 1.
			Bundle bundle = new Bundle();
			bundle.putString("money", amount);
			bundle.putBoolean("is_read_balance", readBalance);

			startActivityForResult(new Intent().setClass(getActivity(),
					ServiceBusCardDoRechargeActivity.class).putExtras(bundle),
					1);
			break;
		case R.id.hcjt_recharge_again_button:
			if (!cardReady) {
				Toast.makeText(getActivity(),
						StringResources.getString(R.string.hcjt_status_put_card_first),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Result returns with request code 2, which onActivityResult handles like the others,
			// by result code only.
			startActivityForResult(new Intent().setClass(getActivity(),
					ServiceBusCardRechargeAgainActivity.class), 2);
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int resId) {
		// Hiding the keyboard on every selection closes it if the custom field had focus.
		InputMethodManager inputManager = (InputMethodManager) getActivity()
				.getSystemService(getActivity().INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
		switch (resId) {
		case R.id.hcjt_amount_50_radio:
			// Presets hide the custom field so onClick uses the preset value; choosing custom
			// leaves amount as it was until recharge is pressed.
			customAmountLayout.setVisibility(View.GONE);
			amount = "50";
			break;
		case R.id.hcjt_amount_100_radio:
			customAmountLayout.setVisibility(View.GONE);
			amount = "100";
			break;
		case R.id.hcjt_amount_custom_radio:
			customAmountLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Stores the intent first, so onCreateView or a result code 3 can replay it. Then it shows the
	 * balance and the serial; an empty serial leaves the card-info row as it was. Any failure
	 * while reading, parsing or requesting orders is printed and skipped, and readBalance is left
	 * unset if the failure comes before it.
	 */
	public void onCardRead(Intent intent) {
		NfcCardReader.lastIntent = intent;

		try {
			String balanceString = NfcCardReader.readBalance(intent);
			// Raw reading is in cents, e.g. "2500" becomes 25.0 and shows as 25.00.
			balance = Double.valueOf(balanceString) / 100;
			DecimalFormat df = new DecimalFormat("0.00");
			balanceText.setText(df.format(balance));

			String cardCode = NfcCardReader.readCardSerial(intent);
			if (!cardCode.equals("")) {
				cardInfoLayout.setVisibility(View.VISIBLE);
				cardCodeText.setText(cardCode);
			}

			readBalance = true;
			requestOrderList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 carries the new balance in cents and the card serial as extras, code 3 asks to
		// reread the last card, and code 4 reopens the recharge-again screen.
		if (resultCode == 2) {
			String balance = data.getExtras().getString("balance");
			String cardCode = data.getExtras().getString("card_code");
			// Same cent conversion as in onCardRead; the local balance string shadows the field,
			// so this.balance is assigned explicitly.
			double a = Double.valueOf(balance) / 100;
			this.balance = a;
			DecimalFormat df = new DecimalFormat("0.00");
			balanceText.setText(df.format(a));

			if (!cardCode.equals("")) {
				cardInfoLayout.setVisibility(View.VISIBLE);
				cardCodeText.setText(cardCode);
			}
			readBalance = true;
		} else if (resultCode == 3) {
			if (NfcCardReader.lastIntent != null) {
				onCardRead(NfcCardReader.lastIntent);
			}
		} else if (resultCode == 4) {
			Intent intentAgain = new Intent();
			intentAgain.setClass(getActivity(),
					ServiceBusCardRechargeAgainActivity.class);
			startActivityForResult(intentAgain, 2);
		}
	}
	


}
