/*
 * Dialog button handler that closes the dialog and then asks ServiceBusQueryActivity to remove the
 * bus card account given at construction.
 */
package unnamed;

import android.content.DialogInterface;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

/**
 * 关闭对话框，并移除对应的公交卡账户
 *
 */
public class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    final ServiceBusQueryActivity activity;
    final LifeAccount account;


	public DeleteAccountClickListener(ServiceBusQueryActivity activity,
			LifeAccount account) {
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// The dialog is dismissed first, so it is already gone even if the removal throws.
		paramDialogInterface.dismiss();
        ServiceBusQueryActivity.removeAccount(activity, account);
	}

}
