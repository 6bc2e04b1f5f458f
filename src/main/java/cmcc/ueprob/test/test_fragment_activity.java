/*
 * Swaps a new FragmentApp into a container each time the button is pressed, numbering each one
 * with a running click count. The activity itself is the click listener, and onClick routes on the
 * view ID.
 */
package cmcc.ueprob.test;

import android.app.FragmentTransaction;
import android.os.Bundle;
import com.jx.cmcc.ict.ibelieve.R;
import android.view.View;
import android.widget.Button;

public class test_fragment_activity extends BaseActivity implements View.OnClickListener {
	
	private int clickCount;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		this.setContentView( R.layout.ueprob_fragment );         
		
		Button start_app = (Button) findViewById(com.jx.cmcc.ict.ibelieve.R.id.accordion_left_out);
		start_app.setOnClickListener(this);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch ( view.getId() ) {

		case com.jx.cmcc.ict.ibelieve.R.id.accordion_left_out:
			// The count rises before the fragment is built, so the first press creates fragment 1,
			// the second fragment 2, and so on.
			clickCount++;
			
			@SuppressWarnings("deprecation") 
			FragmentTransaction sac = getFragmentManager().beginTransaction();
			
			FragmentApp f = new FragmentApp( clickCount );
			// replace drops whatever fragment is in the container, and no back-stack entry is
			// added, so Back leaves the activity rather than stepping through fragments.
			sac.replace( com.jx.cmcc.ict.ibelieve.R.id.accordion_right_in, f);
			sac.commit();
			break;
		}
	}

}
