/*
 * Loads the speex_yd_v1 native library once, when the class is initialised, and sets loaded only
 * if that succeeds; declares the native create, destroy, append and WAV-fetch calls.
 */
package com.iflytek.yd.audio;

import com.iflytek.lingxisdk.Logger2;

public class Speex {

	private static boolean loaded = false;
	
	static {
		try{
			System.loadLibrary("speex_yd_v1");
			loaded = true;
		}catch(UnsatisfiedLinkError e){
			Logger2.error("", "", e);
		}
	}
	
	private static native int nativeCreate();
	private static native int nativeDestroy();
	private static native int nativeAppendData(byte[] data, int len);
	private static native byte[] nativeGetWavData();
	

		
}
