/*
 * Receives a payment outcome for one account and reports it with a short toast. Result "0" shows
 * success and deletes the stored account keyed by extra1 through the view's callback. Results "1"
 * and "2" both show the verification-sent message. Any other value, including null, shows the
 * unstable-account alert. Any exception thrown during the toast or the delete is swallowed.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.widget.ExpandView;

public class PaymentResultCallback implements StringTripleListener {
    final ExpandView view;
    final LifeAccount account;

    public PaymentResultCallback(ExpandView view, LifeAccount account) {
        this.view = view;
        this.account = account;
    }

    @Override
    public void onInfo(String combo, String payResult, String card) {
        try{

            if ("0".equals(payResult)) {
                Toast.makeText(view.getContext(), StringResources.getString(R.string.ibelieve_consumption_pay_success), Toast.LENGTH_SHORT).show();
                ExpandView.getCallback(view).deleteByPhone(account.getExtra1());
            } else if ("1".equals(payResult)) {
                Toast.makeText(view.getContext(), StringResources.getString(R.string.ibelieve_consumption_pay_send_verify), Toast.LENGTH_SHORT).show();
            } else if ("2".equals(payResult)) {
                Toast.makeText(view.getContext(), StringResources.getString(R.string.ibelieve_consumption_pay_send_verify), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(view.getContext(), StringResources.getString(R.string.unstable_account_alert), Toast.LENGTH_SHORT).show();
            }
        }catch(Exception ex){

        }
    }

}
