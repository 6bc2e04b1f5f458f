package com.zalritix.istouch.framework.window;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

/**
 * The basic abstract class of the <b>ISTouch</b> framework, 
 * Realize the common interface, such as reflection process window information and the process of starting window, 
 * This article asked his children using self window <br/><br/>
 * @see			Activity
 *
 */
public abstract class ISTouchWindow extends BaseWindow 
{
	//-------------------------------------------------------------------------
	// Static Declaration
	//-------------------------------------------------------------------------

	protected static final String 		TAG 						= "ISTouchWindow";
	
	/**
	 * Static, so shared by all windows: each _init overwrites it, the last window to initialise
	 * wins, and it is null until any has.
	 */
	protected static String 			mPackageName	 			= null;
	
	protected static String 			mClassName 					= null;
	/**
	 * Returns the class name of the most recently initialised window, not necessarily the
	 * caller's; null before the first _init.
	 */
	public static String getWindowClassName()
	{
		Log.d(TAG, "getWindowClassName() start");
		
		Log.d(TAG, "getWindowClassName() end");
		
		return mClassName;
	}

	//-------------------------------------------------------------------------
	// Protected Method
	//-------------------------------------------------------------------------
	/**
	 * This method is invoked after the window destruction.<br/>
	 * Note: This method is only called after the destruction of the window.<br/>
	 * When this method is called, the member variable has been destroyed, because <br/>
	 * Dynamic language, in order to prevent the null member variables in memory overflow, <br/>
	 * So create a blank operating interface
	 */
	@Override
	protected void _finish()
	{
		// Empty default so subclasses override only the lifecycle hooks they use; the same holds
		// for _pause, _resume and _stop.
		Log.d(TAG, "_finish() start");
		
		Log.d(TAG, "_finish() end");
	}
	
	/**
	 * @param savedInstanceState<span>If the activity is being re-initialized after   
     * 			previously being shut down then this Bundle contains the data it most   
     * 			recently supplied in onSaveInstanceState(Bundle). <b>Note: Otherwise it is null.</b></span>
	 * @see Activity
	 */
	@Override
	protected void _init(Bundle savedInstanceState) 
	{
		// Subclasses overriding _init must call this before setContentView, since
		// requestWindowFeature throws once content has been added. FLAG_TRANSLUCENT_STATUS exists
		// only from API 19.
		Log.d(TAG, "_init() start");
		
		//不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//设置Flag
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		//设置屏幕是否常亮的属性
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		//获取类名和包名
		mPackageName = this.getPackageName();
		
		// getClass() gives the runtime subclass, so this records the concrete window class, not
		// ISTouchWindow.
		mClassName = this.getClass().getName();

		Log.d(TAG, "_init() end");
	}
	
	/**
	 *<li></li>This method is called when a window of super class behavior is
	 *<li></li>always executed after the end.
	 */
	@Override
	protected void _pause()
	{
		Log.d(TAG, "_pause() start");
		
		Log.d(TAG, "_pause() end");
	}
	
	/**
	 * implement this method after oncreate method <br/>
	 * For the first time execution, this method will be re-called after<br/>
	 * The window may be hidden, such a scene state loss window, after returning<br/>
	 * To assess their own state, the initialization of some data.<br/>
	 * <strong>Note: This method will be re-run several times.</strong><br/>
	 * @see		Activity
	 */
	@Override
	protected void _resume()
	{
		Log.d(TAG, "_resume() start");
		
		Log.d(TAG, "_resume() end");
	}
	
	/**
	 * This method is invoked before the window is destroyed.<br/>
	 * Note: This method is only called before the window is destroyed.<br/>
	 * When this method is called, the member variable has not been destroyed,<br/>
	 * In order to prevent the recovery of resources were being used.<br/>
	 * Such as: some after release the act of when, you can use the field IsFinish,<br/>
	 * ensure that only one operation, to avoid after the destruction And a second abnormal call
	 */
	@Override
	protected void _stop()
	{
		Log.d(TAG, "_stop() start");
		
		Log.d(TAG, "_stop() end");
	}
	
	/*************************************************************************************
	 * 接口名称	: public getWindowPackageName()
	 * 函数说明	: 获取窗口包名信息
	 * 参数说明	: 无
	 * 返回值	: String		: 包名信息
	 ************************************************************************************/
	public String getWindowPackageName()
	{
		Log.d(TAG, "getWindowPackageName() start");
		
		Log.d(TAG, "getWindowPackageName() end");
		
		// An instance method over a static field: it returns the package stored by the last window
		// to run _init, or null before any has.
		return mPackageName;
	}
}
