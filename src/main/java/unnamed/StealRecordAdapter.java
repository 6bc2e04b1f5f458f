package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.model.mine.StealRecordModel;

import java.util.List;

public class StealRecordAdapter  extends BaseAdapter {
    
    private Activity activity = null;
    private List<StealRecordModel> records = null;
    
    public StealRecordAdapter(Activity activity, List<StealRecordModel> records) {
        this.activity = activity;
        this.records = records;
    }
    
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
        StealRecordViewHolder holder;
        // Only a LinearLayout is reused; any other recycled view is replaced by a fresh inflate.
        if (tempView == null || tempView instanceof LinearLayout == false) {
            tempView = View.inflate(activity, R.layout.steal_record_listview_item, null);
            holder = new StealRecordViewHolder(this);
            holder.nameView = (TextView) tempView.findViewById(R.id.tv_steal_name);
            holder.senderView = (TextView) tempView.findViewById(R.id.tv_sender);
            holder.timeView = (TextView) tempView.findViewById(R.id.time);
            holder.countView = (TextView) tempView.findViewById(R.id.tv_count);

            tempView.setTag(holder);
        }

        // 获得对象
        holder = (StealRecordViewHolder) tempView.getTag();
        
        
        //缓存的本机手机号
        String myPhoneNum=new PreferenceStore(activity).getTelephone();
        
        //获取本机昵称,为空时使用默认文字
        String name=new PreferenceStore(activity).getName();
        // A null, empty or whitespace-only nickname falls back to a string resource.
        if (name==null||name.trim().equals("")) {
        	name=StringResources.getString(R.string.str_mine_self_phone);
        }

        // When this phone is the target, the other party's cellphone goes in the name column and
        // the user's name in the sender column. Otherwise the two swap places.
        if(records.get(position).target.equals(myPhoneNum)){
            //通过对方号码查询通讯录的联系人姓名,查不到则显示掩码后的号码
        	String targetNickname = AppUtils.getContactNameByNumber(activity, records.get(position).cellphone);
        	// A number with no matching contact is shown masked.
        	holder.nameView.setText(targetNickname==null?AppUtils.maskPhoneNumber(records.get(position).cellphone):targetNickname);
        	holder.countView.setText(records.get(position).count+"MB");
        	holder.senderView.setText(name);
        }else{
        	String senderNickname = AppUtils.getContactNameByNumber(activity, records.get(position).target);
        	holder.nameView.setText(name);
        	holder.senderView.setText(senderNickname==null?AppUtils.maskPhoneNumber(records.get(position).target):senderNickname);
        	holder.countView.setText(records.get(position).count+"MB");
        }
        holder.countView.setTextColor(activity.getResources().getColor(R.color.text_green2));
        // Drops the first five characters of createTime; a string shorter than five throws
        // StringIndexOutOfBoundsException.
        holder.timeView.setText(records.get(position).createTime.substring(5, records.get(position).createTime.length()));
        return tempView;
    }

}
