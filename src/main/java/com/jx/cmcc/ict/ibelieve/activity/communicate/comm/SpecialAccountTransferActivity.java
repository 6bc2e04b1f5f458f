/*
 * Shows a screen that lists transfer records, each a time and a value, in a ListView with a back
 * button in the title bar. onCreate fills the shared records list, then binds views and attaches
 * the adapter, then writes the "activity_name" intent extra into a label. The adapter reads
 * records by position and reuses inflated rows through a holder kept in each row's tag.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate.comm;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SpecialAccountTransferActivity extends BaseActivity implements View.OnClickListener {

    protected RelativeLayout btn_back;
    protected TextView titleName;

    protected TextView tv_activity_name;
    protected ListView lv_list;

    /**
     * Shared with RecordListAdapter: getCount, getItem and getView all index into this list, so
     * its order is the display order.
     */
    protected List<TransferRecordModel> records=new ArrayList<TransferRecordModel>();
    /**
     * Built at field initialisation; as an inner class it reads the outer records list, so it sees
     * whatever loadRecords has added.
     */
    protected RecordListAdapter adapter = new RecordListAdapter();

    public class TransferRecordModel {
        public String time;
        public String value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comm_special_account_transfer);

        // showActivityName must run after bindViews, because tv_activity_name stays null until
        // bindViews assigns it.
        loadRecords();
        bindViews();
        showActivityName();
    }

    protected void bindViews() {
        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        btn_back.setVisibility(View.VISIBLE);
        btn_back.setOnClickListener(this);

        titleName = (TextView) findViewById(R.id.titleName);
        titleName.setText(StringUtils.getString(
                R.string.comm_call_special_account_transfer_title));

        tv_activity_name = (TextView) findViewById(R.id.tv_activity_name);

        lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setAdapter(adapter);
    }

    /**
     * Appends five fixed records, each with value "30", in the order they will be listed.
     */
    private void loadRecords() {
        TransferRecordModel m = new TransferRecordModel();
        m.time = "2016-05";
        m.value = "30";
        records.add(m);
        m = new TransferRecordModel();
        m.time = "2016-04";
        m.value = "30";
        records.add(m);
        m = new TransferRecordModel();
        m.time = "2016-03";
        m.value = "30";
        records.add(m);
        m = new TransferRecordModel();
        m.time = "2016-02";
        m.value = "30";
        records.add(m);
        m = new TransferRecordModel();
        m.time = "2016-01";
        m.value = "30";
        records.add(m);
    }

    private void showActivityName() {
        // Either the intent or its extras may be null; then the label keeps its layout text. A
        // missing extra shows as an empty string.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String activity_name = getIntent().getExtras().getString("activity_name");
            tv_activity_name.setText(activity_name == null ? "" : activity_name);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; finish closes this screen.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    public class RecordListAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return records != null ? records.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return records != null ? records.get(i) : null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("SimpleDateFormat")
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {

            RecordHolder holder = null;
            // A recycled view that is not a LinearLayout is replaced by a newly inflated row;
            // otherwise its tag is taken as the RecordHolder stored when it was inflated.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(SpecialAccountTransferActivity.this,
                        R.layout.item_comm_special_account_transfer_record, null);

                holder = new RecordHolder();
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.valueView = (TextView) convertView.findViewById(R.id.tv_value);
                convertView.setTag(holder);
            } else {
                holder = (RecordHolder)convertView.getTag();
            }

            TransferRecordModel m = records.get(i);

            holder.timeView.setText(m.time);
            holder.valueView.setText(m.value);

            return convertView;
        }

        /**
         * Caches the two TextViews so findViewById runs only once per inflated row.
         */
        class RecordHolder {
            public TextView timeView;
            public TextView valueView;
        }
    }
}
