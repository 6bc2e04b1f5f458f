/*
 * Dialog button listener whose click only dismisses the dialog; onClick does not read the stored
 * activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceHistoryPetrolCardActivity;

public class DismissClickListener implements DialogInterface.OnClickListener
{
	final ServiceHistoryPetrolCardActivity activity;
	
	public DismissClickListener(ServiceHistoryPetrolCardActivity petrolcardactivity)
	{
		activity = petrolcardactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
