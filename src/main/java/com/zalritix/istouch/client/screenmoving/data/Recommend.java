/*
 * Serializable record of one recommended item. It has public fields for id, thumb path, name, load
 * flag, action, action URL, detail and video URL, all starting null or false, plus two action
 * constants.
 */
package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;

/**
 * 获取到的数据
 */
public class Recommend implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public final static String ACTION_DETAIL="GetMoiveDetail";
	public final static String ACTION_YINGYUE = "yingyuehui";
	
	
	public String mId=null;
	public String mThumPath=null;
	public String mMovieName=null;
	public boolean mIsLoad=false;
	public String mAction=null;
	public String mActionUrl=null;
	public String mDetail=null;
	public String mVideoUrl=null;
}
