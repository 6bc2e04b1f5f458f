/*
 * Parses the card list response into CardCategory objects, each with its CardProduct entries, and
 * appends them to the activity's product list before calling onProductsLoaded. Result code "0" is
 * success, while "1" and "2" send the user back to login. Any other code calls
 * onProductsLoadFailed and shows a toast. A malformed success payload prints the stack trace and
 * shows the same toast without calling the failure hook.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardListCallback implements ResponseCallback {

   final ServicePetrolCardRechargeActivity activity;


   public CardListCallback(ServicePetrolCardRechargeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onInfo(String jsonData, String resultCode, String resultDesc) {
      if("0".equals(resultCode)) {
         try {
            JSONObject response = new JSONObject(jsonData);
            // getJSONArray and getString throw when a key is missing, so one incomplete item
            // aborts the loop. Categories already appended stay in the list, and onProductsLoaded
            // is not reached.
            JSONArray itemList = response.getJSONArray("itemList");
            for(int i = 0; i < itemList.length(); ++i) {
               JSONObject category = itemList.getJSONObject(i);

                CardCategory cardCategory = new CardCategory(activity);
                cardCategory.id = category.getString("pubsysId");
                cardCategory.name = category.getString("pubsysName");
               // status and statusdesc are optional per item, and the constructor defaults remain
               // when they are absent.
               if(category.has("status")) {
                  cardCategory.status = category.getString("status");
               }

               if(category.has("statusdesc")) {
                  cardCategory.statusDesc = category.getString("statusdesc");
               }

               JSONArray productList = category.getJSONArray("productList");
               for (int j = 0; j < productList.length(); ++j) {
                  JSONObject product = productList.getJSONObject(j);
                  CardProduct cardProduct = new CardProduct(activity);
                  cardProduct.discount = product.getString("discount");
                  cardProduct.productName = product.getString("productName");
                  cardProduct.productId = product.getString("productId");
                  cardProduct.parValue = product.getString("parvalue");
                  cardProduct.finalPrice = product.getString("finalprice");
                  cardCategory.products.add(cardProduct);
               }

               // Appends to the shared list without clearing it, so running this callback twice
               // would hold each category twice.
               ServicePetrolCardRechargeActivity.getProducts(this.activity).add(cardCategory);
            }

            ServicePetrolCardRechargeActivity.onProductsLoaded(this.activity);
         } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(this.activity.getApplicationContext(), StringResolver.getString(2131625273), 0);
            toast.setGravity(17, 0, 0);
            toast.show();
         }
      } else if("1".equals(resultCode)) {
         (new ActivityHelper(this.activity)).logoutToLogin();
      } else if("2".equals(resultCode)) {
         (new ActivityHelper(this.activity)).logoutToLogin();
      } else {
         ServicePetrolCardRechargeActivity.onProductsLoadFailed(this.activity);
         Toast toast = Toast.makeText(this.activity.getApplicationContext(), StringResolver.getString(2131625273), 0);
         toast.setGravity(17, 0, 0);
         toast.show();
      }
   }
}
