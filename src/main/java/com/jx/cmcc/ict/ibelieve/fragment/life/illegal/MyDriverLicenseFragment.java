/*
 * Shows and manages the user's bound driver's license: as soon as the view is created it asks the
 * server for the binding, then either fills the info panel or shows the add form. Every request
 * follows the same path: a protocol builder takes the stored phone and token, the bytes go through
 * Util.getTString and Util.addProtocolHeader with a code ("8.5.1" bind, "8.6.1" query, "8.7.1"
 * unbind), and an HttpsProtocalRequest hands the outcome to a loadComplete callback. A successful
 * bind re-runs the query so the panel is filled from server data, while a successful unbind resets
 * the form locally. The driverLicense field links the query to unbind, which needs its bind id.
 */
package com.jx.cmcc.ict.ibelieve.fragment.life.illegal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.AddLisenceinfo;
import com.cmcc.ict.woxin.protocol.content.DeleteLisenceinfo;
import com.cmcc.ict.woxin.protocol.content.GetBindingLisenceinfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalManager;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.DriverLicense;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的驾照Fragment
 * 
 */
public class MyDriverLicenseFragment extends Fragment implements
		View.OnClickListener {
	public static final String VERSION = "1.0";
	private static final int MSG_QUERY = 1;
	private static final int MSG_BIND = 2;
	private static final int MSG_UNBIND = 3;

	private Context context;

	private SharePreferenceUtil prefs;
	private TextView nameText;
	private TextView carTypeText;
	private TextView scoreText;
	private TextView statusText;
	private TextView dateText;
	private Button unboundButton;
	private EditText driverIdEdit;
	private EditText idEdit;

	/**
	 * Raw text of the two input fields, read by checkAndBind and again by bindLicense; recordNum
	 * comes from et_id and driverId from et_driver_id, and they are sent as recordNum and id
	 * respectively.
	 */
	private String recordNum;
	private String driverId;

	/**
	 * Holds the license from the last successful query and is null until then; unbindLicense reads
	 * its bind id, so unbinding before any query succeeds throws inside that method's try block
	 * and ends in its failure toast.
	 */
	private DriverLicense driverLicense;
	/**
	 * Every callback toggles these two panels as a pair: the add form when nothing is bound, the
	 * info panel once a license is loaded.
	 */
	private LinearLayout addLicenseLayout;
	private LinearLayout licenseInfoLayout;

	/**
	 * Built once in onCreateView and reused for every unbind; only its confirm button leads to
	 * unbindLicense.
	 */
	private AlertDialog unbindDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		View rootView = inflater.inflate(R.layout.fragment_my_driver_license,
				container, false);
		prefs = new SharePreferenceUtil(getActivity());
		nameText = (TextView) rootView.findViewById(R.id.tv_name);
		carTypeText = (TextView) rootView.findViewById(R.id.tv_cartype);
		scoreText = (TextView) rootView.findViewById(R.id.tv_score);
		statusText = (TextView) rootView.findViewById(R.id.tv_status);
		dateText = (TextView) rootView.findViewById(R.id.tv_todate);
		unboundButton = (Button) rootView.findViewById(R.id.btn_unbound);
		unboundButton.setOnClickListener(this);
		driverIdEdit = (EditText) rootView
				.findViewById(R.id.et_driver_id);
		idEdit = (EditText) rootView.findViewById(R.id.et_id);
		rootView.findViewById(R.id.btn_bind_license).setOnClickListener(this);
		addLicenseLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_add_driver_licence);
		licenseInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_license_info);
		// Starts the binding query right after the views are bound, because its callback writes to
		// these text fields and toggles the two panels.
		queryBinding();

		AlertDialog.Builder builder;
		// The constructor that takes a theme exists only from API 11, so older devices fall back
		// to the default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(getActivity(),
					AlertDialog.THEME_HOLO_LIGHT);
		} else {
			builder = new AlertDialog.Builder(getActivity());
		}
		builder.setTitle("提示");
		builder.setPositiveButton(StringUtils.getString(R.string.comfirm),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The dialog is dismissed before the unbind request starts, so it is not
						// left open behind the request's own showDialog.
						unbindLicense();
					}
				});
		builder.setMessage("您确定要解除该驾照的绑定吗？");
		builder.setNegativeButton(StringUtils.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		
		unbindDialog = builder.create();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 解绑
		case R.id.btn_unbound:
			// In the shown code this confirmation dialog is the only path to unbindLicense.
			unbindDialog.show();
			break;

		case R.id.btn_bind_license:
			checkAndBind();
			break;

		default:

			break;
		}

	}

	/**
	 * Sends the bind request for the entered record number and id; blank input after trimming only
	 * shows a toast. In the callback, code "0" toasts success and calls queryBinding so the info
	 * panel is filled from the server's copy, "-2" shows the server's message and any other code a
	 * generic failure. Exceptions while building or sending are only printed.
	 */
	private void bindLicense() {
		recordNum = idEdit.getText().toString();
		driverId = driverIdEdit.getText().toString();
		if (recordNum.trim().equals("") || driverId.trim().equals("")) {
			Toast.makeText(getActivity(), "请输入完整信息！", Toast.LENGTH_LONG).show();
		} else {
			try {
				AddLisenceinfo.Builder builder = new AddLisenceinfo.Builder();
				builder.cellphone(prefs.getTelephone());
				builder.accessToken(prefs.getToken());
				builder.recordNum(recordNum);
				builder.id(driverId);
				AddLisenceinfo msg = builder.build();
				String tString = Util.getTString(context,
						new String(msg.toByteArray()));
				String msgString = Util.addProtocolHeader(context, "8.5.1",
						tString);
				HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
						context, msgString, "8.5.1", new SharePreferenceUtil(
								context).getTelephone(),
						new SharePreferenceUtil(context).getCity());
				httpProtocalRequest.run();
				httpProtocalRequest.showDialog();
				httpProtocalRequest
						.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
							@Override
							public void loadComplete(String strRet,
									String resultCode, String resultMsg) {
								Message message = new Message();
								message.what = MSG_BIND;
								Bundle bundle = new Bundle();
								bundle.putString("resultCode", resultCode);
								bundle.putString("resultMsg", resultMsg);
								message.setData(bundle);
								if ("0".equals(resultCode)) {
									Toast.makeText(getActivity(),
											"绑定成功", Toast.LENGTH_SHORT).show();
									queryBinding();
								} else if ("-2".equals(resultCode)) {
									Toast.makeText(getActivity(),
											resultMsg, Toast.LENGTH_SHORT)
											.show();
								} else {
									Toast.makeText(getActivity(),
											"绑定失败", Toast.LENGTH_SHORT).show();
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Sends the unbind request with the loaded license's bind id. An empty response counts as a
	 * network failure before the result code is looked at. Code "0" clears both inputs, swaps back
	 * to the add form and clears IllegalManager.isDriveLicenceBinded; "-2" shows the server's
	 * message; "1" and "2" both call clearDataAndStartLogin; other codes, and any exception while
	 * building the request, show the failure toast.
	 */
	private void unbindLicense() {
		try {
			DeleteLisenceinfo.Builder builder = new DeleteLisenceinfo.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			builder.bindid(driverLicense.getBindID());
			DeleteLisenceinfo msg = builder.build();
			String tString = Util.getTString(context,
					new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(context, "8.7.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					context, msgString, "8.7.1", new SharePreferenceUtil(
							context).getTelephone(), new SharePreferenceUtil(
							context).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {

							if (TextUtils.isEmpty(strRet)) {
								Toast.makeText(getActivity(), "网络连接失败，请稍候再试",
										Toast.LENGTH_SHORT).show();
							} else if ("0".equals(resultCode)) {
								driverIdEdit.setText("");
								idEdit.setText("");
								addLicenseLayout.setVisibility(View.VISIBLE);
								licenseInfoLayout.setVisibility(View.GONE);
								IllegalManager.isDriveLicenceBinded = false;
								Toast.makeText(getActivity(),
										"解除绑定成功", Toast.LENGTH_SHORT).show();
							} else if ("-2".equals(resultCode)) {
								Toast.makeText(getActivity(),
										resultMsg, Toast.LENGTH_SHORT)
										.show();
							} else if ("1".equals(resultCode)) {
								new Util(getActivity()).clearDataAndStartLogin();
							} else if ("2".equals(resultCode)) {
								new Util(getActivity()).clearDataAndStartLogin();
							} else {
								Toast.makeText(getActivity(),
										"解除绑定失败", Toast.LENGTH_SHORT).show();
							}
						}

					});
		} catch (Exception e) {
			Toast.makeText(getActivity(), "解除绑定失败", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Fills the info panel; the score gets the 分 suffix, so a totalScore of "12" displays as
	 * "12分", and the status code goes through getStatusDesc.
	 */
	private void showLicense(DriverLicense mDriverLicense) {
		nameText.setText(mDriverLicense.getName());
		carTypeText.setText(mDriverLicense.getCar());
		scoreText.setText(mDriverLicense.getScore() + "分");
		statusText.setText(getStatusDesc(mDriverLicense.getStatus()));
		dateText.setText(mDriverLicense.getDate());
	}

	/**
	 * Maps a status code to display text by its first character only, so "AB" reads as 'A'. Null
	 * or empty input gives "未知"; a first character with no case, such as 'F', 'O', 'Q' or a
	 * lowercase letter, gives an empty string.
	 */
	private String getStatusDesc(String type) {
		String desc = ("");
		if (TextUtils.isEmpty(type)) {
			desc = ("未知");
			return desc;
		}
		switch (type.charAt(0)) {
		case 'A':
			desc = ("正常");
			break;
		case 'B':
			desc = ("超分");
			break;
		case 'C':
			desc = ("转出");
			break;
		case 'D':
			desc = ("暂扣");
			break;
		case 'E':
			desc = ("撤销");
			break;
		case 'G':
			desc = ("注销");
			break;
		case 'H':
			desc = ("违法未处理");
			break;
		case 'I':
			desc = ("事故未处理");
			break;
		case 'J':
			desc = ("停止使用");
			break;
		case 'K':
			desc = ("协查");
			break;
		case 'L':
			desc = ("锁定");
			break;
		case 'M':
			desc = ("逾期未换证");
			break;
		case 'N':
			desc = ("延期换证");
			break;
		case 'P':
			desc = ("延期体检");
			break;
		case 'R':
			desc = ("逾期未体检");
			break;
		case 'S':
			desc = ("逾期未审验");
			break;
		case 'Z':
			desc = ("其他");
			break;
		default:
			break;
		}
		return desc;
	}

	/**
	 * Handler for the bind button: calls bindLicense only when neither field is blank after
	 * trimming; any exception here is dropped without a message.
	 */
	private void checkAndBind() {
		try {
			recordNum = idEdit.getText().toString();
			driverId = driverIdEdit.getText().toString();
			if (recordNum.trim().equals("") || driverId.trim().equals("")) {
				Toast.makeText(getActivity(), "请输入完整信息！", Toast.LENGTH_LONG)
						.show();
			} else {
				bindLicense();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Asks the server for the licenses bound to the stored phone and token and updates the panels
	 * from the reply.
	 */
	private void queryBinding() {
		try {
			GetBindingLisenceinfo.Builder builder = new GetBindingLisenceinfo.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			GetBindingLisenceinfo msg = builder.build();
			String tString = Util.getTString(context,
					new String(msg.toByteArray()));
			String msgString = Util.addProtocolHeader(context, "8.6.1", tString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					context, msgString, "8.6.1", new SharePreferenceUtil(
							context).getTelephone(), new SharePreferenceUtil(
							context).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							try {
								// Requires both code "0" and a non-empty body; a "0" whose
								// resultList is empty runs no loop pass and leaves the panels as
								// they were.
								if ("0".equals(resultCode)
										&& !TextUtils.isEmpty(strRet)) {
									JSONArray array;
									JSONObject obj;
									array = new JSONObject(strRet)
											.getJSONArray(("resultList"));
									// Each entry replaces driverLicense and redraws the panel, so
									// with several entries the last one is what is shown, stored
									// in IllegalManager and later unbound.
									for (int i = 0; i < array.length(); i++) {
										obj = array.getJSONObject(i);
										driverLicense = new DriverLicense();
										// getString throws on a missing key, which jumps to the
										// catch below and shows "查询失败"; entries already processed
										// stay on screen.
										driverLicense.setDriverID(obj
												.getString(("identification")));
										driverLicense.setId(obj
												.getString(("recordNum")));
										driverLicense.setCar(obj
												.getString(("permitType")));
										driverLicense.setStatus(obj
												.getString(("idStatus")));
										driverLicense.setOrgan(obj
												.getString(("issuer")));
										driverLicense.setAddress(obj
												.getString(("address")));
										driverLicense.setTelephone(obj
												.getString(("linkPhone")));
										driverLicense.setName(obj
												.getString(("name")));
										driverLicense.setDate(obj
												.getString(("expireDate")));
										driverLicense.setScore(obj
												.getString(("totalScore")));
										driverLicense.setBindID(obj
												.getString(("bindid")));
										driverLicense.setIsSelf(obj
												.getString(("isself")));
										showLicense(driverLicense);
										unboundButton.setVisibility(View.VISIBLE);
										IllegalManager.getInstance()
												.setDriverLicense(driverLicense);
										// Set on every parsed entry and cleared only by a
										// successful unbindLicense in the shown code.
										IllegalManager.isDriveLicenceBinded = true;
										addLicenseLayout
												.setVisibility(View.GONE);
										licenseInfoLayout
												.setVisibility(View.VISIBLE);
									}
								} else if ("-2".equals(resultCode)) {
									// Code "-2" shows the server's message and, like the final
									// fallback branch, reveals the add form; "1" and "2" both call
									// clearDataAndStartLogin.
									Toast.makeText(
											Global.getInstance()
													.getApplicationContext(),
											resultMsg, Toast.LENGTH_SHORT)
											.show();
									addLicenseLayout.setVisibility(View.VISIBLE);
									licenseInfoLayout.setVisibility(View.GONE);
								} else if ("1".equals(resultCode)) {
									new Util(getActivity()).clearDataAndStartLogin();
								} else if ("2".equals(resultCode)) {
									new Util(getActivity()).clearDataAndStartLogin();
								} else {
									Toast.makeText(
											Global.getInstance()
													.getApplicationContext(),
											"查询驾照信息失败", Toast.LENGTH_SHORT)
											.show();
									addLicenseLayout.setVisibility(View.VISIBLE);
									licenseInfoLayout.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
								// getActivity() returns null once the fragment is detached, which
								// can happen before this callback runs, so the toast is skipped
								// then.
								if (getActivity() != null) {
									Toast.makeText(getActivity(), "查询失败",
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			if (getActivity() != null) {
				Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
			}
		}
	};
}
