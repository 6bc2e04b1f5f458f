/*
 * Reads SIM identity values through TelephonyManager and maps the network code of the SIM operator
 * to a carrier enum. getMcc and getMnc split the getSimOperator string, and getSimType works from
 * getMnc.
 */
package com.iflytek.lingxisdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.iflytek.yd.system.SimType;

public class SimInfo {
	/**
	 * With this constructor telephonyManager stays null unless something else sets it. The getters
	 * then throw NullPointerException, because they catch only SecurityException.
	 */
	public SimInfo(){}
	
	public SimInfo(Context context)
	{
        //获取系统的TelephonyManager，使用该类读取sim卡参数
		telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	/**
	 * 
	 * <p>
	 * Method: getImsi 获取移动用户识别码（IMSI）
	 * </p>
	 * 
	 * @return
	 */
	public String getImsi()
	{
		String rltString = null;
		try  
		{
			rltString = telephonyManager.getSubscriberId();
		} catch (SecurityException e)
		{}
		
		return rltString;
	}
	/**
	 * 
	 * <p>
	 * Method: getSimOperator 获取当前登入sim卡的运营商厂商信息
	 * </p>
	 * @return
	 */
	public String getSimOperator()
	{
		String rltString = null;
		try
		{
			rltString = telephonyManager.getSimOperator();
		} catch (SecurityException e)
		{}
		return rltString;
	}
	/**
	 * 
	 * <p>
	 * Method: getMcc 获取移动国家码( mobile country code)
	 * </p>
	 * 
	 * @return
	 */
	public String getMcc(){
		// Example: operator "46001" gives MCC "460" from chars 0 to 2 and MNC "01" from chars 3
		// and 4. An operator string shorter than five chars gives null.
		String operator = getSimOperator();
		if(operator!=null&&operator.length()>=5){
			return operator.substring(0, 3);
		}
		return null;
	}
	
	/**
	 * 
	 * <p>
	 * Method: getMnc 获取移动网络号码( mobile network code)
	 * </p>	 * 
	 * @return
	 */
	public String getMnc(){
		String operator = getSimOperator();
		if(operator!=null&&operator.length()>=5){
			return operator .substring(3, 5);
		}
		return null;
	}
	
	public SimType getSimType(){
		String mnc = getMnc();
		// A null or empty MNC maps to Null. For operator "46001", the MNC "01" maps to
		// China_Unicom, and any code not listed here maps to Unknown.
		if(mnc==null||mnc.equals("")) return SimType.Null;
		if(mnc.equals("00")||mnc.equals("02")||mnc.equals("07")) return SimType.China_Mobile;
		if(mnc.equals("01")) return SimType.China_Unicom;
		if(mnc.equals("03")||mnc.equals("05")) return SimType.China_Telecom;
		
		return SimType.Unknown;
	}
	
	public String getImei()
	{
		String deviceId=null;
		try
		{
			deviceId = telephonyManager.getDeviceId();
		} catch (SecurityException e)
		{
			
		}
		return deviceId;
	}
	
	protected TelephonyManager telephonyManager;
}
