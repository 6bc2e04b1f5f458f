/*
 * Lets the user split an available data-flow balance, passed in the "flow" extra, among up to 20
 * recipients, each getting the amount typed into amountInput. Recipients are added by hand or
 * through ContactListActivity, which returns a replacement list with result code 21. The send
 * button checks the total against the balance, copies the numbers into phoneNumbers, shows a
 * loading dialog and starts a DonateRunnable on a new thread. getProgressDialog and sendDonation
 * expose the private dialog and donate method to other classes; donate builds and posts one
 * request per call.
 */
package com.jx.cmcc.ict.ibelieve.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.SelectedContactInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;

import unnamed.AuthInfo;
import unnamed.HttpRequestTask;
import unnamed.DonatePhoneWatcher;
import unnamed.DonateAmountWatcher;
import unnamed.DonateResultListener;
import unnamed.DonateHandler;
import unnamed.DonateContactAdapter;
import unnamed.DonateRunnable;
import unnamed.CommonUtils;
import unnamed.DialogUtils;
import unnamed.DonateFlowRequest;
import unnamed.DonateFlowRequestBuilder;

public class DonateFlowActivity extends Activity implements OnClickListener {

	protected Button backButton;

	protected Button donateButton;

	protected EditText phoneInput;

	public EditText amountInput;

	public ImageView addButton;

	protected ImageView pickButton;

	protected ListView listView;

	protected DonateContactAdapter adapter;

	protected TextView editToggle;

	protected TextView hintView;

	protected TextView flowLabel;

	public ArrayList<SelectedContactInfo> selectedContacts = new ArrayList<SelectedContactInfo>();

	public ArrayList<String> phoneNumbers = new ArrayList<String>();

	private Dialog progressDialog;

	/**
	 * Hand-typed entries get ids -1, -2 and so on, with names "联系人1", "联系人2" and so on.
	 */
	private int nextTempId = -1;

	private String localNumber; // 自己的号码

	/**
	 * Two fixed decimals, so "12.5" is shown as "12.50".
	 */
	private DecimalFormat formatter = new DecimalFormat("0.00");

	public Handler handler = new DonateHandler(this);

	public static Dialog getProgressDialog(DonateFlowActivity activity) {
		return activity.progressDialog;
	}

	public static void sendDonation(DonateFlowActivity activity, String tel,
			String flow) {
		activity.donate(tel, flow);
	}

	/**
	 * Sends one donation. The request carries the user's own number and token from AuthInfo plus
	 * the recipient tel and flow amount. It is serialized with toByteArray, encoded by
	 * CommonUtils.encodeBody and wrapped by buildRequestXml under the code "2.13.1". The
	 * DonateResultListener is given the same tel and flow. Any exception is printed and swallowed,
	 * so callers get no failure signal.
	 */
	private void donate(final String tel, final String flow) {

		DonateFlowRequest request = null;
		try {
			DonateFlowRequestBuilder builder = DonateFlowRequest
					.newBuilder();
			String localNumber = new AuthInfo(this).getPhoneNumber();
			builder.setCellphone(localNumber);
			String tokenId = new AuthInfo(this).getTokenId();
			builder.setTokenId(tokenId);

			builder.setTel(tel);
			builder.setFlow(flow);
			request = builder.build();

			String xml = CommonUtils.buildRequestXml(this, "2.13.1", CommonUtils.encodeBody(this, new String(request.toByteArray())));
			HttpRequestTask http = new HttpRequestTask(this, xml);
			http.prepare();
			http.start();
			http.setResultListener(new DonateResultListener(this, tel, flow));
		} catch (Exception ex) {

			ex.printStackTrace();
		}

	}

	private boolean hasContact(int id) {
		boolean result = false;
		for (int i = 0; i < selectedContacts.size(); i++) {
			if (selectedContacts.get(i).id == id) {
				result = true;
				break;
			}
		}
		return result;
	}

	private void removeContact(int id) {
		for (int i = selectedContacts.size() - 1; i >= 0; i--) {
			if (selectedContacts.get(i).id == id) {
				selectedContacts.remove(i);
				break;
			}
		}
	}

	protected void initViews() {

		localNumber = new AuthInfo(this).getPhoneNumber();
		flowLabel = (TextView) findViewById(R.id.flow_label);
		String text = "";
		// Parsing the "flow" extra throws if it is missing or not a number, so the caller must
		// pass a numeric string.
		text += formatter
				.format(Double.parseDouble(getIntent().getExtras().getString(
						"flow")));
		// The formatted amount is wrapped in a red font tag and rendered through Html.fromHtml,
		// for example "可赠送上网流量金币<font color=red>12.50</font>M".
		String flowHtml = "可赠送上网流量金币<font color=red>" + text + "</font>M";
		flowLabel.setText(Html.fromHtml(flowHtml));

		addButton = (ImageView) findViewById(R.id.add_button);
		addButton.setOnClickListener(this);

		pickButton = (ImageView) findViewById(R.id.pick_button);
		pickButton.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.list_view);
		donateButton = (Button) findViewById(R.id.send_button);
		donateButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list_view);

		adapter = new DonateContactAdapter(this);

		listView.setAdapter(adapter);

		editToggle = (TextView) findViewById(R.id.edit_toggle);
		editToggle.setOnClickListener(this);
		hintView = (TextView) findViewById(R.id.hint_view);

		amountInput = (EditText) findViewById(R.id.flow_no_input);
		phoneInput = (EditText) findViewById(R.id.phone_no_input);
		phoneInput.addTextChangedListener(new DonatePhoneWatcher(this));
		amountInput.addTextChangedListener(new DonateAmountWatcher(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike ContactActivity, an empty returned list here also hides the toggle and hint and
		// disables the donate button. requestCode is not checked.
		if (resultCode == 20) {
		} else if (resultCode == 22) {
		} else if (resultCode == 21) {
			if (data != null) {
				Bundle extras = data.getExtras();
				selectedContacts = (ArrayList<SelectedContactInfo>) extras
						.get("selected_attendees");
				adapter.notifyDataSetChanged();
			}
			if (selectedContacts.size() > 0) {
				editToggle.setText("编辑");
				editToggle.setVisibility(View.VISIBLE);
				adapter.setEditMode(false);
				donateButton.setEnabled(true);
				donateButton.setBackgroundResource(R.drawable.btn_common_bk);
				hintView.setVisibility(View.VISIBLE);
			} else {
				editToggle.setText("编辑");
				editToggle.setVisibility(View.INVISIBLE);
				adapter.setEditMode(false);
				donateButton.setEnabled(false);
				donateButton.setBackgroundResource(R.drawable.refresh_button_translucent);
				hintView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			this.finish();
			break;
		case R.id.add_button: {
			String phoneNo = phoneInput.getText().toString();
			if (localNumber != null) {
				// Only spaces at the ends, "+86" and dashes are stripped for the own-number check;
				// the typed text is stored as entered.
				if (phoneNo.trim().replace("+86", "").replace("-", "")
						.equals(localNumber)) {
					Toast.makeText(this, "不能添加本机号码", Toast.LENGTH_LONG).show();
					break;
				}
			}
			// The cap is checked first, so a full list reports the limit even when the input is
			// blank.
			if (selectedContacts.size() < 20) {
				if (!phoneNo.trim().equals("")) {
					SelectedContactInfo info = new SelectedContactInfo();
					info.name = "联系人" + (-nextTempId);
					info.phoneNumber = phoneNo;
					info.id = nextTempId;
					selectedContacts.add(info);
					nextTempId--;
					adapter.notifyDataSetChanged();
					phoneInput.setText("");

				} else {
					Toast.makeText(this, "电话号码不能为空", Toast.LENGTH_LONG).show();
				}

				if (selectedContacts.size() > 0) {
					editToggle.setText("编辑");
					editToggle.setVisibility(View.VISIBLE);
					adapter.setEditMode(false);
					donateButton.setEnabled(true);
					donateButton.setBackgroundResource(R.drawable.btn_common_bk);
					hintView.setVisibility(View.VISIBLE);
				}
			} else {
				Toast.makeText(this, "最多只能添加20名好友", Toast.LENGTH_LONG).show();
			}
			break;
		}
		case R.id.pick_button: {
			Intent intent = new Intent(this, ContactListActivity.class);
			intent.putExtra("attendees", selectedContacts);
			startActivityForResult(intent, 101);
			break;
		}
		case R.id.send_button: {
			// Rejects an empty amount or a total above the balance. With 3 recipients, an amount
			// of 5 and a "flow" of 12.5, 3 × 5 = 15 > 12.5, so the toast is shown. A non-numeric
			// amount makes parseFloat throw.
			if ("".equals(amountInput.getText().toString())
					|| (selectedContacts.size() * Float
							.parseFloat(amountInput.getText().toString())) > Float
							.parseFloat(getIntent().getExtras()
									.getString("flow"))) {
				Toast.makeText(getApplicationContext(), "请输入赠送给每个好友的流量值",
						Toast.LENGTH_SHORT).show();
			} else {
				// Each recipient's number is appended to phoneNumbers, a public field available to
				// the worker started below.
				for (int i = 0; i < selectedContacts.size(); i++) {

					phoneNumbers.add(selectedContacts.get(i).phoneNumber);
				}
				// The dialog is stored so getProgressDialog can return it; because it is
				// cancelable, the user can dismiss it with back while the thread keeps running.
				progressDialog = DialogUtils.createLoadingDialog(this);
				progressDialog.setCancelable(true);
				progressDialog.show();

				// The donation work runs off the UI thread; the DonateRunnable is handed this
				// activity.
				new Thread(new DonateRunnable(this)).start();
			}
			break;
		}
		case R.id.list_item_delete_button: {
			// The tag holds the contact id; the empty-list check below runs even when the tag is
			// null.
			Integer id = (Integer) v.getTag();
			if (id != null) {
				if (hasContact(id))
					removeContact(id);
				adapter.notifyDataSetChanged();
			}
			// 如果选择没人
			if (selectedContacts.size() == 0) {
				editToggle.setText("编辑");
				editToggle.setVisibility(View.INVISIBLE);
				adapter.setEditMode(false);
				donateButton.setEnabled(false);
				donateButton.setBackgroundResource(R.drawable.refresh_button_translucent);
				hintView.setVisibility(View.INVISIBLE);
			}
			break;
		}
		case R.id.edit_toggle: {
			// Toggles the adapter's edit mode and swaps the label between "编辑" and "完成".
			if (adapter.isEditMode()) {
				adapter.setEditMode(false);
				editToggle.setText("编辑");
			} else {
				adapter.setEditMode(true);
				editToggle.setText("完成");
			}
			adapter.notifyDataSetChanged();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.donate_flow_activity);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// The list is nulled after clearing, so no code may use selectedContacts once the activity
		// is destroyed.
		super.onDestroy();
		if (selectedContacts != null) {
			selectedContacts.clear();
			selectedContacts = null;
		}
	}
}
