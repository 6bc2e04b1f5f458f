/*
 * Shows the handling progress of one housing-fund loan contract as a list. onCreate reads the
 * pubsys_id and contract_no extras, builds the views, then calls loadProgress, which sends one
 * protocol 3.43.1 request carrying those values plus the stored telephone and token. The request's
 * completion listener parses the response's itemList JSON array into LoanProgressItem objects and
 * appends them to progressList, which ProgressAdapter reads, then refreshes the list. Result codes
 * 1 and 2 clear the stored login data and open login, and any other nonzero code shows the server
 * message in a centered toast.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.QueryAccumulationFundLoanProgress;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseFundLoanProgressActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public-system id taken from the "pubsys_id" extra and sent unchanged with the progress
     * query.
     */
    private String pubsysId;

    /**
     * Contract number from the "contract_no" extra; together with pubsysId it selects which
     * contract's progress is returned.
     */
    private String contractNo;

    private ListView listView;

    private RelativeLayout backButton;

    private TextView titleView;

    private ProgressAdapter adapter;

    /**
     * Shared by the listener in loadProgress, which appends to it, and ProgressAdapter, which
     * reads it; it is never cleared, and it is filled once per activity instance because
     * loadProgress runs only from onCreate.
     */
    private List<LoanProgressItem> progressList = new ArrayList<LoanProgressItem>();

    /**
     * One progress entry; each field holds the string from the itemList element key of the same
     * name.
     */
    class LoanProgressItem {
        public String id;
        public String handleProgress;
        public String handleDate;
        public String handleUser;
        public String remark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_fund_loan_progress);
        pubsysId = getIntent().getStringExtra("pubsys_id");
        contractNo = getIntent().getStringExtra("contract_no");
        // initViews must run before loadProgress because the completion listener calls
        // adapter.notifyDataSetChanged on the adapter created there.
        initViews();
        loadProgress();
    }

    /** 初始化界面 **/
    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.titleName);
        titleView.setText(StringUtils.getString(R.string.life_house_fund_loan_progress_title));

        listView = (ListView) findViewById(R.id.lv_list);
        adapter = new ProgressAdapter();
        // Attaching the adapter before loading lets the list show empty until the response
        // arrives.
        listView.setAdapter(adapter);
    }

    /** 加载进度记录列表数据 **/
    private void loadProgress() {
        try {
            // The request message carries the phone number and access token from shared
            // preferences plus this contract's pubsys id and contract number.
            QueryAccumulationFundLoanProgress.Builder builder = new QueryAccumulationFundLoanProgress.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            builder.pubsysId(pubsysId);
            builder.contractNo(contractNo);
            QueryAccumulationFundLoanProgress content = builder.build();

            // The serialized message bytes become a String with the platform default charset and
            // go through Util.getTString before the 3.43.1 protocol header is added.
            String contentString = Util.getTString(this, new String(content.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "3.43.1", contentString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString,
                    "3.43.1", new SharePreferenceUtil(this).getTelephone(),
                    new SharePreferenceUtil(this).getCity());
            // A loading dialog is shown before the request starts.
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setIsTestZ(false);
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        // Only result code "0" is treated as success, with strRet holding the JSON
                        // body.
                        if ("0".equals(resultCode)) {
                            JSONObject jobj = new JSONObject(strRet);
                            // getJSONArray and getString throw when itemList or any of the five
                            // keys is missing; that jumps to the catch below, and items appended
                            // before the failing element stay in progressList.
                            JSONArray itemList = jobj.getJSONArray("itemList");
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject jo = itemList.getJSONObject(i);
                                LoanProgressItem item = new LoanProgressItem();
                                item.id = jo.getString("id");
                                item.handleProgress = jo.getString("handleProgress");
                                item.handleDate = jo.getString("handleDate");
                                item.handleUser = jo.getString("handleUser");
                                item.remark = jo.getString("remark");
                                progressList.add(item);
                            }
                            // An empty itemList, such as {"itemList":[]}, leaves the list at size
                            // 0, so the no-data toast is shown; the adapter is still notified
                            // below.
                            if (progressList.size() == 0) {
                                Toast toast = Toast.makeText(HouseFundLoanProgressActivity.this,
                                        StringUtils.getString(R.string.life_house_fund_text_no_data), Toast.LENGTH_SHORT);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                            adapter.notifyDataSetChanged();
                        } else if ("1".equals(resultCode)) {
                            // Codes "1" and "2" take the same path: stored data is cleared and
                            // login is started, and the adapter is not notified.
                            new Util(HouseFundLoanProgressActivity.this).clearDataAndStartLogin();
                        } else if ("2".equals(resultCode)) {
                            new Util(HouseFundLoanProgressActivity.this).clearDataAndStartLogin();
                        } else {
                            // Any other code shows the server's resultMsg and leaves the list
                            // unchanged.
                            Toast toast = Toast
                                    .makeText(HouseFundLoanProgressActivity.this, resultMsg, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } catch (Exception e) {
                        // Notifying here displays whatever items were appended before the parse
                        // failure, alongside the generic no-data hint.
                        adapter.notifyDataSetChanged();
                        Toast toast = Toast.makeText(HouseFundLoanProgressActivity.this,
                                StringUtils.getString(R.string.mine_no_data_hint), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        } catch (Exception e) {
            // Failures while building or sending the request are only logged; no toast appears and
            // the list stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Renders one row per progressList entry and reuses rows through a ProgressViewHolder stored
     * in the view's tag.
     */
    public class ProgressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return progressList.size();
        }

        @Override
        public Object getItem(int position) {
            return progressList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProgressViewHolder holder = null;
            // A recycled view is reused only when it is a LinearLayout; otherwise the row layout
            // is inflated again and its child views are looked up once and cached in the tag.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(HouseFundLoanProgressActivity.this, R.layout.item_loan_progress, null);
                holder = new ProgressViewHolder();
                holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.remarkView = (TextView) convertView.findViewById(R.id.tv_remark);
                holder.bottomLineView = (TextView) convertView.findViewById(R.id.vertical_line_bottom);
                holder.topLineView = (TextView) convertView.findViewById(R.id.vertical_line_top);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(holder);
            } else {
                holder = (ProgressViewHolder) convertView.getTag();
            }
            String time = progressList.get(position).handleDate;
            holder.timeView.setText(time == null ? "" : time);
            String progressName = progressList.get(position).handleProgress;
            String handleUser = progressList.get(position).handleUser;
            // Row text is the progress name, with the handler appended when non-empty; for
            // example, handleProgress "A" and handleUser "B" give "A, " followed by the handler
            // label and "B".
            String content = progressName;
            if (handleUser != null && !TextUtils.isEmpty(handleUser)) {
                content += ", " + StringUtils.getString(R.string.life_house_fund_loan_handle_user) + handleUser;
            }
            holder.contentView.setText(content);
            String remark = progressList.get(position).remark;
            // The remark appears in parentheses after its label only when non-empty; otherwise the
            // view is set to GONE so a recycled row does not keep an earlier row's remark.
            if (remark != null && !TextUtils.isEmpty(remark)) {
                remark = "(" + StringUtils.getString(R.string.life_house_fund_loan_remark) + remark + ")";
                holder.remarkView.setVisibility(View.VISIBLE);
                holder.remarkView.setText(remark);
            } else {
                holder.remarkView.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches the row's child views so getView avoids repeated findViewById calls on recycled
         * rows.
         */
        class ProgressViewHolder {
            public TextView timeView;
            public TextView contentView;
            public TextView remarkView;
            public ImageView imageView;
            public TextView topLineView;
            public TextView bottomLineView;
        }
    }
}
