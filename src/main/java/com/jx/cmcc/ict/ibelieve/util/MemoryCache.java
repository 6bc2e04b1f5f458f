/*
 * Caches bitmaps by id behind soft references in a synchronized map, so the garbage collector can
 * reclaim them when memory runs low.
 */
package com.jx.cmcc.ict.ibelieve.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MemoryCache {
	private Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

	public Bitmap get(String id) {
		// get returns null both for an unknown id and for an entry whose bitmap was reclaimed. A
		// reclaimed entry stays in the map until put or clear replaces it.
		if (!cache.containsKey(id))
			return null;
		SoftReference<Bitmap> ref = cache.get(id);
		return ref.get();
	}

	public void put(String id, Bitmap bitmap) {
		cache.put(id, new SoftReference<Bitmap>(bitmap));
	}

	public void clear() {
		cache.clear();
	}
}
