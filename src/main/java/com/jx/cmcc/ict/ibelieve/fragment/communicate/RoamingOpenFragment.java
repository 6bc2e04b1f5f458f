/*
 * Shows a list of roaming travel tips fetched from the server and opens the tapped tip's page in a
 * web view. onCreateView builds the adapter and the click handler over the shared tips list, then
 * calls loadTips. loadTips sends a request carrying the stored phone number and token under
 * protocol code "2.47.1"; its completion callback refills tips and notifies the adapter.
 * TipAdapter and the click listener both read tips, so a row position is also an index into that
 * list. On errors the empty view replaces the list, and result codes "1" and "2" clear stored data
 * and go to login.
 */
package com.jx.cmcc.ict.ibelieve.fragment.communicate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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

import com.cmcc.ict.woxin.protocol.content.QueryTravelTips;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoamingOpenFragment extends Fragment {

    private TipAdapter adapter;
    private SharePreferenceUtil prefs;
    private Context context;
    /**
     * Backing list shared by the adapter and the click handler; it is cleared and refilled in
     * place, so the adapter's view of it never has to be swapped.
     */
    private ArrayList<RoamingTip> tips = new ArrayList<>();
    private ListView listView;
    private LinearLayout emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_roaming_open, container, false);
        context = getActivity();
        prefs = new SharePreferenceUtil(context);
        adapter = new TipAdapter(getActivity());
        emptyView = (LinearLayout) view.findViewById(R.id.no_data);
        listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        // Indexing tips by position works because getCount reports tips.size(), so every visible
        // row has a matching entry.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("title", tips.get(position).title);
                intent.putExtra("url", tips.get(position).url);
                startActivity(intent);
            }
        });
        // Called last because the callback uses prefs, adapter, emptyView and listView, all of
        // which are set above.
        loadTips();
        return view;
    }

    void loadTips() {
        try {
            QueryTravelTips.Builder builder = new QueryTravelTips.Builder();
            builder.cellphone(prefs.getTelephone());
            builder.accessToken(prefs.getToken());
            QueryTravelTips msg = builder.build();
            // The built message is serialized to bytes, turned into a String and passed through
            // Util.getTString before the protocol header is added; the same code "2.47.1" goes
            // into both the header and the request.
            String tString=Util.getTString(getActivity(), new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(getActivity(), "2.47.1", tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
                    getActivity(),
                    msgString,
                    "2.47.1",
                    prefs.getTelephone(),
                    prefs.getCity()
            );
            httpProtocalRequest.showDialog();
            httpProtocalRequest.run();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // Result code "0" is success; any code other than "0", "1" or "2" shows the
                    // network error toast and the empty view.
                    if (resultCode.equals("0")) {
                        try {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            // Cleared before parsing so a reload replaces the old tips rather than
                            // appending to them.
                            tips.clear();

                            // The reply must be a JSON object with an "orderItemList" array, and
                            // each item needs logoUrl, title, desc and url; a missing key makes
                            // getString throw and lands in the catch below, after the items parsed
                            // so far are already in tips.
                            JSONArray itemList = new JSONObject(strRet).getJSONArray("orderItemList");
                            for (int i = 0; i < itemList.length(); i++) {
                                JSONObject obj = itemList.getJSONObject(i);
                                RoamingTip roamingOpen = new RoamingTip();
                                roamingOpen.logoUrl = obj.getString("logoUrl");
                                roamingOpen.title = obj.getString("title");
                                roamingOpen.desc = obj.getString("desc");
                                roamingOpen.url = obj.getString("url");
                                tips.add(roamingOpen);
                            }
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The adapter is still notified because tips may already be cleared or
                            // partly refilled, and it must not keep reporting the old contents.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(context,StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else if ("1".equals(resultCode)) {
                        // Codes "1" and "2" are handled the same way, by clearing stored data and
                        // starting login.
                        new Util(getActivity()).clearDataAndStartLogin();
                    } else if ("2".equals(resultCode)) {
                        new Util(getActivity()).clearDataAndStartLogin();
                    } else {
                        Toast.makeText(context,StringUtils.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            // This catch covers failures while building or sending the request; unlike the
            // callback's error paths, it shows no toast.
            e.printStackTrace();
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the enclosing fragment's tips directly rather than holding its own copy, so
     * notifyDataSetChanged is enough to show new data.
     */
    class TipAdapter extends BaseAdapter {

        private Context context;

        private LayoutInflater inflater;

        public TipAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return tips.size();
        }

        @Override
        public Object getItem(int position) {
            return tips.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; the click handler relies on position only.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder as a tag, so the child lookups happen
            // only when a row is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_roaming_openning, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.roaming_title);
                holder.subtitle = (TextView) convertView.findViewById(R.id.roaming_subtitle);
                holder.divider = convertView.findViewById(R.id.divider);
                holder.icon=(ImageView)convertView.findViewById(R.id.ic_roaming_open);
                convertView.setTag(holder);
            }
            RoamingTip tip = tips.get(position);
            holder.title.setText(tip.title);
            holder.subtitle.setText(tip.desc);
            // With an empty logoUrl no load is started, so any pending load into the icon view is
            // cancelled and it shows the default image. The placeholder and error images apply only
            // when a load starts.
            if(!TextUtils.isEmpty(tip.logoUrl)){
                Picasso
                        .with(context)
                        .load(tip.logoUrl)
                        .placeholder(R.drawable.ic_roaming_setting)
                        .error(R.drawable.ic_roaming_setting)
                        .into(holder.icon);
            } else {
                Picasso.with(context).cancelRequest(holder.icon);
                holder.icon.setImageResource(R.drawable.ic_roaming_setting);
            }
            // Only the last row hides its divider. Both branches are needed because a recycled
            // view keeps the visibility it had before. With 3 tips, position 2 hides it and
            // positions 0 and 1 show it.
            if (position == getCount() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
        class ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView subtitle;
            public View divider;
        }
    }

    /**
     * title and desc start as empty strings and logoUrl and url as null; the parser in loadTips
     * overwrites all four.
     */
    class RoamingTip {
        public String logoUrl;

        public String title = "";

        public String desc = "";

        public String url;

        private RoamingTip() {}
    }
}
