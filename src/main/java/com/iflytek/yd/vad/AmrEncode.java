/*
 * Wraps the audio_yd_v1 native encoder. The static initialiser loads the library and records
 * success in mIsloaded. Each public call forwards to its native method only when loading
 * succeeded, and otherwise returns -1, or null for input.
 */
package com.iflytek.yd.vad;

import com.iflytek.lingxisdk.Logger2;

public class AmrEncode {

	private static boolean mIsloaded = false;
	
	static{
		try{
			System.loadLibrary("audio_yd_v1");
			mIsloaded = true;
		}catch(UnsatisfiedLinkError e){
			// A failed load is only logged, so callers must check isJniLoaded or the -1/null
			// results.
			Logger2.error("", "", e);
		}
	}

	public static int dinit(){
		if(mIsloaded){
			return nativeDinit();
		}else{
			return -1;
		}
	}
	
	public static int init(int format){
		if(mIsloaded){
			return nativeInit(format);
		}else{
			return -1;
		}
	}
	
	public static byte[] input(byte[] data, int len){
		if(mIsloaded){
			return nativeInput(data, len);
		}else{
			return null;
		}
	}
		
	private static native int nativeDinit();
	private static native int nativeInit(int format) ;
	private static native byte[] nativeInput(byte[] data, int len) ;
	
	public static boolean isJniLoaded(){
		return mIsloaded;
	}
}
