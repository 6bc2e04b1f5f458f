/*
 * Shows the items of the payment detail as a vertical progress timeline. The adapter keeps no copy
 * of the data: the count, the items and the selected index are read from the activity on every
 * call. Rows before the selected index are drawn as done in blue, the selected row gets a red
 * tick, and later rows are gray, with connector lines above and below each icon.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.mine.CommunicationPaymentDetailActivity;

public class PaymentDetailAdapter extends BaseAdapter {
    final CommunicationPaymentDetailActivity activity;
    
    public PaymentDetailAdapter(CommunicationPaymentDetailActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public int getCount() {
        return CommunicationPaymentDetailActivity.getDetail(activity).items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return CommunicationPaymentDetailActivity.getDetail(activity).items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PaymentDetailViewHolder holder;
        // Only a LinearLayout convertView is reused, and its tag must be the holder set when it
        // was inflated below.
        if(convertView != null && (convertView instanceof LinearLayout)) {
            holder = (PaymentDetailViewHolder)convertView.getTag();
        }
        else {
            convertView = View.inflate(activity, R.layout.comm_payment_progress_item, null);
            holder = new PaymentDetailViewHolder(this);
            holder.nameView = (TextView)convertView.findViewById(R.id.payment_detail_name);
            holder.detailView = (TextView)convertView.findViewById(R.id.payment_detail_detail);
            holder.bottomLineView = (TextView)convertView.findViewById(R.id.payment_detail_bottom_line);
            holder.topLineView = (TextView)convertView.findViewById(R.id.payment_detail_top_line);
            holder.iconView = (ImageView)convertView.findViewById(R.id.payment_detail_icon);
            convertView.setTag(holder);
        }
        
        // Each visibility and colour is set on both branches because a recycled row keeps the
        // state of the row it last showed.
        if(position == 0) {
            // INVISIBLE keeps the top line's space on the first row, whereas the last row's bottom
            // line uses GONE and takes none.
            holder.topLineView.setVisibility(View.INVISIBLE);
        }
        else {
            holder.topLineView.setVisibility(View.VISIBLE);
        }
        
        if(position == CommunicationPaymentDetailActivity.getDetail(activity).items.size() - 1) {
            holder.bottomLineView.setVisibility(View.GONE);
        }
        else {
            holder.bottomLineView.setVisibility(View.VISIBLE);
        }
        
        // For example, with four items and selected index 1, row 0 gets a blue tick and blue
        // lines, row 1 a red tick with a blue top and a gray bottom line, and rows 2 and 3 a gray
        // dot and gray lines; row 3 also loses its bottom line.
        if(position <= CommunicationPaymentDetailActivity.getSelectedIndex(activity)) {
            if(position < CommunicationPaymentDetailActivity.getSelectedIndex(activity)) {
                holder.iconView.setImageResource(R.drawable.tick_blue);
                holder.topLineView.setBackgroundResource(R.color.text_blue);
                holder.bottomLineView.setBackgroundResource(R.color.text_blue);
            }
            else {
                if(position == CommunicationPaymentDetailActivity.getSelectedIndex(activity)) {
                    holder.iconView.setImageResource(R.drawable.tick_red);
                    holder.topLineView.setBackgroundResource(R.color.text_blue);
                    holder.bottomLineView.setBackgroundResource(R.color.button_gray);
                }
            }
            
            // The done rows and the selected row both get blue detail text.
            holder.detailView.setTextColor(this.activity.getResources().getColor(R.color.text_blue));
        }
        else {
            holder.detailView.setTextColor(this.activity.getResources().getColor(R.color.text_gray));
            holder.iconView.setImageResource(R.drawable.dot_gray);
            holder.bottomLineView.setBackgroundResource(R.color.button_gray);
            holder.topLineView.setBackgroundResource(R.color.button_gray);
        }
        
        String name = CommunicationPaymentDetailActivity.getDetail(activity).items.get(position).label;
        // A null label or value is replaced by an empty string before setText.
        holder.nameView.setText(name == null ? "" : name);
        String detail = CommunicationPaymentDetailActivity.getDetail(activity).items.get(position).value;
        holder.detailView.setText(detail == null ? "" : detail);
        return convertView;
    }
}
