package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A channel programme's details as the watched list stores them.
 */
public class ChannelDetailData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mId = null;
	public String mMovieName = null;
	public String mThumPath = null;
	public List<String> mActorList = new ArrayList<String>();
	public List<String> mDirectorList = new ArrayList<String>();
}
