/*
 * Handles a long press on a life-account row by vibrating, then either refusing deletion or asking
 * the user to confirm it. The extra5 type picks the branch. A "pay" account only shows a toast.
 * Social, car and every other type open a confirm dialog. The dialog's delete and cancel buttons
 * are separate listener objects that read this instance's fields to remove the stored record, take
 * the row out of its layout and update the view's count.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Service;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.widget.ExpandView;

public class AccountItemLongClickListener implements View.OnLongClickListener {
    final ExpandView view;
    final LifeAccount account;
    /**
     * Repository the delete listeners call to remove the stored account.
     */
    final LifeAccountRepository listener;
    /**
     * Container that the delete listeners remove itemView from once deletion is confirmed.
     */
    final LinearLayout layout;
    final View itemView;

    public AccountItemLongClickListener(ExpandView view, LifeAccount account, LifeAccountRepository listener, LinearLayout layout, View itemView) {
        this.view = view;
        this.account = account;
        this.listener = listener;
        this.layout = layout;
        this.itemView = itemView;

    }


    //长按处理
    @Override
    public boolean onLongClick(View v) {
        Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Service.VIBRATOR_SERVICE);
        // Waits 100 ms, vibrates 50 ms, pauses 50 ms and vibrates 50 ms more; a repeat index of -1
        // plays the pattern once.
        vibrator.vibrate(new long[]{100, 50, 50, 50}, -1);

        if ("pay".equals(account.getExtra5())) {
            Toast.makeText(view.getContext(), StringResources.getString(R.string.not_be_allowed_to_delete_bank_card), Toast.LENGTH_SHORT).show();
        } else if ("social".equals(account.getExtra5())) {
            final String delId = account.getExtra2();
            // The prompt shows the first 14 characters of the id followed by four asterisks. For
            // example, an 18-character id shows its first 14 characters, then ****.
            final String showId = delId.substring(0, 14) + "****";
            AlertDialog.Builder dlg = null;
            // The themed Builder constructor needs API 11; older devices get the default theme.
            if (Build.VERSION.SDK_INT >= 11) {
                dlg = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
            } else {
                dlg = new AlertDialog.Builder(view.getContext());
            }
            dlg.setTitle(StringResources.getString(R.string.del_social_account));
            dlg.setPositiveButton(StringResources.getString(R.string.del_confirm), new SocialDeleteListener(this));
            dlg.setMessage(StringResources.getString(R.string.confirm_to_del_social_account) + showId + " ?");
            dlg.setNegativeButton(StringResources.getString(R.string.del_cancel), new SocialCancelListener(this));
            dlg.show();
        } else if ("car".equals(account.getExtra5())) {
            AlertDialog.Builder dlg = null;
            if (Build.VERSION.SDK_INT >= 11) {
                dlg = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
            } else {
                dlg = new AlertDialog.Builder(view.getContext());
            }
            dlg.setTitle(StringResources.getString(R.string.del_car_account));
            dlg.setPositiveButton(StringResources.getString(R.string.del_car_positive), new CarDeleteListener(this));
            dlg.setMessage(StringResources.getString(R.string.del_car_message) + account.getExtra1() + " ?");
            dlg.setNegativeButton(StringResources.getString(R.string.del_cancel), new CarCancelListener(this));
            dlg.show();
        } else {
            // Every type not handled above lands here and reuses the social-account title and
            // message strings, with extra1 appended unmasked.
            AlertDialog.Builder dlg = null;
            if (Build.VERSION.SDK_INT >= 11) {
                dlg = new AlertDialog.Builder(view.getContext(), AlertDialog.THEME_HOLO_LIGHT);
            } else {
                dlg = new AlertDialog.Builder(view.getContext());
            }
            dlg.setTitle(StringResources.getString(R.string.del_social_account));
            dlg.setPositiveButton(StringResources.getString(R.string.del_confirm), new OtherDeleteListener(this));
            dlg.setMessage(StringResources.getString(R.string.confirm_to_del_social_account) + account.getExtra1() + " ?");
            dlg.setNegativeButton(StringResources.getString(R.string.del_cancel), new OtherCancelListener(this));
            dlg.show();
        }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
