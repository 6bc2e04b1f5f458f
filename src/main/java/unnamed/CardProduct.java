/*
 * Holds one rechargeable product under a category, keeping its discount, name, id, face value and
 * final price as the strings read from the response.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

public class CardProduct {
    public String discount;
    public String productName;
    public String productId;
    public String parValue;
    public String finalPrice;
    final ServicePetrolCardRechargeActivity activity;

    public CardProduct(ServicePetrolCardRechargeActivity paramServicePetrolCardRechargeActivity) {
        this.activity = paramServicePetrolCardRechargeActivity;
    }
}
