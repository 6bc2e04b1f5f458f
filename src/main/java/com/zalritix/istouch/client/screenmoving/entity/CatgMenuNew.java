package com.zalritix.istouch.client.screenmoving.entity;

import org.json.JSONObject;

/**
 * A sub-category of a movie menu (catgId, catgName), as the EPG's subCatgs list gives it.
 */
public class CatgMenuNew {

	private final String catgId;
	private final String catgName;

	public CatgMenuNew(JSONObject json) {
		catgId = json.optString("catgId");
		catgName = json.optString("catgName");
	}

	public String getCatgId() {
		return catgId;
	}

	public String getCatgName() {
		return catgName;
	}
}
