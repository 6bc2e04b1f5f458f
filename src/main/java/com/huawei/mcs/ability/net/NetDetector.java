/*
 * Tracks the device's active Android network and measures its quality, passing a NetInfo snapshot
 * to a NetMonitorCallback. start() gets the system services, listens for connectivity, Wi-Fi RSSI
 * and cellular signal events, then forces a first refresh. Every event ends in check(), which
 * writes type, subtype, Wi-Fi id and signal into netInfo and, when a network exists and something
 * changed or the check is forced, restarts the sniffer thread. A successful sniff starts a ping
 * thread, whose results update the quality held in netInfo. The netSniffer and netPing fields name
 * the current threads, so a callback from a thread that has been replaced is ignored. report()
 * applies the NetParam report policy before calling back, and stop() unregisters everything and
 * sends one last forced report.
 */
package com.huawei.mcs.ability.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;

import com.huawei.mcs.ability.net.NetConstant.NetAction;
import com.huawei.mcs.ability.net.NetConstant.NetModel;
import com.huawei.mcs.ability.net.NetConstant.NetReport;
import com.huawei.mcs.ability.net.NetConstant.NetSubType;
import com.huawei.mcs.ability.net.NetConstant.NetType;
import com.huawei.tep.utils.Logger;

public class NetDetector implements NetPing.NetPingCallback, NetSniffer.NetSnifferCallback {
	private static final String  TAG = "NetDetector";
	/**
	 * Sentinel meaning no reading yet; getSignal returns it for types without a cached value, and
	 * stop() resets every signal field to it.
	 */
	private static final int     SIGNAL_UNKNOWN = -100000;
	protected Context            appContext = null;
	protected TelephonyManager   telephonyManager = null;
	protected ConnectivityManager connectivityManager = null;
	protected WifiManager        wifiManager = null;
	
	protected BroadcastReceiver   broadcastReceiver = null;
	protected PhoneStateListener  phoneStateListener = null;
	
	protected NetInfo            netInfo = null;
	protected NetSniffer         netSniffer = null;
	protected NetPing            netPing = null;
	protected NetMonitorCallback netCallback = null;
	
	NetType                   netType = NetType.None;
	private NetSubType        netSubType = NetSubType.Unknow;
	/**
	 * Latest signal per radio family in dBm, written by the phone-state listener, the RSSI
	 * broadcast and check() for Wi-Fi, and read by getSignal.
	 */
	int netSignalGsm = SIGNAL_UNKNOWN;
	int netSignalCdma = SIGNAL_UNKNOWN;
	int netSignalEvdo = SIGNAL_UNKNOWN;
	int netSignalWifi = SIGNAL_UNKNOWN;
	/**
	 * Wi-Fi network id; check() sets it to -1 whenever the active network is not Wi-Fi.
	 */
	private int netID = -1;
	/**
	 * Attempts and failed attempts of the current sniffer run; monitor(true) and stop() reset both
	 * to 0.
	 */
	private int netSnifferRetry = 0;
	private int netSnifferFailed = 0;
	
	/**
	 * Event counters used only by getStatics.
	 */
	int eventNetworkChanged = 0;
	int eventSignalChanged = 0;
	private int snifferTotal = 0;
	/**
	 * pingCurrent is the running count of the ping in flight, pingTotal the sum of all finished
	 * runs, and getStatics shows their sum.
	 */
	private int pingCurrent = 0;
	private int pingTotal   = 0;
	/**
	 * Set by refresh() so the next report that passes it delivers regardless of the report policy;
	 * only report(true) clears it.
	 */
	private boolean updateReport = false;
	
	/**
	 * With a null context or callback every field stays null, so start() returns false and check()
	 * does nothing.
	 */
	public NetDetector(Context context, NetMonitorCallback callback) {
		if (context != null && callback != null) {
			appContext = context;
			netCallback = callback;
			
			netInfo = new NetInfo();
			netPing = null;
			netSniffer = null;
		}
	}
	
	/**
	 * Dropping the references after cancelling makes the sender identity tests in both callbacks
	 * reject any late callback from the old threads.
	 */
	public synchronized void cancel() {
		if (null != netSniffer) {
			if (netSniffer.isAlive()) {
				netSniffer.cancel();
			}
			netSniffer = null;
		}
		if (null != netPing) {
			if(netPing.isAlive()) {
				netPing.cancel();
			}
			netPing = null;
		}
	}
	
	/**
	 * Does nothing until start() has set connectivityManager.
	 */
	public synchronized void check(boolean force) {
		if (netCallback != null && connectivityManager != null) {
			if (null == netInfo)
				netInfo = new NetInfo();
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			// No active network gives NetType.None, which means no monitoring and a direct report.
			if (info != null) {
				// parse network type
				netType = convertNetType(info.getType());
				netSubType = convertNetSubType(info.getSubtype());
				Logger.d(TAG, "Check: " + NetUtils.getNetTypeDesc(netType) + " " + NetUtils.getNetSubTypeDesc(netSubType));
			}
			else {
				netType = NetType.None;
				netSubType = NetSubType.Unknow;
			}
	        // parse net signal
			if (NetType.WIFI == netType) {
				// wifiManager is set by start() together with connectivityManager, so it is
				// present here.
				WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
				if (currentWifiInfo != null) {
					netSignalWifi = currentWifiInfo.getRssi();
					netID = currentWifiInfo.getNetworkId();
				}
			} else {
				netID = -1;
			}
			
			// updateNetInfo tells whether type, subtype, id or signal differ from the stored
			// values.
			boolean update = netInfo.updateNetInfo(netType, netSubType,
					netID, getSignal(netType, netSubType));
			// An unchanged, unforced check leaves running threads alone unless the network is
			// gone; any change or forced check stops them so measurement restarts for the new
			// network.
			if (!update && !force) {
				// network not changed, only check
				if (netType == NetType.None) {
					// lost the network cancel all tasks
					cancel();
				}
			} else {
				// network changed or force check, stop running tasks
				cancel();
			}
			
			// Example: a connectivity broadcast calls refresh(true) on Wi-Fi, so the threads are
			// cancelled and a fresh sniffer starts, and the report comes later from the sniffer
			// and ping callbacks.
			if (netType != NetType.None && (update || force)) {
				// network have changed and not none, begin monitor and callback
				// in sniffer callback
				monitor(true);
			} else {
				// no network or nothing changed, report directly
				report(updateReport);
			}
		}
	}

	/**
	 * 1xRTT and CDMA both map to CDMA, EVDO_0 and EVDO_A to EVDO, and any value not listed maps to
	 * Unknow.
	 */
	protected NetSubType convertNetSubType(int type) {
		switch(type) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return NetSubType.CDMA;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return NetSubType.EDGE;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return NetSubType.EVDO;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return NetSubType.GPRS;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return NetSubType.HSDPA;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return NetSubType.HSPA;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return NetSubType.HSUPA;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return NetSubType.UMTS;
		default:
			return NetSubType.Unknow;
		}
	}

	/**
	 * WiMAX counts as Mobile, the dummy type as Virtual, and any unlisted type as Other.
	 */
	protected NetType convertNetType(int type) {
		switch (type) {
		case ConnectivityManager.TYPE_MOBILE:
		case ConnectivityManager.TYPE_MOBILE_DUN:
		case ConnectivityManager.TYPE_MOBILE_HIPRI:
		case ConnectivityManager.TYPE_MOBILE_MMS:
		case ConnectivityManager.TYPE_MOBILE_SUPL:
		case ConnectivityManager.TYPE_WIMAX:
			return NetType.Mobile;
		case ConnectivityManager.TYPE_BLUETOOTH:
			return NetType.Bluetooth;
		case ConnectivityManager.TYPE_ETHERNET:
			return NetType.Ether;
		case ConnectivityManager.TYPE_WIFI:
			return NetType.WIFI;
		case ConnectivityManager.TYPE_DUMMY:
			return NetType.Virtual;
		default:
			return NetType.Other;
		}
	}
	
	public NetInfo getLast() {
		return netInfo;
	}
	
	/**
	 * Text dump of netInfo under a timestamp header; only the header is returned when netInfo is
	 * null.
	 */
	public String getResult() {
		String result = "";
		String time = DateFormat.format("yyyyMMddkkmmss", System.currentTimeMillis()).toString();
		result += "----" + time + "----\n";
		if(null != netInfo) {
			result += "NetType: " + NetUtils.getNetTypeDesc(netInfo.netType) + "\n";
			result += "NetSubType: " + NetUtils.getNetSubTypeDesc(netInfo.netSubType) + "\n";
			result += "NetState: " + NetUtils.getNetStateDesc(netInfo.netState) + "\n";
			result += "NetSignal: " + NetUtils.getNetSignalDesc(netInfo.netSignal) + "\n";
			result += "NetQuality: " + NetUtils.getNetQualityDesc(netInfo.netQuality) + "\n";
			result += "NetDither: " + NetUtils.getNetDitherDesc(netInfo.netDither) + "\n";
		}
		return result;
	}
	
	/**
	 * Picks the cached reading for the radio in use, e.g. Mobile with HSPA gives netSignalGsm;
	 * Bluetooth, Ethernet and the other types give SIGNAL_UNKNOWN.
	 */
	protected int getSignal(NetType type, NetSubType subType) {
		int result = SIGNAL_UNKNOWN;
		if (NetType.WIFI == type) {
			result = netSignalWifi;
		} else if (NetType.Mobile == type) {
			if (NetSubType.CDMA == subType) {
				result = netSignalCdma;
			} else if (NetSubType.EVDO == subType) {
				result = netSignalEvdo;
			} else if (NetSubType.GPRS  == subType
					|| NetSubType.EDGE  == subType
					|| NetSubType.HSDPA == subType
					|| NetSubType.HSPA  == subType
					|| NetSubType.HSUPA == subType
					|| NetSubType.UMTS  == subType) {
				result = netSignalGsm;
			} else if (NetSubType.Unknow == subType) {
				// signal of an unknown sub type stays unknown
				result = SIGNAL_UNKNOWN;
			}
		}
		return result;
	}
	
	public String getStatics() {
		String result = "";
		result += "Total Network Changed: " + eventNetworkChanged + " times\n";
		result += "Total Signal Changed: " + eventSignalChanged + " times\n";
		result += "Total Sniffer: " + snifferTotal + " times\n";
		result += "Total Ping Send: " + (pingTotal + pingCurrent) + " times\n";
		result += "\n";
		if (netInfo != null) {
			result += "Total Reported: " + netInfo.reportCount + " times\n";
			result += "Current Signal : " + netInfo.signalDbm + " dbm\n";
			result += "Current Sniffer: " + netInfo.snifferCount + ", left: " +
					(netInfo.snifferMax - netInfo.snifferCount) + ", next wait: " +
					netInfo.snifferWait + " ms\n";
			result += "\n";
		}
		if (null != netSniffer) {
			if (NetModel.Tcp == netSniffer.model) {
				result += "The tcp sniffer is running..." + netSniffer.snifferAddr + netSniffer.snifferPort + "\n";
			} else if (NetModel.Icmp == netSniffer.model) {
				result += "The sniffer is running..." + netSniffer.snifferAddr + "\n";
			} else if (NetModel.Http == netSniffer.model) {
				result += "The http sniffer is running..." + netSniffer.snifferAddr + "\n";
			} else if (NetModel.System == netSniffer.model) {
				result += "The reachable sniffer is running..." + netSniffer.snifferAddr + "\n";
			} else if (NetModel.Dummy == netSniffer.model) {
				result += "Waitting...\n";
			} else {
				result += "other...\n";
			}
		}
		if (null != netPing) {
			if (NetModel.Tcp == netPing.model) {
				result += "The tcp sim ping is running..." + netPing.pingAddr + "\n";
			} else if (NetModel.Icmp == netPing.model) {
				// Total packets are cycles × threads per cycle × packets per thread, e.g. 2 × 3 ×
				// 5 = 30.
				result += "The ping is running... " + netPing.pingAddr + " for " +
						(netPing.pingCycles * netPing.pingThreadsPerCycle * netPing.pingPacketsPerThread) + " times\n";
			} else if (NetModel.Http == netPing.model) {
				result += "The http sim ping is running..." + netPing.pingAddr + "\n";
			} else if (NetModel.System == netPing.model) {
				result += "The reachable ping is running..." + netPing.pingAddr + "\n";
			} else if (NetModel.Dummy == netPing.model) {
				result += "Waitting...\n";
			} else {
				result += "other...\n";
			}
		}
		if (netInfo != null && netInfo.pingCount > 0) {
			result += "try: " + netInfo.pingCount + " pings.\n";
			result += "lost: " + netInfo.pingLost + "%\n";
			// pingLost is a percentage, so at 100 every ping was lost and no timings are printed.
			if (netInfo.pingLost < 100) {
				result += "tmin: " + netInfo.pingMin + "ms\n";
				result += "tavg: " + netInfo.pingAvg + "ms\n";
				result += "tmax: " + netInfo.pingMax + "ms\n";
			}
		}
		return result;
	}
	
	protected NetPing initPing() {
		// The ping is tuned to the type and subtype stored by the last check() and is not started
		// here.
		NetPing result = new NetPing(NetParam.getPingModel(), this);
		result.pingAddr = NetParam.getPingAddr();
		result.pingPort = NetParam.getPingPort();
		result.pingTimeout = NetParam.getTimeout(netType, netSubType);
		result.pingCycles = NetParam.getPingCycles(netType, netSubType);
		result.pingThreadsPerCycle = NetParam.getPingThreadsPerCycle(netType, netSubType);
		result.pingPacketsPerThread = NetParam.getPingPacketsPerThread(netType, netSubType);
		result.pingIntervalPerPacket = NetParam.getPingPacketInterval(netType, netSubType);
		return result;
	}
	
	protected NetSniffer initSniffer() {
		NetSniffer result = new NetSniffer(NetParam.getSnifferModel(), this);
		result.snifferAddr = NetParam.getSnifferAddr();
		result.snifferPort = NetParam.getSnifferPort();
		result.snifferTimeout = NetParam.getTimeout(netType, netSubType);
		// snifferCount holds the number of attempts allowed, which netSnifferCallback passes to
		// updateSniffer as the maximum.
		result.snifferCount = NetParam.getSnifferRetry(netType, netSubType);
		return result;
	}
	
	/**
	 * byCheck resets the attempt counters and replaces even a live sniffer; without it a live
	 * sniffer keeps running and only a finished or absent one is replaced.
	 */
	public void monitor(boolean byCheck) {
		if (null != netCallback) {
			if (byCheck) {
				netSnifferRetry = 0;
				netSnifferFailed = 0;
			}
			if (null != netSniffer) {
				if (netSniffer.isAlive()) {
					if (byCheck) {
						netSniffer.interrupt();
						netSniffer.cancel();
						netSniffer = initSniffer();
						netSniffer.start();					
					}
				} else {
					netSniffer = initSniffer();
					netSniffer.start();
				}
			} else {
				netSniffer = initSniffer();
				netSniffer.start();
			}
		}
	}

	@Override
	public synchronized int netPingCallback(Object sender, NetAction action) {
		if (sender == netPing) {
			// Success and Cancel are handled alike: partial results of a cancelled run still count
			// and still update quality.
			if (NetAction.Success == action) {
				pingTotal = pingTotal + netPing.pingCountTotal;
				pingCurrent = 0;
				boolean update = netInfo.updateQuality(netPing.pingCountTotal, netPing.pingLostRate,
						netPing.pingDelayAvg, netPing.pingDelayMax, netPing.pingDelayMin);
				// When quality changed, a fresh sniffer is started through monitor(false).
				if (update) {
					monitor(false);
				}
				netPing = null;
				report(updateReport);
			} else if (NetAction.Cancel == action) {
				pingTotal = pingTotal + netPing.pingCountTotal;
				pingCurrent = 0;
				boolean update = netInfo.updateQuality(netPing.pingCountTotal, netPing.pingLostRate,
						netPing.pingDelayAvg, netPing.pingDelayMax, netPing.pingDelayMin);
				if (update) {
					monitor(false);
				}
				netPing = null;
				report(updateReport);
			} else if (NetAction.Progress == action) {
				// The running count is kept apart from pingTotal so getStatics counts pings in
				// flight, and report(false) lets the policy decide whether to send.
				pingCurrent = netPing.pingCountTotal;
				netInfo.updateQuality(netPing.pingCountTotal, netPing.pingLostRate,
						netPing.pingDelayAvg, netPing.pingDelayMax, netPing.pingDelayMin);
				report(false);
			} else if (NetAction.Fail == action) {
				// A failed ping drops back to sniffing instead of retrying the ping.
				netPing = null;
				monitor(false);
				report(updateReport);
			}
		}
		return 0;
	}

	@Override
	public int netSnifferCallback(Object sender, NetAction action) {
		int next = 0;
		if (netSniffer == sender) {
			if (NetAction.Progress == action) {
				netSnifferRetry = netSnifferRetry + 1;
				snifferTotal = snifferTotal + 1;
				// A negative latency marks a failed attempt.
				if (netSniffer.latency < 0) {
					netSnifferFailed = netSnifferFailed + 1;
				}
				// delay before the next sniff
				next = NetParam.getSnifferDelay(netType, netSubType, netSnifferRetry);
				netInfo.updateSniffer(netSnifferRetry, next, netSniffer.snifferCount);
				// Example: after two failed attempts quality becomes 2 packets at 100% loss, so
				// the callback sees a lost network before the sniffer run ends.
				if (netSnifferFailed > 1) {
					// 2 or more sniffer failures count as full loss
					netInfo.updateQuality(netSnifferFailed, 100, 0, 0, 0);
					report(updateReport);
				} else {
					report(false);
				}
			} else if (NetAction.Success == action) {
				// Reachability is confirmed, so the sniffer is released and a ping run measures
				// quality.
				netSniffer = null;
				report(false);
				startPing();
			} else if (NetAction.Fail == action) {
				netSniffer = null;
				report(false);
			} else {
				// cancelled
				netSniffer = null;
				report(false);
			}
		} else {
			Logger.d(TAG, "conflict in netSubObj while netSnifferCallback.");
		}
		return next;
	}
	
	public void refresh(boolean force) {
		// The flag makes the report at the end of this check, or the later callback one, skip the
		// policy filter.
		updateReport = true;
		check(force);
	}
	
	// deliver the net info to the callback
	protected synchronized int report(boolean option) {
		int result = 0;
		if (null == netInfo) {
			Logger.d(TAG, "report(): Conflict netInfo is null");
			netInfo = new NetInfo();
		}
		// A forced report clears the pending refresh flag, so later reports go back to the policy.
		if (option) {
			updateReport = false;	
			Logger.d(TAG, "report(): Force");
			result = this.netCallback.netMonitorCallback(netInfo);
			netInfo.reported();
		}
		else if (NetReport.Any == NetParam.getNetReport()) {
			Logger.d(TAG, "report(): Any");
			result = this.netCallback.netMonitorCallback(netInfo);
			netInfo.reported();
		}
		else if (NetReport.Default == NetParam.getNetReport() && netInfo.isChangedDefault()) {
			Logger.d(TAG, "report(): Default");
			result = this.netCallback.netMonitorCallback(netInfo);
			netInfo.reported();
		}
		else if (NetReport.Basic == NetParam.getNetReport() && netInfo.isChangedBasic()){
			Logger.d(TAG, "report(): Basic");
			result = this.netCallback.netMonitorCallback(netInfo);
			netInfo.reported();
		}
		else if (netInfo.isChangedBasic()) {
			Logger.d(TAG, "report(): Unknow");
			result = this.netCallback.netMonitorCallback(netInfo);
			netInfo.reported();
		}
		// The callback's return value, or 0 when nothing was sent.
		return result;
	}
	
	public boolean start() {
		boolean result = false;
		if (null != appContext && null != netCallback) {
			// Leftover threads from an earlier start are cancelled before the services and
			// listeners are set up again.
			if (null != netPing || null != netSniffer) {
				cancel();
			}
			netPing = null;
			netSniffer = null;
			
			telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
			connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);  
			wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);  
		
			broadcastReceiver = new BroadcastReceiver() {  
		        @Override  
		        public void onReceive(Context context, Intent intent) {
		            String action = intent.getAction();  
		            // A connectivity change always forces a full check and an unfiltered report.
		            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
		            	eventNetworkChanged = eventNetworkChanged + 1;
		            	refresh(true);		            	
		            } else if (action.equals(WifiManager.RSSI_CHANGED_ACTION)){
		            	WifiInfo currentWifiInfo = wifiManager.getConnectionInfo();
		            	if (currentWifiInfo != null) {
		            		netSignalWifi = currentWifiInfo.getRssi();
		            	}
		            	eventSignalChanged = eventSignalChanged + 1;
		            	// On Wi-Fi an RSSI change only rechecks, which restarts measurement if the
		            	// signal value changed; on any other type a full forced refresh runs.
		            	if (NetType.WIFI == netType) {
							check(false);
						} else {
							Logger.d(TAG, NetUtils.getNetTypeDesc(netType));
							refresh(true);
						}
		            } 
		        }
		    };
		    
		    phoneStateListener = new PhoneStateListener() {
		    	@Override  
		        public void onSignalStrengthsChanged(SignalStrength signalStrength) {  
		          super.onSignalStrengthsChanged(signalStrength);
		          eventSignalChanged = eventSignalChanged + 1;
		          if (signalStrength.isGsm()) {
		              // Converts the GSM ASU reading to dBm, e.g. ASU 15 gives 15 × 2 − 113 = −83
		              // dBm; the CDMA and EVDO readings are already in dBm.
		              netSignalGsm = signalStrength.getGsmSignalStrength() * 2 - 113;  
		          } else {
		        	  netSignalCdma = signalStrength.getCdmaDbm();
		        	  netSignalEvdo = signalStrength.getEvdoDbm();
		          }
		          check(false);
		        }  
		    };
		    
		    // registered broadcast
		    appContext.registerReceiver(broadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));  
		    // The same receiver is registered under two filters, and the single unregisterReceiver
		    // in stop() removes it for both.
		    appContext.registerReceiver(broadcastReceiver, new IntentFilter(WifiManager.RSSI_CHANGED_ACTION));
		    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		    // Forced first check, so the callback gets a NetInfo as soon as monitoring begins.
		    refresh(true);
			result = true;
		}
		return result;
	}
	
	protected void startPing() {
		if (null != netCallback) {
			// A live ping is interrupted and cancelled before the replacement is started.
			if (null != netPing && netPing.isAlive()) {
				netPing.interrupt();
				netPing.cancel();
				initPing();
			}
			netPing = initPing();
			netPing.start();			
		}
	}
	
	public boolean stop() {
		if (null == netInfo) {
			netInfo = new NetInfo();
		}
		
		// Threads are stopped before the listeners are removed, then all cached state is reset to
		// unknown values.
		if (null != netPing) {
			if (netPing.isAlive()) {
				netPing.cancel();
			}
			netPing = null;
		}
		if (null != netSniffer) {
			if (netSniffer.isAlive()) {
				netSniffer.cancel();
			}
			netSniffer = null;
		}
		
	    if (null != broadcastReceiver) {
	    	if (null != appContext) {
	    		appContext.unregisterReceiver(broadcastReceiver);
	    	}
	    	broadcastReceiver = null;
	    }
	    
	    if (null != phoneStateListener) {
	    	if (null !=telephonyManager) {
	    		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
	    	}
	    	phoneStateListener = null;
	    }
		
	    netSnifferRetry = 0;
	    netSnifferFailed = 0;
	    netInfo.updateSniffer(0, 0, 0);
	    netSignalGsm = SIGNAL_UNKNOWN;
		netSignalCdma = SIGNAL_UNKNOWN;
		netSignalEvdo = SIGNAL_UNKNOWN;
		netSignalWifi = SIGNAL_UNKNOWN;
		// Unknow marks a stopped detector, unlike None, which check() uses when no network is
		// active.
		netType = NetType.Unknow;
		netSubType = NetSubType.Unknow;
		netID = -1;
		netInfo.updateNetInfo(netType, netSubType, netID, SIGNAL_UNKNOWN);
		pingCurrent = 0;
		netInfo.updateQuality(0,0,0,0,0);
		
		if (null != netCallback) {
			// final report before releasing the callback
			report(true);
			// With the callback gone, check(), monitor() and startPing() do nothing until a new
			// detector is built.
			netCallback = null;
		}
		
		return true;
	}
}
