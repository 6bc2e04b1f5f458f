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
