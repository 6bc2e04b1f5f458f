/*
 * Shows the user's flow coupons that are unused (status "0") and whose end date falls no later
 * than one week after the server's time, soonest-ending first. A pull-to-refresh gesture calls
 * fetchFlowTickets, whose callback parses the JSON reply and refills flowJuanList. It then sorts
 * that list, reports its size to the host activity and tells FlowTicketAdapter to redraw.
 * flowJuanList is the single store shared by the callback, the adapter and onItemClick. The host
 * activity must be a MyFlowTicketActivity, since both the callback and the adapter cast
 * getActivity() to it.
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
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverWithTimeListener;
import com.jx.cmcc.ict.ibelieve.model.mine.FlowJuanModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequestWithTime;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshBase;
import com.jx.cmcc.ict.ibelieve.widget.pulltorefresh.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyWillExpiredFlowTicketFragment extends Fragment implements AdapterView.OnItemClickListener {
    private SharePreferenceUtil sharePreferenceUtil;
    private ImageView noJuanImage;
    private PullToRefreshListView listView;
    /**
     * Cleared and refilled only by the fetch callback; the adapter and the click handler read it
     * by position.
     */
    private List<FlowJuanModel> flowJuanList = new ArrayList<FlowJuanModel>();
    private FlowTicketAdapter adapter;
    /**
     * Taken from the latest successful reply and passed unchanged to the detail screen; it stays
     * empty until a reply carries the key.
     */
    private String bossStatus = "";
    private String bossDesc = "";
    /**
     * When false, empty or failed loads change the placeholder image but show no Toast.
     */
    private boolean showToast;

    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which still fits in int arithmetic before widening
     * to long.
     */
    private static final long ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_my_available_flow_ticket, container, false);
        sharePreferenceUtil = new SharePreferenceUtil(getActivity());

        noJuanImage = (ImageView) rootView.findViewById(R.id.img_no_juan);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        // Only the pull-down-from-top gesture is enabled, so there is no load-more at the bottom.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnItemClickListener(this);

        adapter = new FlowTicketAdapter();
        listView.setAdapter(adapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        getActivity(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                fetchFlowTickets();
            }
        });

        // Started here so the list shows its refreshing state once the view is built.
        refreshList();
        return rootView;
    }

    /**
     *
     * @param show 指明是否需要Toast提示（如无可显示项目或查询失败）
     */
    public void setShowToast(boolean show) {
        this.showToast = show;
    }

    public void refreshList() {
        // The 500 ms delay lets the freshly inflated list settle before the refreshing state is
        // set; the Runnable is posted on the thread creating the Handler, here the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing(true);
            }
        }, 500L);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
        FlowJuanModel model = null;

        // The pull-to-refresh list puts a header at position 0, so adapter row n is list position
        // n + 1. A click on the header gives index -1, whose exception the outer catch swallows.
        model = flowJuanList.get(position - 1);//header
        // Items flagged isFirstJuanFailed are not clickable.
        if (model != null && !model.isFirstJuanFailed) {
            Bundle bundle = new Bundle();
            bundle.putString("sn", model.sn);
            bundle.putString("source", model.source);
            bundle.putString("name", model.name);
            bundle.putString("count", model.count);
            bundle.putString("startTime", model.startTime);
            bundle.putString("endTime", model.endTime);
            bundle.putString("status", model.status);
            bundle.putString("donateTag", model.donateTag);
            bundle.putString("usageRule", model.usageRule);
            bundle.putString("bossStatus", bossStatus);
            bundle.putString("bossDesc", bossDesc);

            // Started through the activity rather than the fragment, so the result with request
            // code 1 is delivered to the host activity's onActivityResult.
            getActivity().startActivityForResult(new Intent(getActivity(), FlowTicketActivity.class).putExtras(bundle), 1);
        }
        } catch (Exception ex) {
        }
    }

    /**
     * Builds a request carrying the stored phone number and token, converts it with
     * Util.getTString, wraps it in a protocol header for interface "6.1.1" and sends it. Any
     * exception while building or sending is only printed, which leaves the list in its refreshing
     * state.
     */
    private void fetchFlowTickets() {
        try {
            GetFlowCouponsListInfo.Builder builder = new GetFlowCouponsListInfo.Builder();
            builder.cellphone(sharePreferenceUtil.getTelephone());
            builder.accessToken(sharePreferenceUtil.getToken());
            GetFlowCouponsListInfo msg = builder.build();
            String tString = Util.getTString(getActivity(), new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "6.1.1", tString);
            HttpsProtocalRequestWithTime httpProtocalRequest = new HttpsProtocalRequestWithTime(getActivity(), msgString, "6.1.1", sharePreferenceUtil.getTelephone(), sharePreferenceUtil.getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverWithTimeListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg, String CreateTime) {
                    try {
                        // Refreshing is stopped first so the spinner ends on every path below,
                        // including a parse failure.
                        listView.stopRefreshing();

                        // An empty reply string is treated as a failed query. The list keeps its
                        // previous contents and the placeholder is hidden.
                        if (!"".equals(strRet)) {
                            JSONObject content = new JSONObject(strRet);
                            // Success is read from the resultCode inside the JSON body, while the
                            // "1" and "2" branches below test the resultCode argument passed to
                            // the callback.
                            if ("0".equals(content.getString("resultCode"))) {

                                // Both keys are optional and keep their previous values when
                                // absent.
                                if (content.has("bossStatus") && content.getString("bossStatus") != null) {
                                    bossStatus = content.getString("bossStatus");
                                }
                                if (content.has("bossDesc") && content.getString("bossDesc") != null) {
                                    bossDesc = content.getString("bossDesc");
                                }
                                // The old items are dropped before parsing. If parsing then
                                // throws, the list is left partly filled and the catch block
                                // redraws it.
                                flowJuanList.clear();
                                FlowJuanModel model = null;
                                JSONArray itemList = content.getJSONArray("itemList");
                                for (int i = 0; i < itemList.length(); i++) {
                                    JSONObject object = itemList.getJSONObject(i);
                                    model = new FlowJuanModel();
                                    model.sn = object.getString("sn");
                                    model.name = object.getString("name");
                                    model.count = object.getString("count");
                                    model.source = object.getString("source");
                                    model.startTime = object.getString("startTime");
                                    model.endTime = object.getString("endTime");
                                    model.status = object.getString("status");
                                    model.donateTag = object.getString("donateTag");
                                    model.usageRule = object.getString("usageRule");

                                    // Each item must be unused (status "0") and pass the date
                                    // check. CreateTime, the server time from the reply, is used
                                    // as "now" instead of the device clock.
                                    if (model.status.equals("0") && isExpiringWithinWeek(model.endTime, CreateTime)) {
                                        flowJuanList.add(model);
                                    }
                                }

                                // Sorting problems, such as an unparsable date inside DateUtil,
                                // are only logged, so the list is shown in its current order.
                                try {
                                    Collections.sort(flowJuanList, endTimeComparator);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                ((MyFlowTicketActivity) getActivity()).refreshTag2Count(flowJuanList.size());
                                // Before this, the count is pushed to the host's second tab label,
                                // so the badge matches the list even when it is empty.
                                if (flowJuanList.size() == 0) {
                                    noJuanImage.setVisibility(View.VISIBLE);
                                    if (getActivity() != null && showToast) {
                                        Toast.makeText(getActivity(), StringUtils.getString(R.string.no_flow_red_package_right_now), Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    noJuanImage.setVisibility(View.GONE);
                                }

                                adapter.notifyDataSetChanged();
                            } else if ("1".equals(resultCode)) {
                                if (getActivity() != null) {
                                    Util utilTmp = new Util(getActivity());
                                    utilTmp.clearDataAndStartLogin();
                                }
                            } else if ("2".equals(resultCode)) {
                                if (getActivity() != null) {
                                    Util utilTmp = new Util(getActivity());
                                    utilTmp.clearDataAndStartLogin();
                                }
                            } else {
                                // For any other code the placeholder is shown only when showToast
                                // is true, unlike the empty-list case above, which always shows
                                // it.
                                if (getActivity() != null && showToast) {
                                    Toast.makeText(getActivity(), StringUtils.getString(R.string.no_flow_red_package_right_now), Toast.LENGTH_LONG).show();
                                    noJuanImage.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (getActivity() != null && showToast) {
                                Toast.makeText(getActivity(), StringUtils.getString(R.string.search_failed), Toast.LENGTH_LONG).show();
                            }
                            noJuanImage.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        // A JSON error, such as a missing key in an item, redraws whatever is in
                        // flowJuanList at that moment.
                        adapter.notifyDataSetChanged();
                        if (getActivity() != null && showToast) {
                            Toast.makeText(getActivity(), StringUtils.getString(R.string.search_failed), Toast.LENGTH_LONG).show();
                        }
                        noJuanImage.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Orders items by ascending end date and puts those with an empty endTime last. For example,
     * "2020-01-03", "" and "2020-01-01" sort to "2020-01-01", "2020-01-03", "".
     */
    private Comparator<FlowJuanModel> endTimeComparator = new Comparator<FlowJuanModel>() {
        @Override
        public int compare(FlowJuanModel lhs, FlowJuanModel rhs) {
            // Two empty dates compare as 0. An empty lhs gives 1 and an empty rhs gives -1, which
            // pushes empty dates to the end.
            int result = -1;
            if (lhs.endTime.equals("")) {
                result = rhs.endTime.equals("") ? 0 : 1;
            } else if (rhs.endTime.equals("")) {
                result = -1;
            } else {
                // Non-empty dates take two isDateBefore checks so that equal dates return 0 rather
                // than 1.
                if (DateUtil.isDateBefore(lhs.endTime, rhs.endTime)) {
                    //lhs < rhs
                    result = -1;
                } else {
                    //lhs >= rhs
                    result = DateUtil.isDateBefore(rhs.endTime, lhs.endTime) ? 1 : 0;
                }
            }
            return result;
        }
    };

    /**
     * Compares only calendar days in "yyyy-MM-dd" form and passes when the end day is at most
     * seven days after the current day. Current 2020-01-01 and expiry 2020-01-08 differ by exactly
     * 604,800,000 ms and pass, while 2020-01-09 fails. An earlier expiry gives a negative diff and
     * also passes. An unparsable string returns false.
     */
    private boolean isExpiringWithinWeek(String expiredTime, String currentTime) {
        boolean isWithinWeek = false;
        try {
            // parse reads only the leading date, so a time part after the day in either string is
            // ignored.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date expiredDate = sdf.parse(expiredTime);
            Date currentDate = sdf.parse(currentTime);
            long diff = expiredDate.getTime() - currentDate.getTime();
            isWithinWeek = diff <= ONE_WEEK_MILLIS;
        } catch (Exception ex) {
        }
        return isWithinWeek;
    }

    /**
     * Every row here uses the "will expire" background, colours and icon, whatever the item's
     * other fields say.
     */
    class FlowTicketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return flowJuanList.size();
        }

        @Override
        public Object getItem(int position) {
            return flowJuanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the row index, with no stable identity across refreshes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled view is reused only if it is a LinearLayout, the type taken to be the
            // root of item_flow_ticket. Any other view is replaced by a freshly inflated row.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(getActivity(), R.layout.item_flow_ticket, null);
                holder = new ViewHolder();
                holder.tvValue = (TextView) convertView.findViewById(R.id.tv_value);
                holder.tvDonateText = (TextView) convertView.findViewById(R.id.tv_donate_text);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
                holder.llFlowValue = (LinearLayout) convertView.findViewById(R.id.ll_flow_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FlowJuanModel model = flowJuanList.get(position);

            holder.llFlowValue.setBackgroundResource(R.drawable.bkg_will_expired_flow_ticket_left);
            // count is shown as a whole value with an "M" suffix; for example, "500" is displayed
            // as "500M".
            holder.tvValue.setText(model.count + "M");
            holder.tvValue.setTextColor(getActivity().getResources().getColor(R.color.will_expired_flow_tick_value_color));
            holder.tvName.setText(model.name);
            holder.tvName.setTextColor(getActivity().getResources().getColor(R.color.will_expired_flow_tick_value_color));
            // The start and end times are both formatted by the host activity and joined as
            // "start~end".
            holder.tvDate.setText(((MyFlowTicketActivity)getActivity()).getFormatTime(model.startTime) + "~" + ((MyFlowTicketActivity)getActivity()).getFormatTime(model.endTime));
            holder.tvDonateText.setTextColor(getActivity().getResources().getColor(R.color.will_expired_flow_tick_value_color));

            // A donateTag of "0" shows the can-donate text, and any other value shows the
            // cannot-donate text.
            if (model.donateTag.equals("0")) {
                holder.tvDonateText.setText(StringUtils.getString(R.string.my_flow_ticket_can_donate));
            } else {
                holder.tvDonateText.setText(StringUtils.getString(R.string.my_flow_ticket_cannot_donate));
            }

            holder.ivStatus.setImageResource(R.drawable.ic_will_expired_flow_ticket_right);

            return convertView;
        }

        /**
         * Caches the row's child views in the view tag so that recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            TextView tvValue;
            TextView tvDonateText;
            TextView tvName;
            TextView tvDate;
            ImageView ivStatus;
            LinearLayout llFlowValue;
        }
    }
}
