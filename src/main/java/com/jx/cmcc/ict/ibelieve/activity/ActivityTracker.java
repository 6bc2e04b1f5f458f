package com.jx.cmcc.ict.ibelieve.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens created and not yet destroyed, newest last: register on create, unregister on
 * destroy removes the newest.
 */
public class ActivityTracker {

	private static final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized void register(Activity activity) {
		activities.add(activity);
	}

	public static synchronized void unregister() {
		if (!activities.isEmpty()) {
			activities.remove(activities.size() - 1);
		}
	}
}
