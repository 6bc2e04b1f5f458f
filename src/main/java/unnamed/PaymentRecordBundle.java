package unnamed;

import com.jx.cmcc.ict.ibelieve.model.mine.LifePaymentRecordModel;

import java.util.ArrayList;
import java.util.List;

public class PaymentRecordBundle {
    public LifePaymentRecordModel summary;
    public String title;
    public List<PaymentSubItem> details;
    public List<PaymentItem> items;

    /**
     * summary and both lists start non-null, with the lists empty; title stays null until set.
     */
    public PaymentRecordBundle(){
        summary = new LifePaymentRecordModel();
        details = new ArrayList<>();
        items = new ArrayList<>();
    }
}
