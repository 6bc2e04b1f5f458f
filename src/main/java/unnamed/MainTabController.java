/*
 * Drives tab switching: the index of the checked RadioGroup child selects which fragment in the
 * list is shown inside the container. The constructor adds only the first fragment; the others are
 * added when their tab is first checked, and switchTo then shows the chosen one and hides the
 * rest. The third radio child maps to no fragment and hides all of them, so radio children after
 * it map to fragment index j - 1. currentIndex records the last shown fragment, which is the one
 * paused on the next switch.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import cmcc.ueprob.agent.UEProbAgent;

import java.util.List;

public class MainTabController implements
		android.widget.RadioGroup.OnCheckedChangeListener {

	private int currentIndex;
	private List<Fragment> fragments;
	private FragmentActivity activity;
	private RadioGroup radioGroup;
	private int containerId;
	private TabSelectListener listener;

	/**
	 * Commits one separate transaction per fragment, showing the one at index and hiding the
	 * others, then records index as current.
	 */
	public void switchTo(int index) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = (Fragment) fragments.get(i);
			android.support.v4.app.FragmentTransaction fragmenttransaction = beginTransaction2(index);
			if (index == i) {
				fragmenttransaction.show(fragment);
			} else {
				fragmenttransaction.hide(fragment);
			}
			fragmenttransaction.commit();
		}
		currentIndex = index;
	}

	private android.support.v4.app.FragmentTransaction beginTransaction2(
			int position) {
		// The position argument is not used; each call opens a fresh transaction on the activity's
		// support fragment manager.
		return activity.getSupportFragmentManager().beginTransaction();
	}

	public Fragment getCurrentFragment() {
		// currentIndex starts at 0, matching the fragment the constructor adds.
		return (Fragment) fragments.get(currentIndex);
	}

	public void setOnTabSelectedListener(TabSelectListener tabselectlistener) {
		listener = tabselectlistener;
	}

	public MainTabController(FragmentActivity fragmentactivity,
			List<Fragment> fragmentsList, int i,
			RadioGroup radiogroup) {
		fragments = fragmentsList;
		radioGroup = radiogroup;
		activity = fragmentactivity;
		containerId = i;
		android.support.v4.app.FragmentTransaction fragmenttransaction = fragmentactivity
				.getSupportFragmentManager().beginTransaction();
		fragmenttransaction.add(i, fragmentsList.get(0));
		fragmenttransaction.commit();
		// Reports a click_main_tab event for the initial fragment when the controller is built.
		UEProbAgent.onEvent(fragmentactivity, "click_main_tab",
				TimeUtil.getCurrentTime(), "communicateFragment", 1);
		// The listener is registered last, after the first fragment's transaction is committed.
		radiogroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		// Searches the radio children for the one whose id equals the checked id i; j is that
		// child's position, not the id.
		for (int j = 0; j < radioGroup.getChildCount(); j++) {
			if (radioGroup.getChildAt(j).getId() == i) {
				if (j < 2) {
					Fragment fragment = fragments.get(j);
					FragmentTransaction fragmenttransaction = beginTransaction2(j);
					// onPause is called directly on the fragment recorded by the last switch,
					// before the new one is shown.
					getCurrentFragment().onPause();
					if (fragment.isAdded()) {
						fragment.setUserVisibleHint(true);
					} else {
						fragmenttransaction.add(containerId, fragment);
					}
					switchTo(j);
					fragmenttransaction.commit();
					if (listener != null) {
						listener.onTabSelected(radiogroup, i, j);
					}
				} else if (j == 2) {
					// the third tab hides every fragment
					for (int l = 0; l < fragments.size(); l++) {
						Fragment fragment1 = fragments.get(l);
						FragmentTransaction fragmenttransaction1 = beginTransaction2(l);
						fragmenttransaction1.hide(fragment1);
						fragmenttransaction1.commit();
					}
					if (listener != null) {
						listener.onTabSelected(radiogroup, i, j);
					}
				} else {
					// tabs after the third map to fragments shifted by one
					Fragment fragment2 = fragments.get(j - 1);
					FragmentTransaction fragmenttransaction2 = beginTransaction2(j);
					getCurrentFragment().onPause();
					if (fragment2.isAdded()) {
						fragment2.setUserVisibleHint(true);
					} else {
						fragmenttransaction2.add(containerId, fragment2);
					}
					switchTo(j - 1);
					fragmenttransaction2.commit();
					if (listener != null) {
						listener.onTabSelected(radiogroup, i, j);
					}
				}
			}
		}
	}
}
