/*
 * Fetches roaming help topics from the server when the view is created and lists them, and each
 * row opens its page in WebViewActivity. loadHelpItems sends a protobuf request carrying the
 * stored phone number and token. On success the callback parses the troubleItemList JSON array
 * into helpItems, which the inner adapter and the click handler read by position. Failed results
 * and parse errors switch to the empty view, while codes 1 and 2 send the user to login.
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
import android.widget.AdapterView.OnItemClickListener;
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

public class RoamingHelpFragment extends Fragment {

	private ListView listView;
	private LinearLayout emptyView;
	private RoamingHelpAdapter adapter;
	/**
	 * Shared by the load callback, which replaces its contents, and by the adapter and click
	 * handler, which index into it.
	 */
	private ArrayList<RoamingHelp> helpItems = new ArrayList<RoamingHelp>();
	/**
	 * The host activity, captured in onCreateView and used for the toasts shown from the callback.
	 */
	private Context context;

	private SharePreferenceUtil preferences;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_roaming_help, container,
				false);

		context = getActivity();
		preferences = new SharePreferenceUtil(context);
		adapter = new RoamingHelpAdapter(getActivity());

		emptyView = (LinearLayout) view.findViewById(R.id.no_data);
		listView = (ListView) view.findViewById(R.id.list);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped item's title and url as extras.
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				intent.putExtra("title", helpItems.get(position).title);
				intent.putExtra("url", helpItems.get(position).url);
				startActivity(intent);

			}
		});

		// Runs after the adapter and both views are set up, because the callback toggles their
		// visibility.
		loadHelpItems();

		return view;
	}

	/**
	 * 显示帮助列表
	 */
	void loadHelpItems() {
		// The protobuf bytes are turned into a String using the platform default charset before
		// Util.getTString encodes them.
		try {
			QueryTravelTips.Builder builder = new QueryTravelTips.Builder();
			builder.cellphone(preferences.getTelephone());
			builder.accessToken(preferences.getToken());
			QueryTravelTips msg = builder.build();
			// 用protobuf编码
			String tString = Util.getTString(getActivity(), new String(
					msg.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(), "2.47.1",
					tString);
			// 构造http请求
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					getActivity(), msgString, "2.47.1",
					preferences.getTelephone(), preferences.getCity());
			httpProtocalRequest.showDialog();
			// 开始请求
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						/*
						 * 请求结束 resultCode: 0 为成功， 1为Token过期，2为登录出现 3其他错误
						 * 
						 * @see
						 * com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener
						 * #loadComplete(java.lang.String, java.lang.String,
						 * java.lang.String)
						 */
						@Override
						public void loadComplete(String strRet,
								String resultCode, String resultMsg) {
							if (resultCode.equals("0")) {
								try {

									// Shows the list before parsing; if parsing fails, the catch
									// switches back to the empty view.
									emptyView.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);

									JSONObject jsonObject = new JSONObject(
											strRet);
									JSONArray itemList = jsonObject
											.getJSONArray("troubleItemList");
									// helpItems is cleared first, so each successful load replaces
									// what is already there.
									helpItems.clear();
									// Each field is read with getString, so an item missing any of
									// the four keys aborts the loop. Entries added before that
									// item stay in helpItems.
									for (int i = 0; i < itemList.length(); i++) {
										JSONObject obj = itemList
												.getJSONObject(i);
										RoamingHelp roamingHelp = new RoamingHelp();
										roamingHelp.logoUrl = obj
												.getString("logoUrl");
										roamingHelp.title = obj
												.getString("title");
										roamingHelp.desc = obj.getString("desc");
										roamingHelp.url = obj.getString("url");

										helpItems.add(roamingHelp);
									}

									adapter.notifyDataSetChanged();

								} catch (Exception e) {
									e.printStackTrace();
									// Refreshes with whatever items were added before the error,
									// even though the list is then hidden.
									adapter.notifyDataSetChanged();
									Toast.makeText(context, StringUtils.getString(R.string.network_error),
											Toast.LENGTH_SHORT).show();

									emptyView.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
								}
							} else if ("1".equals(resultCode)) {
								new Util(getActivity()).clearDataAndStartLogin();
							} else if ("2".equals(resultCode)) {
								// 跳转登录页面
								new Util(getActivity()).clearDataAndStartLogin();
							} else {
								// Any other code shows a network error toast and the empty view.
								Toast.makeText(context, StringUtils.getString(R.string.network_error),
										Toast.LENGTH_SHORT).show();

								emptyView.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);

							}
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
			// A failure while building the request shows the empty view without a toast.
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

	}

	/**
	 * Reads the fragment's helpItems directly, so calling notifyDataSetChanged after the callback
	 * changes it refreshes the list.
	 */
	class RoamingHelpAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		private Context context;

		class RoamingHelpViewHolder {

			public ImageView logoImage;
			public TextView titleText, subtitleText;
			public View divider;

		}

		public RoamingHelpAdapter(Context context) {
			super();
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return helpItems.size();
		}

		@Override
		public Object getItem(int position) {
			return helpItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			RoamingHelpViewHolder holder;
			if (convertView != null) {
				// use the holder for speeding up the list refresh
				holder = (RoamingHelpViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.item_roaming_help, null);
				holder = new RoamingHelpViewHolder();

				holder.titleText = (TextView) convertView
						.findViewById(R.id.roaming_title);

				holder.subtitleText = (TextView) convertView
						.findViewById(R.id.roaming_subtitle);
				holder.logoImage = (ImageView) convertView
						.findViewById(R.id.roaming_help);

				holder.divider = convertView.findViewById(R.id.divider);
				convertView.setTag(holder);
			}

			RoamingHelp help = helpItems.get(position);
			holder.titleText.setText(help.title);
			holder.subtitleText.setText(help.desc);

			// load image from url
			if (!TextUtils.isEmpty(help.logoUrl)) {
				// Loads the logo with a default icon as placeholder and fallback. For an empty URL
				// it cancels any pending load for this recycled view, so an older image cannot
				// land on it, and then shows the default icon.
				Picasso.with(context).load(help.logoUrl)
						.placeholder(R.drawable.icon_default_no_photo)
						.error(R.drawable.icon_default_no_photo)
						.into(holder.logoImage);
			} else {
				Picasso.with(context).cancelRequest(holder.logoImage);
				holder.logoImage.setImageResource(R.drawable.icon_default_no_photo);
			}

			// Hides the divider under the last row only; other rows get it back explicitly because
			// views are recycled.
			if (position == getCount() - 1) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
	}

	/**
	 * Holds one parsed help item and is created only in the load callback.
	 */
	class RoamingHelp {
		public String logoUrl, title, desc, url;

		private RoamingHelp() {
		}
	}

}
