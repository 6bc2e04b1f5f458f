/*
 * Lists the user's flow tickets whose status is anything other than "0", loading them with the
 * "6.1.1" HTTPS protocol request whenever the list is pulled down, and scheduling a pull 500 ms
 * after the view is created. The response handler rebuilds ticketList in place, sorts it by end
 * date with blank dates last, reports the count to the host activity and switches the empty-state
 * image on or off. FlowTicketAdapter draws each entry with greyed text and a status icon. Tapping
 * a row opens FlowTicketActivity with that ticket's fields plus the bossStatus and bossDesc kept
 * from the last successful response. The host activity must be a MyFlowTicketActivity, because the
 * handler casts to it for time formatting and the count update.
 */
package com.jx.cmcc.ict.ibelieve.fragment.nocmcc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetFlowCouponsListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.mine.FlowTicketActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.MyFlowTicketActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowJuanModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的流量卷-已作废
 */
public class MyUnavailableFlowTicketFragment extends Fragment implements AdapterView.OnItemClickListener {
    private PullToRefreshListView pullRefreshList;
    private FlowTicketAdapter adapter;
    /**
     * Backing list of the adapter; loadTickets clears and refills this same instance, so the
     * adapter never needs a new reference, only notifyDataSetChanged.
     */
    private List<FlowJuanModel> ticketList = new ArrayList<FlowJuanModel>();
    /**
     * Off by default; it controls both the "no tickets" toast and the "search failed" toast, and
     * in the non-zero, non-login result branch it also controls whether the empty image is shown.
     */
    private boolean showToast;
    private SharePreferenceUtil sharePrefs;
    private ImageView noJuanImage;

    /**
     * Overwritten only when a successful response contains the key, so a response without it keeps
     * the previous value; both strings are passed to the detail screen on item click.
     */
    private String bossStatus = "";
    private String bossDesc = "";

    // 按结束时间排序，无结束时间的排在最后
    private Comparator<FlowJuanModel> endTimeComparator = new Comparator<FlowJuanModel>() {
        @Override
        public int compare(FlowJuanModel lhs, FlowJuanModel rhs) {
            // Tickets with an empty endTime sort after all others. Two empty endTimes compare as
            // equal.
            if (lhs.endTime.equals("")) {
                return rhs.endTime.equals("") ? 0 : 1;
            } else if (rhs.endTime.equals("")) {
                return -1;
            } else {
                // Returns -1 when lhs ends strictly before rhs, 1 when it ends after, and 0 for
                // equal dates.
                return DateUtil.isDateBefore(lhs.endTime, rhs.endTime) ? -1 : (DateUtil.isDateBefore(rhs.endTime, lhs.endTime) ? 1 : 0);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the same layout as the available-tickets list; only the row layout used in
        // getView differs.
        View rootView = inflater.inflate(R.layout.fragment_my_available_flow_ticket, container, false);
        sharePrefs = new SharePreferenceUtil(getActivity());
        noJuanImage = (ImageView) rootView.findViewById(R.id.img_no_juan);
        pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // 禁用上拉刷新功能
        pullRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshList.setOnItemClickListener(this);
        adapter = new FlowTicketAdapter();
        pullRefreshList.setAdapter(adapter);
        //添加下拉刷新监听器
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Builds an abbreviated date-and-time label for the current moment in the device
                // locale, shown as the last-updated text of the pull header.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils
                        .FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // 显示最后更新日期在标题栏
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                //刷新数据
                loadTickets();
            }
        });
        // loadTickets is called only from the refresh listener above, so the first load depends on
        // the delayed setRefreshing call in refreshList reaching that listener.
        refreshList();
        return rootView;
    }

    /**
     * 设置是否提示没有流量券
     */
    public void setShowToast(boolean showToast) {
        // Set this before a refresh completes; the flag is read when the response is handled, not
        // when the request is sent.
        this.showToast = showToast;
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        //延迟后触发下拉刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pullRefreshList.setRefreshing(true);
            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // Click positions are one higher than ticketList indices: position 1 maps to index 0,
            // and an out-of-range index, such as the one from position 0, is swallowed by the
            // catch below.
            FlowJuanModel m = ticketList.get(position - 1);
            // Entries flagged isFirstJuanFailed open nothing; tickets built in loadTickets never
            // set this flag here.
            if (m != null && !m.isFirstJuanFailed) {
                Bundle bundle = new Bundle();
                bundle.putString("sn", m.sn);
                bundle.putString("source", m.source);
                bundle.putString("name", m.name);
                bundle.putString("count", m.count);
                bundle.putString("startTime", m.startTime);
                bundle.putString("endTime", m.endTime);
                bundle.putString("status", m.status);
                bundle.putString("donateTag", m.donateTag);
                bundle.putString("usageRule", m.usageRule);
                bundle.putString("bossStatus", bossStatus);
                bundle.putString("bossDesc", bossDesc);
                // Started from the activity, so the result with request code 1 is delivered to the
                // host activity's onActivityResult rather than to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), FlowTicketActivity.class).putExtras
                        (bundle), 1);
            }
        } catch (Exception e) {
        }
    }

    class FlowTicketAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ticketList.size();
        }

        @Override
        public Object getItem(int position) {
            return ticketList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view is reused only when it is a LinearLayout; any other view is replaced
            // by a freshly inflated row with a new holder.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(getActivity(), R.layout.item_unavaiable_flow_ticket, null);
                holder = new ViewHolder();
                holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
                holder.donateText = (TextView) convertView.findViewById(R.id.tv_donate_text);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
                holder.statusImage = (ImageView) convertView.findViewById(R.id.iv_status);
                holder.flowValueLayout = (LinearLayout) convertView.findViewById(R.id.ll_flow_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FlowJuanModel model = ticketList.get(position);
            // Every widget is set on each call because a recycled row still shows the previous
            // ticket's values.
            holder.flowValueLayout.setBackgroundResource(R.drawable.bkg_unavailable_flow_ticket_left);
            // A count of "50" is shown as "50M".
            holder.valueText.setText(model.count + "M");
            holder.valueText.setTextColor(getActivity().getResources().getColor(R.color.unavailable_flow_tick_value_color));
            holder.nameText.setText(model.name);
            holder.nameText.setTextColor(getActivity().getResources().getColor(R.color.unavailable_flow_tick_value_color));
            // Displays the dates already formatted by the host activity, e.g. start "A" and end
            // "B" become "A~B".
            holder.dateText.setText(model.startTime + "~" + model.endTime);
            holder.donateText.setTextColor(getActivity().getResources().getColor(R.color.unavailable_flow_tick_value_color));
            // Per the donateTag rule, only "0" means the ticket may be given away; any other value
            // shows the cannot-donate text.
            if (model.donateTag.equals("0")) {
                holder.donateText.setText(StringUtils.getString(R.string.my_flow_ticket_can_donate));
            } else {
                holder.donateText.setText(StringUtils.getString(R.string.my_flow_ticket_cannot_donate));
            }
            // Status "0" never reaches this switch because loadTickets drops it; any status other
            // than "1", "2" or "5" falls back to the used icon.
            switch (model.status) {
                case "1": // 已使用
                    holder.statusImage.setBackgroundResource(R.drawable.ic_flow_ticket_used);
                    break;
                case "2": // 已过期
                    holder.statusImage.setBackgroundResource(R.drawable.ic_flow_ticket_expired);
                    break;
                case "5": // 已失效
                    holder.statusImage.setBackgroundResource(R.drawable.ic_flow_ticket_cancel);
                    break;
                default:
                    holder.statusImage.setBackgroundResource(R.drawable.ic_flow_ticket_used);
                    break;
            }
            return convertView;
        }

        class ViewHolder {
            TextView valueText;
            TextView donateText;
            TextView nameText;
            TextView dateText;
            ImageView statusImage;
            LinearLayout flowValueLayout;
        }
    }

    private void loadTickets() {
        try {
            // The request carries only the stored phone number and access token.
            GetFlowCouponsListInfo.Builder builder = new GetFlowCouponsListInfo.Builder();
            builder.cellphone(sharePrefs.getTelephone());
            builder.accessToken(sharePrefs.getToken());
            GetFlowCouponsListInfo msg = builder.build();
            // The message bytes are turned into a String with the platform default charset before
            // Util.getTString processes them.
            String tString = Util.getTString(getActivity(), new String(msg.toByteArray()));
            // "6.1.1" is the protocol code; the same code is passed to the request below and must
            // match it.
            String msgString = Util.addProtocolHeader(getActivity(), "6.1.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "6.1.1",
                    sharePrefs.getTelephone(), sharePrefs.getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    try {
                        // Runs first on every response, so the pull indicator is dismissed whether
                        // the result is success, login failure, empty or a parse error.
                        pullRefreshList.stopRefreshing();//隐藏下拉刷新的视图
                        if (!"".equals(strRet)) {
                            JSONObject content = new JSONObject(strRet);
                            // Success is read from the resultCode field inside the JSON body,
                            // while the login branches below test the resultCode argument of the
                            // callback.
                            if ("0".equals(content.getString("resultCode"))) {
                                if (content.has("bossStatus") && content.getString("bossStatus") != null) {
                                    bossStatus = content.getString("bossStatus");
                                }
                                if (content.has("bossDesc") && content.getString("bossDesc") != null) {
                                    bossDesc = content.getString("bossDesc");
                                }
                                // The list is cleared only once the body parses with resultCode
                                // "0"; if a later item fails to parse, the catch block shows
                                // whatever was added up to that item.
                                ticketList.clear();
                                JSONArray itemList = content.getJSONArray("itemList");
                                for (int i = 0; i < itemList.length(); i++) {
                                    JSONObject object = itemList.getJSONObject(i);
                                    FlowJuanModel model = new FlowJuanModel();
                                    model.sn = object.getString("sn");
                                    model.name = object.getString("name");
                                    model.count = object.getString("count");
                                    model.source = object.getString("source");
                                    // Requires the host to be MyFlowTicketActivity; any other host
                                    // throws ClassCastException, which the catch below turns into
                                    // a "search failed" path.
                                    model.startTime = ((MyFlowTicketActivity) getActivity()).getFormatTime(object.getString("startTime"));
                                    model.endTime = ((MyFlowTicketActivity) getActivity()).getFormatTime(object.getString("endTime"));
                                    model.status = object.getString("status");
                                    model.donateTag = object.getString("donateTag");//流量券赠与标签，0：允许赠与，其他：不允许
                                    model.usageRule = object.getString("usageRule");
                                    // Status "0" tickets are left out; every other status (used,
                                    // expired, cancelled or unknown) is kept.
                                    if (!model.status.equals("0")) {
                                        ticketList.add(model);
                                    }
                                }
                                try {
                                    // A sort failure is only logged, leaving the tickets in server
                                    // order.
                                    Collections.sort(ticketList, endTimeComparator);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ((MyFlowTicketActivity) getActivity()).refreshTag3Count(ticketList.size());
                                // With no tickets left after filtering, the empty image is shown
                                // even when the toast is off.
                                if (ticketList.size() == 0) {
                                    noJuanImage.setVisibility(View.VISIBLE);
                                    if (getActivity() != null && showToast) {
                                        Toast.makeText(getActivity(), StringUtils.getString(R.string.no_flow_red_package_right_now), Toast
                                                .LENGTH_LONG).show();
                                    }
                                } else {
                                    noJuanImage.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            } else if ("1".equals(resultCode)) {
                                // Result codes "1" and "2" both clear the stored data and go to
                                // login.
                                if (getActivity() != null) {
                                    new Util(getActivity()).clearDataAndStartLogin();
                                }
                            } else if ("2".equals(resultCode)) {
                                if (getActivity() != null) {
                                    new Util(getActivity()).clearDataAndStartLogin();
                                }
                            } else {
                                // Any other code leaves ticketList and the adapter unchanged, so
                                // the previous list stays on screen.
                                if (getActivity() != null && showToast) {
                                    Toast.makeText(getActivity(), StringUtils.getString(R.string.no_flow_red_package_right_now), Toast
                                            .LENGTH_LONG).show();
                                    noJuanImage.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            // An empty response string counts as a failed search; the empty image
                            // is hidden and the list is not changed.
                            if (getActivity() != null && showToast) {
                                Toast.makeText(getActivity(), StringUtils.getString(R.string.search_failed), Toast.LENGTH_LONG).show();
                            }
                            noJuanImage.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Refreshes the adapter so any tickets parsed before the exception are
                        // displayed.
                        adapter.notifyDataSetChanged();
                        if (getActivity() != null && showToast) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.search_failed), Toast.LENGTH_LONG).show();
                        }
                        noJuanImage.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request are only logged; no toast is shown.
            e.printStackTrace();
        }
    }
}
