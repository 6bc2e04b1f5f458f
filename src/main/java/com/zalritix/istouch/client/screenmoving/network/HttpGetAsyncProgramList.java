/*
 * Loads a channel's program schedule. start builds the getAllDayPrograms URL for a uuid, fetches
 * it through HttpGetAsync, and parses the JSON array into one ProgramInfo per day, each holding a
 * list of ProgramData. Every parsed item is marked with type "1". The list goes to the callback on
 * the worker thread, while any parse, network or callback exception goes to onError. An empty or
 * null body produces no callback.
 */
package com.zalritix.istouch.client.screenmoving.network;

import android.util.Log;

import com.zalritix.istouch.client.screenmoving.utils.ConstantValues;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAsyncProgramList {
	
	private HttpGetAsync mHttpGet = new HttpGetAsync();
	
	private HttpGetAsyncProgramListCallback mCallback = null;
	
	private final String TAG = HttpGetAsyncProgramList.class.getSimpleName();
	
	public HttpGetAsyncProgramList() {
		Log.d(TAG, "HttpGetAsyncProgramList() start");
		Log.d(TAG, "HttpGetAsyncProgramList() end");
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
	
	public boolean start(HttpGetAsyncProgramListCallback callback, String uuid) {
		Log.d(TAG, "start() start");
		boolean result = false;
		String url = null;
try{
	        // uuid is concatenated without encoding, so uuid "abc" gives a query ending
	        // "&uuid=abc&sortorder=desc" and a null uuid becomes the text "null". callback is not
	        // checked here, but HttpGetAsync.start refuses a null callback and returns false.
	        url = ConstantValues.MOBILE_LIVE+"/sample-lvoms-epg/epg/getAllDayPrograms.shtml?templateId="+ConstantValues.LIVE_EPG_ID+"&uuid="+uuid+"&sortorder=desc";
			Log.d(TAG,"url ====" + url);
			if(url != null && url.length() > 0) {
				mCallback = callback;
				
				result = mHttpGet.start(new HttpGetAsyncCallback() {

					@Override
					public void onData(String data) {
						if(data != null && data.length() > 0) {
							try{
								List<ProgramInfo> proInfoList=new ArrayList<ProgramInfo>();
								JSONArray dataArray=new JSONArray(data);
								int dataArrayLength=dataArray.length();
								for(int i=0;i<dataArrayLength;++i){
									ProgramInfo proInfo=new ProgramInfo();
									proInfo.type = "1";
									JSONObject obj = dataArray.getJSONObject(i);
									//播放日期
									proInfo.mPlayDate=obj.getLong("playDate");
									// A day without "programs" is still added with mProgramData
									// left null, so readers must check for null rather than expect
									// an empty list.
									if(obj.has("programs")){
										JSONArray proDataArray=obj.getJSONArray("programs");
										List<ProgramData> proDataList=new ArrayList<ProgramData>();
										for(int j=0;j<proDataArray.length();++j){
											ProgramData programData=new ProgramData();
											JSONObject objData=proDataArray.getJSONObject(j);
											// Every key read with getInt, getLong or getString is
											// required, so one missing field in any program drops
											// the whole schedule and reports onError.
											programData.mProgramID=objData.getInt("programId");
											programData.mProgramName=objData.getString("programName");
											//设置播放开始时间
											programData.mBeginTime=objData.getLong("startTime");
											//设置播出结束时间
											programData.mEndTime=objData.getLong("endTime");
											programData.mProgramUrl=objData.getString("programUrl");
											programData.mUrlType=objData.getString("urlType");
											programData.mDes =objData.getString("des");
                                            programData.mDesImg =objData.getString("desImg");
											programData.type="1";
											proDataList.add(programData);
										}
										proInfo.mProgramData=proDataList;
									}
									proInfoList.add(proInfo);
								}
								callback.onProgramListData(proInfoList);
                            } catch (JSONException e) {
                                callback.onError(e);
                            } catch (Exception e) {
                                callback.onError(e);
                            }
						}
                    }

					@Override
					public void onError(Exception exception) {
						callback.onError(exception);
					}
					
				}, url, null);
			}
}catch (Exception e) {
	e.printStackTrace();
}
		Log.d(TAG, "start() end");
		return result;
	}
	
	/**
	 * The parser here never sets mChannelID, mClassID, mDate, miuChannelid or contentid, so they
	 * keep their defaults unless set elsewhere.
	 */
	public static class ProgramData implements Serializable {
		private static final long serialVersionUID = 3146864048043063103L;
		public String type;
		
		public int mChannelID = -1;
		public String mClassID = null;
		public int mProgramID = -1;
		public String mProgramName = null;
		public String mDate = null;
		/** 播出开始时间  */
		public long mBeginTime = -1;
        /** 播放结束时间 */
		public long mEndTime = -1;
		public String mProgramUrl = "";
		public String mUrlType = null;
		public String mDes = null;
        public String mDesImg = null;
        public String miuChannelid="";
		public String contentid="";
		/**
		 * Equality depends only on mBeginTime, so two programs with the same start time are equal
		 * even with different names. A non-ProgramData argument falls back to Object identity,
		 * which is false.
		 */
		@Override
		public boolean equals(Object o) {
			if(o instanceof ProgramData) {
				ProgramData obj = (ProgramData)o;
				return (mBeginTime == obj.mBeginTime);
			}
			return super.equals(o);
		}
	}
	/**
	 * Holds one day of schedule. mPlayDate is the day's playDate value as sent by the server, or
	 * -1 until parsed.
	 */
	public static class ProgramInfo implements Serializable{
		
		public String type;
		private static final long serialVersionUID = 1486069852799713723L;
		/**节目数据列表*/
		public List<ProgramData>mProgramData=null;
		public long mPlayDate=-1;
	}
}
