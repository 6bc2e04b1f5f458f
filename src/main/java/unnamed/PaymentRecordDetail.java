/*
 * Holds the data for one payment record screen: a title, a record model and two lists of rows,
 * with both lists starting empty and non-null.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordDetail {

    public String title;
    public LifePaymentRecordModel model = new LifePaymentRecordModel();
    public List<PaymentRecordEntry> entries = new ArrayList<PaymentRecordEntry>();
    public List<PaymentRecordItem> items = new ArrayList<PaymentRecordItem>();
}
