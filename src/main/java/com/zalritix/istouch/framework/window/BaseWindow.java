package com.zalritix.istouch.framework.window;

import android.app.Activity;
import android.content.ActivityNotFoundException;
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

import com.zalritix.istouch.framework.hint.ToastHint;

/**
 * The super class of the <b>Android Activity</b>, 
 * one window screen is manage by an Activity<br/><br/>
 * Address the likely confusion or conflict function, the class have the same condition with the function <br/><br/>
 * 1、如果函数的唯一区别是参数不同，则用“?”开头的函数进行访问，参见函数_closeWindow(1),其他类似 <br/>
 * 2、如果函数区别是参数不同，且参数的功能有区别，则函数除“?”外，增加表现跳转特效的参数，参见函数_startWindow(3)、_closeWindow(2),其他类似 <br/>
 * 3、如果函数虽然功能不同，但包含了与父类函数相同的功能，则在命名时，以“2?”为开头 <br/><br/>
 * 
 * @see			Activity
 *
 */
public abstract class BaseWindow extends Activity 
{
	//-------------------------------------------------------------------------
	// Static Declaration
	//-------------------------------------------------------------------------

	protected static final String TAG = "BaseWindow";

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
	public Handler 	mHandler 				= new Handler()
	{
		// Runs on the thread that built this Activity, the main thread, so _onMessage may touch
		// views; other threads reach it through haveMessage or mHandler.
		public void handleMessage(Message msg)
		{
			// Handler's own handleMessage does nothing, so every message reaches _onMessage.
			super.handleMessage(msg);
			
			_onMessage(msg);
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
	protected abstract void _init(Bundle savedInstanceState);
	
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
	protected abstract boolean _onOptionsItemSelected(MenuItem item);

	/**
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * It is under this Activity is no longer associated with the menu, called
	 * to place any menu preparation.<br/>
	 * Such as: the screen when the vertical switch.
	 * @param menu
	 *          The options menu as last shown or first initialized by onCreateOptionsMenu().<br/>
	 * @see 		Activity
	 */
	protected abstract void _onOptionsMenuClosed(Menu menu);
	
	/**
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * Create the menu.<strong>Note Options menu,used only once.It is only invoked </strong>
	 * <strong>when the first time the user presses the menu button.</strong>
	 * @param menu
     *         The options menu in which you place your items.
	 * @see 		Activity
	 */
	protected abstract boolean _onCreateOptionsMenu(Menu menu);
	
	/**
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * Be used to place any menu preparation.
	 * Called when this activity menu was popped up.
	 * @param menu
     *         The options menu as last shown or first initialized by onCreateOptionsMenu().
	 * @return boolean
	 * Return false to not display the Options Menu,if return true, you can display the Options Menu, 
	 * default is true.<br/>
	 * <strong>Such as in the current scenario, we do not want the time to shield button click processing.</strong>		 
	 * @see 		Activity
	 */
	protected abstract boolean _onPrepareOptionsMenu(Menu menu);
	
	/**
	 * If no menu option is custom realize ,call this method 
	 * , Otherwise , to follow Android<br/>
	 * Called when the Activity has detected the user's press of a
	 * key.<br/><br/>
	 * Method can handle specific,the other will call to the system.<br/>
	 * Such as the activity does not call this method
	 * <code>_onKeyDown(keyCode,event)</code>.
	 * <strong>When the requirements of this activity on some button click handler when
	 * the.</strong>
	 * @param keyCode
	 *             Regardless of the key active.
	 * @param event
     *             A key event object, where in difficulties.
	 * @return boolean
	 * Return false to allow normal handler processing to proceed,
	 *         true to consume it here.
	 * @see Activity
	 */
	protected abstract boolean _onKeyDown(int keyCode, KeyEvent event);
	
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
	protected abstract boolean _onTouchEvent(MotionEvent event);
	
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
	protected abstract void _onConfigurationChanged(Configuration newConfig);
	/**
	 * This method is invoked after the window destruction.<br/>
	 * Note: This method will only be called after the destruction of the window.<br/>
	 * When this method is called, the member variable has been destroyed, because <br/>
	 * Dynamic language, in order to prevent the null member variables in memory overflow, <br/>
	 * So create a empty operations
	 */
	protected abstract void _finish();
	/**
	 * This method is invoked before the window is destroyed.<br/>
	 * Note: This method is only called before the window is destroyed.<br/>
	 * When this method is called, the member variable has not been destroyed, <br/>
	 * In order to prevent the recovery of resources were being used.<br/>
	 * Such as: some after release the act of when, you can use the field<br/>
	 * IsFinish, ensure that only one operation, to avoid after the destruction<br/>
	 * And a second abnormal call
	 */
	protected abstract void _stop();
	/**
	 *<li></li>This method is called when a window of super class behavior is
	 *<li></li>always executed after the end.
	 */
	protected abstract void _pause();
	/**
	 * For the first time execution, this method will be re-called after<br/>
	 * The window may be hidden, such a scene state loss window, after returning<br/>
	 * To assess their own state, the initialization of some data.<br/>
	 * <strong>Note: This method will be re-run several times.</strong>
	 */
	protected abstract void _resume();
	
	/*********************************************************************
	 * 接口名称		: protected _closeWindow(int enterAnim,int exitAnim)
	 * 函数说明		: 结束自己窗口函数，参数为关闭动画时自定义入场和出场动画效果
	 * enterAnim	:表明停留在前一个窗口进入的动画	对应见xml文件中的属性
	 * exitAnim		:表明被finish的Activity离开的动画	对应见xml文件中的属性
	 * 返回值		: 无

	 *********************************************************************/
	protected void _closeWindow(int enterAnim,int exitAnim) {
		Log.d(TAG, "_closeWindow() start");
		// overridePendingTransition applies to the transition started by the finish() just before
		// it, so these two calls must stay in this order.
		this.finish();
		BaseWindow.this.overridePendingTransition(enterAnim, exitAnim);
		Log.d(TAG, "_closeWindow() end");
	}

	/*************************************************************************************
	 * 接口名称	: protected _closeWindow(boolean t)
	 * 函数说明	: 无
	 * 参数说明	: t	: true关闭自己窗体有动画效果，false关闭自己窗体无动画效果
	 * 返回值	: 无
	 ************************************************************************************/
	protected void _closeWindow(boolean t) {
		Log.d(TAG, "_closeWindow() start");
		this.finish();
		// Passing 0,0 turns the close animation off; when t is true nothing is overridden and the
		// system default animation plays.
		if(!t) BaseWindow.this.overridePendingTransition(0,0);
		Log.d(TAG, "_closeWindow() end");
	}
	/**
	 * Before starting a new window for window switching is set automatically
	 * enter and exit animation.<br/><br/>
	 * 参数为自定义入场和出场动画效果.
	 * @param intent						
	 * 			The description of the activity to start.
	 * @param enterAnim	新窗口进入的动画	对应见xml文件中的属性
	 * @param exitAnim	当前窗口离开的动画	对应见xml文件中的属性
	 * @return result
	 * @see 	Activity
	 */
	protected boolean _startWindow(Intent intent, int enterAnim, int exitAnim) 
	{
		Log.d(TAG, "_startWindow() start");
		
		boolean result = true;

		try 
		{
		    // startActivity throws when no activity matches the intent; both catches turn any
		    // failure into a false return instead of passing it to the caller.
		    startActivity(intent);
		    
		    // Only reached when startActivity returned, so the animation pair is never applied to
		    // a start that failed.
		    BaseWindow.this.overridePendingTransition(enterAnim, exitAnim);
		} 
		catch (ActivityNotFoundException e) 
		{
			result = false;
			
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			result = false;
			
			if(e!=null) {
				e.printStackTrace();
			}
		}

		Log.d(TAG, "_startWindow() end");
		
		return result;
	}
	/***********************************************************************************
	 * 接口名称	: protected _startWindow(Intent intent,boolean b)
	 * 函数说明	: 新页面有动画或无动画启动函数
	 * 参数说明	: intent		: 窗口实例化
	 * 			 b				: true有动画效果，false无动画效果
	 * 返回值	: boolean		: true正确，false错误
	 ***********************************************************************************/
	protected boolean _startWindow(Intent intent, boolean b) 
	{
		Log.d(TAG, "_startWindow() start");
		
		boolean result = true;

		try 
		{
		    startActivity(intent);
		    
			// With b false the transition is set to 0,0 and the new window appears without
			// animation; with b true the default animation is kept.
			if(!b) BaseWindow.this.overridePendingTransition(0,0);

		} 
		catch (ActivityNotFoundException e) 
		{
			result = false;
			
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			result = false;
			
			if(e !=null) {
				e.printStackTrace();
			}
		}

		Log.d(TAG, "_startWindow() end");
		
		return result;
	}
	/**
	 * Before starting a new window for window switching is set automatically<br/>
	 * Turn to hold the results of the call.
	 * enter and exit animation.<br/><br/>
	 * 参数为自定义入场和出场动画效果.
	 * @param intent						
	 * 			The description of the activity to start.
	 * @param requestCode 
	 * 			If requestCode >= 0, this code will be returned in onActivityResult() 
	 * 			when the activity exits.
	 * @param enterAnim	新窗口进入的动画	对应见xml文件中的属性
	 * @param exitAnim	当前窗口离开的动画	对应见xml文件中的属性
	 * @return result
	 * @see 	Activity
	 */
	protected boolean _startWindowForResult(Intent intent, int requestCode, int enterAnim, int exitAnim) 
	{
		Log.d(TAG, "_startWindowForResult() start");
		
		boolean result = true;

		try 
		{
			// A requestCode below 0 starts the window with no result delivered; 0 or above comes
			// back through onActivityResult and then _onWindowResult.
			startActivityForResult(intent, requestCode);
		    
		    BaseWindow.this.overridePendingTransition(enterAnim, exitAnim);
		} 
		catch (ActivityNotFoundException e) 
		{
			result = false;
			
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			result = false;
			
			if(e !=null) {
				e.printStackTrace();
			}
		}

		Log.d(TAG, "_startWindowForResult() end");
		
		return result;
	}
	/**
	 * Before starting a new window for window switching is set automatically
	 * enter and exit animation.<br/><br/>
	 * @param intent						
	 * 			The description of the activity to start.
	 * @param requestCode 
	 * 			If requestCode >= 0, this code will be returned in onActivityResult() 
	 * 			when the activity exits.
	 * @param b b==true 就有动画
	 * @return result
	 * @see 	Activity
	 */
	protected boolean _startWindowForResult(Intent intent, int requestCode, boolean b) 
	{
		Log.d(TAG, "_startWindowForResult() start");
		
		boolean result = true;

		try 
		{
			startActivityForResult(intent, requestCode);
		    
			// As in _startWindow: false gives a 0,0 transition, true keeps the default animation.
			if(!b) BaseWindow.this.overridePendingTransition(0,0);
		} 
		catch (ActivityNotFoundException e) 
		{
			result = false;
			
			e.printStackTrace();
		} 
		catch (Exception e) 
		{
			result = false;
			
			if(e !=null) {
				e.printStackTrace();
			}
		}

		Log.d(TAG, "_startWindowForResult() end");
		
		return result;
	}
	//-------------------------------------------------------------------------
	// Public Method
	//-------------------------------------------------------------------------

	/**
	 * This method handles messages from messaging manager.
	 */
	protected abstract void _onMessage(Message msg);
	/**
	 * Sends a message to this window.
	 */
	protected abstract void _sendMessage(Message msg);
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
	protected abstract void _onWindowResult(int requestCode, int resultCode, Intent data);
	//-------------------------------------------------------------------------
	// Default methods
	//-------------------------------------------------------------------------

	/*********************************************************************
	 * 接口名称		: onCreateOptionsMenu
	 * 函数说明		: 系统函数，默认执行自定义抽象函数_onCreateOptionsMenu()
	 * 返回值		: boolean
	 *********************************************************************/
	@Override
    public boolean onCreateOptionsMenu(Menu menu) 
	{
		Log.d(TAG, "onCreateOptionsMenu() start");
        
		// The subclass result is returned unchanged and the Activity default is never called, so
		// returning false here shows no options menu.
		boolean b = _onCreateOptionsMenu(menu);
        
		Log.d(TAG, "onCreateOptionsMenu() end");
		
		return b;
    }
	
	/*********************************************************************
	 * 接口名称		: onPrepareOptionsMenu
	 * 函数说明		: 系统函数，默认执行自定义抽象函数_onPrepareOptionsMenu()
	 * 返回值		: boolean
	 *********************************************************************/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		Log.d(TAG, "onPrepareOptionsMenu() start");
		
		// Called before each display of the menu; returning false keeps it hidden that time.
		boolean b = _onPrepareOptionsMenu(menu);
		
		Log.d(TAG, "onPrepareOptionsMenu() end");
		
		return b;
	}
	
	/*********************************************************************
	 * 接口名称		: onOptionsItemSelected
	 * 函数说明		:系统函数，默认执行自定义抽象函数_onOptionsItemSelected(MenuItem item)
	 * 参数说明		: item为MenuItem对象名
	 * 返回值		: boolean
	 *********************************************************************/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		Log.d(TAG, "onOptionsItemSelected() start");
		
		// super.onOptionsItemSelected is not called, so an item the subclass ignores just returns
		// the subclass value.
		boolean b = _onOptionsItemSelected(item);
		
		Log.d(TAG, "onOptionsItemSelected() end");
		
		return b;
	}
	
	/*********************************************************************
	 * 接口名称		: onOptionsMenuClosed
	 * 函数说明		: 系统函数，默认执行自定义抽象函数_onOptionsMenuClosed(Menu menu)
	 * 返回值		: 无
	 *********************************************************************/
	@Override
	public void onOptionsMenuClosed(Menu menu) 
	{
		Log.d(TAG, "onOptionsMenuClosed() start");
		
		_onOptionsMenuClosed(menu);
		
		Log.d(TAG, "onOptionsMenuClosed() end");
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		Log.d(TAG, "onTouchEvent() start");
		// The subclass sees the touch first; only when it returns false does the Activity default
		// handle it.
		boolean b = _onTouchEvent(event);

		if(!b) b = super.onTouchEvent(event);
		
		Log.d(TAG, "onTouchEvent() end");
		
        return b;
	}
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		Log.d(TAG, "onKeyDown() start");
		
		// Keys follow the same rule as touches: true stops the Activity's default handling of the
		// key, false hands it to super.onKeyDown.
		boolean b = _onKeyDown(keyCode, event);
		
		if(!b) b = super.onKeyDown(keyCode, event);
		
		Log.d(TAG, "onKeyDown() end");
		
		return b;
	}
	@Override
	public void onConfigurationChanged (Configuration newConfig) {
		// Activity requires super.onConfigurationChanged to be called or it throws; the subclass
		// runs after the base state is updated.
		super.onConfigurationChanged(newConfig);
		Log.d(TAG, "onConfigurationChanged() start");
		_onConfigurationChanged(newConfig);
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
		// super runs first, then _onWindowResult gets the same three values; data may be null when
		// the returning window set no result data.
		super.onActivityResult(requestCode, resultCode, data);
		
		Log.d(TAG, "onActivityResult() start");
		
		_onWindowResult(requestCode,resultCode,data);
		
		Log.d(TAG, "onActivityResult() end");
	}

	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs before _init, so _init sees a created Activity with no content yet;
		// window features requested in _init must come before any setContentView there.
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate() start");
		// 初始化信息
		_init(savedInstanceState);
		Log.d(TAG, "onCreate() end");
	}

	@Override
	public void onDestroy() {
		// super.onDestroy has already returned when _finish is called, matching the rule that
		// _finish runs after destruction.
		super.onDestroy();
		Log.d(TAG, "onDestroy() start");
		// 在activity不可见的时候重写 用于关闭dialogactivity
		if(ToastHint.isShowing()) {
			ToastHint.close();
		}
		// 结束窗口
		_finish();
		Log.d(TAG, "onDestroy() end");
	};

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause() start");
		// 在activity不可见的时候重写 用于关闭dialogactivity
		if(ToastHint.isShowing()) {
			ToastHint.close();
		}
		// 暂停窗口
		_pause();
		Log.d(TAG, "onPause() end");
	};

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop() start");
		// 在activity不可见的时候重写 用于关闭dialogactivity
		if(ToastHint.isShowing()) {
			ToastHint.close();
		}
		// 停止窗口
		_stop();
		Log.d(TAG, "onStop() end");
	};

	@Override
	protected void onResume()
	{
		// _resume runs on every return to the foreground, not only after onCreate, so its work
		// must tolerate repeats.
		super.onResume();
		Log.d(TAG, "onResume() start");
		//恢复窗口
		
		_resume();
		Log.d(TAG, "onResume() end");
	}

	/*********************************************************************
	 * 接口名称		: haveMessage()
	 * 函数说明		: 公共函数，“发送信息函数”
	 * 			  [1]此函数由其它窗口或线程等调用本窗口函数并传参数使用，
	 * 			  保证了子窗口是由主UI线程驱动的
	 * 			  [2]实现了不同窗口间、不同线程间的信息传递
	 * 参数说明		: msg是作为参数在窗口间或线程间传递的信息载体
	 * 返回值		: boolean 
	 *********************************************************************/
	public boolean haveMessage(Message message)
	{
		Log.d(TAG, "haveMessage() start");
		
		// Queues the message rather than handling it here: _onMessage runs later on the main
		// thread. Returns false when the Handler's Looper is quitting. A Message must not be sent
		// again once queued.
		boolean b = mHandler.sendMessage(message);
		
		Log.d(TAG, "haveMessage() end");
		
		return b;
	}
	//-------------------------------------------------------------------------
	// Public Method
	//-------------------------------------------------------------------------

	/*********************************************************************************
	 * 接口名称	: startWindow(Intent intent,boolean b)
	 * 函数说明	: 启动新界面方法
	 * 参数说明	: intent		: 窗口intent
	 * 			: b				:true有动画效果，false无动画效果
	 * 返回值	: boolean		: true：正确，false：错误
	 *********************************************************************************/
	public boolean startWindow(Intent intent, boolean b)
	{
		Log.d(TAG, "startWindow() start");
		boolean rs = false;
		// Public entry to _startWindow(intent, b) for callers outside the subclass; returns false
		// on any start failure.
		rs=_startWindow(intent,b);
		Log.d(TAG, "startWindow() end");
		return rs;
	}
}
