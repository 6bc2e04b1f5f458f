/*
 * Collects the phone's serving-cell and signal details through TelephonyManager callbacks.
 * listenCellInfo, posted on the handler, fetches TelephonyManager and registers listeners.
 * Location changes start cellLocationPoller, which leads to refreshCellInfo, handleCellInfoList or
 * the recordCellLocation fallback, and cellInfoPoller when a 4G list is empty. Those cell paths
 * rebuild cellInfo and set cellType. onSignalStrengthsChanged reads cellType to choose the signal
 * text it saves to preferences. Everything depends on telephonyManager, so listenCellInfo must run
 * before any poller or fallback.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;

import java.util.List;

public class TelephoneStateUtil {
	private Context context;

	/**
	 * Text built by cellLocationPoller from the network type name and class name; it starts with a
	 * newline because the first format argument is empty.
	 */
	private String networkInfo = "";
	private String cellInfo = "";
	private String signalInfo = "";
	/**
	 * Starts as GSM and is overwritten by every cell path that succeeds; onSignalStrengthsChanged
	 * reads it, so the signal format follows the last cell seen.
	 */
	private int cellType = Util.TYPE_GSM;

	/**
	 * Null until the runnable posted by listenCellInfo has run; the pollers and fallbacks
	 * dereference it.
	 */
	private TelephonyManager telephonyManager;

	public TelephoneStateUtil(Context mContext) {
		context = mContext;
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, so that
	 * thread needs a Looper, and every poller and the listener setup run on it.
	 */
	private Handler handler = new Handler();

	/**
	 * Started only by refreshCellInfoList; it posts itself again every 1000 ms, with no limit,
	 * until getAllCellInfo returns a non-empty list, and then hands that list over once.
	 */
	private Runnable cellInfoPoller = new Runnable() {
		@Override
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		public void run() {
			List<CellInfo> cell_list = telephonyManager.getAllCellInfo();
			if (cell_list != null && cell_list.size() != 0) {
				handleCellInfoList(cell_list);
			} else {
				handler.postDelayed(this, 1000L);
			}

		}
	};

	/**
	 * Posted 100 ms after each cell location change. It retries every second while the network
	 * type is unknown or no cell location exists. After that it records networkInfo and refreshes
	 * the cell data.
	 */
	private Runnable cellLocationPoller = new Runnable() {
		@Override
		public void run() {
			// Any exception ends this run without reposting, so polling waits for the next
			// location change.
			try {
				if (telephonyManager.getNetworkType() == Util.TYPE_UNKNOWN
						|| telephonyManager.getCellLocation() == null) {
					handler.postDelayed(this, 1000L);
				} else {
					networkInfo = String.format("%s\n 网络类型=%s %s",
							"", Util.getNetworkTypeName(
									telephonyManager,
									telephonyManager.getNetworkType()),
							Util.getClassName(telephonyManager,
									telephonyManager.getNetworkType()));
					refreshCellInfo();
				}	
			} catch (Exception e) {
				
			}
			
		}
	};

	/**
	 * The TelephonyManager lookup and the listener registration happen later, on the handler
	 * thread, not during this call.
	 */
	public void listenCellInfo() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				try {
					telephonyManager = (TelephonyManager) context
							.getSystemService(Context.TELEPHONY_SERVICE);
					// A separate listener is created for each event. LISTEN_CELL_INFO exists only
					// from API 17, hence the version check.
					SignalListener mSignalStrengthListener = new SignalListener();
					telephonyManager.listen(mSignalStrengthListener,
							PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
					SignalListener mCellLocationListener = new SignalListener();
					telephonyManager.listen(mCellLocationListener,
							PhoneStateListener.LISTEN_CELL_LOCATION);
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
						SignalListener mCellInfoListener = new SignalListener();
						telephonyManager.listen(mCellInfoListener,
								PhoneStateListener.LISTEN_CELL_INFO);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Each callback feeds a different path: signal strength writes preferences, cell info goes
	 * straight to handleCellInfoList, and location changes go through cellLocationPoller.
	 */
	class SignalListener extends PhoneStateListener {
		private SignalListener() {
		}

		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			int gsm_sign = 0; // gsm通用信号强度
			int lte_sinr = 0, lte_rsrp = 0, lte_rsrq = 0, lte_rssnr = 0, lte_cqi = 0;
			// ASU to dBm: asu*2-113, so 31 gives -51 and 0 gives -113. 99 means unknown and leaves 0.
			int gsm_asu = signalStrength.getGsmSignalStrength();
			if (gsm_asu != 99) {
				gsm_sign = gsm_asu * 2 - 113;
			}
			// The LTE getters are called by name. If any one fails on LTE, the method returns and
			// signalInfo and the stored value stay as before.
			try {
				// 通过反射获取LTE网络下的相关参数
				lte_sinr = (Integer) signalStrength.getClass().getMethod("getLteSignalStrength").invoke(signalStrength);
				lte_rsrp = (Integer) signalStrength.getClass().getMethod("getLteRsrp").invoke(signalStrength); // RSRP，参考信号接收功率
				lte_rsrq = (Integer) signalStrength.getClass().getMethod("getLteRsrq").invoke(signalStrength); // RSRQ，参考信号接收质量
				lte_rssnr = (Integer) signalStrength.getClass().getMethod("getLteRssnr").invoke(signalStrength);
				lte_cqi = (Integer) signalStrength.getClass().getMethod("getLteCqi").invoke(signalStrength);
			} catch (Exception e) {
				e.printStackTrace();
				if (cellType == Util.TYPE_LTE
						|| Util.getClassType(telephonyManager,telephonyManager.getNetworkType()) == Util.TYPE_4G) {
					return;
				}
			}
			// Cleared first, so a CDMA cellType on a non-4G class matches no branch, and an empty
			// string is saved.
			signalInfo = "";
			if (cellType == Util.TYPE_LTE
					|| Util.getClassType(telephonyManager,telephonyManager.getNetworkType()) == Util.TYPE_4G) {
				// Six pipe-separated fields: converted GSM dBm, then the five LTE values. For
				// example, asu 20 gives 20*2-113 = -73, so "-73|a|b|c|d|e".
				signalInfo = gsm_sign + "|" + lte_sinr + "|" + lte_rsrp + "|"
						+ lte_rsrq + "|" + lte_rssnr + "|" + lte_cqi;
			} else if (cellType == Util.TYPE_GSM) {
				// GSM and WCDMA keep the same six-field shape, with the five LTE fields left
				// empty, as in "-73|||||".
				signalInfo = gsm_sign + "|||||";
			} else if (cellType == Util.TYPE_WCDMA) {
				signalInfo = gsm_sign + "|||||";
			}
			// Saved on every signal callback, overwriting the previous value.
			new SharePreferenceUtil(context).saveSignalInfo(signalInfo);
		}

		/**
		 * A null list reaches handleCellInfoList, which does nothing with it.
		 */
		@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
		@Override
		public void onCellInfoChanged(List<CellInfo> cellList) {
			super.onCellInfoChanged(cellList);
			if (cellList != null) {
				cellList.size();
			}
			handleCellInfoList(cellList);
			
		}

		@Override
		public void onCellLocationChanged(CellLocation location) {
			super.onCellLocationChanged(location);
			// Each change posts another run, so several quick changes lead to several poller runs.
			handler.postDelayed(cellLocationPoller, 100L);

		}
	}


	/**
	 * Rebuilds cellInfo from the first registered cell in the list. If none is registered, it
	 * falls back to recordCellLocation.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void handleCellInfoList(List<CellInfo> cellList) {
		if (cellList != null) {
			try {
				// If the current location is null or not GSM, the cast or getCid throws before
				// cellInfo is cleared, and the catch leaves cellInfo and cellType unchanged.
				GsmCellLocation location = (GsmCellLocation) telephonyManager
						.getCellLocation();
				int cid = location.getCid();
				boolean is_found = false;
				cellInfo = "";
				// LTE stays the type if the registered cell is none of the four handled kinds, and
				// cellInfo is then left empty.
				cellType = Util.TYPE_LTE;
				for (int i = 0; i < cellList.size(); i++) {
					CellInfo cell = cellList.get(i);
					// Only the registered (serving) cell is matched.
					if (!cell.isRegistered()) {
						continue;
					}
					is_found = true;
					if (cell instanceof CellInfoLte) {
						cellType = Util.TYPE_LTE;
						CellIdentityLte cellLte = ((CellInfoLte) cell)
								.getCellIdentity();
						// Each format call appends one "\n key=value" line to the text built so
						// far.
						cellInfo = String.format(
								"%s\nLTE基站更新时间=%s",
								cellInfo,
								Util.getNowDateTime());
						cellInfo = String.format("%s\n mcc=%d",
								cellInfo, cellLte.getMcc());
						cellInfo = String.format("%s\n mnc=%d",
								cellInfo, cellLte.getMnc());
						cellInfo = String.format("%s\n lte_tac=%d",
								cellInfo, cellLte.getTac());
						cellInfo = String.format("%s\n lte_ci=%d",
								cellInfo, cellLte.getCi());
						cellInfo = String.format("%s\n lte_pci=%d",
								cellInfo, cellLte.getPci());
					} else if (cell instanceof CellInfoGsm) {
						cellType = Util.TYPE_GSM;
						CellIdentityGsm cellGsm = ((CellInfoGsm) cell)
								.getCellIdentity();
						cellInfo = String.format(
								"%s\nGSM基站更新时间=%s",
								cellInfo,
								Util.getNowDateTime());
						cellInfo = String.format("%s\n mcc=%d",
								cellInfo, cellGsm.getMcc());
						cellInfo = String.format("%s\n mnc=%d",
								cellInfo, cellGsm.getMnc());
						cellInfo = String.format("%s\n gsm_lac=%d",
								cellInfo, cellGsm.getLac());
						cellInfo = String.format("%s\n gsm_cid=%d",
								cellInfo, cellGsm.getCid());
					} else if (cell instanceof CellInfoCdma) {
						String operator = telephonyManager
								.getNetworkOperator();
						// CDMA codes come from the operator string: the first three digits become
						// mcc and the next two become mnc. For example, "12345" gives 123 and 45.
						int mcc = Integer.parseInt(operator.substring(0, 3));
						int mnc = Integer.parseInt(operator.substring(3, 5));
						cellType = Util.TYPE_CDMA;
						CellIdentityCdma cellCdma = ((CellInfoCdma) cell)
								.getCellIdentity();
						cellInfo = String.format(
								"%s\nCDMA基站更新时间=%s",
								cellInfo,
								Util.getNowDateTime());
						cellInfo = String.format("%s\n mcc=%d",
								cellInfo, mcc);
						cellInfo = String.format("%s\n mnc=%d",
								cellInfo, mnc);
						cellInfo = String.format("%s\n lac(network_id)=%d",
								cellInfo, cellCdma.getNetworkId());
						cellInfo = String.format("%s\n system_id=%d",
								cellInfo, cellCdma.getSystemId());
						// Integer division; for example, a base station id of 1000 yields 62.
						cellInfo = String.format("%s\n cellid=%d",
								cellInfo, cellCdma.getBasestationId() / 16);
					} else if (cell instanceof CellInfoWcdma) {
						cellType = Util.TYPE_WCDMA;
						// CellIdentityWcdma exists only from API 18. Older devices take the
						// fallback with the WCDMA type, which fills lac and cid from the GSM cell
						// location.
						if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
							handleWcdmaCell(cell);
						} else {
							recordCellLocation(cellType, null);
						}
						

					}
					// Stops at the first registered cell, so any later registered cells are
					// ignored.
					break;
				}
				if (!is_found) {
					recordCellLocation(0, null);
				}
				
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Appends to cellInfo, which the caller has just cleared. On an exception, only the lines
	 * written so far remain.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void handleWcdmaCell(CellInfo cell){
		try {
			CellIdentityWcdma cellWcdma = ((CellInfoWcdma) cell)
					.getCellIdentity();
			cellInfo = String.format(
					"%s\nTD基站更新时间=%s",
					cellInfo,
					Util.getNowDateTime());
			cellInfo = String.format("%s\n mcc=%d",
					cellInfo, cellWcdma.getMcc());
			cellInfo = String.format("%s\n mnc=%d",
					cellInfo, cellWcdma.getMnc());
			cellInfo = String.format("%s\n td_lac=%d",
					cellInfo, cellWcdma.getLac());
			cellInfo = String.format("%s\n td_ci=%d",
					cellInfo, cellWcdma.getCid());
			cellInfo = String.format("%s\n td_psc=%d",
					cellInfo, cellWcdma.getPsc());
		} catch (Exception e) {

		}
	}

	/**
	 * 在getNetworkType()是4G网络但getAllCellInfo()没有正确返回的时候，采用cellInfoPoller轮询
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private void refreshCellInfoList() {
		List<CellInfo> cell_list = telephonyManager.getAllCellInfo();
		if (cell_list != null)
			cell_list.size();
		// On 4G with an empty or null list, the fallback text is written at once, and
		// cellInfoPoller then tries for the real list.
		if (Util.getClassType(telephonyManager,telephonyManager.getNetworkType()) == Util.TYPE_4G) {
			if (cell_list != null && cell_list.size() != 0) {
				handleCellInfoList(cell_list);
			} else {
				recordCellLocation(0, null);
				handler.postDelayed(cellInfoPoller, 100L);
			}
		} else {
			recordCellLocation(0, null);
		}
	}

	/**
	 * Fallback that builds cellInfo from the legacy CellLocation. Every shown call passes a null
	 * location, so lac and cid come from telephonyManager. Branches are tried in this order: CDMA,
	 * then WCDMA or 3G, then 4G, then GSM.
	 */
	private void recordCellLocation(int cell_type, CellLocation location) {
		try {
			// Cleared before parsing, so an operator string shorter than five characters throws,
			// is printed, and leaves cellInfo empty.
			cellInfo = "";
			String operator = telephonyManager.getNetworkOperator();
			int mcc = Integer.parseInt(operator.substring(0, 3));
			int mnc = Integer.parseInt(operator.substring(3, 5));

			// These stay 0 when the current location is not a GsmCellLocation.
			int lac = 0, cid = 0;
			if (location == null
					&& telephonyManager.getCellLocation() instanceof GsmCellLocation) {
				GsmCellLocation gsmLocation = (GsmCellLocation) telephonyManager
						.getCellLocation();
				lac = gsmLocation.getLac();
				cid = gsmLocation.getCid();
			} else if (location instanceof GsmCellLocation) {
				GsmCellLocation gsmLocation = (GsmCellLocation) location;
				lac = gsmLocation.getLac();
				cid = gsmLocation.getCid();
			}
			// CDMA基站，需要与GSM基站的情况分开
			if (Util.getNetworkTypeName(telephonyManager,
					telephonyManager.getNetworkType()).indexOf("CDMA") >= 0
					&& telephonyManager.getCellLocation() instanceof CdmaCellLocation) {
				// Reached only when the network type name contains "CDMA" and the location is a
				// CdmaCellLocation. The ids come from that location, and the lac and cid values
				// are not used.
				CdmaCellLocation locationCdma = (CdmaCellLocation) telephonyManager
						.getCellLocation();
				cellType = Util.TYPE_CDMA;
				cellInfo = String.format(
						"%s\nCDMA基站更新时间=%s",
						cellInfo,
						Util.getNowDateTime());
				cellInfo = String.format("%s\n mcc=%d",
						cellInfo, mcc);
				cellInfo = String.format("%s\n mnc=%d",
						cellInfo, mnc);
				cellInfo = String.format("%s\n lac(network_id)=%d",
						cellInfo, locationCdma.getNetworkId());
				cellInfo = String.format("%s\n system_id=%d",
						cellInfo, locationCdma.getSystemId());
				cellInfo = String.format("%s\n cellid=%d",
						cellInfo, locationCdma.getBaseStationId() / 16);
			} else if (cell_type == Util.TYPE_WCDMA ||
					Util.getClassType(telephonyManager,telephonyManager.getNetworkType()) == Util.TYPE_3G) {
				// The 3G branch reuses the GSM lac and cid under the td_ keys.
				cellType = Util.TYPE_WCDMA;
				cellInfo = String.format("%s\nTD基站更新时间=%s",
						cellInfo, Util.getNowDateTime());
				cellInfo = String.format("%s\n mcc=%d", cellInfo, mcc);
				cellInfo = String.format("%s\n mnc=%d", cellInfo, mnc);
				cellInfo = String
						.format("%s\n td_lac=%d", cellInfo, lac);
				cellInfo = String.format("%s\n td_ci=%d",
						cellInfo, cid);
			} else if (Util.getClassType(telephonyManager,telephonyManager.getNetworkType()) == Util.TYPE_4G) {
				// The 4G branch writes lac as lte_tac and cid as lte_ci. The legacy location has
				// no PCI, so -1 is written in its place.
				cellType = Util.TYPE_LTE;
				cellInfo = String.format("%s\nLTE基站更新时间=%s",
						cellInfo, Util.getNowDateTime());
				cellInfo = String.format("%s\n mcc=%d", cellInfo, mcc);
				cellInfo = String.format("%s\n mnc=%d", cellInfo, mnc);
				cellInfo = String
						.format("%s\n lte_tac=%d", cellInfo, lac);
				cellInfo = String.format("%s\n lte_ci=%d",
						cellInfo, cid);
				cellInfo = String.format("%s\n lte_pci=%d",
						cellInfo, -1);
			} else {
				// Default when no other branch matches; cellType becomes GSM.
				cellType = Util.TYPE_GSM;
				cellInfo = String.format(
						"%s\nGSM基站更新时间=%s",
						cellInfo,
						Util.getNowDateTime());
				cellInfo = String.format("%s\n mcc=%d",
						cellInfo, mcc);
				cellInfo = String.format("%s\n mnc=%d",
						cellInfo, mnc);
				cellInfo = String.format("%s\n gsm_lac=%d",
						cellInfo, lac);
				cellInfo = String.format("%s\n gsm_cid=%d",
						cellInfo, cid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * getAllCellInfo is available only from API 17; older devices go straight to the CellLocation
	 * fallback.
	 */
	private void refreshCellInfo() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			refreshCellInfoList();
		} else {
			recordCellLocation(0, null);
		}
	}

}
