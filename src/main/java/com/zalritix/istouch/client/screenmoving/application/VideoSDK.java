/*
 * Holds process-wide static state for the app: the Application, user, server address, UUID, tag,
 * time offsets, media volume, a sensitive-word filter and a lazily built ImageLoader. init must
 * run first, as MyApp does in onCreate, because ImageLoaderGetInstance and _isServiceExist read
 * the stored Application. Most members are static getters and setters over those fields. mState,
 * its accessors, setBootEcho and _isServiceExist belong to an instance instead. Helpers read the
 * app version and the Wi-Fi MAC address from a given Context.
 */
package com.zalritix.istouch.client.screenmoving.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zalritix.istouch.client.screenmoving.entity.User;
import com.zalritix.istouch.client.screenmoving.filter.SensitivewordFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public final class VideoSDK {

	/** Tag of debug. (常量) */
    protected static final String TAG = "MainApplication";
    
    
    
    
    /** Broadcast action. (常量) */
    protected static final String NETWORK_SERVICE_DISCONNECT = "com.zalritix.istouch.client.touch.service.NetworkService.disconnect";
    
    /** Application instance. (变量) */
    private static Application mApp = null;
	
	/**state 变量*/
    public static enum State { Online, Offline };
    /**
     * Unlike the static fields, this is per instance, so each VideoSDK object keeps its own state,
     * starting Offline.
     */
    protected State mState = State.Offline;
    
   	/**用户信息*/
    private static User mUser = null;
    /** Server address. (变量) */
    protected static String mServerAddr = null;
    protected static String mUUID = null;
    

    
	
    public static String mTag = null;
    public static String mHostAddr = null;
	/**
	 * 过滤词
	 */
	private static SensitivewordFilter wordFilter = null;
	/**
	 * 服务器时间与本地时间差
	 */
	private static long mMinusTimeMillis = 0;
	/**
	 * Written by setDelayTimeMillis and returned unchanged by getDelayTimeMillis; nothing here
	 * derives it.
	 */
	private static long mDelayTimeMillis = 0;
	/**
	 * 媒体音量
	 */
	public static float mMediaVolume = 0.5f;

	/**
	 * Null until the first ImageLoaderGetInstance call, which configures the library singleton and
	 * keeps it here.
	 */
	public static ImageLoader imageLoader = null;
	
	/** 获取已配置好的ImageLoader单例，首次调用时按可用内存初始化。 (静态方法) */

	  public static ImageLoader ImageLoaderGetInstance()
	  {
	    if (imageLoader == null)
	    {
	      imageLoader = ImageLoader.getInstance();
	      DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .cacheOnDisc(true)
	        .cacheInMemory(true)
	        .imageScaleType(ImageScaleType.EXACTLY)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .displayer(new FadeInBitmapDisplayer(300))
	        .build();
	      // Reads mApp, so init must already have run; with mApp still null this line throws
	      // NullPointerException.
	      ActivityManager am = (ActivityManager)mApp.getSystemService(Context.ACTIVITY_SERVICE);
	      ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	      am.getMemoryInfo(mi);

	      // The memory cache gets 5% of available memory, clamped to 5–20 MB. For example, 200 MB
	      // available gives 10485760 bytes, kept as is; 1 GB gives about 53.7 MB, cut to 20971520;
	      // 50 MB gives 2621440, raised to 5242880.
	      int memClass = (int)(mi.availMem * 0.05D);

	      // When the system reports low memory, the 5% figure is used without either clamp, so it
	      // can fall below 5 MB.
	      if (!mi.lowMemory)
	      {
	        if (memClass > 20971520)
	        {
	          memClass = 20971520;
	        }
	        else
	        {
	          if (memClass < 5242880)
	            memClass = 5242880;
	        }
	      }
	        
	      ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mApp.getApplicationContext())
	        .threadPoolSize(5)
	        .threadPriority(-1)
	        .discCacheFileNameGenerator(new Md5FileNameGenerator())
	        .discCacheFileCount(150)
	        .denyCacheImageMultipleSizesInMemory()
	        .memoryCache(new LruMemoryCache(memClass))
	        .memoryCacheSize(memClass)
	        .memoryCacheSizePercentage(13)
	        .discCacheSize(52428800)
	        .discCacheFileCount(100)
	        .defaultDisplayImageOptions(options)
	        .build();

	      // Configuration is applied once; later calls skip this block because the field is no
	      // longer null and return the same instance.
	      imageLoader.init(config);
	    }

	    return imageLoader;
	  }
    
    
	/**
     * 初始化SDK配置.
     * 
     * @param application 应用实例.
     */
    public static void init(Application application) {
        // Stored first so that the asset read below, getInstance and ImageLoaderGetInstance can
        // reach the Application.
        mApp = application;
        Log.d(TAG, "_init() end");
        // Loads the native library named ys. A failure throws an UnsatisfiedLinkError that is not
        // caught here, so the word filter below would not be built.
        System.loadLibrary("ys");
        try {
			// If opening or reading the asset throws IOException, the trace is printed and
			// wordFilter stays null, so getSensitiveword can return null.
			InputStream is = mApp.getAssets().open("wordfilter.txt");
			wordFilter = new SensitivewordFilter(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
	
    
    

  
    
    
//-------------------------------- Service  Actions-----------------------------------------

    /**
     * 判断指定的Service服务是否存在.
     * 
     * @return 结果
     */
    private boolean _isServiceExist(String strServiceName) {
    	Log.d(TAG, "_isServiceExist() start");
        boolean isExist = false;
        
        // A null name skips the lookup and the method returns false.
        if(strServiceName!=null)
        {
        	ActivityManager mActivityManager = (ActivityManager)mApp.getSystemService(Context.ACTIVITY_SERVICE);
            final int MAX_SERVICE = 100;
            if(mActivityManager!=null)
            {
	            // Only the first MAX_SERVICE running services are examined, and a match needs the
	            // exact fully qualified class name.
	            List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(MAX_SERVICE);
	            
	            
	            int count = mServiceList.size();
	            for(int i = 0; i < count; i++) {
	                Log.w(TAG, "service: " + mServiceList.get(i).service.getClassName());
	                if(strServiceName.equals(mServiceList.get(i).service.getClassName())) {
	                    isExist = true;
	                    break;
	                }
	            }
            }
        }

        Log.d(TAG, "_isServiceExist() end");
        return isExist;
    }
    
//-----------------------------APP APK -----------------------------------------
    /**
     * 本地版本号
     */
    public static String getAppVersion(Context context) {
    	Log.d("getAppVersion", "getAppVersion() start");
		String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
        	// Looks up this package's own info with no flags. An empty versionName returns ""
        	// early, and a NameNotFoundException also leaves "" as the result.
        	PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
            if (TextUtils.isEmpty(versionName))
            	return "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		Log.d("getAppVersion", "versionName:" + versionName);
		Log.d("getAppVersion", "getAppVersion() end");
        return versionName;
    }
    
    /**
     * Static, so one map is shared by all instances even though its setter is an instance method;
     * null until set.
     */
    private static Map<String,String> bootEcho = null;
    public static Map<String,String> getBootEcho()
    {
    	return bootEcho;
    }
    public void setBootEcho(Map<String,String> arg)
    {
    	bootEcho = arg;
    }
//---------------------------------方法区------------------------------------------------------- 

	public State getState() {
		Log.d(TAG, "getState() start");
		Log.d(TAG, "getState() end"); 
    	return mState;
	}

	public void setState(State state) {
		Log.d(TAG, "setState() start");
    	mState = state;
		Log.d(TAG, "setState() end");
	}
	

	/**
     * Get mac address from connection info.
     * 
     * @param mContext context.
     * @return MAC address.
     */
    public static String getMacAddress(Context mContext) {
        Log.d(TAG, "getMacAddress() start");
        
        // Twelve zeros are returned when there is no WifiManager, no connection info, or an empty
        // address.
        String macAdd = "000000000000";
        
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = (wifiManager == null) ? null : wifiManager.getConnectionInfo();
        
        if(wifiInfo!=null) {
            // Returns before the closing log lines, so an empty address produces no end log.
            if(TextUtils.isEmpty(wifiInfo.getMacAddress()))
                return macAdd;
            macAdd = wifiInfo.getMacAddress();
        }
        
        Log.d(TAG, "macAdd:" + macAdd);
        Log.d(TAG, "getMacAddress() end");
        
        return macAdd;
    }
	
	public static String getmUUID() {
		return mUUID;
	}

	public static void setmUUID(String mUUID) {
		VideoSDK.mUUID = mUUID;
	}

	public static String getmServerAddr() {
		return mServerAddr;
	}

	public static void setmServerAddr(String mServerAddr) {
		VideoSDK.mServerAddr = mServerAddr;
	}
    
    
	public static String getTag() {
		return mTag;
	}

	public static void setTag(String mTag) {
		VideoSDK.mTag = mTag;
	}
    /**
     * Returns the Application passed to init, or null before init has run.
     */
    public static Application getInstance() {
        return mApp;
    }
    
	public static User getUser() {
		return mUser;
	}

	public static void setUser(User mUser) {
		VideoSDK.mUser = mUser;
	}
	
	public static SensitivewordFilter getSensitiveword() {
		return wordFilter;
	}
//-------------------------------获取服务器时间戳--------------------------------------
	public static long getMinusTimeMillis() {
		return mMinusTimeMillis;
	}

	/**
	 * Stores the value exactly as given; the caller must supply the already computed difference
	 * between server and local time.
	 */
	public static void setMinusTimeMillis(long timeMillis) {
		Log.d(TAG, "setMinusTimeMillis() start");
		mMinusTimeMillis = timeMillis;
		Log.d(TAG, "setMinusTimeMillis() end");
	}
//----------------------------获取服务器延时时间戳---------------------------------------
	public static long getDelayTimeMillis() {
		return mDelayTimeMillis;
	}
	public static void setDelayTimeMillis(long timeMillis) {
		Log.d(TAG, "setDelayTimeMillis() start");
		mDelayTimeMillis = timeMillis;
		Log.d(TAG, "setDelayTimeMillis() end");
	}
	
}
