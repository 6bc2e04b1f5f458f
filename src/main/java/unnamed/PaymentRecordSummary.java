/*
 * Summary counterpart of PaymentRecordDetail with the same shape: a title, a record model created
 * up front, and empty lists of summary rows.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordSummary {

    public String title;
    public LifePaymentRecordModel model = new LifePaymentRecordModel();
    public List<PaymentSummaryEntry> summaryEntries = new ArrayList<PaymentSummaryEntry>();
    public List<PaymentSummaryItem> summaryItems = new ArrayList<PaymentSummaryItem>();
}
