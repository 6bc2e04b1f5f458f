package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;

/**
 * A watched programme: where the user stopped (mDatePoint), with the programme's title data.
 */
public class WatchedData implements Serializable {

	private static final long serialVersionUID = 1L;

	/** "add" or "del". */
	public String mType = null;
	public String mOperType = null;
	public String mUserId = null;
	public String mEpgId = null;
	public String mObjectId = null;
	public int mDetailsId = 0;
	public String mDatePoint = null;
	public long mCollectionTime = 0;
	public TitleData mTitleData = new TitleData();

	/** What the list shows of the programme. */
	public static class TitleData implements Serializable {

		private static final long serialVersionUID = 1L;

		public String mType = null;
		public String mPicurl = null;
		public String mTitle = null;
		public String mUrl = null;
		public String mObjectId = null;
		public String mActor = null;
		public String mDirectors = null;
	}
}
