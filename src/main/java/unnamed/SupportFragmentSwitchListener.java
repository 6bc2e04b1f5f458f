/*
 * On click, raises the support fragment activity's index by one. It then replaces the fragment in
 * layoutFragmentSupport with a new SupportV4Fragment for that index and adds the change to the
 * back stack.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import cmcc.ueprob.test.R;
import cmcc.ueprob.test.test_support_fragment_activity;

/**
 * 切换support Fragment的侦听器.
 * 
 */
public class SupportFragmentSwitchListener implements View.OnClickListener {
	final test_support_fragment_activity activity;
	
	public SupportFragmentSwitchListener(test_support_fragment_activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
		// Incremented before the fragment is created, so starting from 0 the first click shows
		// index 1.
		test_support_fragment_activity.setIndex(activity, test_support_fragment_activity.getIndex(activity)+1);
		FragmentTransaction transaction = test_support_fragment_activity
				.getSupportManager(activity).beginTransaction();
		transaction.replace(R.id.layoutFragmentSupport, SupportV4Fragment
				.newInstance(test_support_fragment_activity.getIndex(activity)));
		// With a back stack entry, pressing back pops this replacement and shows the previous
		// fragment.
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
