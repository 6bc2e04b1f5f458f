/*
 * Dialog button listener that closes the dialog and then asks
 * ServiceHistoryPetrolCardActivity.removeAccount to remove the account captured at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceHistoryPetrolCardActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

public class AccountDeleteListener implements
		DialogInterface.OnClickListener
{
    final ServiceHistoryPetrolCardActivity activity;
    final LifeAccount account;
    
    public AccountDeleteListener(ServiceHistoryPetrolCardActivity paramServiceHistoryPetrolCardActivity, LifeAccount lifeaccount)
	{
		activity = paramServiceHistoryPetrolCardActivity;
		account = lifeaccount;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		// The dialog is dismissed first, so it closes even if the removal throws.
		paramDialogInterface.dismiss();
		ServiceHistoryPetrolCardActivity.removeAccount(activity, account);
	}
}
