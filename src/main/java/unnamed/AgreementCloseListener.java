/*
 * Closes the agreement detail screen when the clicked view is tapped, by finishing the activity it
 * was built with.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.AgreementDetailActivity;

public class AgreementCloseListener implements View.OnClickListener{
	final AgreementDetailActivity activity;
	public AgreementCloseListener(AgreementDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// finish() ends the activity this listener was constructed with, whatever view was
		// clicked.
		activity.finish();		
	}

}
