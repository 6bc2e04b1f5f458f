/*
 * Stand-in for the gravity snap helper library (com.github.rubensousa:gravitysnaphelper): Maven
 * Central serves only its AndroidX versions, and the app is on the support library. Holds what
 * the app uses: a linear snap helper and the listener told of the position a list snapped to.
 */
package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearSnapHelper;

public class GravitySnapHelper extends LinearSnapHelper {

	public interface SnapListener {
		void onSnap(int position);
	}
}
