/*
 * Lists activity messages that are fetched each time the fragment's view is created. Tapping a row
 * opens WebViewActivity with that row's content as the title and its url. loadActivities builds a
 * request from the stored phone number and token, sends it, and in the callback parses itemList
 * into the shared activities list, then refreshes the adapter. A result code other than "0"
 * changes nothing and shows nothing. An empty body, a parse error or a failure while building the
 * request shows the no-activity toast.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetActivityListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.adapter.mine.ActivityListAdapter;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.HuoDongActivityListInfo;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的消息中，活动信息
 *
 */
public class ActivityMessageFragment extends Fragment {
    private ListView listView;
    private ActivityListAdapter adapter;
    /**
     * The adapter is built over this list, which the load callback fills in place.
     */
    private List<HuoDongActivityListInfo> activities = new ArrayList<HuoDongActivityListInfo>();
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_activity_list, container, false);
        listView = (ListView)view.findViewById(R.id.listview);
        // Cleared before the adapter is rebuilt, so a view recreated on the same fragment instance
        // does not keep rows from the earlier load next to the new ones.
        activities.clear();
        adapter = new ActivityListAdapter(getActivity(), activities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	// The click position is used directly as an index into activities; this works
            	// because no header views are added to this list.
            	Bundle bundle = new Bundle();
				bundle.putString("title", activities.get(position).content);
				bundle.putString("url", activities.get(position).url);
				startActivity(new Intent(getActivity(),WebViewActivity.class).putExtras(bundle));
            }
        });
        // Each call to onCreateView sends a new request.
        loadActivities();
        return view;
    }
    /**
     * @Description:加载数据
     */
    private void loadActivities() {
		try {
			GetActivityListInfo.Builder builder = new GetActivityListInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(getActivity())
					.getTelephone());// 手机号码
			builder.accessToken(new SharePreferenceUtil(getActivity())
					.getToken());// 会话标识
			GetActivityListInfo msg = builder.build();
			String tString = Util.getTString(getActivity(), new String(
					msg.toByteArray()));// 消息体
			String strJson = Util.addProtocolHeader(getActivity(), "5.1.1",
					tString);// 添加协议头
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), strJson, "5.1.1",// 协议号
					new SharePreferenceUtil(getActivity()).getTelephone(),// 手机号码
					new SharePreferenceUtil(getActivity()).getCity());
			httpProtocalRequest.run();
			httpProtocalRequest.showDialog();// 加载对话框
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							// Any other code is ignored: no toast is shown and the list is left as
							// it was.
							if ("0".equals(resultCode)) {
								try {
									// An empty but successful body counts as having no activities,
									// and only the toast is shown.
									if (!"".equals(strRet)) {
										JSONObject jo = null;
										jo = new JSONObject(strRet);
										JSONArray itemList = jo
												.getJSONArray("itemList");
										// Each item must carry all nine keys, because getString
										// throws on a missing one and ends the loop.
										for (int i = 0; i < itemList.length(); i++) {
											JSONObject object = itemList.getJSONObject(i);
											HuoDongActivityListInfo huoDongActivityListInfo = new HuoDongActivityListInfo();
											huoDongActivityListInfo.id = object.getString("id");
											huoDongActivityListInfo.content = object.getString("content");
											huoDongActivityListInfo.endTime = object.getString("endTime");
											huoDongActivityListInfo.imgUrl = object.getString("imgUrl");
											huoDongActivityListInfo.logoUrl = object.getString("logoUrl");
											huoDongActivityListInfo.name = object.getString("name");
											huoDongActivityListInfo.startTime = object.getString("startTime");
											huoDongActivityListInfo.topFlag = object.getString("topFlag");
											huoDongActivityListInfo.url = object.getString("url");
											activities.add(huoDongActivityListInfo);
										}
										// The adapter is refreshed here once the whole array
										// parses, and in the catch for the rows kept.
										adapter.notifyDataSetChanged();
									} else {
										Toast.makeText(
												getActivity(),
												StringUtils.getString(R.string.no_activity_now),
												Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
									adapter.notifyDataSetChanged();
									Toast.makeText(getActivity(),
											StringUtils.getString(R.string.no_activity_now),
											Toast.LENGTH_SHORT).show();
								}
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(),
					StringUtils.getString(R.string.no_activity_now),
					Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * Only delegates to the superclass; loading starts from onCreateView, not here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    /**
     * Only delegates to the superclass, so becoming visible does not reload the list.
     */
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

}
