package com.zalritix.istouch.client.screenmoving.data;

import java.io.Serializable;

/**
 * A favourite programme: EPG and object ids, name, type, text, actors and directors ("|"-joined),
 * and the owner.
 */
public class CollectionData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String mEpgId = null;
	public String mObjectId = null;
	public String mObjectName = null;
	public String mObjectType = null;
	public String mObjectText = null;
	public String mActors = null;
	public String mDirectors = null;
	public String mUserId = null;
}
