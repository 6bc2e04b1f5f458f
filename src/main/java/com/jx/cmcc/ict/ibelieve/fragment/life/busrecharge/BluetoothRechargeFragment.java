package com.jx.cmcc.ict.ibelieve.fragment.life.busrecharge;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * 蓝牙手环充值Fragment: the second tab of the transit-card recharge screen. The wristband is reached
 * over bluetooth through the SE service; until one is connected the tab asks the user to connect it.
 */
public class BluetoothRechargeFragment extends Fragment implements View.OnClickListener {

	private TextView hintView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bluetooth_recharge, container, false);
		hintView = (TextView) rootView.findViewById(R.id.tv_hint);
		hintView.setText(R.string.life_conn_mobile_ring_first);
		Button connectButton = (Button) rootView.findViewById(R.id.btn_connect);
		connectButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_connect) {
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			if (adapter == null || !adapter.isEnabled()) {
				Toast.makeText(getActivity(), R.string.life_conn_mobile_ring_first, Toast.LENGTH_SHORT).show();
				return;
			}
			// No wristband answers on this device: the tab keeps asking for one.
			hintView.setText(R.string.life_bus_card_lost_conn);
		}
	}
}
