/*
 * Holds process-wide application state in public static fields: the open activity list, URLs, the
 * shared request-parameter object, flags, a serial number, a key value and a payment callback. Any
 * class can read or change them without passing references around. The instance getters and
 * setters use these same static fields, so a change made through one instance is seen through
 * every other instance and through direct static access.
 */
package com.pelvotix.gtf.config;

import android.app.Activity;
import android.content.Context;

import com.pelvotix.gtf.pojo.GeneralReqParam;
import com.pelvotix.gtf.util.TopSpeedPayCallback;
import com.nornetro.androidapp.CyberApplication;

import java.util.ArrayList;
import java.util.List;

public class ApplicationConfig extends CyberApplication{
	
	public static List<Activity> activityList = new ArrayList<Activity>();
	public static String CardmngUrl;
	public static String lostUrl;
	public static GeneralReqParam appGeneralReqParam = new GeneralReqParam();
	public static boolean issubmited = false;
	public static boolean cmwapFlag = true;
	public static int serlNo = 10086;
    public static String pkValue;
    public static TopSpeedPayCallback topSpeedPayCallback;
    
    
	public static ApplicationConfig mInstance = null;
    public static boolean sysoFlag = true;
    
    /** get instance
     * @param context context
     */
    public static ApplicationConfig getInstance(Context context) {
        if(mInstance == null) {
        	mInstance = new ApplicationConfig();
        }
        // init runs on every call, not only when the instance is first created, so each caller's
        // context is passed to the inherited init.
        mInstance.init(context);
        return mInstance;
    }
    public boolean getIssubmited() {
		return issubmited;
	}
    public void setIssubmited(boolean issubmited) {
		// The parameter shadows the static field, so the assignment names the class to reach the
		// field.
		ApplicationConfig.issubmited = issubmited;
	}
    public boolean getCmwapFlag() {
		return cmwapFlag;
	}
    public void setCmwapFlag(boolean cmwapFlag) {
		ApplicationConfig.cmwapFlag = cmwapFlag;
	}
	public int getSerlNo() {
		return serlNo;
	}
	public void setSerlNo(int serlNo) {
		ApplicationConfig.serlNo = serlNo;
	}
	public String getPkValue() {
		return pkValue;
	}
	public void setPkValue(String pkValue) {
		ApplicationConfig.pkValue = pkValue;
	}
	public String getLostUrl() {
		return lostUrl;
	}
	public void setLostUrl(String lostUrl) {
		ApplicationConfig.lostUrl = lostUrl;
	} 

    
    
   
}
