/*
 * Stand-in for the bundled pull-to-refresh list library (not served): a header (footer) pulled out past its
 * height and released turns to refreshing and calls the refresh listener until onRefreshComplete.
 */
package com.jx.cmcc.ict.ibelieve.widget.pulltorefresh;

/**
 * The texts a pull-to-refresh header or footer shows.
 */
public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);
}
