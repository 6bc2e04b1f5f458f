/*
 * Closes the help dialog by reaching the fragment through the ShowHelpClickListener that created
 * and registered this listener.
 */
package unnamed;

import android.view.View;

class DismissHelpClickListener implements View.OnClickListener {
	final ShowHelpClickListener helpListener;
	
	
	
	DismissHelpClickListener(ShowHelpClickListener helpListener) {
		super();
		this.helpListener = helpListener;
	}



	@Override
	public void onClick(View v) {
		helpListener.fragment.helpDialog.dismiss();
	}
}
