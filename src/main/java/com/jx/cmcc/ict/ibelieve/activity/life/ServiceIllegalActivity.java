/*
 * Runs a screen for querying traffic violations for a vehicle. onCreate reads a "type" extra,
 * builds the views and the vehicle-type list, and asks the server for the user's bound cars. The
 * query button checks the plate and engine inputs, builds a Vehicle and sends a violation query.
 * Every network reply comes back to onSuccess, onError or onNetworkError, which switch on the
 * RequestType and share one lazily created loading dialog. Static accessors let the separate
 * listener classes read and change this activity's private state.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.DriverLicense;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalNotSelfActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalSelfActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.MineAddDriverLicenceActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.MineDriverLicenceActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.UserInfo;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.Vehicle;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.global.Global;
import com.jx.cmcc.ict.ibelieve.widget.AutoCompletePEditText;
import com.jx.cmcc.ict.ibelieve.widget.BadgeView;
import com.jx.cmcc.ict.ibelieve.widget.ExpandView;
import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SearchTextWatcher;
import unnamed.PopupItemClickListener;
import unnamed.DialogItemClickListener;
import unnamed.TypeSpinnerClickListener;
import unnamed.AccountStore;
import unnamed.AccountStoreImpl;
import unnamed.PhoneNumberProvider;
import unnamed.DriverLicenseDao;
import unnamed.ActivityLifecycleRegistry;
import unnamed.RefreshListener;
import unnamed.RequestType;
import unnamed.ActivityStackUtils;
import unnamed.DeviceInfo;
import unnamed.NetworkRequest;
import unnamed.ResponseListener;
import unnamed.PopupMenu;
import unnamed.RequestCallback;
import unnamed.DialogFactory;
import unnamed.PopupMenuItem;
import unnamed.ActionSheetDialog;

/**
 * Implements the three listener interfaces so the activity itself can be passed to
 * NetworkRequest.send and to widgets; every request made here hands over this, so all replies end
 * up in the callbacks below.
 */
public class ServiceIllegalActivity extends BaseActivity implements
		View.OnClickListener, RefreshListener, ResponseListener {

	private RelativeLayout backButton;
	private RelativeLayout vehicleTypeLayout;
	private IBelieveSpinner vehicleTypeSpinner;
	private AutoCompletePEditText plateInput;
	private EditText engineInput;
	private TextView countView;
	private Button queryButton;
	private ExpandView expandView;
	/**
	 * Taken from the launching intent; it is passed to the plate input, and car accounts are
	 * listed only when it equals "car".
	 */
	private String type;
	/**
	 * The accounts whose category is "car", taken from allAccounts; this list feeds expandView and
	 * countView.
	 */
	private List<LifeAccount> carAccounts = null;
	private List<LifeAccount> allAccounts = null;
	/**
	 * Written and read only through the static accessors below; nothing else in this class uses
	 * it.
	 */
	private RequestCallback callback;
	private String resultMessage;
	/**
	 * Created on first use by queryIllegalInfo or requestBindLicense, then reused; each network
	 * callback dismisses it if it is showing.
	 */
	private Dialog loadingDialog;
	private PopupMenu popupMenu;

	private Vehicle vehicle;
	/**
	 * Starts as "02", the id of the first vehicleTypes entry that the spinner shows at start;
	 * listener classes change it through setVehicleTypeId.
	 */
	private String vehicleTypeId = "02"; // 默认小型汽车
	private ArrayList<HashMap<String, String>> vehicleTypes;
	private AccountStore accountStore;
	
	private int selectedIndex;

	// Accessors used by the listener classes
	public static int getSelectedIndex(ServiceIllegalActivity activity) {
		return activity.selectedIndex;
	}

	public static int setSelectedIndex(ServiceIllegalActivity activity, int selectedIndex) {
		activity.selectedIndex = selectedIndex;
		return selectedIndex;
	}

	public static RequestCallback setCallback(ServiceIllegalActivity activity, RequestCallback callback) {
		activity.callback = callback;
		return callback;
	}

	public static String setResultMessage(ServiceIllegalActivity activity, String resultMessage) {
		activity.resultMessage = resultMessage;
		return resultMessage;
	}

	public static String getResultMessage(ServiceIllegalActivity activity) {
		return activity.resultMessage;
	}

	public static String setVehicleTypeId(ServiceIllegalActivity activity, String vehicleTypeId) {
		activity.vehicleTypeId = vehicleTypeId;
		return vehicleTypeId;
	}

	/**
	 * Lets a listener start the driver-licence flow without access to the private
	 * openDriverLicence.
	 */
	public static void launchDriverLicence(ServiceIllegalActivity activity) {
		activity.openDriverLicence();
	}

	public static IBelieveSpinner getVehicleTypeSpinner(ServiceIllegalActivity activity) {
		return activity.vehicleTypeSpinner;
	}

	public static ArrayList getVehicleTypes(ServiceIllegalActivity activity) {
		return activity.vehicleTypes;
	}

	public static RequestCallback getCallback(ServiceIllegalActivity activity) {
		return activity.callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_service_violation);
		carAccounts = new ArrayList<LifeAccount>();
		allAccounts = new ArrayList<LifeAccount>();
		accountStore = new AccountStoreImpl(this);
		// The launching intent must carry extras, because getExtras() returns null when there are
		// none.
		type = getIntent().getExtras().getString("type");
		// Paired with unregister in onDestroy so the registry drops the activity when it is
		// destroyed.
		ActivityLifecycleRegistry.register(this);
		// initViews must run first because initVehicleTypes uses vehicleTypeSpinner and the
		// bound-car reply writes to expandView and countView.
		initViews();
		initVehicleTypes();
		requestBindCarInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityLifecycleRegistry.unregister(this);
	}

	private void initViews() {
		backButton = (RelativeLayout) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);

		vehicleTypeLayout = (RelativeLayout) findViewById(R.id.vehicle_type_layout);
		vehicleTypeLayout.setOnClickListener(this);
		ImageView arrow = (ImageView) findViewById(R.id.type_spinner_arraw);
		arrow.setOnClickListener(this);
		vehicleTypeSpinner = (IBelieveSpinner) findViewById(R.id.vehicle_type_spinner);
		plateInput = (AutoCompletePEditText) findViewById(R.id.plate_number_head_input);
		// The type is set before the text watcher is attached, so the plate input is configured
		// before any text change reaches the watcher.
		plateInput.setType(type);
		engineInput = (EditText) findViewById(R.id.engine_number_input);
		plateInput.addTextChangedListener(new SearchTextWatcher(this));

		queryButton = (Button) findViewById(R.id.car_question);
		queryButton.setOnClickListener(this);
		expandView = (ExpandView) findViewById(R.id.expandable);
		// The account list starts collapsed; refreshAccounts and saveBoundCars fill it later.
		expandView.collapse();
		countView = (TextView) findViewById(R.id.expandable_service_count);
		initPopupMenu();
	}

	private void initPopupMenu() {
		// The popup is one third of the screen wide; a 1080-pixel screen gives a width of 360.
		int width = ActivityStackUtils.getScreenWidth(this) / 3;
		popupMenu = new PopupMenu(this, width, LayoutParams.WRAP_CONTENT,
				R.layout.virtualkeyboard_main);
		// The order in which items are added sets the position each one has when
		// PopupItemClickListener receives a click.
		popupMenu.addItem(new PopupMenuItem(this, "我的驾驶证"));
		popupMenu.addItem(new PopupMenuItem(this, "一键更新"));
		popupMenu.setOnItemClickListener(new PopupItemClickListener(this));
	}

	/**
	 * Rebuilds the shown car list from the local account store; onResume calls it, so the list
	 * reloads whenever the screen returns to the front.
	 */
	private void refreshAccounts() {
		try {
			carAccounts.clear();
			allAccounts.clear();
			// The cleared list is replaced by the store's result, so only carAccounts really needs
			// the clear.
			allAccounts = accountStore.getAll();
			for (int i = 0; i < allAccounts.size(); i++) {
				LifeAccount account = allAccounts.get(i);
				// 判断是否是查询车违章
				if ("car".equals(type)) {
					if ("car".equals(account.getCategory()))
						carAccounts.add(account);
				}
			}

			expandView.setContentView(carAccounts, accountStore, countView, "");
			// The size is concatenated into a String because TextView.setText(int) would treat a
			// bare int as a resource id.
			countView.setText("" + carAccounts.size());
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.vehicle_type_layout:
			popupMenu.showAt(arg0, 1);
			break;
		case R.id.type_spinner_arraw:
			// A new action sheet is built on each tap; its item listener gets the dialog too, so
			// it can close it.
			ActionSheetDialog dialog = new ActionSheetDialog(this,
					R.style.action_sheet);
			dialog.show();
			dialog.setOnItemClickListener(new DialogItemClickListener(this,
					dialog));
			break;
		case R.id.car_question:
			// Only empty text is rejected, so spaces pass; the plate is checked before the engine
			// number, so each tap shows at most one toast.
			if ("".equals(plateInput.getText().toString())) {
				Toast.makeText(this, "请输入车牌号码", Toast.LENGTH_SHORT).show();
			} else if ("".equals(engineInput.getText().toString())) {
				Toast.makeText(this, "请输入机动车号码后六位", Toast.LENGTH_SHORT).show();
			} else {
				prepareVehicle();
			}
			break;
		default:
			break;
		}
	}

	private void prepareVehicle() {
		vehicle = new Vehicle();
		// The prefix "赣" is stored on the Vehicle passed to the next screen, and queryIllegalInfo
		// strips it again for the request. For example, input "A12345" becomes "赣A12345" here and
		// "A12345" in the request.
		vehicle.setPlateNumber("赣" + plateInput.getText().toString());
		vehicle.setPlateType(vehicleTypeId);
		// Unused fields are set to empty strings rather than left null before the Vehicle is
		// passed on.
		vehicle.setBrand("");
		vehicle.setInspectionDate("");
		vehicle.setEngineNumber(engineInput.getText().toString());
		vehicle.setOwnerName("");
		vehicle.setModel("");
		vehicle.setBindId("");
		queryIllegalInfo();
	}

	private void queryIllegalInfo() {
		if (loadingDialog == null) {
			loadingDialog = DialogFactory.createLoadingDialog(this);
			loadingDialog.setCancelable(true);
		}
		loadingDialog.show();
		// The payload is a map with a "content" map of parameters and a "msgType" string naming
		// the server operation; this request times out after 15000 ms.
		Map<String, Object> data = new HashMap<String, Object>();
		Map<String, String> content = new HashMap<String, String>();
		content.put("userid", Global.getUser().getUserId());
		// replace removes every occurrence of the prefix, not only the leading one.
		content.put("hphm", vehicle.getPlateNumber().replace("赣", ""));
		content.put("hpzl", vehicle.getPlateType());
		content.put("fdjh", vehicle.getEngineNumber());
		data.put("content", content);
		data.put("msgType", "xgetCarWfinfoBySelect");

		// The reply arrives in onSuccess as THREAD_ILLEGAL_INFO, and that branch reads the vehicle
		// field set just before.
		NetworkRequest.send(RequestType.THREAD_ILLEGAL_INFO, data, 15000, this,
				this);
	}

	/**
	 * Called once from onCreate and shows no loading dialog; its reply arrives as
	 * THREAD_BIND_CAR_INFO and is saved by saveBoundCars.
	 */
	private void requestBindCarInfo() {
		Map<String, Object> data = new HashMap<String, Object>();
		Map<String, String> content = new HashMap<String, String>();
		content.put("userid", Global.getUser().getUserId());
		content.put("imei", ActivityStackUtils.getImei(this));
		data.put("content", content);
		data.put("msgType", "xgetWoxinBindingCarinfo");

		NetworkRequest.send(RequestType.THREAD_BIND_CAR_INFO, data, 15000,
				this, this);
	}

	/**
	 * Each entry maps "id" to the plate type code and the dropdown text key to its label; the list
	 * order is the order of choices, and index 0 matches the default vehicleTypeId.
	 */
	private void initVehicleTypes() {
		vehicleTypes = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> type1 = new HashMap<String, String>();
		type1.put("id", "02");
		type1.put("spinner_dropdown_item_textview", "小型汽车");
		vehicleTypes.add(type1);

		HashMap<String, String> type2 = new HashMap<String, String>();
		type2.put("id", "01");
		type2.put("spinner_dropdown_item_textview", "大型汽车");
		vehicleTypes.add(type2);

		HashMap<String, String> type3 = new HashMap<String, String>();
		type3.put("id", "06");
		type3.put("spinner_dropdown_item_textview", "外籍汽车");
		vehicleTypes.add(type3);

		HashMap<String, String> type4 = new HashMap<String, String>();
		type4.put("id", "07");
		type4.put("spinner_dropdown_item_textview", "两、三轮摩托车");
		vehicleTypes.add(type4);

		HashMap<String, String> type5 = new HashMap<String, String>();
		type5.put("id", "08");
		type5.put("spinner_dropdown_item_textview", "轻便摩托车");
		vehicleTypes.add(type5);

		HashMap<String, String> type6 = new HashMap<String, String>();
		type6.put("id", "13");
		type6.put("spinner_dropdown_item_textview", "农用运输车");
		vehicleTypes.add(type6);

		HashMap<String, String> type7 = new HashMap<String, String>();
		type7.put("id", "14");
		type7.put("spinner_dropdown_item_textview", "拖拉机");
		vehicleTypes.add(type7);

		HashMap<String, String> type8 = new HashMap<String, String>();
		type8.put("id", "15");
		type8.put("spinner_dropdown_item_textview", "挂车");
		vehicleTypes.add(type8);

		// The spinner starts on the label of entry 0, so the text shown and vehicleTypeId agree
		// before the user picks anything.
		vehicleTypeSpinner.setText(vehicleTypes.get(0).get(
				"spinner_dropdown_item_textview"));
		vehicleTypeSpinner.setOnClickListener(new TypeSpinnerClickListener(this));
	}

	/**
	 * If a licence is already stored locally, its page opens at once; otherwise the server is
	 * asked, and its reply decides which page opens.
	 */
	private void openDriverLicence() {
		UserInfo user = Global.getUser();
		DriverLicense license = Global.getBoundLicense(getApplicationContext());
		if (license != null) {
			startActivity(new Intent(this, MineDriverLicenceActivity.class));
		} else {
			requestBindLicense(user);
		}
	}
	
	private void requestBindLicense(UserInfo user) {
		if (loadingDialog == null) {
			loadingDialog = DialogFactory.createLoadingDialog(this);
			loadingDialog.setCancelable(true);
		}
		loadingDialog.show();

		UserInfo u = Global.getUser();

		Map<String, Object> data = new HashMap<String, Object>();
		Map<String, String> content = new HashMap<String, String>();
		content.put("userid", u.getUserId());
		content.put("imei", DeviceInfo.getImei(this));
		data.put("content", content);
		data.put("msgType", "xgetBindingLisenceinfo");

		// This request and requestVehicleInfo allow 90000 ms, against 15000 ms for the query and
		// bound-car requests.
		NetworkRequest.send(RequestType.THREAD_GET_BIND_DRIVER_LICENSE, data,
				90000, this, this);
	}
	
	/**
	 * In the code shown here, this is called only after a successful THREAD_GET_UID reply.
	 */
	private void requestVehicleInfo() {
		UserInfo user = Global.getUser();

		Map<String, Object> data = new HashMap<String, Object>();
		Map<String, String> content = new HashMap<String, String>();
		content.put("userid", user.getUserId());
		content.put("imei", DeviceInfo.getImei(this));
		data.put("content", content);
		data.put("msgType", "xgetBindingCarinfo");

		NetworkRequest.send(RequestType.THREAD_VEHICLE_INFO, data, 90000, this,
				this);
	}

	/**
	 * The reply is parsed once and must contain "resultCode", or a JSONException sets the
	 * parse-error message. Only the THREAD_GET_UID branch turns a non-"0" code into a message;
	 * other branches silently skip a failed result.
	 */
	@Override
	public void onSuccess(RequestType type, String response) {
		String errorMsg = "";
		try {
			JSONObject res = new JSONObject(response);
			String resultCode = res.getString("resultCode");
			switch (type) {
			case THREAD_GET_UID:
				if (resultCode.equals("0")) {
					UserInfo user = new UserInfo();
					user.setIdCard(res.getString("sfzh"));
					user.setUserId(res.getString("userid"));
					PhoneNumberProvider provider = new PhoneNumberProvider(
							getApplicationContext());
					user.setPhone(provider.getPhoneNumber());
					user.setName(res.getString("name"));
					Global.setUser(user);
					// The vehicle request uses the user just stored by Global.setUser, so it must
					// come after that call.
					requestVehicleInfo();
				} else {
					errorMsg = res.getString("resultMsg");
				}
				break;
			case THREAD_VEHICLE_INFO:
				if ("0".equals(resultCode)) {
					JSONArray array = res.getJSONArray("resultList");
					// Adds up the "wfcs" value of every list entry; entries "2" and "3" give a
					// badge showing 5.
					int pointTotal = 0;
					for (int i = 0; i < array.length(); i++) {
						JSONObject object = array.getJSONObject(i);
						pointTotal += Integer.valueOf(object.getString("wfcs"))
								.intValue();
					}
					View target = findViewById(R.id.access_illegal_info);
					// A new BadgeView is attached to the target view on every successful reply.
					BadgeView badge = new BadgeView(this, target);
					badge.setText(String.valueOf(pointTotal));
					badge.setBackgroundResource(R.drawable.badge_ifaux);
					badge.setTextSize(10);
					badge.show();
				}
				break;
			case THREAD_BIND_CAR_INFO:
				if ("0".equals(resultCode)) {
					// Any exception while reading entries skips saveBoundCars, so one bad entry
					// means none from this reply are saved.
					try {
						List<LifeAccount> accounts = new ArrayList<LifeAccount>();
						JSONArray array = res.getJSONArray("resultList");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							LifeAccount acc = new LifeAccount();
							acc.setPlateNumber(object.getString("hphm"));
							acc.setRegion(ActivityStackUtils.getDictName("791"));
							acc.setOwnerName(object.getString("syr"));
							acc.setIsSelf(object.getString("isself"));
							acc.setEngineNumber(object.getString("fdjh"));
							acc.setPlateType(object.getString("hpzl"));
							acc.setCategory("car");
							acc.setBindId(object.getString("bindid"));
							accounts.add(acc);
						}
						saveBoundCars(accounts);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case THREAD_ILLEGAL_INFO:
				if ("0".equals(resultCode)) {
					vehicle.setInspectionDate(res.getString("isself"));
					// An "isself" of "0" opens the not-self screen, and any other value opens the
					// self screen; putExtra accepts the Vehicle, so Vehicle is Serializable or
					// Parcelable.
					if ("0".equals(res.getString("isself"))) {
						startActivity(new Intent(this,
								HomeIllegalNotSelfActivity.class).putExtra(
								"vehicle", vehicle));
					} else {
						startActivity(new Intent(this,
								HomeIllegalSelfActivity.class).putExtra(
								"vehicle", vehicle));
					}
				}
				break;
			case THREAD_GET_BIND_DRIVER_LICENSE:
				if ("0".equals(resultCode)) {
					JSONArray jsonArray = res.getJSONArray("resultList");
					// Each returned licence is inserted before the licence page opens; a non-"0"
					// code opens the add-licence page instead.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject driverLicense = jsonArray.getJSONObject(i);
						DriverLicense information = new DriverLicense();
						information.setIdNumber(driverLicense.getString("sfzmhm"));
						information.setArchiveNo(driverLicense.getString("dabh"));
						information.setBindId(driverLicense.getString("bindid"));
						DriverLicenseDao dao = new DriverLicenseDao(
								new PhoneNumberProvider(getApplicationContext())); 
						dao.insert(information);
					}
					startActivity(new Intent(this,
							MineDriverLicenceActivity.class));
				} else {
					startActivity(new Intent(this,
							MineAddDriverLicenceActivity.class));
				}
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			errorMsg = "数据解析异常！";
		}

		// A THREAD_GET_UID failure closes the screen, and the toast still shows after finish is
		// called.
		if (!errorMsg.equals("")) {
			if (type == RequestType.THREAD_GET_UID) {
				this.finish();
			}
			Toast.makeText(getApplicationContext(), errorMsg,
					Toast.LENGTH_LONG).show();
		}
		// Runs after every reply, failed or not, so the dialog from queryIllegalInfo or
		// requestBindLicense always closes.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * A stored account with the same plate is deleted before the new one is saved, so a plate
	 * appears once; if a plate repeats in the list, the later entry wins. The display is then
	 * rebuilt the same way refreshAccounts does it.
	 */
	private void saveBoundCars(List<LifeAccount> list) {
		try {
			carAccounts.clear();
			for (int i = 0; i < list.size(); i++) {
				if (accountStore.exists(list.get(i).getPlateNumber()))
					accountStore.delete(list.get(i).getPlateNumber());
				accountStore.save(list.get(i));
			}
			allAccounts = accountStore.getAll();
			for (int i = 0; i < allAccounts.size(); i++) {
				LifeAccount account = allAccounts.get(i);
				// 判断是否是查询车违章
				if ("car".equals(type)) {
					if ("car".equals(account.getCategory()))
						carAccounts.add(account);
				}
			}

			expandView.setContentView(carAccounts, accountStore, countView, "");
			countView.setText("" + carAccounts.size());
		} catch (Exception e) {
		}
	}

	/**
	 * Shows the numeric error code; as in onSuccess, a THREAD_GET_UID failure also closes the
	 * screen.
	 */
	@Override
	public void onError(RequestType type, int code) {

		Toast.makeText(getApplicationContext(), "错误码：" + code,
				Toast.LENGTH_LONG).show();
		if (type == RequestType.THREAD_GET_UID) {
			this.finish();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onNetworkError(RequestType type) {
		Toast.makeText(getApplicationContext(), "亲~您的网络状况貌似不太好！",
				Toast.LENGTH_LONG).show();
		if (type == RequestType.THREAD_GET_UID) {
			this.finish();
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshAccounts();

	}

	@Override
	public void onRefresh() {
		if (plateInput != null) {
			plateInput.refresh();
		}
	}

}
