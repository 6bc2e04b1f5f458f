package com.jx.cmcc.ict.ibelieve.fragment.life.illegal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.DeleteCarinfo;
import com.cmcc.ict.woxin.protocol.content.GetBindingCarinfo;
import com.cmcc.ict.woxin.protocol.content.GetCarDetailinfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.IllegalManager;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.adapter.life.BindedCarListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.AutoCompletePEditText;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 我的车辆Fragment: the user's bound vehicles (8.2.1), a query by plate and engine number (8.4.1)
 * that opens the vehicle's violations, and unbinding by a long press (8.3.1).
 */
public class MyVehicleFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/** Car type sent with a query by plate: small car. */
	private static final String CAR_TYPE_SMALL = "02";

	private Context context;
	private SharePreferenceUtil prefs;
	private AutoCompletePEditText carNumEdit;
	private EditText engineNumEdit;
	private View emptyView;
	private MyCustomListView vehicleListView;
	private ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>();
	private BindedCarListAdapter vehicleAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		context = getActivity();
		prefs = new SharePreferenceUtil(getActivity());
		View rootView = inflater.inflate(R.layout.fragment_punish_vehicle, container, false);
		carNumEdit = (AutoCompletePEditText) rootView.findViewById(R.id.edittext_cars);
		engineNumEdit = (EditText) rootView.findViewById(R.id.edittext_enginenum);
		Button queryButton = (Button) rootView.findViewById(R.id.btn_search);
		queryButton.setOnClickListener(this);
		emptyView = rootView.findViewById(R.id.list_empty);
		vehicleListView = (MyCustomListView) rootView.findViewById(R.id.listview_cars);
		vehicleListView.setOnItemClickListener(this);
		vehicleListView.setOnItemLongClickListener(this);
		vehicleAdapter = new BindedCarListAdapter(context, vehicles);
		vehicleListView.setAdapter(vehicleAdapter);
		queryBoundVehicles();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Another screen bound or unbound a vehicle.
		if (IllegalManager.isVechileStateUpdated) {
			queryBoundVehicles();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			String carNum = carNumEdit.getText().toString();
			String engineNum = engineNumEdit.getText().toString();
			if ("".equals(carNum)) {
				Toast.makeText(context, StringUtils.getString(R.string.cars_cannot_null), Toast.LENGTH_SHORT).show();
			} else if ("".equals(engineNum)) {
				Toast.makeText(context, StringUtils.getString(R.string.enginenums_cannot_null), Toast.LENGTH_SHORT).show();
			} else {
				Vehicle vehicle = new Vehicle();
				vehicle.setFlapper_id(carNum.toUpperCase());
				vehicle.setFlapper_type(CAR_TYPE_SMALL);
				vehicle.setRegistration_certificate_number(engineNum.toUpperCase());
				vehicle.setIsBinded("0");
				queryCarDetail(vehicle);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startActivity(new Intent(context, HomeIllegalActivity.class).putExtra("vehicle", vehicles.get(position)));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		final Vehicle vehicle = vehicles.get(position);
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[] { 100L, 50L, 50L, 50L }, -1);
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle(StringUtils.getString(R.string.dialog_title));
		builder.setMessage(getResources().getString(R.string.life_dlg_msg_delete_account, vehicle.getFlapper_id()));
		builder.setPositiveButton(StringUtils.getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				unbindVehicle(vehicle, position);
			}
		});
		builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
		return true;
	}

	private HttpsProtocalRequest send(String code, byte[] body) throws Exception {
		String msgString = Util.addProtocolHeader(context, code, Util.getTString(context, new String(body)));
		HttpsProtocalRequest request = new HttpsProtocalRequest(context, msgString, code, prefs.getTelephone(), prefs.getCity());
		request.run();
		request.showDialog();
		return request;
	}

	/** "-2" shows the server's message; "1" and "2": the session ended. */
	private void handleFailure(String resultCode, String resultMsg, String failText) {
		if ("-2".equals(resultCode)) {
			Toast.makeText(context, resultMsg, Toast.LENGTH_SHORT).show();
		} else if ("1".equals(resultCode) || "2".equals(resultCode)) {
			new Util(getActivity()).clearDataAndStartLogin();
		} else {
			Toast.makeText(context, failText, Toast.LENGTH_SHORT).show();
		}
	}

	private void queryBoundVehicles() {
		try {
			GetBindingCarinfo.Builder builder = new GetBindingCarinfo.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			send("8.2.1", builder.build().toByteArray()).setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if (!"0".equals(resultCode) || TextUtils.isEmpty(strRet)) {
						handleFailure(resultCode, resultMsg, StringUtils.getString(R.string.query_failed));
						return;
					}
					try {
						IllegalManager.isVechileStateUpdated = false;
						vehicles.clear();
						JSONArray array = new JSONObject(strRet).getJSONArray("resultList");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Vehicle vehicle = new Vehicle();
							vehicle.setBindID(obj.getString("id"));
							vehicle.setFlapper_id(obj.getString("carNum"));
							vehicle.setFlapper_type(obj.getString("carType"));
							vehicle.setTo_inspection(obj.getString("yearCheckDate"));
							vehicle.setOwner(obj.getString("carOwner"));
							vehicle.setRegistration_certificate_number(obj.getString("engineNum"));
							vehicle.setStatus(obj.getString("carStatus"));
							vehicle.setIsself(obj.getString("isself"));
							vehicle.setIsBinded("1");
							vehicles.add(vehicle);
						}
						emptyView.setVisibility(vehicles.size() > 0 ? View.GONE : View.VISIBLE);
						vehicleAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, StringUtils.getString(R.string.query_failed), Toast.LENGTH_SHORT).show();
		}
	}

	private void queryCarDetail(final Vehicle vehicle) {
		try {
			GetCarDetailinfo.Builder builder = new GetCarDetailinfo.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			builder.carNum(vehicle.getFlapper_id());
			builder.carType(vehicle.getFlapper_type());
			builder.engineNum(vehicle.getRegistration_certificate_number());
			send("8.4.1", builder.build().toByteArray()).setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if (!"0".equals(resultCode) || TextUtils.isEmpty(strRet)) {
						handleFailure(resultCode, resultMsg, StringUtils.getString(R.string.query_failed));
						return;
					}
					// A plate already in the bound list opens as bound.
					String plate = vehicle.getFlapper_id().replace(StringUtils.getString(R.string.short_jiangxi), "");
					for (Vehicle v : vehicles) {
						if (v.getFlapper_id().replace(StringUtils.getString(R.string.short_jiangxi), "").equals(plate)) {
							vehicle.setIsBinded("1");
							vehicle.setBindID(v.getBindID());
						}
					}
					startActivity(new Intent(context, HomeIllegalActivity.class).putExtra("vehicle", vehicle));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, StringUtils.getString(R.string.query_failed), Toast.LENGTH_SHORT).show();
		}
	}

	private void unbindVehicle(final Vehicle vehicle, final int position) {
		try {
			DeleteCarinfo.Builder builder = new DeleteCarinfo.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			builder.carNum(vehicle.getFlapper_id());
			send("8.3.1", builder.build().toByteArray()).setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					if ("0".equals(resultCode)) {
						vehicles.remove(vehicle);
						emptyView.setVisibility(vehicles.size() > 0 ? View.GONE : View.VISIBLE);
						vehicleAdapter.notifyDataSetChanged();
						Toast.makeText(context, StringUtils.getString(R.string.life_toast_delete_success), Toast.LENGTH_SHORT).show();
					} else {
						handleFailure(resultCode, resultMsg, StringUtils.getString(R.string.query_failed));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
