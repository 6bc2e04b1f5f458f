/*
 * Handles a tap on a life-account row. The view's maintained formatter can veto the tap first.
 * Otherwise the tap opens a result screen chosen by the account's extra5 type. A formatter result
 * of "1" shows the buffered text as a short toast and stops. Any other result builds a bundle with
 * search type 3, the account, title, type and notice, and hands it to the bus, utility or
 * social-insurance screen; car accounts instead open the violations screen with a Vehicle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServiceBusQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceInsuranceQueryResultActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.ServiceWaterElectronicGasResultToPayActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.HomeIllegalActivity;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.Vehicle;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;
import com.jx.cmcc.ict.ibelieve.widget.ExpandView;

public class AccountItemClickListener implements View.OnClickListener {
    final ExpandView view;
    final LifeAccount account;
    final String title;
    final String notice;

    public AccountItemClickListener(ExpandView view, LifeAccount account, String title, String notice) {
        this.view = view;
        this.account = account;
        this.title = title;
        this.notice = notice;
    }

    @Override
    public void onClick(View v) {
        if (ExpandView.getMaintainedListener(view) != null) {
            StringBuffer info = new StringBuffer();
            String res = ExpandView.getMaintainedListener(view).format(account, info);
            // Trimming means " 1 " also blocks navigation. Any other result, including null, falls
            // through to the navigation below.
            if (res != null && res.trim().equals("1")) {
                Toast.makeText(view.getContext(), info, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        Bundle b = new Bundle();
        b.putInt("search_type", 3);
        b.putParcelable("lifeAccount", account);
        b.putString("title", title);
        b.putString("type", account.getExtra5());
        b.putString("notice", notice);

        // A type other than bus, car, water, electronic, gas or social builds the bundle but
        // starts nothing.
        if ("bus".equals(account.getExtra5())) {
            b.putString("account", account.getExtra1());
            b.putString("pubsysId", account.getExtra2());
            view.getContext().startActivity(new Intent().setClass(view.getContext(), ServiceBusQueryResultActivity.class).putExtras(b));
        } else if ("car".equals(account.getExtra5())) {
            // Car accounts do not use the bundle; only the plate number from extra1 is passed,
            // under the "vehicle" extra.
            Vehicle v1 = new Vehicle();
            v1.setPlateNumber(account.getExtra1());
            view.getContext().startActivity(new Intent(view.getContext(), HomeIllegalActivity.class).putExtra("vehicle", v1));
        } else if ("water".equals(account.getExtra5()) || "electronic".equals(account.getExtra5()) || "gas".equals(account.getExtra5())) {
            b.putString("account", account.getExtra1());
            b.putString("pubsysId", account.getExtra2());
            view.getContext().startActivity(new Intent().setClass(view.getContext(), ServiceWaterElectronicGasResultToPayActivity.class).putExtras(b));
        } else if ("social".equals(account.getExtra5())) {
            // Social accounts pass extra2 under id_card instead of the account and pubsysId keys.
            b.putString("id_card", account.getExtra2());
            view.getContext().startActivity(new Intent().setClass(view.getContext(), ServiceInsuranceQueryResultActivity.class).putExtras(b));
        }
    }
}
