/*
 * Turns a server reply that lists accounts into LifeAccount objects and passes them to the owning
 * fragment to show. On code "0", each itemList entry is copied field by field into a new
 * LifeAccount, and the whole list goes to showAccounts. Codes "1" and "2" send the user back to
 * login while the fragment still has an activity. Other codes change nothing, and parse errors are
 * only printed.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.db.dao.LifeAccount;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountListHandler implements StringTripleListener {
   final LifeModuleFragment owner;

   AccountListHandler(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onInfo(String response, String code, String message) {
      try {
         if("0".equals(code)) {
            JSONArray items = (new JSONObject(response)).getJSONArray("itemList");
            ArrayList accounts = new ArrayList();

            for(int index = 0; index < items.length(); ++index) {
               JSONObject item = items.getJSONObject(index);
               LifeAccount account = new LifeAccount();
               // Every key read with getString must be present. A missing key throws to the outer
               // catch, which ends the loop and skips showAccounts for the whole reply.
               account.setExtra1(item.getString("account"));

               try {
                  // A missing or unconvertible city falls into the catch below. One bad city
                  // therefore still keeps the account, just with the fallback name.
                  account.setExtra4(AppUtils.carrierCodeToName(item.getString("city")));
               } catch (Exception e) {
                  e.printStackTrace();
                  // fall back to the default city code
                  account.setExtra4(AppUtils.carrierCodeToName("791"));
               }

               account.setExtra8(item.getString("name"));
               account.setExtra2(item.getString("pubsysId"));
               account.setExtra3(item.getString("companyName"));
               account.setExtra5(item.getString("type"));
               accounts.add(account);
            }

            this.owner.showAccounts(accounts);
         } else if("1".equals(code)) {
            try {
               // getActivity returns null once the fragment is detached, and then logout is
               // skipped. The inner catch keeps a logout failure away from the outer handler.
               if(this.owner.getActivity() != null) {
                  (new AppUtils(this.owner.getActivity())).logoutToLogin();
               }
            } catch (Exception e) {
               ;
            }
         } else if("2".equals(code)) {
            try {
               if(this.owner.getActivity() != null) {
                  (new AppUtils(this.owner.getActivity())).logoutToLogin();
               }
            } catch (Exception e) {
               ;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
