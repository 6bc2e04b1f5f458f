/*
 * Stand-in for the bundled pull-to-refresh list library (not served): a header (footer) pulled out past its
 * height and released turns to refreshing and calls the refresh listener until onRefreshComplete.
 */
package com.jx.cmcc.ict.ibelieve.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * Header (pull from start) or footer (pull from end) of a pull-to-refresh view: a spinner, the
 * state text and the last-updated text.
 */
public class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ProgressBar progress;
	private final TextView stateText;
	private final TextView updatedText;
	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;

	public LoadingLayout(Context context, boolean fromEnd) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setVisibility(View.INVISIBLE);
		addView(progress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(pad, 0, 0, 0);
		stateText = new TextView(context);
		stateText.setTextColor(Color.DKGRAY);
		updatedText = new TextView(context);
		updatedText.setTextColor(Color.GRAY);
		updatedText.setTextSize(12);
		updatedText.setVisibility(View.GONE);
		texts.addView(stateText);
		texts.addView(updatedText);
		addView(texts);
		pullLabel = context.getString(fromEnd ? R.string.pull_to_refresh_from_bottom_pull_label : R.string.pull_to_refresh_pull_label);
		releaseLabel = context.getString(fromEnd ? R.string.pull_to_refresh_from_bottom_release_label : R.string.pull_to_refresh_release_label);
		refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
		reset();
	}

	public void reset() {
		progress.setVisibility(View.INVISIBLE);
		stateText.setText(pullLabel);
	}

	public void pullToRefresh() {
		stateText.setText(pullLabel);
	}

	public void releaseToRefresh() {
		stateText.setText(releaseLabel);
	}

	public void refreshing() {
		progress.setVisibility(View.VISIBLE);
		stateText.setText(refreshingLabel);
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		updatedText.setText(label);
		updatedText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
		stateText.setText(pullLabel);
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	@Override
	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}
}
