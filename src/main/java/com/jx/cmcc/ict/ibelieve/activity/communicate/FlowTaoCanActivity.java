/*
 * Lists the user's data-flow packages under a header that shows total and remaining flow. onCreate
 * first renders the package JSON cached in preferences, then requests fresh data, and a successful
 * reply is cached and rendered again through showFlowTaoCan. Each render parses itemList into the
 * list shared with the adapter, sums total, used and left flow, and marks one package as in use.
 * After an earlier failed communication-data load, a render also writes the new totals back to
 * preferences. It then sets a flag that is returned with result code RESULT when the user leaves
 * by the back button or back key.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetRTFlowSuiteConsumeInfoNew;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.communicate.roaming.RoamingMainActivity;
import com.jx.cmcc.ict.ibelieve.adapter.communicate.FlowTaoCanListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.communicate.FlowTaoCanModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.materialdialog.FlowTaoCanUnClearFlowDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FlowTaoCanActivity extends BaseActivity {
    private ListView listView;
    private FlowTaoCanListAdapter adapter;
    private LinearLayout headerLayout;
    private RelativeLayout backLayout;

    private SharePreferenceUtil preferenceUtil;
    private DecimalFormat twoDecimalFormat;
    private DecimalFormat integerFormat;

    /**
     * Backing list handed to the adapter in onCreate; each render clears and refills this same
     * instance rather than replacing it, so the adapter keeps seeing current rows.
     */
    private List<FlowTaoCanModel> flowTaoCanList = new ArrayList<FlowTaoCanModel>();
    // 未清流量提示框
    private FlowTaoCanUnClearFlowDialog unClearFlowDialog = null;

    /**
     * Set only when a render has written fresh totals to preferences; both exit paths return it
     * under isNeedUpdateMainFlowData so the caller can refresh its own flow display.
     */
    private boolean needUpdateMainFlowData = false;
    public static final int RESULT = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_taocan);
        preferenceUtil = new SharePreferenceUtil(this);
        // US symbols fix the decimal separator to a dot, so text produced by this format can be
        // passed back to Float.parseFloat, which only accepts a dot.
        twoDecimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        integerFormat = new DecimalFormat("0");

        backLayout = (RelativeLayout) findViewById(R.id.btn_back);
        backLayout.setOnClickListener(clickListener);
        backLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.btn_roaming).setOnClickListener(clickListener);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new FlowTaoCanListAdapter(FlowTaoCanActivity.this, flowTaoCanList);
        // The first render uses the cached package JSON with isDefault true, which builds the
        // header from the stored total and left values; the network reply later renders again with
        // isDefault false.
        showFlowTaoCan(true, new SharePreferenceUtil(this).getFlowTaoCan());

        requestFlowTaoCan();
    }

    @SuppressLint("InflateParams")
    private void showFlowTaoCan(boolean isDefault, String strRet) {
        // The header is inflated only on the default pass; later passes reuse the same
        // headerLayout, so the totals written further down always land in this one view.
        if (isDefault) {
            headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_flow_taocan_detail_head, null);
            TextView tv_flow_sum = (TextView) headerLayout.findViewById(R.id.tv_flow_sum);
            TextView tv_flow_left = (TextView) headerLayout.findViewById(R.id.tv_flow_left);
            LinearLayout recommendLayout = (LinearLayout) headerLayout.findViewById(R.id.recommendLayout);
            tv_flow_sum.setText("" + (new SharePreferenceUtil(this).getTotalFlow()));
            tv_flow_left.setText("" + (new SharePreferenceUtil(this).getLeftFlow()));
            recommendLayout.setOnClickListener(clickListener);
        } else {
            // 判断用户有没有点击"不再提示"按钮
            if (preferenceUtil.getFlowTaoCanUnClearStatus()) {
                // 如果不是首次加载, 弹出提示框,提示用户有关未清流量的情况
                unClearFlowDialog = new FlowTaoCanUnClearFlowDialog(this, R.style.dialogStyle);
                unClearFlowDialog.setDialogCloseButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox means "do not show again", so its negated value is stored;
                        // once it is checked the status becomes false and later refreshes skip the
                        // dialog.
                        preferenceUtil.saveFlowTaoCanUnClearStatus(!unClearFlowDialog.isChecked());
                        unClearFlowDialog.dismiss();
                    }
                });
                unClearFlowDialog.show();
            }
        }
        // A parse error, such as a missing key or a count that is not a number, stops the parsing
        // here, but the code after the catch still attaches the header and adapter, so the list
        // shows whatever rows were added before the error.
        try {
            JSONObject content = new JSONObject(strRet);
            JSONArray array = content.getJSONArray("itemList");
            // The package count is stored only for a non-empty array; when a list already exists,
            // the next block stores it again, including zero.
            if (array.length() > 0) {
                preferenceUtil.saveTaoCanNum("" + array.length());
            }

            if (flowTaoCanList.size() > 0) {
                flowTaoCanList.clear();
                preferenceUtil.saveTaoCanNum("" + array.length());
            }
            double total_flow = 0, used_flow = 0, left_flow = 0;
            int usingPosition = 0;
            String dateBak = null;
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                FlowTaoCanModel flowTaoCanModel = new FlowTaoCanModel();
                flowTaoCanModel.description = object.getString("description");
                flowTaoCanModel.expireTime = object.getString("expireTime");
                flowTaoCanModel.productId = object.getString("productId");
                flowTaoCanModel.productName = object.getString("productName");
                flowTaoCanModel.totalCount = object.getString("totalCount");
                flowTaoCanModel.usedCount = object.getString("usedCount");
                flowTaoCanModel.validTime = object.getString("validTime");
                // Used share as a whole percent, truncated by the int cast: usedCount 30.5 and
                // totalCount 100 give 30.5 and then 30. A totalCount of 0 makes the float division
                // infinite or NaN, which the cast turns into Integer.MAX_VALUE or 0.
                flowTaoCanModel.percent = (int) (Float.parseFloat(object.getString("usedCount")) / Float.parseFloat(object
                        .getString("totalCount")) * 100);
                flowTaoCanModel.lastUsedTime = object.getString("lastUsedTime");
                flowTaoCanModel.productType = object.getString("productType");
                flowTaoCanList.add(flowTaoCanModel);

                // 统计总流量,已用流量,剩余流量
                total_flow += Double.parseDouble(object.getString("totalCount"));
                used_flow += Double.parseDouble(object.getString("usedCount"));
                // Left flow is summed per row as total minus used, so a row whose used count
                // exceeds its total lowers the overall remaining figure.
                left_flow += (Double.parseDouble(object.getString("totalCount")) - Double.parseDouble(object.getString("usedCount")));

                // dateBak starts as the first entry's time. For later rows it becomes the time of
                // the row currently marked as in use, only when that time is non-empty. A row with a non-empty time that is
                // later than dateBak becomes the in-use package. If no row qualifies, row 0 stays
                // marked.
                if (i == 0) {
                    dateBak = flowTaoCanList.get(i).lastUsedTime;
                }
                if (i > 0) {
                    if (!flowTaoCanList.get(usingPosition).lastUsedTime.equals("")) {
                        dateBak = flowTaoCanList.get(usingPosition).lastUsedTime;
                    }
                }
                if (!flowTaoCanModel.lastUsedTime.equals("")) {
                    // 判断两个日期的大小
                    if (DateUtil.isLongDateBefore(dateBak, flowTaoCanModel.lastUsedTime)) {
                        usingPosition = i;
                    }
                }
            }
            // 标记当前正在使用的流量包
            for (int i = 0; i < array.length(); i++) {
                if (i == usingPosition) {
                    flowTaoCanList.get(i).isUsing = true;
                } else {
                    flowTaoCanList.get(i).isUsing = false;
                }
            }
            int percent;
            // Remaining share of the summed totals, rounded to a whole percent by integerFormat.
            // Example: left 0.996 and total 1 give 99.6, formatted as "100"; since some flow is
            // used, the next check lowers it to 99, so 100 appears only when nothing is used.
            double present = (left_flow / total_flow);
            try {
                percent = Integer.parseInt(integerFormat.format(present * 100));
                if (percent == 100 && left_flow < total_flow) {
                    percent = 99;
                }
            } catch (Exception e) {
                percent = 100;
            }

            // Only after an earlier failed load do these values overwrite the header and the
            // stored totals. Each figure is rounded to two decimals first, so 1234.5678 becomes
            // "1234.57" and then 1234.57f. Clearing the fail flag at the end stops later renders
            // from rewriting them.
            if (preferenceUtil.isLoadCommunicationDataFail()) {// 通信数据加载失败过,用本次数据更新
                    needUpdateMainFlowData = true;
                ((TextView) headerLayout.findViewById(R.id.tv_flow_sum)).setText("" + Float.parseFloat(twoDecimalFormat.format(total_flow)));
                ((TextView) headerLayout.findViewById(R.id.tv_flow_left)).setText("" + Float.parseFloat(twoDecimalFormat.format(left_flow)));
                preferenceUtil.saveTotalFlow(Float.parseFloat(twoDecimalFormat.format(total_flow)));
                preferenceUtil.saveLeftFlow(Float.parseFloat(twoDecimalFormat.format(left_flow)));
                preferenceUtil.saveUsedFlow(Float.parseFloat(twoDecimalFormat.format(used_flow)));
                preferenceUtil.saveFlowProgress(percent);
                preferenceUtil.loadCommunicationDataFail(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isDefault) {
            // The header is added once, on the default pass, so it sits at list position 0 and
            // every package row is shifted down by one.
            listView.addHeaderView(headerLayout);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Position 0 is the header, so row position p maps to flowTaoCanList index p - 1.
                // The detail screen gets type 0, which makes its main button only close that
                // screen.
                if (position != 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putString("id", "");
                    bundle.putString("productName", flowTaoCanList.get(position - 1).productName);
                    bundle.putString("productId", flowTaoCanList.get(position - 1).productId);
                    bundle.putString("description", flowTaoCanList.get(position - 1).description);
                    bundle.putString("productType", flowTaoCanList.get(position - 1).productType);
                    startActivity(new Intent(FlowTaoCanActivity.this, FlowTaoCanDetailActivity.class).putExtras(bundle));
                }
            }
        });
    }

    /**
     * Shared by the title back button, the roaming button and the recommend row inside the header.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.btn_back:
                // Gives the same result as the back key in onKeyUp, so both exits report whether
                // main flow data needs updating.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNeedUpdateMainFlowData", needUpdateMainFlowData);
                intent.putExtras(bundle);
                setResult(RESULT, intent);
                FlowTaoCanActivity.this.finish();
                break;
            case R.id.recommendLayout:
                // 点击推荐合适的流量包;
                startActivity(new Intent(FlowTaoCanActivity.this, RecommendFlowPackageActivity.class));
                break;
            case R.id.btn_roaming:
                startActivity(new Intent().setClass(FlowTaoCanActivity.this, RoamingMainActivity.class));
                Util.uploadLog(FlowTaoCanActivity.this, "ClickEvent", "2", "11", "");
                break;
            }
        }
    };

    // 上次使用的流量包需要放在最前面,按照时间来排序(时间值可以比较, 时间越大排在前面)
    private Comparator<FlowTaoCanModel> lastUsedComparator = new Comparator<FlowTaoCanModel>() {
        @Override
        public int compare(FlowTaoCanModel lhs, FlowTaoCanModel rhs) {
            return compareLastUsedTime(lhs, rhs);
        }

        public int compareLastUsedTime(FlowTaoCanModel lhs, FlowTaoCanModel rhs) {
            int flag = 0;
            if (!lhs.lastUsedTime.equals("")) {
                if (rhs.lastUsedTime.equals("")) {
                    flag = -1;
                } else {
                    if (DateUtil.isDateBefore(lhs.lastUsedTime, rhs.lastUsedTime)) {
                        flag = 1;
                    } else {
                        flag = -1;
                    }
                }
            } else {
                flag = 1;
            }
            return flag;
        }
    };

    private void requestFlowTaoCan() {
        try {
            // Builds the query from the stored phone number and token, serializes it, passes it
            // through Util.getTString and adds the protocol header with code "2.36.1", the same
            // code given to the request.
            GetRTFlowSuiteConsumeInfoNew.Builder builder = new GetRTFlowSuiteConsumeInfoNew.Builder();
             builder.cellphone(new SharePreferenceUtil(this).getTelephone());
             builder.accessToken(new SharePreferenceUtil(this).getToken());
            GetRTFlowSuiteConsumeInfoNew msg = builder.build();
            String tString = Util.getTString(this, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(this, "2.36.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, "2.36.1", new SharePreferenceUtil(this)
                    .getTelephone(), new SharePreferenceUtil(this).getCity());
            httpProtocalRequest.setReCommunicate(true);
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            // Result code 0 caches the reply as the new default and renders it with isDefault
            // false. Codes 1 and 2 clear local data and go to login, and any other code, or an
            // exception while handling the reply, shows the no-data toast.
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        if ("0".equals(resultCode)) {
                            // 保存流量套餐信息数据
                            new SharePreferenceUtil(FlowTaoCanActivity.this).saveFlowTaoCan(strRet);
                            showFlowTaoCan(false, strRet);
                        } else if ("1".equals(resultCode)) {
                            // 需要重新登录
                            Util util = new Util(FlowTaoCanActivity.this);
                            util.clearDataAndStartLogin();
                        } else if ("2".equals(resultCode)) {
                            Util util = new Util(FlowTaoCanActivity.this);
                            util.clearDataAndStartLogin();
                        } else if ("4".equals(resultCode)) {
                              Toast toast = Toast.makeText(FlowTaoCanActivity.this, StringUtils.getString(R.string.toast_flow_taocan_nodata), Toast.LENGTH_SHORT);
                              toast.setGravity(Gravity.CENTER, 0, 0);
                              toast.show();
                        } else {
                            Toast toast = Toast.makeText(FlowTaoCanActivity.this, StringUtils.getString(R.string.toast_flow_taocan_nodata), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                                  Toast toast = Toast.makeText(FlowTaoCanActivity.this, StringUtils.getString(R.string.toast_flow_taocan_nodata), Toast.LENGTH_SHORT);
                              toast.setGravity(Gravity.CENTER, 0, 0);
                              toast.show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key returns the same result as the back button. The method returns true for
        // every key, so no key-up event reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isNeedUpdateMainFlowData", needUpdateMainFlowData);
            intent.putExtras(bundle);
            setResult(RESULT, intent);
            FlowTaoCanActivity.this.finish();
        }
        return true;
    }
}
