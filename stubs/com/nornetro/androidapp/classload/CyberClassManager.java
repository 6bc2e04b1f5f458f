/* Stand-in for a missing part of the bundled app framework: loads action handler classes by name and keeps them for later requests. */
package com.nornetro.androidapp.classload;

import java.util.HashMap;
import java.util.Map;

public class CyberClassManager {
	private final Map<String, Class<?>> cache = new HashMap<String, Class<?>>();

	/** A new instance of the named class. */
	public synchronized Object newInstance(String className) throws Exception {
		Class<?> c = cache.get(className);
		if (c == null) {
			c = Class.forName(className);
			cache.put(className, c);
		}
		return c.getDeclaredConstructor().newInstance();
	}

	public synchronized void clearCache() {
		cache.clear();
	}
}
