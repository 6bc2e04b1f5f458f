/*
 * Stand-in for the bundled bottom-sheet library (not served): a sheet holding a custom view slides up
 * from the bottom of a layout over a dimmed background; a tap on the background closes it.
 */
package com.jx.cmcc.ict.ibelieve.view.bottomsheet.sweetpick;

import android.view.View;
import android.view.ViewGroup;

/** Makes the sheet's content for a SweetSheet. */
public abstract class Delegate {

	protected abstract View createView(ViewGroup parent);

	protected abstract void onShow(View sheet);
}
