/*
 * A Service whose lifecycle callbacks log to the "MyService" tag and defer to the Service base
 * class; onCreate also builds an IntentFilter for the SMS_RECEIVED broadcast action, and onBind
 * returns null, so binding yields no interface.
 */
package com.jx.cmcc.ict.ibelieve.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class SMSRegistService extends Service{

    @Override
    public void onCreate() {
    	Log.d("MyService", "----MyService OnCreate----");
        super.onCreate();
        //短信接收过滤器，优先级设为最高
        String action = "android.provider.Telephony.SMS_RECEIVED"; 
        IntentFilter filter = new IntentFilter(action);  
        // Integer.MAX_VALUE is the largest priority a filter can carry, which ranks it ahead of
        // lower-priority receivers for the same action.
        filter.setPriority(Integer.MAX_VALUE);  

    }
   
   

    @Override
    public  void onStart(Intent intent, int startid)
    {
    	Log.d("MyService", "----MyService onStart----");
    	super.onStart(intent, startid);
    }
    
    /**
     * 服务关闭
     */
    @Override
    public void onDestroy() {
    	Log.d("MyService", "----MyService onDestroy----");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
    	Log.d("MyService", "----MyService onBind----");
        return null;
    }
    
    @Override
    public boolean onUnbind(Intent intent)
    {
    	Log.d("MyService", "----MyService onBind----");
    	return super.onUnbind(intent);
    }
}
