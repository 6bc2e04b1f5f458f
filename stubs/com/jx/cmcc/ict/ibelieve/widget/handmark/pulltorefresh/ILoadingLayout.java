/*
 * Stand-in for the bundled pull-to-refresh list library in the package the older screens name (not
 * served); the same widget as widget.pulltorefresh.
 */
package com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh;

/**
 * The texts a pull-to-refresh header or footer shows.
 */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
