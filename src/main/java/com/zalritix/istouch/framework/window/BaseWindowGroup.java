package com.zalritix.istouch.framework.window;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * The super class of the <b>Android ActivityGroup</b>, 
 * one window screen is manage by an ActivityGroup<br/><br/>
 * 
 * @see			ActivityGroup
 *
 */
public abstract class BaseWindowGroup extends ActivityGroup 
{
	//-------------------------------------------------------------------------
	// Static Declaration
	//-------------------------------------------------------------------------

	private static final String TAG = "BaseWindow";

	//-------------------------------------------------------------------------
	// Member Declaration
	//-------------------------------------------------------------------------

	/**
	 * Message manager, you can use it send message to the ISTouchWindow object.<br/><br/> 
	 * such as: 
	 * <li>mHandler.sendMessage(Message msg);</li>
	 * <li>mHandler.sendEmptyMessage(int what);</li>
	 * <li>mHandler.sendMessageAtFrontOfQueue(Message msg);</li>
	 * <li>mHandler.sendMessageDelayed(Message msg, long delayMillis);</li>
	 * <li>mHandler.sendMessageAtTime(Message msg, long uptimeMillis);</li>
	 * @see Handler
	 */
	protected Handler 	mHandler 				= new Handler()
	{
		// Bound to the main thread Looper when this group is built, so handleWindowMessage runs on the
		// UI thread and must not block.
		public void handleMessage(Message msg)
		{
			// Handler's own handleMessage does nothing, so every message reaches handleWindowMessage.
			super.handleMessage(msg);
			handleWindowMessage(msg);
		}
	};

	//-------------------------------------------------------------------------
	// Protected Method
	//-------------------------------------------------------------------------

	/**
	 * implement this method after oncreate method .
	 * @param savedInstanceState
	 *           	<span>If the activity is being re-initialized after 
     * 			previously being shut down then this Bundle contains the data it most 
     * 			recently supplied in onSaveInstanceState(Bundle). <b>Note: Otherwise it is null.</b></span>
	 * @see 		Activity
	 */
	protected abstract void handleCreate(Bundle savedInstanceState);
	
	/**
	 * If no menu option is custom realize ,call this method . Otherwise , to follow Android<br/>
	 * If the menu is cancelled, the function is no longer on stack.<br/>
	 * You can click on the menu option for processing.
	 * @param item
	 * 			The menu item selected.
	 * @return boolean
	 * Return false to allow normal menu processing to proceed, true to consume it here.
	 * @see 		Activity
	 */
	protected abstract boolean handleOptionsItemSelected(MenuItem item);

	/**
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * If the menu is cancelled, the function is no longer on stack.<br/>
	 * You can click on the menu option for processing.
	 * @param menu
	 *          The options menu as last shown or first initialized by onCreateOptionsMenu().
	 * @see 		Activity
	 */
	protected abstract void handleOptionsMenuClosed(Menu menu);
	
	/**
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * Create the menu.<strong>Note Options menu,used only once.It is only invoked </strong>
	 * <strong>when the first time the user presses the menu button.</strong>
	 * @param menu
     *         The options menu in which you place your items.
	 * @see 		Activity
	 */
	protected abstract boolean handleCreateOptionsMenu(Menu menu);
	
	/**
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * Be used to place any menu preparation.<br/>
	 * Called when this activity menu was popped up.<br/>
	 * Such as: the screen when the vertical switch.
	 * @param menu
     *         The options menu as last shown or first initialized by onCreateOptionsMenu().
	 * @return boolean
	 * Return false to not display the Options Menu,if return true, you can display the Options Menu, 
	 * default is true.<br/><br/>
	 * <strong>Such as in the current scenario, we do not want the time to shield button click processing.</strong>		 
	 * @see 		Activity
	 */
	protected abstract boolean handlePrepareOptionsMenu(Menu menu);
	
	/**
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * Called when the Activity has detected the user's press of a
	 * key.<br/>
	 * Method can handle specific,the other will call to the system.<br/>
	 * When the requirements of this activity on some button click handler when the.<br/>
	 * Such as the activity does not call this method
	 * <code>_onKeyDown(keyCode,event)</code>.
	 * <strong>it don't call this.</strong>
	 * @param keyCode
	 *             Regardless of the key active.
	 * @param event
     *             A key event object, where in difficulties.
	 * @return boolean
	 * Return false to allow normal handler processing to proceed,
	 *         true to consume it here.
	 * @see Activity
	 */
	protected abstract boolean handleKeyDown(int keyCode, KeyEvent event);
	
	/** 
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * This method is called when overseas touch screen event is not called.
	 * When the user touches the screen.<br/>
	 * More may be reliable to use an event to move the screen. 
	 * @param event
	 *             A key event object, where in difficulties.
	 * @return boolean
	 * Return false to allow normal handler processing to proceed,
	 *          true to consume it here.
	 * @see 		Activity
	 */
	protected abstract boolean handleTouchEvent(MotionEvent event);
	
	/**
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * Mobile phone command lines or the configuration changes when
	 * this method is called<br/>
	 * Such as: the screen when the vertical switch.
	 * @param newConfig
     *         The new device configuration.
	 * @see 		Activity
	 */
	protected abstract void handleConfigChanged(Configuration newConfig);
	/**
	 * This method is invoked after the window destruction.<br/>
	 * Note: This method will only be called after the destruction of the window.<br/>
	 * When this method is called, the member variable has been destroyed, because <br/>
	 * Dynamic language, in order to prevent the null member variables in memory overflow, <br/>
	 * So create a empty operations.
	 */
	protected abstract void destroyWindow();
	/**
	 * This method is invoked before the window is destroyed.<br/>
	 * Note: This method is only called before the window is destroyed.<br/>
	 * When this method is called, the member variable has not been destroyed, <br/>
	 * In order to prevent the recovery of resources were being used.<br/>
	 * Such as: some after release the act of when, you can use the field<br/>
	 * IsFinish, ensure that only one operation, to avoid after the destruction<br/>
	 * And a second abnormal call
	 */
	protected abstract void stopWindow();
	/**
	 * For the first time execution, this method will be re-called after<br/>
	 * The window may be hidden, such a scene state loss window, after returning<br/>
	 * To assess their own state, the initialization of some data.<br/>
	 * <strong>Note: This method will be re-run several times.</strong>
	 */
	protected abstract void resumeWindow();
	
	/**
	 * This method handles messages from messaging manager.
	 */ 
	protected abstract void handleWindowMessage(Message msg);
	/**
	 * This method is invoked after the window jump through the call was completed, and return a result.<br/>
	 * At this point, the window has not come into effect focused, may be executed immediately.<br/>
	 * </strong>
	 * @param requestCode
	 *             The integer request code originally supplied to
	 * 			startActivityForResult(), allowing you to identify who this. result came from.
	 * @param resultCode
	 * 			The integer result code returned by the child activity
	 * 			through its setResult().
	 * @param data
	 * 			An Intent, which can return result data to the caller
     *          	(various data can be attached to Intent "extras").
	 */
	protected abstract void handleActivityResult(int requestCode, int resultCode, Intent data);
	//-------------------------------------------------------------------------
	// Default methods
	//-------------------------------------------------------------------------
	/*********************************************************************
	 * 接口名称		: onCreateOptionsMenu
	 * 函数说明		: 系统函数，默认执行自定义抽象函数handleCreateOptionsMenu()
	 * 返回值		: boolean
	 *********************************************************************/
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
	{
		Log.d(TAG, "onCreateOptionsMenu() start");
        
		// The subclass result is returned as is and the Activity default is not consulted, so
		// false means no options menu.
		boolean b = handleCreateOptionsMenu(menu);
        
		Log.d(TAG, "onCreateOptionsMenu() end");
		
		return b;
    }

	/*********************************************************************
	 * 接口名称		: onPrepareOptionsMenu
	 * 函数说明		: 系统函数，默认执行自定义抽象函数handlePrepareOptionsMenu()
	 * 返回值		: boolean
	 *********************************************************************/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		Log.d(TAG, "onPrepareOptionsMenu() start");
		
		// Called before each display of the menu; returning false hides it that time.
		boolean b = handlePrepareOptionsMenu(menu);
		
		Log.d(TAG, "onPrepareOptionsMenu() end");
		
		return b;
	}
	
	/*********************************************************************
	 * 接口名称		: onOptionsItemSelected
	 * 函数说明		:系统函数，默认执行自定义抽象函数handleOptionsItemSelected(MenuItem item)
	 * 参数说明		: item为MenuItem对象名
	 * 返回值		: boolean
	 *********************************************************************/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		Log.d(TAG, "onOptionsItemSelected() start");
		
		// super is not called, so an item the subclass ignores returns whatever the subclass
		// gives.
		boolean b = handleOptionsItemSelected(item);
		
		Log.d(TAG, "onOptionsItemSelected() end");
		
		return b;
	}
	
	/*********************************************************************
	 * 接口名称		: onOptionsMenuClosed
	 * 函数说明		: 系统函数，默认执行自定义抽象函数handleOptionsMenuClosed(Menu menu)
	 * 返回值		: 无
	 *********************************************************************/
	@Override
	public void onOptionsMenuClosed(Menu menu) 
	{
		Log.d(TAG, "onOptionsMenuClosed() start");
		
		handleOptionsMenuClosed(menu);
		
		Log.d(TAG, "onOptionsMenuClosed() end");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		Log.d(TAG, "onTouchEvent() start");
		// The subclass sees the touch first; only false falls through to the ActivityGroup
		// default.
		boolean b = handleTouchEvent(event);

		if(!b) b = super.onTouchEvent(event);
		
		Log.d(TAG, "onTouchEvent() start");
		
        return b;
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		Log.d(TAG, "onKeyDown() start");
		
		// Keys follow the same rule: true stops the default handling, false hands the key to
		// super.onKeyDown.
		boolean b = handleKeyDown(keyCode, event);
		
		if(!b) b = super.onKeyDown(keyCode, event);
		
		Log.d(TAG, "onKeyDown() end");
		
		return b;
	}
	
	@Override
	public void onConfigurationChanged (Configuration newConfig) 
	{
		// super must be called or Activity throws; handleConfigChanged then sees the updated
		// state.
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged() start");
		
		handleConfigChanged(newConfig);
		
		Log.d(TAG, "onConfigurationChanged() end");
	}

	/*********************************************************************
	 * 接口名称	: onActivityResult
	 * 函数说明	: 当跳转出去窗体回来之后的返回值处理
	 * 返回值	: 无
	 *********************************************************************/
	protected void onActivityResult(int requestCode, int resultCode,
            Intent data) 
	{
		// super runs first, then handleActivityResult gets the same values; data may be null when
		// the returning window set no result data.
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.d(TAG, "onActivityResult() start");
		
		handleActivityResult(requestCode,resultCode,data);
		
		Log.d(TAG, "onActivityResult() end");
	}

	public void onCreate(Bundle savedInstanceState) 
	{
		// super.onCreate runs before handleCreate, so window features requested there must still
		// come before its content is set.
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate() start");
		
		handleCreate(savedInstanceState);
		
		Log.d(TAG, "onCreate() end");
	}

	@Override
	public void onDestroy() 
	{
		// destroyWindow runs after super.onDestroy has returned, matching the rule that it is
		// called after destruction.
		super.onDestroy();
		Log.d(TAG, "onDestroy() start");
		
		destroyWindow();
		
		Log.d(TAG, "onDestroy() end");
	};

	@Override
	protected void onStop() 
	{
		// This class has no onPause override and closes no ToastHint, unlike BaseWindow, so
		// stopWindow is the first hook called when the group leaves the screen.
		super.onStop();
		Log.d(TAG, "onStop() start");
		
		stopWindow();
		
		Log.d(TAG, "onStop() end");
	};

	@Override
	protected void onResume() 
	{
		// resumeWindow runs on every resume, not only the first, so it must tolerate repeated
		// calls.
		super.onResume();
		Log.d(TAG, "onResume() start");
		//恢复窗口
		
		resumeWindow();
		
		Log.d(TAG, "onResume() end");
	};
}
