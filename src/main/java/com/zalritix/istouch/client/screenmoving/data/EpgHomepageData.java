package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;

/**
 * One programme of a home-screen row, as the EPG list gives it.
 */
public class EpgHomepageData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mId = null;
	public String mMovieName = null;
	public String mAction = null;
	public String mActionUrl = null;
	/** The poster's address on the server. */
	public String mNetworkPath = null;
	public String mThumPath = null;
	public boolean mIsLoad = false;
}
