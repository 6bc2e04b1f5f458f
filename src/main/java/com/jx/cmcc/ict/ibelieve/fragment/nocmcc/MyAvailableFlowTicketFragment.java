/*
 * Lists a user's usable flow tickets, fetched by one protocol request that returns the whole list
 * at once. Only entries with status "0" are kept, ordered by end date with undated ones last. A
 * pull-down refresh calls loadTickets, whose callback refills the shared tickets list that the
 * inner FlowTicketAdapter reads directly, then notifies the adapter. The host must be a
 * MyFlowTicketActivity, which formats the start and end times and receives the count of kept
 * tickets. Tapping a row copies that ticket's fields, plus the latest bossStatus and bossDesc,
 * into a Bundle and starts FlowTicketActivity for a result.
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

public class MyAvailableFlowTicketFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * When false, no toasts are shown. In the branch for other result codes, the empty image is
     * also left unchanged, because it sits inside the same check.
     */
    private boolean showToast;
    private ImageView emptyImage;
    private PullToRefreshListView listView;
    private FlowTicketAdapter adapter;
    private List<FlowJuanModel> tickets = new ArrayList<FlowJuanModel>();
    /**
     * An empty endTime sorts after any dated ticket. An earlier endTime sorts first; equal dates,
     * or two empty ones, give 0.
     */
    private Comparator<FlowJuanModel> ticketComparator = new Comparator<FlowJuanModel>() {
        @Override
        public int compare(FlowJuanModel lhs, FlowJuanModel rhs) {
            // Two dated endTimes are compared with DateUtil.isDateBefore once or twice: -1 when
            // lhs comes first, else 1 when rhs comes first, else 0. A null endTime would throw
            // from equals, and that exception is caught around the sort below.
            int result = -1;
            if (lhs.endTime.equals("")) {
                result = rhs.endTime.equals("") ? 0 : 1;
            } else {
                if (rhs.endTime.equals("")) {
                    result = -1;
                } else {
                    if (DateUtil.isDateBefore(lhs.endTime, rhs.endTime)) {
                        result = -1;
                    } else {
                        result = DateUtil.isDateBefore(rhs.endTime, lhs.endTime) ? 1 : 0;
                    }
                }
            }
            return result;
        }
    };
    private SharePreferenceUtil prefs;
    /**
     * Both are taken from the latest successful reply and keep their previous values when a reply
     * omits them. They are passed to the detail screen with whichever ticket is tapped.
     */
    private String bossStatus = "";
    private String bossDesc = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_my_available_flow_ticket, container, false);
        // Supplies the phone number, token and city used by every request.
        prefs = new SharePreferenceUtil(getActivity());

        emptyImage = (ImageView) rootView.findViewById(R.id.img_no_juan);

        listView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnItemClickListener(this);
        adapter = new FlowTicketAdapter();
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                                                               DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                loadTickets();
            }
        });
        // Schedules the first load by entering the refreshing state after 500 ms. Each call
        // creates a new Handler for the post.
        refreshList();
        return rootView;
    }

    public void setShowToast(boolean showToast){
        this.showToast = showToast;
    }

    public void refreshList(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing(true);
            }
        }, 500);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // The list position is shifted down by one before indexing tickets. Any exception
            // here, such as an out-of-range index, is swallowed, so the tap does nothing.
            FlowJuanModel m = tickets.get(position - 1);
            // Entries flagged isFirstJuanFailed open nothing.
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
                // Started from the host activity with request code 1, so the result is delivered
                // to the activity.
                getActivity().startActivityForResult(new Intent(getActivity(), FlowTicketActivity.class).putExtras(bundle), 1);
            }
        }catch (Exception e){}

    }
    private void loadTickets() {
        try {
            GetFlowCouponsListInfo.Builder builder = new GetFlowCouponsListInfo.Builder();

            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());

            GetFlowCouponsListInfo msg = builder.build();
            // Only cellphone and token are set. The encoded message is wrapped with a header
            // carrying the same identifier that is given to the request.
            String tString = Util.getTString(getActivity(), new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "6.1.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString, "6.1.1",
                                                                                       prefs.getTelephone(),
                                                                                       prefs.getCity());

            httpProtocalRequest.run();

            httpProtocalRequest
                    .setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                        @Override
                        public void loadComplete(String strRet, String resultCode, String resultMsg) {
                            try {
                                // The refresh indicator is stopped first, whatever the outcome.
                                listView.stopRefreshing();
                                // An empty reply string goes to the search-failed path and shows
                                // the empty image.
                                if (!"".equals(strRet)) {
                                    JSONObject content = new JSONObject(strRet);
                                    // Success is read from resultCode inside the JSON body, while
                                    // the two login branches below compare the resultCode argument
                                    // passed to the callback.
                                    if ("0".equals(content.getString("resultCode"))) {
                                        // Both keys are optional; when absent, the previous value
                                        // is kept.
                                        if (content.has("bossStatus") && content.getString("bossStatus") != null){
                                            bossStatus = content.getString("bossStatus");
                                        }
                                        if (content.has("bossDesc") && content.getString("bossDesc") != null){
                                            bossDesc = content.getString("bossDesc");
                                        }
                                        // On success the old list is dropped before itemList is
                                        // read. A missing itemList therefore leaves the list
                                        // empty, and the catch below refreshes the adapter. Each
                                        // success replaces the list rather than appending to it.
                                        tickets.clear();
                                        JSONArray itemList = content.getJSONArray("itemList");
                                        for (int i = 0; i < itemList.length(); i++) {
                                            JSONObject object = itemList.getJSONObject(i);
                                            FlowJuanModel model = new FlowJuanModel();
                                            model.sn = object.getString("sn");
                                            model.name = object.getString("name");
                                            model.count = object.getString("count");
                                            model.source = object.getString("source");
                                            // Time formatting is delegated to the host. If the
                                            // host is not a MyFlowTicketActivity, the cast throws
                                            // and the outer catch shows the failure state.
                                            model.startTime = (((MyFlowTicketActivity)getActivity()).getFormatTime(
                                                    object.getString("startTime")));
                                            model.endTime = (((MyFlowTicketActivity)getActivity()).getFormatTime(
                                                    object.getString("endTime")));
                                            model.status = object.getString("status");
                                            model.donateTag = object.getString("donateTag");
                                            model.usageRule = object.getString("usageRule");
                                            // Only status "0" entries are kept; for example, three
                                            // items with statuses "0", "1", "0" leave two tickets.
                                            if (model.status.equals("0")){
                                                tickets.add(model);
                                            }
                                        }
                                        // A failure while sorting is only logged, leaving the
                                        // tickets in parsed order.
                                        try {
                                            Collections.sort(tickets, ticketComparator);
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        ((MyFlowTicketActivity)getActivity()).refreshTag1Count(tickets.size());
                                        if (tickets.size() == 0) {
                                            emptyImage.setVisibility(View.VISIBLE);
                                            if (getActivity() != null && showToast){
                                                Toast.makeText(getActivity(), StringUtils.getString(R.string.no_flow_red_package_right_now),
                                                               Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            emptyImage.setVisibility(View.GONE);
                                        }

                                        adapter.notifyDataSetChanged();
                                    } else if ("1".equals(resultCode)) {
                                        if (getActivity() != null) {
                                            new Util(getActivity()).clearDataAndStartLogin();
                                        }
                                    } else if ("2".equals(resultCode)) {
                                        if (getActivity() != null) {
                                            new Util(getActivity()).clearDataAndStartLogin();
                                        }
                                    } else {
                                        if (getActivity() != null && showToast) {
                                            Toast.makeText(getActivity(), StringUtils.getString(R.string.no_flow_red_package_right_now),
                                                                  Toast.LENGTH_LONG).show();
                                            emptyImage.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    if (getActivity() != null && showToast) {
                                        Toast.makeText(getActivity(), StringUtils.getString(R.string.search_failed),
                                                              Toast.LENGTH_LONG).show();
                                    }
                                    emptyImage.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // Any parse error, missing key or cast failure lands here. The
                                // adapter is refreshed against whatever tickets holds at that
                                // point, and the empty image is shown.
                                adapter.notifyDataSetChanged();
                                if (getActivity() != null && showToast) {
                                    Toast.makeText(getActivity(), StringUtils.getString(R.string.search_failed),
                                                          Toast.LENGTH_LONG).show();
                                }
                                emptyImage.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fragment's tickets list directly, so it reflects changes only after
     * notifyDataSetChanged. Item ids are simply positions.
     */
    class FlowTicketAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return tickets.size();
        }

        @Override
        public Object getItem(int position) {
            return tickets.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row is reused only when it is a LinearLayout, with its ViewHolder read
            // from the tag. Otherwise item_flow_ticket is inflated and its view lookups are cached
            // in a new holder.
            if (convertView != null && convertView instanceof LinearLayout) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(getActivity(), R.layout.item_flow_ticket, null);
                holder = new ViewHolder();
                holder.valueText = (TextView) convertView.findViewById(R.id.tv_value);
                holder.donateText = (TextView) convertView.findViewById(R.id.tv_donate_text);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
                holder.valueLayout = (LinearLayout) convertView.findViewById(R.id.ll_flow_value);
                holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.ll_right);
                convertView.setTag(holder);
            }

            FlowJuanModel model = tickets.get(position);

            // Every row gets the same background, colors and status icon, since only status "0"
            // tickets reach this list.
            holder.valueLayout.setBackgroundResource(R.drawable.bkg_available_flow_ticket_left);
            // The count is shown with an "M" suffix, so "100" displays as "100M". The date line
            // joins start and end with "~".
            holder.valueText.setText(model.count + "M");
            holder.valueText.setTextColor(getActivity().getResources().getColor(R.color.available_flow_tick_value_color));

            holder.nameText.setText(model.name);
            holder.nameText.setTextColor(getActivity().getResources().getColor(R.color.available_flow_tick_value_color));
            holder.dateText.setText(model.startTime + "~" + model.endTime);

            holder.donateText.setTextColor(getActivity().getResources()
                                                   .getColor(R.color.available_flow_tick_value_color));
            // donateTag "0" shows the can-donate text; any other value, including an empty one,
            // shows the cannot-donate text.
            if (model.donateTag.equals("0")) {
                holder.donateText.setText(StringUtils.getString(R.string.my_flow_ticket_can_donate));
            } else {
                holder.donateText.setText(StringUtils.getString(R.string.my_flow_ticket_cannot_donate));
            }
            holder.statusIcon.setImageResource(R.drawable.ic_available_flow_ticket_right);
            return convertView;
        }

        /**
         * Caches one row's child views so a recycled row skips repeated findViewById calls.
         */
        class ViewHolder {
            TextView valueText;
            TextView donateText;
            TextView nameText;
            TextView dateText;
            ImageView statusIcon;
            LinearLayout valueLayout;
            LinearLayout rightLayout;
        }
    }
}
