/*
 * Keeps one process-wide SDK object that creates and configures a single McsApi on its first init,
 * then hands out auth, conf, file, msg, share and trans facades built around that same instance.
 * init stores the listener, creates and initializes the McsSdk with the context, pushes fixed
 * server addresses, client type, channel, the app's version code and folder ids into it, and then
 * reports success. check forwards to mcsSdk, while get and set go through McloudConfig. init must
 * run before check or any facade getter so that they see a non-null mcsSdk.
 */
package com.chinamobile.mcloud.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.chinamobile.mcloud.api.auth.McloudAuthApi;
import com.chinamobile.mcloud.api.auth.McloudAuthSdk;
import com.chinamobile.mcloud.api.base.McloudConfig;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudSdkType;
import com.chinamobile.mcloud.api.file.McloudFileApi;
import com.chinamobile.mcloud.api.file.McloudFileSdk;
import com.chinamobile.mcloud.api.msg.McloudMsgApi;
import com.chinamobile.mcloud.api.msg.McloudMsgSdk;
import com.chinamobile.mcloud.api.setting.McloudConfApi;
import com.chinamobile.mcloud.api.setting.McloudConfSdk;
import com.chinamobile.mcloud.api.share.McloudShareApi;
import com.chinamobile.mcloud.api.share.McloudShareSdk;
import com.chinamobile.mcloud.api.trans.McloudTransApi;
import com.chinamobile.mcloud.api.trans.McloudTransSdk;
import com.huawei.mcs.McsSdk;
import com.huawei.mcs.api.McsApi;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.utils.Logger;

public class McloudSdk implements McloudApi
{
	/**
	 * Created lazily by getInstance and never cleared, so every caller shares the same SDK state.
	 */
	private static McloudSdk instance = null;

	/**
	 * Stays None until init runs. On a first init it moves to Service and then to Static, and the
	 * listener receives Static.
	 */
	private McloudSdkType sdkType = McloudSdkType.None;
	
	// mcs
	private McsApi mcsSdk;
	
	// other sdk
	private McloudAuthSdk mcloudAuthSdk;
	private McloudConfSdk mcloudConfSdk;
	private McloudFileSdk mcloudFileSdk;
	private McloudMsgSdk mcloudMsgSdk;
	private McloudShareSdk mcloudShareSdk;
	private McloudTransSdk mcloudTransSdk;
	
	// listener
	private McloudSdkListener mcloudSdkListener;
	
	/**
	 * single instance
	 */
	private McloudSdk ()
	{
	}
	
	/**
	 * single instance
	 */
	public static synchronized McloudSdk getInstance ()
	{
		// The method is synchronized, so two threads calling at the same time cannot create two
		// instances.
		if (instance == null) {
			instance = new McloudSdk();
		}
		return instance;
	}
	
	@Override
	public boolean check(String taget, String expression) {
		// Throws NullPointerException if init has not run yet, because mcsSdk is still null.
		return mcsSdk.check(taget, expression);
	}

	@Override
	public String get(String key) {
		// Reads McloudConfig, the store mcsSdk.set writes to.
		return McloudConfig.get(key);
	}

	@Override
	public void init(Context context, McloudSdkListener l) {
		// The listener is replaced on every call, but only the first call, which loads the SDK,
		// sends it an event.
		mcloudSdkListener = l;
		
		// only the first call loads and configures the sdk
		if (mcsSdk == null)
		{
			// default mcs service sdk
			if (mcsSdk == null)
				sdkType = McloudSdkType.Service;
			
			// load mcloud static sdk
			if (mcsSdk == null)
			{
				// mcsSdk is always null when this line is reached, so this branch always runs and
				// overrides the Service value set just above.
				mcsSdk = new McsSdk();
				sdkType = McloudSdkType.Static;
			}
			
			if (mcsSdk != null)
			{
				// The context is handed to the SDK before any of the set calls below.
				mcsSdk.init(context);
				
				// Static, Service and Plugin share one configuration path. Any other type, such as
				// None, only logs a load error and sends no event.
				switch (sdkType) 
				{
				 case Static:
					case Service:
					case Plugin:
						mcsSdk.set("addr_aas", "http://aas.cloud-service.example/");
						mcsSdk.set("addr_aas_https", "https://aas.cloud-service.example/");
						mcsSdk.set("applicationClientType", "414");
						
				        // This value is written to McsConfig directly rather than through
				        // mcsSdk.set.
				        McsConfig.setString("AppChannel", "10000023");
				        
						try {
							// Uses the integer versionCode, not versionName, as text, so
							// versionCode 12 becomes "12". If the package lookup fails, the
							// warning is logged, applicationVersion stays unset and init carries
							// on.
							String verName = String.valueOf(context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionCode);
							mcsSdk.set("applicationVersion", verName);
						} catch (PackageManager.NameNotFoundException e) {
							Logger.w("McloudSdk", e);
						}
						// The user root id and the preset folder id are given the same fixed
						// value.
						mcsSdk.set("hiCloud_userroot_id", "00019700101000000001");
						mcsSdk.set("hiCloud_Folder_Preset_ID", "00019700101000000001");
						
						// A null listener is allowed; the success event is then simply not sent.
						if (mcloudSdkListener != null)
							mcloudSdkListener.onMcloudSdkEvent(McloudEvent.success, sdkType, null);
						break;
					default:
						Log.d("Sdk", "load error");
						break;
				}
			}
		}
	}

	@Override
	public void set(String key, String value) {
		// Writes to McloudConfig, not to mcsSdk.
		McloudConfig.set(key, value);
	}

	@Override
	public McloudAuthApi mCloudAuthApi() {
		// The facade is built once and cached. It is built with whatever mcsSdk holds at that
		// moment, so calling this before init hands it null. The same pattern holds for the five
		// getters below.
		if (mcloudAuthSdk == null)
			mcloudAuthSdk = McloudAuthSdk.getInstance(mcsSdk);
		return mcloudAuthSdk;
	}

	@Override
	public McloudConfApi mCloudConfApi() {
		if (mcloudConfSdk == null)
			mcloudConfSdk = McloudConfSdk.getInstance(mcsSdk);
		return mcloudConfSdk;
	}

	@Override
	public McloudFileApi mCloudFileApi() {
		if (mcloudFileSdk == null)
			mcloudFileSdk = McloudFileSdk.getInstance(mcsSdk);
		return mcloudFileSdk;
	}

	@Override
	public McloudMsgApi mCloudMsgApi() {
		if (mcloudMsgSdk == null)
			mcloudMsgSdk = McloudMsgSdk.getInstance(mcsSdk);
		return mcloudMsgSdk;
	}

	@Override
	public McloudShareApi mCloudShareApi() {
		if (mcloudShareSdk == null)
			mcloudShareSdk = McloudShareSdk.getInstance(mcsSdk);
		return mcloudShareSdk;
	}

	@Override
	public McloudTransApi mCloudTransApi() {
		if (mcloudTransSdk == null)
			mcloudTransSdk = McloudTransSdk.getInstance(mcsSdk);
		return mcloudTransSdk;
	}
}
