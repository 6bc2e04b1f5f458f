/*
 * Shows a list of activities fetched once when the screen is created, and opens a tapped item on
 * another screen. onCreate binds ActivityListAdapter to activityList, installs the item click
 * handler and calls loadActivityList. The load callback appends parsed items to that list and
 * notifies the adapter. No shown code clears the list, and the call in onCreate is the only load.
 */
package com.jx.cmcc.ict.ibelieve.activity.communicate;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetActivityListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.networktest.NetworkTestAgreementActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.ActivityListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动列表页
 */

@SuppressLint("ResourceAsColor")
public class HuoDongOldActivity extends BaseActivity implements View.OnClickListener{

    private ListView listView;
    /**
     * Filled by the load callback and read by position in the click handler, so a row position
     * indexes directly into it.
     */
    private List<HuoDongActivityListInfo> activityList = new ArrayList<>();

    private ActivityListAdapter adapter;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong);

        ((RelativeLayout) findViewById(R.id.btn_back)).setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listview);
        adapter = new ActivityListAdapter(this, activityList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped item's content is sent as the title, together with its url, to
                // whichever screen opens next.
                Bundle bundle = new Bundle();
                bundle.putString("title", activityList.get(position).content);
                bundle.putString("url", activityList.get(position).url);

                // One fixed url opens NetworkTestAgreementActivity. Every other url, including a
                // null one, goes to WebViewActivity.
                if ("http://activity.example/netagepk/nettest.html".equals(activityList.get(position).url)) {
                    startActivity(new Intent(HuoDongOldActivity.this, NetworkTestAgreementActivity.class).putExtras(bundle));
                } else {
                    startActivity(new Intent(HuoDongOldActivity.this, WebViewActivity.class).putExtras(bundle));
                }
            }
        });
        loadActivityList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Builds a GetActivityListInfo message from the stored phone number and token and wraps it
     * with the protocol header for code "5.1.1". It sends the message with the phone number and
     * city through HttpsProtocalRequest, whose callback carries no server time.
     */
    private void loadActivityList() {
        try {
            GetActivityListInfo.Builder builder = new GetActivityListInfo.Builder();
            builder.cellphone(new SharePreferenceUtil(this).getTelephone());
            builder.accessToken(new SharePreferenceUtil(this).getToken());
            GetActivityListInfo msg = builder.build();
            String tString = Util.getTString(HuoDongOldActivity.this, new String(msg.toByteArray()));
            String msgString = Util.addProtocolHeader(HuoDongOldActivity.this, "5.1.1",
                    tString);
            HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(HuoDongOldActivity.this, msgString,
                    "5.1.1", new SharePreferenceUtil(HuoDongOldActivity.this)
                    .getTelephone(), new SharePreferenceUtil(HuoDongOldActivity.this).getCity());
            httpProtocalRequest.run();
            httpProtocalRequest.showDialog();
            httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {

                @Override
                public void loadComplete(String strRet, String resultCode, String resultMsg) {
                    // Any result code other than "0" is ignored: no toast and no panel, and the
                    // list stays as it was.
                    if ("0".equals(resultCode)) {
                        try {
                            if (!"".equals(strRet)) {
                                JSONObject obj = new JSONObject(strRet);
                                JSONArray itemList = obj.getJSONArray("itemList");

                                // Items are appended in server order, with no grouping by state
                                // and no clear before the loop.
                                for (int i = 0; i < itemList.length(); i++) {
                                    JSONObject object = itemList.getJSONObject(i);
                                    HuoDongActivityListInfo huoDongActivityListInfo = new HuoDongActivityListInfo();
                                    // All nine keys, including id, are required. A missing key
                                    // throws and stops the loop, and items added before it stay in
                                    // activityList and are redrawn from the catch below.
                                    huoDongActivityListInfo.id = object.getString("id");
                                    huoDongActivityListInfo.content = object.getString("content");
                                    huoDongActivityListInfo.endTime = object.getString("endTime");
                                    huoDongActivityListInfo.imgUrl = object.getString("imgUrl");
                                    huoDongActivityListInfo.logoUrl = object.getString("logoUrl");
                                    huoDongActivityListInfo.name = object.getString("name");
                                    huoDongActivityListInfo.startTime = object.getString("startTime");
                                    huoDongActivityListInfo.topFlag = object.getString("topFlag");
                                    huoDongActivityListInfo.url = object.getString("url");
                                    activityList.add(huoDongActivityListInfo);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty body leaves the list unchanged and only shows a short
                                // toast.
                                Toast.makeText(HuoDongOldActivity.this, "暂无活动", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            adapter.notifyDataSetChanged();
                            Toast.makeText(HuoDongOldActivity.this, "暂无活动", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            });
        } catch (Exception e) {
            // A failure while building or starting the request shows the same toast as an empty or
            // unparsable response.
            e.printStackTrace();
            Toast.makeText(HuoDongOldActivity.this, "暂无活动", Toast.LENGTH_SHORT).show();
        }
    }

}
