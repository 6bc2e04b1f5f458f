package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A programme's details as the watched and favourite lists keep them: id, name, type, definition,
 * poster, actors, directors and the playable items.
 */
public class EpgDetailData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mId = null;
	public String mMovieName = null;
	public String mType = null;
	public String mDefinition = null;
	public String mThumPath = null;
	public List<String> mActorList = new ArrayList<String>();
	public List<String> mDirectorList = new ArrayList<String>();
	public List<PlayerInfo> mPlayerList = new ArrayList<PlayerInfo>();

	/** One playable item: id, name and address. */
	public static class PlayerInfo implements Serializable {

		private static final long serialVersionUID = 1L;

		public String mId = null;
		public String mName = null;
		public String mUrl = null;
	}
}
