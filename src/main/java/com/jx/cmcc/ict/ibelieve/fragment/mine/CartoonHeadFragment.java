/*
 * Shows a grid of cartoon head images, grouped under sticky category headers, that the user can
 * pick from. onCreateView sets up the grid and adapter, then calls loadHeadList, which sends a
 * request to the server and passes the reply to handleResult. handleResult flattens the server's
 * categories into the heads list, where each entry carries its own category fields. The adapter
 * draws cells and headers from that list, using selectedPosition and vipCategoryIds as shared
 * state. A click either toggles the selection and tells the host CartoonHeadActivity to preview
 * it, or opens a web page for an activity item; when that page returns, the host reloads from the
 * server.
 */
package com.jx.cmcc.ict.ibelieve.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetHeadListInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.CartoonHeadActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.HeadModel;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.stickyGridHeaders.StickyGridHeadersSimpleAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartoonHeadFragment extends Fragment implements AdapterView.OnItemClickListener {


	private GridView gridView;
	/**
	 * Flat list with one entry per head, in server order, so each category's heads sit next to
	 * each other; cells, headers and clicks all index into it.
	 */
	private List<HeadModel> heads = new ArrayList<HeadModel>();
	private StickyGridAdapter adapter;
	/**
	 * Index into heads of the highlighted cell; -1 means nothing is selected.
	 */
	private int selectedPosition = -1;
	private int initialPosition = 0;
	/**
	 * Ids of categories whose isVip is "1"; handleResult fills it and getHeaderView reads it to
	 * show the VIP badge.
	 */
	private Set<String> vipCategoryIds = new HashSet<String>();
	/**
	 * Compared against DENSITY_XHIGH to choose between the normal and the lowdpi layouts for cells
	 * and headers.
	 */
	private int densityDpi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootview = inflater.inflate(R.layout.fragment_cartoon_head,
				container, false);
		// Read once here so that getView and getHeaderView can choose layouts without looking it
		// up again.
		densityDpi = getResources().getDisplayMetrics().densityDpi;
		gridView = (GridView) rootview.findViewById(R.id.head_grid);
		gridView.setOnItemClickListener(this);
		adapter = new StickyGridAdapter();
		gridView.setAdapter(adapter);

		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
					}
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
			}
		});
		// Called after the adapter is set, because handleResult calls notifyDataSetChanged on it
		// when the reply arrives.
		loadHeadList();
		return rootview;
	}

	/**
	 * Caches a cell's child views and is stored as the view's tag, so recycled cells skip
	 * findViewById.
	 */
	class ViewHolder {
		public ImageView iconView;
		public TextView nameView;
		public LinearLayout container;
		public ImageView hotIcon;
		public ImageView huodongIcon;
	}
	
	class HeaderHolder{
		public TextView categoryText;
		public ImageView vipIcon; 
		public TextView divider;
	}

	/**
	 * Supplies both grid cells and sticky headers from the same heads list; the header for a
	 * position is built from the head at that position.
	 */
	public class StickyGridAdapter extends BaseAdapter implements
	StickyGridHeadersSimpleAdapter {
		

		@Override
		public int getCount() {
			return heads.size();
		}

		@Override
		public Object getItem(int position) {
			return heads.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since heads carry no numeric key here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder mViewHolder;
			// A layout is inflated only when there is no recycled view. For example, at 480 dpi
			// the normal layout is used, and at 240 dpi the lowdpi one.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				if(densityDpi >= DisplayMetrics.DENSITY_XHIGH){
					convertView = View.inflate(getActivity(),
							R.layout.item_cartoon_head_layout, null);
				}else{
					convertView = View.inflate(getActivity(),
							R.layout.item_cartoon_head_layout_lowdpi, null);
				}

				mViewHolder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_head);
				mViewHolder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				mViewHolder.container = (LinearLayout) convertView
						.findViewById(R.id.ll_container);
				mViewHolder.hotIcon = (ImageView) convertView
						.findViewById(R.id.iv_hot);
				mViewHolder.huodongIcon = (ImageView) convertView
						.findViewById(R.id.iv_huodong);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			final HeadModel head = heads.get(position);

			// A null or empty URL shows the default drawable at once; otherwise Picasso loads the
			// URL and uses the same drawable as placeholder and on error.
			if (head.imgUrl == null || TextUtils.isEmpty(head.imgUrl)) {
				mViewHolder.iconView
						.setImageResource(R.drawable.ic_default_head);
			} else {
				Picasso.with(getActivity()).load(head.imgUrl)
						.placeholder(R.drawable.ic_default_head)
						.error(R.drawable.ic_default_head)
						.into(mViewHolder.iconView);
			}
			
			mViewHolder.nameView.setText(head.name);
			// 选中背景
			if (position == selectedPosition) {
				// Both branches set the background because cells are recycled. For example, with
				// selectedPosition 3, only the cell bound to position 3 turns blue and every other
				// cell is reset to transparent.
				mViewHolder.container
						.setBackgroundResource(R.color.text_color_blue);
			} else {
				mViewHolder.container
						.setBackgroundResource(R.color.transparent);
			}
			// 热点图标
			if (head.isHot.equals("1")) {
				// Shown only when isHot is exactly "1"; INVISIBLE rather than GONE keeps the
				// icon's space, so the layout does not shift.
				mViewHolder.hotIcon.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.hotIcon.setVisibility(View.INVISIBLE);
			}
			// 活动图标
			if (head.isHuoDong.equals("1")) {
				// Same rule as the hot icon, applied to isHuoDong.
				mViewHolder.huodongIcon.setVisibility(View.VISIBLE);
			} else {
				mViewHolder.huodongIcon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		/** 下面是、实现@interface StickyGridHeadersSimpleAdapter * */
		@Override
		public View getHeaderView(int position, View convertView,
				ViewGroup parent) {
			HeaderHolder mHeaderHolder;
			if (convertView == null) {
				mHeaderHolder = new HeaderHolder();
				if(densityDpi >= DisplayMetrics.DENSITY_XHIGH){
					convertView = View.inflate(getActivity(),
							R.layout.item_group_grid_title_layout, null);
				}else{
					convertView = View.inflate(getActivity(),
							R.layout.item_group_grid_title_layout_lowdpi, null);
				}
				mHeaderHolder.categoryText = (TextView) convertView.findViewById(R.id.tv_cate_name);
				mHeaderHolder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
				mHeaderHolder.divider = (TextView) convertView.findViewById(R.id.tv_divider);
				convertView.setTag(mHeaderHolder);
			}else{
				mHeaderHolder = (HeaderHolder) convertView.getTag();
			}
			// Header text and badge come from the category fields copied into this head during
			// parsing.
			HeadModel head = heads.get(position);
			mHeaderHolder.categoryText.setText(head.categoryName);
			if (vipCategoryIds.contains(head.categoryId)) {
				mHeaderHolder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				mHeaderHolder.vipIcon.setVisibility(View.INVISIBLE);
			}

			// Position 0 belongs to the topmost group, so its header has no divider line above it.
			if (position == 0) {
				mHeaderHolder.divider.setVisibility(View.GONE);
			} else {
				mHeaderHolder.divider.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			// Parses categoryId as a number. For example, heads whose categoryId is "12" all get
			// header id 12 and share one header. A categoryId that is not numeric makes
			// Long.valueOf throw.
			return Long.valueOf(heads.get(position).categoryId);
		}
	}

	// 从服务器请求头像列表
	private void loadHeadList() {
		 try {
			 // The request carries the stored phone number and token. It is serialized, passed
			 // through Util.getTString, then wrapped with a protocol header under code "1.41.1",
			 // and the same code is given to the request along with the phone and city.
			 GetHeadListInfo.Builder builder = new GetHeadListInfo.Builder();
			 builder.cellphone(new SharePreferenceUtil(getActivity()).getTelephone());
			 builder.accessToken(new SharePreferenceUtil(getActivity()).getToken());
			 GetHeadListInfo content = builder.build();
			 String contentString = Util.getTString(getActivity(),new String(content.toByteArray()));
			 String msgString = Util.addProtocolHeader(getActivity(),"1.41.1",contentString);
			 HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					 getActivity(), msgString, "1.41.1",
					 new SharePreferenceUtil(getActivity()).getTelephone(),
					 new SharePreferenceUtil(getActivity()).getCity());
			 // The dialog is shown before the request runs, so it is visible while the call is
			 // under way.
			 httpProtocalRequest.showDialog();
			 httpProtocalRequest.run();
			 httpProtocalRequest
			 .setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				 @Override
				 public void loadComplete(String strRet,
						 String resultCode, String resultMsg) {
					 // Hands over the raw reply together with the server's result code and
					 // message.
					 handleResult(strRet, resultCode, resultMsg);
				 }
			 });
		 } catch (Exception e) {
		 }
	}

	/**
	 * Branches on resultCode. "0" parses the list. "1" and "2" clear stored data and go to login.
	 * "-98" shows the server's own message. Any other code shows a generic no-data hint. The
	 * getActivity checks guard against the reply arriving after the fragment has been detached.
	 */
	private void handleResult(String strRet, String resultCode, String resultMsg) {
		try {
			if ("0".equals(resultCode)) {
				try {
					// The reply's headListJson field is a string that holds a second JSON
					// document, so it is parsed twice. The shape is
					// {"headListJson":"{\"list\":[{\"cate\":{...},\"emotions\":[...]}]}"}.
					JSONObject content = new JSONObject(strRet);
					String headListJson = content.getString("headListJson");
					JSONObject headsJson = new JSONObject(headListJson);
					JSONArray list = headsJson.getJSONArray("list");
					heads.clear();
					for (int i = 0; i < list.length(); i++) {
						JSONObject jo = list.getJSONObject(i);
						// 解析分组
						JSONObject cate = jo.getJSONObject("cate");
						// Each list element is one category, made of a cate object and an emotions
						// array. Every emotion becomes one HeadModel that copies the category's
						// id, name and isVip, which is how the list stays flat.
						String categoryId = cate.getString("id");
						String isVip = cate.getString("isVip");
						if(isVip.equals("1")){
							vipCategoryIds.add(categoryId);
						}
						String cateName = cate.getString("name");
						// 解析头像
						JSONArray emotions = jo.getJSONArray("emotions");
						for (int j = 0; j < emotions.length(); j++) {
							JSONObject pro = emotions.getJSONObject(j);
							HeadModel m = new HeadModel();
							m.categoryId = categoryId;
							m.categoryName = cateName;
							m.isVip = isVip;
							m.name = pro.getString("title");
							m.huodongUrl = pro.getString("activityUrl");
							m.imgUrl = pro.getString("imageUrl");
							m.isHot = pro.getString("isHot");
							m.isHuoDong = pro.getString("isActivity");
							m.id = pro.getString("id");
							m.isAnim = pro.getString("isAnim");
							// heads is cleared before parsing, so a reload replaces it. If any
							// entry fails to parse, the loop stops, the heads already added stay
							// in the list, and the adapter is not notified.
							heads.add(m);
						}
					}
					// Called only once the whole reply has parsed, so the grid is redrawn a single
					// time.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					// Any JSON error in the reply ends up here and shows the generic hint.
					if (getActivity() != null) {
						Toast toast = Toast.makeText(
								getActivity(),
								StringUtils
										.getString(R.string.mine_no_data_hint),
										Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
			} else if ("1".equals(resultCode)) {
				if (getActivity() != null) {
					new Util(getActivity()).clearDataAndStartLogin();
				}
			} else if ("2".equals(resultCode)) {
				if (getActivity() != null) {
					new Util(getActivity()).clearDataAndStartLogin();
				}
			} else if ("-98".equals(resultCode)) {
				if (getActivity() != null) {
					Toast toast = Toast.makeText(getActivity(), resultMsg,
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else {
				if (getActivity() != null) {
					Toast toast = Toast.makeText(getActivity(), StringUtils
							.getString(R.string.mine_no_data_hint),
							Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		} catch (Exception e) {
			// Catches anything thrown outside the parsing block and shows the same hint.
			if (getActivity() != null) {
				Toast toast = Toast.makeText(getActivity(), StringUtils
						.getString(R.string.mine_no_data_hint),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Handles three cases. Clicking the selected cell again deselects it. A head whose
		// isHuoDong is "0" becomes selected. Any other head, such as one with "1", is never
		// selected and opens its activity page instead.
		HeadModel h = heads.get(position);
		if (selectedPosition == position) {
			// Deselecting clears the host's preview with null, then refreshes the host's head and
			// buttons.
			selectedPosition = -1;
			((CartoonHeadActivity) getActivity()).previewHead(null);
			((CartoonHeadActivity) getActivity()).refreshHead();
			((CartoonHeadActivity) getActivity()).refreshButtons();
			// Redraws the grid so the old highlight is cleared.
			adapter.notifyDataSetChanged();
		} else if (h.isHuoDong.equals("0")) {
			selectedPosition = position;
			((CartoonHeadActivity) getActivity()).previewHead(h);
			((CartoonHeadActivity) getActivity()).refreshButtons();
			// Redraws the grid so the highlight moves to the new position.
			adapter.notifyDataSetChanged();
		} else {
			// WebViewActivity gets the head's name as "title" and its activity URL as "url".
			Bundle bundle = new Bundle();
			bundle.putString("title", h.name);
			bundle.putString("url", h.huodongUrl);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(getActivity(), WebViewActivity.class);
			startActivityForResult(intent, 1005);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to request 1005 returning result code 0, which is the code a started
		// activity returns unless it sets another; the host then reloads its head data from the
		// server.
		if(resultCode == 0 && requestCode == 1005){
			((CartoonHeadActivity) getActivity()).doGetHeadAndDecorateFromServer();
		}
	}
}
