/*
 * Shows steal records as rows whose wording depends on direction: each record's target is compared
 * with the user's own phone from SharePreferenceUtil. When the user was the target, the other
 * party fills the stealer column and the amount shows plain; otherwise the user is the stealer and
 * the amount gets a plus sign. The layout id comes from getLayoutResource, so a subclass can
 * supply its own.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.model.mine.StealRecordModel;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.List;

public class StealGoldCoinRecordAdapter extends BaseAdapter
{

    protected List<StealRecordModel> data;

    protected Activity activity;

    public StealGoldCoinRecordAdapter(Activity activity, List<StealRecordModel> data)
    {
        this.activity = activity;
        this.data = data;
    }

    /**
     * Replaces the list without refreshing; the caller must call notifyDataSetChanged afterwards.
     */
    public void setData(List<StealRecordModel> data)
    {
        this.data = data;
    }

    @Override
    public int getCount() {

        // A null list counts as empty, so getView is never asked for a row; add still needs a
        // non-null list.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StealRecordHolder holder = null;

        // A recycled view that is not a LinearLayout is not reused; a new row is inflated with
        // fresh lookups.
        if (convertView == null || !(convertView instanceof LinearLayout)) {
            convertView = View.inflate(activity, getLayoutResource(), null);
            holder = new StealRecordHolder();
            holder.stealerPhone = ((TextView)convertView.findViewById(R.id.tv_stealer_phone));
            holder.phoneNumber = ((TextView)convertView.findViewById(R.id.tv_phone_number));
            holder.createTime = ((TextView)convertView.findViewById(R.id.tv_createTime));
            holder.count = ((TextView)convertView.findViewById(R.id.tv_count));

            convertView.setTag(holder);
        } else {
            holder = (StealRecordHolder)convertView.getTag();
        }

        // Own phone and name are read again for every row bound, and a null or blank name falls
        // back to a string resource.
        String selfPhone = new SharePreferenceUtil(activity).getTelephone();
        String selfName = new SharePreferenceUtil(activity).getName();

        if (selfName == null || selfName.trim().equals(""))
        {
            selfName = StringUtils.getString(R.string.text_steal_gold_coin_record_me);
        }

        if(data.get(position).target.equals(selfPhone)){
            // A contact name for the number is preferred; without one, the text from
            // Util.telephoneSetSecreat for the raw number is shown.
            String stealerName = Util.getNameFromContact(activity, data.get(position).cellphone);
            holder.stealerPhone.setText(stealerName != null ? stealerName : Util.telephoneSetSecreat(data.get(position).cellphone));
            holder.count.setText(data.get(position).count+"MB");
            holder.phoneNumber.setText(selfName);
        }
        else{
            String targetPhone = Util.getNameFromContact(activity, data.get(position).target);
            holder.stealerPhone.setText(selfName);
            holder.phoneNumber.setText(targetPhone != null ? targetPhone : Util.telephoneSetSecreat(data.get(position).target));
            // Same count with a leading plus here, e.g. 5 shows as +5MB against 5MB in the other
            // branch.
            holder.count.setText("+"+data.get(position).count+"MB");
        }
        // Drops the first five characters of createTime; a value shorter than five characters
        // throws.
        String createTime = data.get(position).createTime.substring(5,data.get(position).createTime.length());
        holder.createTime.setText(createTime);

        return convertView;
    }

    class StealRecordHolder {
        public TextView stealerPhone;
        public TextView phoneNumber;
        public TextView createTime;
        public TextView count;
    }

    public int getLayoutResource()
    {
        return R.layout.item_steal_gold_coin_record;
    }

    public void add(List<StealRecordModel> addRecords)
    {
        for (StealRecordModel record : addRecords)
        {
            data.add(record);
        }

        notifyDataSetChanged();
    }
}
