/*
 * Does the support-library version of the fragment test. Each button press builds a
 * FragmentSupportApp from a running click count, swaps it into a container and records the change
 * on the back stack. The fragment manager is fetched once in onCreate and reused by the listener.
 */
package cmcc.ueprob.test;

import android.os.Bundle;
import com.jx.cmcc.ict.ibelieve.R;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

public class test_support_fragment_activity extends BaseActivity{
	/**
	 * Starts at 0 on every creation, so numbering restarts whenever the activity is recreated.
	 */
	private int clickCount = 0;
	private FragmentManager fragmentManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ueprob_support_fragment);
		fragmentManager = getSupportFragmentManager();
		
		Button button = (Button)findViewById(com.jx.cmcc.ict.ibelieve.R.id.slide_fragment_vertical_left_in);
		button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				clickCount++;
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				// The count is raised first, so, for example, the third press asks getInstance for
				// fragment 3.
				FragmentSupportApp newFragment = FragmentSupportApp.getInstance(clickCount);
				fragmentTransaction.replace(com.jx.cmcc.ict.ibelieve.R.id.slide_fragment_vertical_left_out, newFragment);
				// Because of the back-stack entry, Back first restores the previous fragment, one
				// press at a time, before it leaves the activity.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});
	}
	
}
