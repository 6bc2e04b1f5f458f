/*
 * Holds the views of one payment-detail row, so getView looks them up once when the row is
 * inflated and reads them from the tag afterwards.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PaymentDetailViewHolder {
    public ImageView iconView;
    final PaymentDetailAdapter adapter;
    public TextView bottomLineView;
    public TextView detailView;
    public TextView nameView;
    public TextView topLineView;
    
    PaymentDetailViewHolder(PaymentDetailAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
