/*
 * Holds one card category from the card list response: its id, name, availability status and
 * description, and the products offered under it.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.activity.life.ServicePetrolCardRechargeActivity;

import java.util.ArrayList;
import java.util.List;

public class CardCategory {
    public String name;
    public String id;
    public String status;
    public String statusDesc;
    public List<CardProduct> products;
    final ServicePetrolCardRechargeActivity activity;

    public CardCategory(ServicePetrolCardRechargeActivity paramServicePetrolCardRechargeActivity) {
        this.activity = paramServicePetrolCardRechargeActivity;
        // These defaults stay when a response item has no status or statusdesc, because
        // CardListCallback overwrites them only if the key is present.
        this.status = "0";
        this.statusDesc = "维护中...";
        this.products = new ArrayList<>();
    }
}
