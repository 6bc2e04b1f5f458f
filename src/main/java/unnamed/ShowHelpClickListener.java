/*
 * Opens a fresh help PickerDialog on each click. It stores the dialog in the fragment's
 * helpDialog, so DismissHelpClickListener can reach and close it, then shows it.
 */
package unnamed;

import android.view.View;

class ShowHelpClickListener implements View.OnClickListener {
	final BusCardRechargeFragment fragment;
	
	
	
	ShowHelpClickListener(BusCardRechargeFragment fragment) {
		super();
		this.fragment = fragment;
	}



	@Override
	public void onClick(View v) {
		fragment.helpDialog = new PickerDialog(fragment.getActivity(),
				R.style.PickerDialog);

		fragment.helpDialog.setDismissListener(new DismissHelpClickListener(this));
		fragment.helpDialog.show();
	}
}
