/*
 * Measures how long the first configured test URL takes to open and writes that time into the
 * ResultEntity shared through UploadResultHelper. The constructor loads the test name and URL
 * arrays from resources and takes the first URL. When started, run times a download of that URL
 * with testOpenUrl and posts the outcome to a handler. The handler stores the time or "异常" in
 * url_time and advances the activity's progress by 10.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine.networktest;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.model.ResultEntity;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UrlOpenTask extends Thread{

	private  Context context;
	private static final String HTTP_PREFIX = "http://";
	private static final String HTTPS_PREFIX = "https://";
	
	private  String[] testNames ;
	private  String[] testUrls ;
	
	private ResultEntity resultEntity ;

    public  boolean finished = false;
    
    private String firstUrl = "";

    /**
     * Each map holds one "url" and "name" pair from the resource arrays; run itself uses only
     * firstUrl.
     */
    private ArrayList<HashMap<String, String>> urlList = new ArrayList<HashMap<String, String>>();
	
	private UploadResultHelper uploadHelper;
	
	/**
	 * The context must be a NetworkTestingActivity, because the handler casts it to report
	 * progress.
	 */
	public UrlOpenTask(Context context)
	{
		this.context = context;
		
		uploadHelper = UploadResultHelper.getInstance();
		
		resultEntity = uploadHelper.resultEntity;
		
		initTestURLData();
		
		this.setPriority(Thread.MAX_PRIORITY - 1);
	}
	
	protected void initTestURLData() {
		testNames = context.getResources().getStringArray(R.array.test_name);
		testUrls = context.getResources().getStringArray(R.array.test_url);
		
		// The loop runs over testNames.length but also indexes testUrls, so test_url needs at
		// least as many entries as test_name.
		firstUrl = testUrls[0];
	
		for (int index = 0; index < testNames.length; index++) {
			HashMap<String, String> hashmap = new HashMap<String, String>();
			hashmap.put("url", testUrls[index]);
			hashmap.put("name", testNames[index]);
			urlList.add(hashmap);
           }
}
	
	/**
	 * Created during construction, so it handles results on the constructing thread's looper and
	 * not on this worker thread.
	 */
	private Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			
			HashMap<String, String> testItem = new HashMap<String, String>();
			
			switch(bundle.getInt("flag"))
			{
			case 0:
 
				testItem.put("testName", "URL打开时间");
				testItem.put("testDescribe", bundle.getString("url_describe"));
				
				try
				{
					  ((NetworkTestingActivity)context).updateUrlOpenPorgress(10);	
				}catch (Exception e) {
					
					e.printStackTrace();
				}
			 // A describe string of "350ms" is stored as "350"; the "超过" prefix is also stripped
			 // if present.
			 resultEntity.url_time = bundle.getString("url_describe").replace("超过", "").replace("ms", "");
				break;
			case -1:
				testItem.put("testName", "URL打开时间");
				testItem.put("testDescribe", "异常");
				resultEntity.url_time = "异常";
				((NetworkTestingActivity)context).updateUrlOpenPorgress(10);
				break;
			}
		}
	};
	
	@Override
	public void run() {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		try {
			bundle.putInt("flag", 0);
			HashMap<String, Integer> urlTest = testOpenUrl(ServerUrl.get(firstUrl + ".url", HTTP_PREFIX
					+ firstUrl + "/"));
			bundle.putString("url_describe",
					urlTest.get("url open Time") + "ms");
		} catch (Exception e) {
			e.printStackTrace();
			bundle.putInt("flag", -1);
		}
		msg.setData(bundle);
		handler.sendMessage(msg);
	}
	
	
	/**
	 * Returns the elapsed milliseconds under "url open Time" and a bytes-per-second figure under
	 * "url open Speed"; any I/O failure goes to the caller.
	 */
	public static HashMap<String, Integer> testOpenUrl(String url) throws IOException {
        long currTime = 0;
        URLConnection uc = null;
        long contentLength = 0;
        int testTime = 0;
        
        byte[] buffer = new byte[1024 * 10];

            if (!isHttpUrl(url)) {
                url = HTTP_PREFIX + url;
            }

            URL uri = new URL(url);
            // The clock starts before the connection is opened, so the measured time includes
            // connecting as well as reading.
            currTime = System.currentTimeMillis();
        
        HashMap<String, Integer> resInfo = new HashMap<String, Integer>();

            uc = uri.openConnection();
            uc.setConnectTimeout(20 * 1000);
            uc.setReadTimeout(5 * 1000);

            uc.connect();

            int len = 0;
            InputStream input = uc.getInputStream();
            // 读取内容，最多持续5秒
            try {
            // Reads 10 KB at a time until the stream ends or more than 5000 ms have passed since
            // the start, counting every byte read.
            do {
                len = input.read(buffer, 0, buffer.length);

                if (len < 0) {
                    break;
                }

                contentLength += len;
                testTime = (int) (System.currentTimeMillis() - currTime);

                if (testTime > 1000 * 5) {
                    break;
                }
            } while (true);
            } finally {
                input.close();
            }

            // The final time is taken after the stream is closed.
            currTime = System.currentTimeMillis() - currTime;

            // The length of each header name and value is added to the byte count; a null key,
            // such as the status line's, is skipped.
            for (Iterator<String> itr = uc.getHeaderFields().keySet().iterator(); itr
                    .hasNext();) {
                String sKey = itr.next();

                if(sKey!= null)
                {
                   contentLength += sKey.length();
                   
                   String sValue = uc.getHeaderField(sKey);
                   
                   if(sValue!=null)
                   {
                   	 contentLength += sValue.length();
                   }
                }
            }

        // For example, 51200 counted bytes over 400 ms gives 51200 * 1000 / 400 = 128000 bytes per
        // second.
        resInfo.put("url open Speed", (int) (contentLength * 1000 / currTime));
        resInfo.put("url open Time", (int)currTime);
	    
        return resInfo;
    }
	
	
	
	private static boolean isHttpUrl(String url) {
        if ((url != null)
                && ((url.toLowerCase().startsWith(HTTP_PREFIX) || (url.toLowerCase()
                .startsWith(HTTPS_PREFIX))))) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Sets the interrupt flag on this thread.
	 */
	public void finish(){
		this.interrupt();
	}

}
