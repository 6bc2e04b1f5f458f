/*
 * Wraps the vad2_yd_v3 native voice-activity detector behind one static handle, mVadHandle.
 * initialize must run first: it creates the handle and applies default parameters. checkVAD then
 * feeds audio, endData marks the end of input, and fixFetchData copies the latest speech results
 * into a VadData. reset and uninitialize reuse or release the handle. While the handle is zero,
 * the handle-based calls skip native code and return 0 or ERROR_JNILOAD.
 */
package com.iflytek.yd.vad;

import com.iflytek.lingxisdk.Logger2;
import com.iflytek.lingxisdk.VadData;

public class Vad {
	
	private static boolean mIsJniLoad = false;
	private static final String TAG = "SPEECH_Vad";
	
	private static final int VAD_PARAM_RESPONSETIMEOUT = 0;
	private static final int VAD_PARAM_SPEECHTAIL = 1;
	private static final int VAD_PARAM_SPEECHTIMEOUT = 3;
	private static final int VAD_PARAM_FEATUREENABLE = 5;
	private static final int VAD_PARAM_VADENABLE = 4;
	private static final int VAD_PARAM_EARLYSTARTENABLE = 6;
	private static final int VAD_PARAM_APP_KEY = 256;
	private static final int VAD_DEF_SAMPLE = 16000;
	/**
	 * Returned both when the library failed to load and when no handle exists yet.
	 */
	private static final int ERROR_JNILOAD = -2;


	/**
	 * Zero means no detector exists; it is shared by every static method and cleared by
	 * uninitialize.
	 */
	private static int mVadHandle = 0;
	
	static{
		try{
			System.loadLibrary("vad2_yd_v3");
			mIsJniLoad = true;
		}catch(UnsatisfiedLinkError e){
			e.printStackTrace();
		}
	}
	
	private static native int JniCalcVolum();
	private static native int JniAppendData(int handle, byte[] input, int cDataLen);
	private static native int JniGetLastSpeechPosStart(int handle);
	private static native int JniGetLastSpeechPosEnd(int handle);	
	private static native int JniGetLastSpeechQuality(int handle);
	private static native int JniGetLastSpeechFirstOut(int handle);
	private static native byte[] JniGetWavData();
	private static native byte[] JniGetFeatureData();
	private static native byte[] JniGetCmpFeatureData();
	private static native int JniInitialize(int frequency);
	private static native int JniEndAudioData(int handle);
	private static native int JniFixFetchData(int handle);
	private static native void JniReset(int handle);
	private static native long JniGetParam(int id);
	private static native int JniSetParam(int handle, int id, int value, String data);
	private static native void JniUninitialize(int handle);
	
	public static boolean initialize(){
		if(mIsJniLoad != true)
			return false;
		
		// The frequency passed is 16000; a zero result means creation failed and no parameters are
		// applied.
		mVadHandle = JniInitialize(VAD_DEF_SAMPLE);
		
		// Defaults: 3000 for the begin point, 1500 for the end point and 30000 for the speech
		// timeout, with the feature, VAD and early-start switches on.
		if(mVadHandle != 0){
			setBeginPointParam(3000);
			setEndPointParam(1500);
			setSpeechTimeout(30 * 1000);
			setFeatrueEnable();
			setVadEnable();
			setEarlyStartEnable();
		}
		
		Logger2.debug(TAG, "initialize handle="+mVadHandle);
		
		return mVadHandle != 0;
	}
	
	public static void uninitialize(){
		if(mVadHandle != 0){
			JniUninitialize(mVadHandle);
		}
		
		// Cleared even when it was already zero, so later handle-based calls fall back to their
		// no-op results.
		mVadHandle = 0;
	}
	
	public static void reset(){
		if(mVadHandle != 0){
			JniReset(mVadHandle);
		}
	}
	
	private static int setParam(int id, int val){
		return setParam(id, val, null);
	}

	private static int setParam(int id, int val, String data){
		// Parameters can only be set after initialize has produced a handle; before that, -2 is
		// returned without calling native code.
		if(mVadHandle == 0){
			return ERROR_JNILOAD;
		}else{
			int ret= JniSetParam(mVadHandle, id, val, data);
			Logger2.debug(TAG, "setParam id="+id+" value="+val+" ret="+ret);
			return ret;
		}
	}
	
	public static int setBeginPointParam(int val){
		return setParam(VAD_PARAM_RESPONSETIMEOUT, val);
	}
	
	public static int setEndPointParam(int val){
		return setParam(VAD_PARAM_SPEECHTAIL, val);
	}
	
	public static int setSpeechTimeout(int val){
		return setParam(VAD_PARAM_SPEECHTIMEOUT, val);
	}
	
	public static int setFeatrueEnable(){
		return setParam(VAD_PARAM_FEATUREENABLE, 1);
	}
	
	public static int setFeatrueDisable(){
		return setParam(VAD_PARAM_FEATUREENABLE, 0);
	}
	
	public static int setVadEnable(){
		return setParam(VAD_PARAM_VADENABLE, 1);
	}
	
	public static int setVadDisable(){
		return setParam(VAD_PARAM_VADENABLE, 0);
	}
	
	public static int setEarlyStartEnable(){
		return setParam(VAD_PARAM_EARLYSTARTENABLE, 1);
	}
	
	public static int setEarlyStartDisable(){
		return setParam(VAD_PARAM_EARLYSTARTENABLE, 0);
	}
	
	public static long getAppParam(){
		// Unlike setParam, this checks only that the library loaded, because JniGetParam takes no
		// handle; -2 is widened to long.
		if(mIsJniLoad != true)
			return ERROR_JNILOAD;
		else
			return JniGetParam(VAD_PARAM_APP_KEY);
	}
	
	/**
	 * The mask travels in the string argument and the numeric value is fixed at 0.
	 */
	public static int setAppParam(String mask){
		return setParam(VAD_PARAM_APP_KEY, 0, mask);
	}
	
	public static int checkVAD(byte[] pcm, int len, VadData data){
		int status;
		
		// Without a handle, returns status 0 and leaves data untouched; otherwise data must be
		// non-null, since offset is written.
		if(mVadHandle == 0){
			status = 0;
		}else{
			status = JniAppendData(mVadHandle, pcm, len);
			// offset receives the native volume value computed after appending this chunk.
			data.offset = JniCalcVolum();			
		}
		
		return status;
	}
	
	public static int endData(){
		if(mVadHandle == 0){
			return 0;
		}else{
			return JniEndAudioData(mVadHandle);
		}
	}
	
	public static int fixFetchData(VadData data){
		// With no handle, only the three byte arrays are cleared; status, start, end, length and
		// flag keep their old values.
		if(mVadHandle == 0){
			data.data = null;
			data.buffer = null;
			data.extra = null;
			
			return 0;
		}else{
			int status = JniFixFetchData(mVadHandle);
			data.status = status;
			// length is filled from the speech-quality call and flag from the first-out call, as
			// the code maps them.
			data.start = JniGetLastSpeechPosStart(mVadHandle);
			data.end = JniGetLastSpeechPosEnd(mVadHandle);
			data.length = JniGetLastSpeechQuality(mVadHandle);
			data.flag = JniGetLastSpeechFirstOut(mVadHandle);
			
			// For status 11 the three buffers are set to null instead of fetched; any other status
			// copies the WAV, feature and compressed-feature data.
			if(11 != status){
				data.data = JniGetWavData();
				data.buffer = JniGetFeatureData();
				data.extra = JniGetCmpFeatureData();
			}else{
				data.data = null;
				data.buffer = null;
				data.extra = null;
			}
			
			return status;
		}
	}
}
