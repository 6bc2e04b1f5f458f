/*
 * Shows a grid of decorations grouped under category headers and lets the user preview one at a
 * time in the hosting CartoonHeadActivity. The list is fetched from the server the first time the
 * fragment becomes visible. setUserVisibleHint triggers loadDecorates, whose completion callback
 * hands the reply to onLoadResult. onLoadResult flattens each category's decorations into
 * decorateModels in order and records VIP categories in vipCategoryIds. The inner adapter reads
 * both collections for items and headers, and selectedPosition, shared with onItemClick, decides
 * which cell is highlighted; items flagged as activities open a web page instead, and returning
 * from it asks the host activity to reload from the server.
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

import com.cmcc.ict.woxin.protocol.content.GetMyRightInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.mine.CartoonHeadActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.model.mine.DecorateModel;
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

public class CartoonDecorateFragment extends Fragment implements AdapterView.OnItemClickListener {


	private StickyGridAdapter adapter;
	private GridView gridView;
	/**
	 * Flat list in server order; each category's decorations sit next to each other, and positions
	 * in it serve as both grid positions and header lookup keys.
	 */
	private List<DecorateModel> decorateModels = new ArrayList<DecorateModel>();
	/**
	 * Index into decorateModels of the previewed item, or -1 when none; the adapter highlights
	 * only that cell.
	 */
	private int selectedPosition = -1;
	/**
	 * Ids of categories whose isVip is exactly "1"; getHeaderView shows the VIP badge only for
	 * these.
	 */
	private Set<String> vipCategoryIds = new HashSet<String>();
	private int pageIndex = 0;
	/**
	 * Makes setUserVisibleHint send the request only the first time the fragment becomes visible.
	 */
	private boolean firstLoad = true;
	/**
	 * Read in onCreateView; the adapter compares it with DENSITY_XHIGH to choose between regular
	 * and low-density layouts.
	 */
	private int densityDpi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		
		View rootview = inflater.inflate(R.layout.fragment_cartoon_decorate, container,false);
		densityDpi = getResources().getDisplayMetrics().densityDpi;

		gridView = (GridView)rootview.findViewById(R.id.head_grid);
		// Clicks go to onItemClick, which indexes decorateModels by the clicked position.
		gridView.setOnItemClickListener(this);
		adapter = new StickyGridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {   
			  @Override  
			  public void onScrollStateChanged(AbsListView view, int scrollState) {
					  // 当不滚动时   
				  if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					  // 判断是否滚动到底部   
					  if (view.getLastVisiblePosition() == view.getCount() - 1) {
					  }   
				  }   
			  }   
			  @Override  
			  public void onScroll(AbsListView absListView, int firstVisibleItem,int visibleItemCount,int totalItemCount) {
			  }   
			});
		return rootview;
	}

	/**
	 * Builds a GetMyRightInfo request from the stored phone number and token, turns its bytes into
	 * a string with Util.getTString, wraps it in a protocol header under the code "1.42.1", and
	 * sends it with that same code through HttpsProtocalRequest while a dialog is shown. The reply
	 * reaches onLoadResult through the IsLoadAsyncTaskOverListener.
	 */
	private void loadDecorates() {
		try{
			GetMyRightInfo.Builder builder = new GetMyRightInfo.Builder();
			builder.cellphone(new SharePreferenceUtil(getActivity()).getTelephone());
			builder.accessToken(new SharePreferenceUtil(getActivity()).getToken());
			GetMyRightInfo content = builder.build();

			String contentString = Util.getTString(getActivity(),new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(getActivity(),"1.42.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(getActivity(), msgString,"1.42.1",
					new SharePreferenceUtil(getActivity()).getTelephone(), new SharePreferenceUtil(getActivity()).getCity());
			httpProtocalRequest.showDialog();
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener(){
				@Override
				public void loadComplete(String strRet, String resultCode,
										 String resultMsg) {
					onLoadResult(strRet, resultCode, resultMsg);
				}
			});
		}catch (Exception exception){

		}
	}

	/**
	 * Dispatches on resultCode: "0" parses the payload, "1" and "2" clear stored data and start
	 * login, "-98" shows the server's resultMsg, and any other code shows the no-data hint. Each
	 * UI call checks getActivity() first, since it returns null once the fragment is detached.
	 */
	private void onLoadResult(String strRet, String resultCode,
							  String resultMsg) {
		try{
			if ("0".equals(resultCode)) {//成功
				try {
					JSONObject content = new JSONObject(strRet);
					// decorateListJson holds a JSON string rather than an object, so it is parsed
					// a second time to reach list.
					String headListJson = content.getString("decorateListJson");
					JSONObject headsJson = new JSONObject(headListJson);
					JSONArray list =  headsJson.getJSONArray("list");
					// Example: a list of category A with 3 decorations then category B with 2
					// fills positions 0 to 2 for A and 3 to 4 for B, each model carrying its
					// category's id, name and isVip.
					for (int i = 0; i < list.length(); i++) {
						JSONObject jo = list.getJSONObject(i);
						JSONObject cate = jo.getJSONObject("cate");
						String categoryId = cate.getString("id");
						String isVip = cate.getString("isVip");
						if (isVip.equals("1")) {
							vipCategoryIds.add(categoryId);
						}
						String cateName = cate.getString("name");
						JSONArray productList = jo.getJSONArray("decorations");

						for (int j = 0; j < productList.length(); j++) {
							JSONObject pro = productList.getJSONObject(j);
							DecorateModel m = new DecorateModel();
							m.categoryId = categoryId;
							m.categoryName = cateName;
							m.isVip = isVip;
							// Every field is read with getString, so a missing key throws and the
							// catch below shows the no-data hint; models added before that point
							// remain in decorateModels.
							m.name = pro.getString("title");
							m.huodongUrl = pro.getString("activityUrl");//活动的url;
							m.decorateUrl = pro.getString("imageUrl");//预览原图
							m.sampleUrl = pro.getString("sampleUrl");//预览缩略图
							m.isHot = pro.getString("isHot");
							m.isHuoDong = pro.getString("isActivity");
							m.id = pro.getString("id");
							m.isAnim = pro.getString("isAnim");
							decorateModels.add(m);
						}
					}
					// Notifies once, after every category is parsed, so the grid rebuilds with the
					// complete list.
					adapter.notifyDataSetChanged();
				}catch (Exception e){

					if (getActivity() != null) {
						Toast toast = Toast.makeText(getActivity(),StringUtils.getString(R.string.mine_no_data_hint),Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}

			} else if ("1".equals(resultCode)) {
				if (getActivity() != null) {
					new Util(getActivity()).clearDataAndStartLogin();
				}
			} else if("2".equals(resultCode)){
				if (getActivity() != null) {
					new Util(getActivity()).clearDataAndStartLogin();
				}
			} else if("-98".equals(resultCode)){
				if (getActivity() != null) {
					Toast toast = Toast.makeText(getActivity(),resultMsg,Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			} else {//失败
				if (getActivity() != null) {
					Toast toast = Toast.makeText(getActivity(),StringUtils.getString(R.string.mine_no_data_hint),Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}catch (Exception e){

			if (getActivity() != null) {
				Toast toast = Toast.makeText(getActivity(),StringUtils.getString(R.string.mine_no_data_hint),Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

	}

	/**
	 * Serves decorateModels as grid items and also supplies sticky category headers, keying each
	 * position's header by its category id and building the header view from the item at that
	 * position.
	 */
	public class StickyGridAdapter extends BaseAdapter implements
			StickyGridHeadersSimpleAdapter {

		@Override
		public int getCount() {
			return decorateModels.size();
		}

		@Override
		public Object getItem(int position) {
			return decorateModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder mViewHolder;
			if(null == convertView){
				mViewHolder = new ItemViewHolder();
				// Densities at or above DENSITY_XHIGH (320 dpi) use the regular layout; lower
				// ones, such as 240 dpi, use the lowdpi variant.
				if(densityDpi>=DisplayMetrics.DENSITY_XHIGH){
					convertView = View.inflate(CartoonDecorateFragment.this.getActivity(), R.layout.item_cartoon_decorate_layout, null);
				}else{
					convertView = View.inflate(CartoonDecorateFragment.this.getActivity(), R.layout.item_cartoon_decorate_layout_lowdpi, null);
				}
				mViewHolder.headImage = (ImageView)convertView.findViewById(R.id.iv_head);
				mViewHolder.nameText = (TextView)convertView.findViewById(R.id.tv_name);
				mViewHolder.container  = (LinearLayout)convertView.findViewById(R.id.ll_container);
				mViewHolder.hotIcon = (ImageView)convertView.findViewById(R.id.iv_hot);
				mViewHolder.activityIcon = (ImageView)convertView.findViewById(R.id.iv_huodong);
				mViewHolder.decorateIcon = (ImageView)convertView.findViewById(R.id.iv_decorate);
				// Storing the holder as the tag lets recycled views skip the findViewById lookups.
				convertView.setTag(mViewHolder);
			}
			else{
				mViewHolder = (ItemViewHolder) convertView.getTag();
			}

			DecorateModel decorate = decorateModels.get(position);
			// A null or empty sample URL sets the default head directly; otherwise Picasso loads
			// it, showing the same default as placeholder and on error.
			if(decorate.sampleUrl != null && !TextUtils.isEmpty(decorate.sampleUrl)){
				Picasso.with(CartoonDecorateFragment.this.getActivity()).load(decorate.sampleUrl).placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head).into(mViewHolder.headImage);
			}
			else{
				mViewHolder.headImage.setImageResource(R.drawable.ic_default_head);
			}
			mViewHolder.nameText.setText(decorate.name);
			// Each visual state is set in both branches because a recycled view may still carry
			// the previous row's highlight or badges.
			if(position == selectedPosition){
				mViewHolder.container.setBackgroundResource(R.color.text_color_blue);

			}else{
				mViewHolder.container.setBackgroundResource(R.color.transparent);
			}
			// isHot and isHuoDong are compared with "1" and must be non-null; INVISIBLE hides the
			// badge but keeps its layout space.
			if(decorate.isHot.equals("1")){
				mViewHolder.hotIcon.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.hotIcon.setVisibility(View.INVISIBLE);
			}
			if(decorate.isHuoDong.equals("1")){
				mViewHolder.activityIcon.setVisibility(View.VISIBLE);
			}else{
				mViewHolder.activityIcon.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {

			HeaderViewHolder mHeaderHolder = null;
			if(null == convertView){
				mHeaderHolder = new HeaderViewHolder();
				if(densityDpi>=DisplayMetrics.DENSITY_XHIGH){
					convertView = View.inflate(CartoonDecorateFragment.this.getActivity(), R.layout.item_group_grid_title_layout, null);
				}else{
					convertView = View.inflate(CartoonDecorateFragment.this.getActivity(), R.layout.item_group_grid_title_layout_lowdpi, null);
				}
				mHeaderHolder.cateName = (TextView)convertView.findViewById(R.id.tv_cate_name);
				mHeaderHolder.vipIcon = (ImageView)convertView.findViewById(R.id.iv_vip);
				mHeaderHolder.divider = (TextView)convertView.findViewById(R.id.tv_divider);
				convertView.setTag(mHeaderHolder);
			}
			else{
				mHeaderHolder = (HeaderViewHolder) convertView.getTag();
			}
			// Header content comes from the item at position, so any item of a category yields the
			// same name and VIP badge.
			DecorateModel decorate = decorateModels.get(position);
			mHeaderHolder.cateName.setText(decorate.categoryName);
			if(vipCategoryIds.contains(decorate.categoryId)){
				mHeaderHolder.vipIcon.setVisibility(View.VISIBLE);
			}else{
				mHeaderHolder.vipIcon.setVisibility(View.INVISIBLE);
			}

			// The divider is hidden only when position is 0; every other header shows it.
			if(position == 0){
				mHeaderHolder.divider.setVisibility(View.GONE);
			}
			else{
				mHeaderHolder.divider.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class HeaderViewHolder {

			public TextView cateName;
			public ImageView vipIcon;
			public TextView divider;
		}

		class ItemViewHolder {
			public ImageView headImage;
			public TextView nameText;
			public LinearLayout container;
			public ImageView hotIcon;
			public ImageView activityIcon;
			public ImageView decorateIcon;
		}

		@Override
		public long getHeaderId(int position) {
			// Parses the category id as a long, so categoryId must be a numeric string; a
			// non-numeric one makes Long.valueOf throw NumberFormatException.
			return Long.valueOf(decorateModels.get(position).categoryId);
		}

	}
	/**
	 * Tapping the selected cell clears the selection and the host's preview; tapping another cell
	 * whose isHuoDong is "0" selects and previews it; any other isHuoDong value opens its activity
	 * URL in WebViewActivity and leaves the selection unchanged. The casts require the host to be
	 * CartoonHeadActivity. Example: with selectedPosition 2, tapping 2 sets -1, then tapping 4
	 * with isHuoDong "0" sets 4.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
							long id) {
		DecorateModel d = decorateModels.get(position);
		if(selectedPosition == position){
			//去掉选中的
			selectedPosition = -1;
			//去掉预览的形象
			((CartoonHeadActivity)getActivity()).previewDecorate(null);
			//重新显示装扮列表
			((CartoonHeadActivity)getActivity()).refreshDecorate();
			//刷新按钮
			((CartoonHeadActivity)getActivity()).refreshButtons();
			// Redraws so the old highlight is cleared.
			adapter.notifyDataSetChanged();
		}
		else{
			if(d.isHuoDong.equals("0")){
				selectedPosition = position;
				//预览的形象
				((CartoonHeadActivity)getActivity()).previewDecorate(d);
				//刷新按钮
				((CartoonHeadActivity)getActivity()).refreshButtons();
				adapter.notifyDataSetChanged();
			}
			else{
				//跳转到活动的特定url
				Bundle b = new Bundle();
				b.putString("title", d.name);
				b.putString("url", d.huodongUrl);
				Intent intent = new Intent();
				intent.putExtras(b);
				intent.setClass(CartoonDecorateFragment.this.getActivity(), WebViewActivity.class);
				// Request code 1006 is the one onActivityResult checks for.
				startActivityForResult(intent, 1006);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, which an activity reports when it finishes without
		// setting a result, for example on back.
		if (resultCode == 0 && requestCode == 1006){
			//返回则刷新头像列表
			((CartoonHeadActivity)getActivity()).doGetHeadAndDecorateFromServer();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Loads only on the first visible call; later visibility changes keep showing the current
		// decorateModels.
		if(isVisibleToUser && firstLoad){
			loadDecorates();
			firstLoad = false;
		}
	}
}
