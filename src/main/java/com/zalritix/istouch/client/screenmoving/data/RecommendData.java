/*
 * Serializable record with the same public fields and action constants as Recommend, plus a third
 * action constant and a list of Recommend children.
 */
package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendData implements Serializable {

	private static final long serialVersionUID = 1L;

	public final static String ACTION_DETAIL="GetMoiveDetail";
	public final static String ACTION_YINGYUE = "yingyuehui";
	public final static String ACTION_YINGYUE_LUBO = "yingyuehuilubo";
	
	
	public String mId=null;
	public String mThumPath=null;
	public String mMovieName=null;
	public boolean mIsLoad=false;
	public String mAction=null;
	public String mActionUrl=null;
	public String mDetail=null;
	public String mVideoUrl=null;
	
	/**
	 * Starts as an empty ArrayList, so the list is non-null after construction unless it is
	 * reassigned.
	 */
	public List<Recommend> recomends=new ArrayList<Recommend>();
}
