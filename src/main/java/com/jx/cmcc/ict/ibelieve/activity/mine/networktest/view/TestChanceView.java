package com.jx.cmcc.ict.ibelieve.activity.mine.networktest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;

/**
 * Shows how many free tests are left this month; -1 means the count is not known yet.
 */
public class TestChanceView extends TextView {
	private int testChance = -1;

	public TestChanceView(Context context) {
		super(context);
	}

	public TestChanceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTestChance(int testChance) {
		this.testChance = testChance;
		if (testChance < 0) {
			setText(R.string.network_test_chance_unknown);
		} else {
			setText(getResources().getString(R.string.network_test_chance, testChance));
		}
	}

	public int getTestChance() {
		return testChance;
	}
}
