package com.zalritix.istouch.client.screenmoving.utils;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.application.VideoSDK;

import java.text.SimpleDateFormat;

/**
 * Estimates the server clock from the device clock, using the offset and delay that
 * minusTimeMillis stores in VideoSDK.
 */
public class ServerTime {
    private static final String TAG = ServerTime.class.getSimpleName();
    /**
     * get the time on server
     */
    public static long getServerPlayTimeMillis() {
        Log.d(TAG, "getServerPlayTimeMillis() start");
        // A device 5000 ms ahead of the server with a 2000 ms delay yields local time minus 7000
        // ms.
        long serverPlayTimeMillis = System.currentTimeMillis()
                - VideoSDK.getMinusTimeMillis() - VideoSDK.getDelayTimeMillis();
        Log.d(TAG, "getServerPlayTimeMillis() end");
        return serverPlayTimeMillis;
    }
    
    public static long getServerPlayTimeMillisByTime(long time){
        // Same correction applied to a given device timestamp in milliseconds.
        long serverPlayTimeMillisByTime = time
                - VideoSDK.getMinusTimeMillis() - VideoSDK.getDelayTimeMillis();
        return serverPlayTimeMillisByTime;
    }
    
    public static String getServerPlayDate() {
        long TimeMillis = getServerPlayTimeMillis();
        // A new formatter per call, so concurrent callers share no formatter state.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(TimeMillis);
    }
    
    public static String getServerPlayDateByTime(long time) {
        long TimeMillis = getServerPlayTimeMillisByTime(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(TimeMillis);
    }

    /**
     * set the difference to the server time and the delay time
     * 
     * @param serverTimeMillis The server time
     * @param delayTimeMillis The current delay time with server
     */
    public static void minusTimeMillis(long serverTimeMillis, long delayTimeMillis) {
        // minus local time and server time
        VideoSDK.setMinusTimeMillis(System.currentTimeMillis() - serverTimeMillis);
        // set current delay time
        VideoSDK.setDelayTimeMillis(delayTimeMillis);
    }

}
