/*
 * Loads the live channel list. start builds the getChannels URL from ConstantValues and fetches it
 * through an HttpGetAsync. It then parses the JSON array into ChannelData, keeps only entries
 * whose usable field is 1, and passes the list to the caller's callback on the worker thread.
 * Parse errors, network errors and exceptions from the callback all go to onError, while an empty
 * or null body produces no callback at all.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class HttpGetAsyncChannelList {
    /**
     * This is the prefix for channel logo URLs, read once per instance through ServerUrl.get and
     * extended with "/logoHwx/".
     */
    private String trueUrl = ServerUrl.get("tv.epglogo.url", "http://epg-logo.example:8080") + "/logoHwx/";
	private HttpGetAsync mHttpGet = new HttpGetAsync();

	private HttpGetAsyncChannelListCallback mCallback = null;
	
	private final String TAG = HttpGetAsyncChannelList.class.getSimpleName();
	
	public HttpGetAsyncChannelList() {
		Log.d(TAG, "HttpGetAsyncChannelList() start");
		Log.d(TAG, "HttpGetAsyncChannelList() end");
	}
	
	public void interrupt() {
		Log.d(TAG, "interrupt() start");
		try {
			mHttpGet.interrupt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, "interrupt() end");
	}
	
	public boolean start(HttpGetAsyncChannelListCallback callback) {
		Log.d(TAG, "start() start");
		boolean result = false;
		String url = null;
		if(null != callback) {
			Map<String, String> param = null;
			
			try {
				url = ConstantValues.MOBILE_LIVE + "/sample-lvoms-epg/epg/getChannels.shtml?templateId="+ConstantValues.LIVE_EPG_ID+"&sortorder=desc";
				Log.d(TAG,"url ==" + url);
				if(url != null && url.length() > 0) {
					mCallback = callback;
					
					// Returns false when building the URL or starting the request throws;
					// otherwise it returns the result of HttpGetAsync.start. Because param is
					// null, the query already in url is sent as is.
					result = mHttpGet.start(new HttpGetAsyncCallback(){
						
						@Override
						public void onData(String data) {
							if(data != null && data.length() > 0) {
								try{
									Log.d(TAG,"ny data = " + data);
									JSONArray array = new JSONArray(data);
									int leng = array.length();
									List<ChannelData> list = new ArrayList<ChannelData>();
									for(int i = 0; i < leng; ++i) {
										ChannelData channelData = new ChannelData();
										JSONObject obj = array.getJSONObject(i);
										// getInt and getString throw JSONException on a missing
										// key, which drops the entire list and reports onError.
										channelData.mChannelID = obj.getInt("no");
										channelData.mChannelName = obj.getString("channelName");
										String tempurl = obj.getString("logo");
										// Only the file name after the last '/' of the logo is
										// kept and joined to trueUrl. For example, "x/y/c1.png"
										// becomes trueUrl + "c1.png", and a logo without '/'
										// (index -1) is used whole.
										int index = tempurl.lastIndexOf("/");
										String temp = tempurl.substring(
												index + 1, tempurl.length());
										channelData.mChannelLogo = trueUrl
												+ temp;
					
										channelData.mChannelUUID = obj.getString("uuid");
										channelData.mChannelUrlID = obj.getString("urlid");
										channelData.mChannelUsable = obj.getInt("usable");
										
										if(channelData.mChannelUsable == 1) {
											//只添加有效的数据
											list.add(channelData);
										}
									}
									
									// An array with no usable entries still produces a call with
									// an empty list.
									callback.onChannelListData(list);
								}catch(JSONException e){
									callback.onError(e);
								}catch (Exception e) {
									callback.onError(e);
								}
							}
						}

						@Override
						public void onError(Exception exception) {
							callback.onError(exception);
						}
						
					}, url, param);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Log.d(TAG, "start() end");
		return result;
	}
	
	/**
	 * All fields keep -1 or null until they are filled from the JSON in start.
	 */
	public static class ChannelData implements Serializable {
		private static final long serialVersionUID = 3998967789119763756L;
		
		public int mChannelID = -1;
		public String mChannelName = null;
    	public String mChannelLogo = null;
		public String mChannelUUID = null;
		public String mChannelUrlID = null;
		public int mChannelUsable = -1;
	}
	

}
