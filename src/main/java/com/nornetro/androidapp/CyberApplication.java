/*
 * Keeps process-wide device and app details in a singleton Application. The constructor stores
 * itself for getInstance, and init(Context) then fills in screen size, device model, OS string and
 * package version once. It also puts this package's first signing signature under the "sign" key
 * of a shared parameter map. The device and version getters return null or zero until init has
 * run, and getParam/setParam lock on the map.
 */
package com.nornetro.androidapp;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CyberApplication extends Application {
	/**
	 * Set only by the constructor, so getInstance returns null until this Application object has
	 * been created.
	 */
	private static CyberApplication self = null;
	
	//用于保存一些全局变量，比如应用签名等
	private Map<String,Object> params = new HashMap<String,Object>();
	
	//标识该Application是否已经初始化完毕
	private boolean isInited = false;
	//标识手机型号
	private String model = null;
	//当前应用版本
	private String appVer = null;
	//应用程序ID
	private String appId = "1";
	//手机的系统信息，格式为Android|系统版本号
	private String os = null;
	//屏幕宽度和高度（像素）
	private int widthPix = 0; 
	private int heightPix = 0;
	
	//Android应用版本码
	private int versionCode = 0;
	//Android应用版本名称
	private String versionName = null;
	
	public static CyberApplication getInstance() {
		return CyberApplication.self;
	}
	
	public CyberApplication() {
		self = this;
	}
	
	public Object getParam(String key) {
		synchronized (params) {
			return params.get(key);
		}
	}

	public void setParam(String key, Object obj) {
		synchronized (params) {
			params.put(key, obj);
		}
	}
	
	public void init(Context ctx) {
		
		// Repeat calls do nothing. A null context returns without setting the flag, so a later
		// call with a real context still initializes.
		if (isInited || ctx == null) {
			return;
		}
		this.widthPix = ctx.getResources().getDisplayMetrics().widthPixels;
		this.heightPix = ctx.getResources().getDisplayMetrics().heightPixels;
		this.model = Build.MODEL;
		// Joins a fixed prefix with the release string, e.g. "Android|" + "10" gives "Android|10".
		this.os = "Android|"+Build.VERSION.RELEASE;
		try {
			PackageInfo pkginfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			this.appVer = pkginfo.versionName;
			this.versionCode = pkginfo.versionCode;
			this.versionName = pkginfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Stored even when getSign finds no match and returns null.
		setParam("sign", getSign(ctx));
		isInited = true;
	}
	
	/**
	 * Lists installed packages with signatures, matches this app's package name, and returns the
	 * first signature as a hex character string; returns null when nothing matches.
	 */
	public String getSign(Context ctx) {
		PackageManager pManager = ctx.getPackageManager();
	    List<PackageInfo> appList = pManager.getInstalledPackages(PackageManager.GET_SIGNATURES);
	    String pkgName = ctx.getPackageName();
	    for( PackageInfo pinfo : appList ) {
	        if (pinfo.packageName.equals(pkgName)) {
	        	return pinfo.signatures[0].toCharsString();
	        }
	    }
	    return null;
	}
	/**
	 * Returns the map itself, so changes through it show up in getParam.
	 */
	public Map<String,Object> getParamMap() {
		return params;
	}
	public void setParams(Map<String,Object> params) {
		this.params = params;
	}

	public boolean isInited() {
		return isInited;
	}

	/**
	 * Passing false lets the next init call run again.
	 */
	public void setInited(boolean isInited) {
		this.isInited = isInited;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getAppVer() {
		return appVer;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getOs() {
		return os;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public int getWidthPix() {
		return widthPix;
	}

	public void setWidthPix(int widthPix) {
		this.widthPix = widthPix;
	}

	public int getHeightPix() {
		return heightPix;
	}

	public void setHeightPix(int heightPix) {
		this.heightPix = heightPix;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	
	
}
