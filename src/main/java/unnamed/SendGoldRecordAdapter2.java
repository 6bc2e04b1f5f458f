package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;

import java.util.List;

public class SendGoldRecordAdapter2 extends BaseAdapter {
    
    private Activity activity = null;
    private List<SendGoldRecordModel> records = null;
    private int type;

    public SendGoldRecordAdapter2(Activity activity, List<SendGoldRecordModel> records, int type) {
        this.activity = activity;
        this.records = records;
         this.type = type;
    }
    
    /**
     * A null list shows as an empty list instead of failing.
     */
    public int getCount() {
        if (records != null)
            return records.size();
        return 0;
    }

    public Object getItem(int position) {
        if (records != null)
            return records.get(position);
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

  
    public View getView(int position, View convertView, ViewGroup parent) {
        View tempView = convertView;
        SendGoldViewHolder2 holder;
        // Only a LinearLayout is reused, on the assumption that the row layout's root is one. Any
        // other recycled view is replaced by a fresh inflate that carries a new holder.
        if (tempView == null || tempView instanceof LinearLayout == false) {
            tempView = View.inflate(activity, R.layout.send_gold_listview_item2, null);
            holder = new SendGoldViewHolder2(this);
            holder.typeView = (TextView) tempView.findViewById(R.id.tv_send_type);
            holder.phoneView = (TextView) tempView.findViewById(R.id.tv_sender);
            holder.timeView = (TextView) tempView.findViewById(R.id.time);
            holder.countView = (TextView) tempView.findViewById(R.id.tv_count);
            tempView.setTag(holder);
        }
        holder = (SendGoldViewHolder2) tempView.getTag();
        // Read again for every row. A record whose cellphone matches this number is one the user
        // sent.
        String myPhoneNum=new PreferenceStore(activity).getTelephone();
        if (records.get(position).cellphone.equals(myPhoneNum)) {
            //给其他人赠送金币
            String name = AppUtils.getContactNameByNumber(activity, records.get(position).donatedPhone);
        	// Falls back to the raw number when the contact lookup returns null.
        	holder.phoneView.setText(name==null?records.get(position).donatedPhone:name);
            holder.typeView.setText("送");
            // Sent amounts get a minus sign, e.g. count 5 shows "-5M"; received amounts below get
            // a plus and a different color.
            holder.countView.setText("-" + records.get(position).count + "M");
            holder.countView.setTextColor(activity.getResources().getColor(R.color.text_gray6));
        } else {
            //接收其他人赠送的金币
        	
        	String name = AppUtils.getContactNameByNumber(activity, records.get(position).cellphone);
        	holder.phoneView.setText(name==null?records.get(position).cellphone:name);
            holder.typeView.setText("收");
            holder.countView.setText("+" + records.get(position).count + "M");
            holder.countView.setTextColor(activity.getResources().getColor(R.color.text_green2));
        }
        holder.timeView.setText(records.get(position).createTime);
        return tempView;
    }

}
