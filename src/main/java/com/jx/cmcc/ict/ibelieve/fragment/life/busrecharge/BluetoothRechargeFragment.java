package com.jx.cmcc.ict.ibelieve.fragment.life.busrecharge;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.chinamobile.bluetoothapi.ISEService;
import com.chinamobile.bluetoothapi.impl.SeServiceType;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeAgainActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBluetoothRechargeRecordActivity;
import com.jx.cmcc.ict.ibelieve.util.buscardrecharge.DeviceController;

/**
 * 蓝牙手环充值Fragment: the second tab of the transit-card recharge screen. Connecting reaches the
 * wristband's secure element through the SE service; the service and the wristband's controller
 * are kept here for the top-up ("recharge again") and records screens, which close without them.
 */
public class BluetoothRechargeFragment extends Fragment implements View.OnClickListener {

	public static ISEService seService;
	public static CSwiperController cswiperController;

	private TextView hintView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bluetooth_recharge, container, false);
		hintView = (TextView) rootView.findViewById(R.id.tv_hint);
		hintView.setText(seService == null ? R.string.life_conn_mobile_ring_first : R.string.life_mobile_ring_connected);
		rootView.findViewById(R.id.btn_connect).setOnClickListener(this);
		rootView.findViewById(R.id.btn_recharge_again).setOnClickListener(this);
		rootView.findViewById(R.id.btn_record).setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_connect:
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || !adapter.isEnabled()) {
				Toast.makeText(getActivity(), R.string.life_conn_mobile_ring_first, Toast.LENGTH_SHORT).show();
				return;
			}
			cswiperController = new CSwiperController(getActivity(), null, null);
			new DeviceController(SeServiceType.BLUETOOTH, null, getActivity(), new ISEService.CallBack() {

				@Override
				public void serviceConnected(ISEService service) {
					seService = service;
					hintView.setText(R.string.life_mobile_ring_connected);
				}
			});
			break;
		case R.id.btn_recharge_again:
			startActivity(new Intent(getActivity(), ServiceBluetoothRechargeAgainActivity.class));
			break;
		case R.id.btn_record:
			startActivity(new Intent(getActivity(), ServiceBluetoothRechargeRecordActivity.class));
			break;
		default:
			break;
		}
	}
}
