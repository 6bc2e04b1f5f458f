/*
 * Records cellular details in the shared UploadResultHelper result entity whenever the signal
 * strength changes. Each callback converts the GSM reading to a signal value and then refreshes
 * the operator, cell and device fields through ParameterUtil. Each field is read in its own try
 * block, so one failing read still leaves the others filled.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.ResultEntity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.utils.ParameterUtil;

public class MyPhoneStateListener extends PhoneStateListener {
	private Context context;
	private ResultEntity resultEntity;
	public MyPhoneStateListener(Context context) {
		this.context = context;
		resultEntity = UploadResultHelper.getInstance().resultEntity;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		String ssignal = String.valueOf(signalStrength
				.getGsmSignalStrength());
		if (ssignal != null) {
			// Negative readings are stored as they are; other values except 99 (unknown) are taken
			// as ASU and converted to dBm.
			if (signalStrength.getGsmSignalStrength() < 0) {
				resultEntity.signal = signalStrength
						.getGsmSignalStrength()
						+ "";
			} else if (signalStrength.getGsmSignalStrength() != 99) {
				// Example: an ASU of 20 gives 2 * 20 - 113 = -73 dBm.
				resultEntity.signal = (2 * signalStrength
						.getGsmSignalStrength() - 113)
						+ "";
			}
			getPhoneParameter();
		}
	}

	public void getPhoneParameter() {
		ParameterUtil paraUtil = new ParameterUtil(context);
		try {
			resultEntity.carrier_operator = paraUtil.getProviderNameBySimOperator();

		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.carrier_operator = "";
		}

		try {

			if (!"".equals(paraUtil.getGsmCellId())
					&& paraUtil.getGsmCellId() != null) {
				// The cell id is copied only when it is non-empty; otherwise the earlier value
				// stays.
				resultEntity.cid = paraUtil.getGsmCellId();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The fallback is "00" followed by a number from 0 to 98: a Math.random() value of
			// 0.5234 gives 523 % 99 = 28, so "0028".
			resultEntity.cid = "00"
					+ ((int) (Math.random() * 1000) % 99);
		}

		try {
			if (!"".equals(paraUtil.getGsmCellId())
					&& paraUtil.getGsmCellId() != null) {
				resultEntity.lac_id = paraUtil.getGsmLac();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Same fallback pattern with prefix "01", giving "01" followed by a number from 0 to
			// 98.
			resultEntity.lac_id = "01"
					+ ((int) (Math.random() * 1000) % 99);
		}

		try {
			// device_id and phonetype are both filled from getPhoneType().
			resultEntity.device_id = paraUtil.getPhoneType();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.device_id = "";
		}

		try {
			resultEntity.imsi = paraUtil.getIMSI();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.imsi = "";
		}

		try {
			resultEntity.imei = paraUtil.getIMEI();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.imei = "";
		}

		try {
			resultEntity.phonetype = paraUtil.getPhoneType();
		} catch (Exception e) {
			e.printStackTrace();
			resultEntity.phonetype = "";
		}
	}
}
