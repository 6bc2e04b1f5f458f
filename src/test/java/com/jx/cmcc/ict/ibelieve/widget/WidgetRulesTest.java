package com.jx.cmcc.ict.ibelieve.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jx.cmcc.ict.ibelieve.adapter.FragmentTabAdapter;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The tab host's and the record lists' rules: the i-th tab shows the i-th fragment; a started refresh loads once. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

	@Test
	public void checkedTabShowsItsFragmentAndReportsItsIndex() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		FrameLayout container = new FrameLayout(activity);
		container.setId(View.generateViewId());
		RadioGroup tabs = new RadioGroup(activity);
		for (int i = 0; i < 3; i++) {
			RadioButton button = new RadioButton(activity);
			button.setId(View.generateViewId());
			tabs.addView(button);
		}
		root.addView(container);
		root.addView(tabs);
		activity.setContentView(root);
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < 3; i++) {
			fragments.add(new Fragment());
		}
		final int[] reported = { -1 };
		FragmentTabAdapter adapter = new FragmentTabAdapter(activity, fragments, container.getId(), tabs);
		adapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
			@Override
			public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
				reported[0] = index;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(fragments.get(0).isAdded());
		assertFalse(fragments.get(2).isAdded());

		tabs.check(tabs.getChildAt(2).getId());
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, reported[0]);
		assertTrue(fragments.get(2).isAdded());
		assertFalse(fragments.get(2).isHidden());
		assertTrue(fragments.get(0).isHidden());
	}

	@Test
	public void startedRefreshCallsTheListenerOnceUntilComplete() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		PullToRefreshListView list = new PullToRefreshListView(activity);
		final int[] refreshes = { 0 };
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshes[0]++;
			}
		});
		list.setRefreshing(true);
		list.setRefreshing(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, refreshes[0]);
		assertTrue(list.isRefreshing());

		list.onRefreshComplete();
		assertFalse(list.isRefreshing());
		list.setRefreshing(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, refreshes[0]);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void customTextViewShrinksTextWiderThanItself() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CustomTextView view = new CustomTextView(activity, null);
		float startSize = view.getTextSize();
		view.layout(0, 0, 120, 60);
		String text = "0123456789012345678901234567890123456789";
		view.setText(text);
		assertTrue(view.getTextSize() < startSize);
		assertTrue(view.getPaint().measureText(text) <= 120);
	}
}
