/*
 * Shows a message center: a list of root-level messages (those whose directory id is empty) under
 * a header of root directories, both read from local tables through the two DAO managers. On
 * create it clears a stored red-point flag and asks the server for the message and directory
 * lists. A successful reply is written to the tables, and saveMessageData then rebuilds the list
 * and header from them. Each resume rebuilds the header again from the tables through
 * refreshHeader. Both rebuilds replace the shared infoItems and dirItems lists and the headerView,
 * and the adapter reads infoItems on every call, so notifyDataSetChanged is enough to show new
 * contents.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cmcc.ict.woxin.protocol.content.GetInfoCenterInfoLists;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.activity.nocmcc.ShakeGoldCoinActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.McDirItem;
import com.jx.cmcc.ict.ibelieve.db.dao.McInfoItem;
import com.jx.cmcc.ict.ibelieve.db.manager.McDirItemDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.McDirItemDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.McInfoItemDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.McInfoItemDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.db.manager.RedPointDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.SelectableRoundedImageView;
import com.jx.cmcc.ict.ibelieve.widget.timesincetextview.TimeSinceTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener{

	private SwipeMenuListView listView;
	private MessageAdapter adapter;
	/**
	 * Container of the directory rows shown above the list. Each rebuild detaches the current one
	 * before inflating a fresh one, so repeated rebuilds do not stack headers.
	 */
	private LinearLayout headerView;
	private McInfoItemDBManager infoItemManager;
	private McDirItemDBManager dirItemManager;
	/**
	 * Root-level messages backing the adapter; positions in the swipe and tap handlers index into
	 * this list. Both rebuilds reassign it rather than only clearing it.
	 */
	private List<McInfoItem> infoItems = new ArrayList<McInfoItem>();
	/**
	 * Directories from the last rebuild: only root directories after refreshHeader, every
	 * directory in the reply after saveMessageData.
	 */
	private List<McDirItem> dirItems = new ArrayList<McDirItem>();
	private SharePreferenceUtil mSpUtils;
	/**
	 * Managers and the preference helper are set before initViews and the request, because the
	 * listeners and the response handler use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		dirItemManager = McDirItemDBManagerImpl.getInstance(this);
		infoItemManager = McInfoItemDBManagerImpl.getInstance(this);
		mSpUtils = new SharePreferenceUtil(this);
		initViews();
		//开启消息的时候就清除缓存红点
		RedPointDBManagerImpl.getInstance().checkIsInited(this);
		RedPointDBManagerImpl.getInstance().clearRedPoint("POINT_MESSEGE_CENTER");
		//开启消息中心的时候就把消息缓存到本地
		requestMessageCenter();
	}

	/**
	 * Wires the back button, the adapter, a left-swipe menu with two actions and row taps. Header
	 * rows are not built here; refreshHeader and saveMessageData add them later.
	 */
	private void initViews() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		
		listView = (SwipeMenuListView) findViewById(R.id.listView);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Items are added in this order, which fixes the index passed to onMenuItemClick: 0
			// marks read, 1 deletes.
			@Override
			public void create(SwipeMenu menu) {
				// create "mark as read" item
				SwipeMenuItem readItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				readItem.setBackground(new ColorDrawable(Color.rgb(201, 201,
						206)));
				// set item width
				readItem.setWidth(dpToPx(90));
				// set item title
				readItem.setTitle("标记为已读");
				// set item title fontsize
				readItem.setTitleSize(16);
				// set item title font color
				readItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(readItem);

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
						0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dpToPx(90));
				// set title and icon
				deleteItem.setTitle("删除");
				deleteItem.setIcon(R.drawable.ic_delete_item);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);

		// step 2. listener item click event
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Mark-read keeps the row and only clears its red dot on redraw. Delete writes the
				// flag to the stored record first and then drops the row from infoItems, so later
				// positions shift down by one.
				switch (index) {
				case 0:
					infoItems.get(position).setIsRead(true);
					infoItemManager.updateMcInfoItem(infoItems.get(position));
					break;
				case 1:
					infoItems.get(position).setIsDelete(true);
					infoItemManager.updateMcInfoItem(infoItems.get(position));
					infoItems.remove(position);
					break;
				}
				// Redraws so the cleared dot or the removed row shows at once.
				adapter.notifyDataSetChanged();
				// false : close the menu; true : not close the menu
				return false;
			}
		});
		
		// set swipe direction
		listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		
		// 根据urlType和url，跳转到相应的页面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions count header views first, so with the directory header
				// attached, position 1 maps to infoItems index 0.
				McInfoItem mcInfoItem = infoItems.get(position - listView.getHeaderViewsCount());
				// urlType picks the target: h5 opens a web view with the message title and url,
				// and native treats the url as an activity name. Any other value opens nothing but
				// still marks the message read below.
				if (mcInfoItem.getUrlType().equals("h5")) {
					Bundle bundle = new Bundle();
					bundle.putString("title", mcInfoItem.getInfoTitle());
					bundle.putString("url", mcInfoItem.getUrl());
					startActivity(new Intent().setClass(MessageCenterActivity.this, WebViewActivity.class).putExtras(bundle));
				} else if(mcInfoItem.getUrlType().equals("native")) {
					// Only the part before the first '|' is used. For example, a url of
					// 'a.b.XActivity|k' gives action 'a.b.XActivity', which is matched by
					// substring and started by class name.
					String action = mcInfoItem.getUrl().split("\\|")[0];
					if (action.contains("GoldCoinParkFragmentActivity")) {
						// For the gold-coin park target the stored state decides: '0' starts the
						// named activity, and any other value starts ShakeGoldCoinActivity
						// instead.
						if (mSpUtils.getYwState().equals("0")) {
							startActivity(new Intent().setClassName(MessageCenterActivity.this, action).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
						} else {
							startActivity(new Intent().setClass(MessageCenterActivity.this, ShakeGoldCoinActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
						}
					} else if(action.contains("ServiceWaterElectronicGasActivity")) {
						// These targets are started by name with no extras;
						// FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the stack
						// instead of creating another.
						startActivity(new Intent().setClassName(MessageCenterActivity.this, action).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
					} else if(action.contains("ServiceIllegalMainActivity")) {
						startActivity(new Intent().setClassName(MessageCenterActivity.this, action).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
					} else if (action.contains("FlowTaoCanActivity")) {
						startActivity(new Intent().setClassName(MessageCenterActivity.this, action).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
					} else if (action.contains("DonateGoldCoinRecordActivity")) {// 爱心账本
						startActivity(new Intent().setClassName(MessageCenterActivity.this, action).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
					} else if (action.contains("StealGoldCoinRecordActivity")) { // 找金币记录
						// The record screen receives its title from a string resource rather than
						// from the message.
						Bundle bundle = new Bundle();
						bundle.putString("title", StringUtils.getString(R.string.title_gold_coin_record));
						startActivity(new Intent().setClassName(MessageCenterActivity.this, action).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
					} else if (action.contains("LifePaymentRecordActivity")) {// 生活缴费记录
						try {
							Bundle bundle = new Bundle();
							// The type comes from the JSON object in the first '|' segment of
							// carryData. If that segment is missing, is not JSON or lacks type,
							// the exception is swallowed and nothing is started.
							bundle.putString("type", new JSONObject(mcInfoItem.getCarryData().split("\\|")[0]).getString("type")); //用于筛选交易记录
							startActivity(new Intent().setClassName(MessageCenterActivity.this, action).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
						} catch (Exception e) {
						}
					}
				}
				// Runs for every tap, whatever was started, so the row's red dot goes away on
				// redraw.
				mcInfoItem.setIsRead(true);
				infoItemManager.updateMcInfoItem(mcInfoItem);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Only the back button is registered with this listener; it closes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	/**
	 * 根据本地的一级目录显示头部
	 */
	private void refreshHeader() {
		// A failing query or view lookup anywhere in the rebuild stops it and only logs the stack
		// trace.
		try {
			McDirItem infoDirItem;
			McInfoItem infoInfoItem;
			// An empty parent id selects root directories; only these become header rows.
			dirItems = dirItemManager.listMcDirItemsByParentDirId("");
			// 获取根目录下的消息
			try {
				// If this query throws, infoItems keeps its previous contents and the header is
				// still built.
				infoItems = infoItemManager.listMcInfoItemsByDirId("");
			} catch (Exception e) {
			}
			//如果是存在，就刷新，否则就生成
			if (headerView != null) {
				// Detaching the previous header first keeps repeated resumes from stacking one
				// header per call.
				headerView.removeAllViews();
				listView.removeHeaderView(headerView);
			} 
	
			headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_msg_center_header, null);
	
			for (int i = 0; i < dirItems.size(); i++) {
				final McDirItem mcDirItem = dirItems.get(i);// 拿到底下的第i根目录
	
				LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_msg_header_dir, null);
				// 设置头像，红点，名称，时间，描述，显示最近一条的信息
				SelectableRoundedImageView iv_avr = (SelectableRoundedImageView) layout.findViewById(R.id.iv_avr);
				final View red_view = layout.findViewById(R.id.red_view);
				TextView name = (TextView) layout.findViewById(R.id.name);
				TimeSinceTextView time = (TimeSinceTextView) layout.findViewById(R.id.time);
				TextView desc = (TextView) layout.findViewById(R.id.desc);
	
				// 设置头像
				if (!mcDirItem.getLogoUrl().equals("") && mcDirItem.getLogoUrl() != null) {
					Picasso.with(this).load(mcDirItem.getLogoUrl()).placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head).into(iv_avr);
				}
				// 设置红点
				if (!dirItemManager.listMcDirItemsById(mcDirItem.getDirId()).getIsRead() && infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).size() != 0) {
					red_view.setVisibility(View.VISIBLE);
				} else {
					red_view.setVisibility(View.INVISIBLE);
				}
				// 设置名称
				name.setText(mcDirItem.getDirName());
				// 根据普通列表，设置时间，及描述情况
				if (infoItems != null && infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).size() > 0) {
					infoInfoItem = infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).get(0);
					desc.setText(infoInfoItem.getInfoDesc());
					time.setText(DateUtil.formatDateToMessageCenter(infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).get(0).getCreateTime()));
	
				} else if (dirItemManager.listMcDirItemsByParentDirId(mcDirItem.getDirId()).size() > 0) {
					infoDirItem = dirItemManager.listMcDirItemsByParentDirId(mcDirItem.getDirId()).get(0);
					desc.setText(infoDirItem.getDirName());
					time.setVisibility(View.INVISIBLE);
				} else {
					desc.setText("无新消息");
					time.setVisibility(View.INVISIBLE);
				}
	
				layout.setOnClickListener(new View.OnClickListener() { // 点击后跳转到相应的页面
					@Override
					public void onClick(View v) {
						// A tap marks the directory read in the table and hides its dot at once. A
						// directory with neither messages nor subdirectories only shows a toast;
						// otherwise MessageInfoActivity opens with the directory id as
						// dirParentId.
						mcDirItem.setIsRead(true);
						dirItemManager.updateMcDirItem(mcDirItem);
						red_view.setVisibility(View.INVISIBLE);
						// 目录点击1.存在只有空目录的情况，提示暂无消息， 2.进入消息详情界面
						if (infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).size() == 0 && dirItemManager.listMcDirItemsByParentDirId(mcDirItem.getDirId()).size() == 0) {
							Toast.makeText(MessageCenterActivity.this, "暂无消息", Toast.LENGTH_SHORT).show();
						} else {
							Bundle bundle = new Bundle();
							bundle.putString("title", mcDirItem.getDirName());
							bundle.putString("dirParentId", mcDirItem.getDirId());
							startActivity(new Intent().setClass(MessageCenterActivity.this, MessageInfoActivity.class).putExtras(bundle));
						}
					}
				});
				headerView.addView(layout); // 将这个目录放入头部区
			}
			// The header is attached only when at least one root directory exists, so an empty
			// table leaves the list without a header.
			if (dirItems != null && dirItems.size() != 0) {
				listView.addHeaderView(headerView);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

	/**
	 * Builds the request from the stored phone number and token, serializes it to bytes and passes
	 * it through Util.getTString before handing it on with type 1.46.1.
	 */
	private void requestMessageCenter(){
		GetInfoCenterInfoLists.Builder builder=new GetInfoCenterInfoLists.Builder();
		builder.cellphone(mSpUtils.getTelephone());
		builder.accessToken(mSpUtils.getToken());
		GetInfoCenterInfoLists content = builder.build();
		String con=Util.getTString(this, new String(content.toByteArray()));
		doGetMessageCentersHttpRequest("1.46.1", con);
	}

	/**
	 * Adds the protocol header, sends it through HttpsProtocalRequest with the stored phone and
	 * city, and handles the reply in the completion listener.
	 */
	protected void doGetMessageCentersHttpRequest(String msgType, String content) {
		/**
		 * 生成请求协议头
		 */
		String msgString = Util.addProtocolHeader(this, msgType, content);

		HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(this, msgString, msgType, mSpUtils.getTelephone(), mSpUtils.getCity());
		httpProtocalRequest.setIsTestZ(false);
		httpProtocalRequest.run();
		// -------------------------
		// 设置加载完成监听器
		// -------------------------
		httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
			public void loadComplete(String strRet, String resultCode, String resultMsg) {
				try {
					// resultCode 0 is read from the JSON body, while 1 and 2 are compared with the
					// listener's resultCode argument, and both of those clear local data and start
					// login. An empty reply, any other code or a parse error all end in the same
					// toast.
					if (!"".equals(strRet)) { // 返回结果不为空
						JSONObject content = new JSONObject(strRet);
						if ("0".equals(content.getString("resultCode"))) {
							saveMessageData(content);
						} else if ("1".equals(resultCode)) {
							// 去重新登录
							new Util(MessageCenterActivity.this).clearDataAndStartLogin();
						} else if ("2".equals(resultCode)) {
							new Util(MessageCenterActivity.this).clearDataAndStartLogin();
						} else {
							Toast.makeText(MessageCenterActivity.this,StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(MessageCenterActivity.this,StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(MessageCenterActivity.this,StringUtils.getString(R.string.not_any_more),Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Writes the reply's messages and directories to the tables, then rebuilds infoItems and the
	 * header from them. A missing array or field throws JSONException, which is caught and logged,
	 * skipping every later step.
	 */
	private void saveMessageData(JSONObject content) {
		try {
			if (headerView != null) {
				listView.removeHeaderView(headerView);
			}
			headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_msg_center_header, null);

			//目录字段：dirId logoUrl dirName parentDirId
			JSONArray dirItemList = content.getJSONArray("dirItemList");
			JSONArray infoItemList = content.getJSONArray("infoItemList");
			
			
			//将已获取的消息缓存到数据库
			infoItems.clear();
			// Every message from the server is built as unread and not deleted, with an empty
			// timestamp, before it is written.
			for (int i = 0; i < infoItemList.length(); i++) {
				JSONObject object = infoItemList.getJSONObject(i);
				
				McInfoItem mcInfoItem = new McInfoItem();
				
				mcInfoItem.setInfoId(object.getString("infoId"));
				mcInfoItem.setInfoTitle(object.getString("infoTitle"));
				mcInfoItem.setInfoContent(object.getString("infoContent"));
				mcInfoItem.setInfoDesc(object.getString("infoDesc"));
				mcInfoItem.setDirId(object.getString("dirId"));
				mcInfoItem.setCreateTime(object.getString("createTime"));
				mcInfoItem.setUrlType(object.getString("urlType"));
				mcInfoItem.setUrl(object.getString("url"));
				mcInfoItem.setLogoUrl(object.getString("logoUrl"));
				mcInfoItem.setCarryData(object.getString("carryData"));				
							
				mcInfoItem.setTimeStramp("");
				mcInfoItem.setIsRead(false);
				mcInfoItem.setIsDelete(false);
				infoItems.add(mcInfoItem);
				
				infoItemManager.insertOrReplaceMcInfoItem(mcInfoItem);//存到数据库
			}
			// The fetched messages are copied before infoItems is replaced by the stored
			// root-level messages, because the directory loop below needs the dirIds that arrived
			// in this reply.
			List<McInfoItem> fetchedItems = new ArrayList<McInfoItem>(infoItems);
			infoItems.clear();
			infoItems = infoItemManager.listMcInfoItemsByDirId("");
			
			// After the loop, dirItems holds every directory in the reply, root or not; only roots
			// get header rows.
			dirItems.clear();
			//将已获取的目录缓存到数据库
			for (int i = 0; i < dirItemList.length(); i++) {
				JSONObject object = dirItemList.getJSONObject(i);
				
				McDirItem mcDirItem = new McDirItem();
				
				mcDirItem.setDirId(object.getString("dirId"));
				mcDirItem.setLogoUrl(object.getString("logoUrl"));
				mcDirItem.setDirName(object.getString("dirName"));
				mcDirItem.setParentDirId(object.getString("parentDirId"));
				mcDirItem.setTimeStramp("");
				mcDirItem.setIsRead(false);
				
				dirItems.add(mcDirItem);
				
				// Writing a directory stores it as unread. A new or still-unread directory is
				// always written. A directory already marked read is overwritten, turning it
				// unread again, only if some item in this response has its dirId. Otherwise the
				// stored read flag is kept.
				if (dirItemManager.isDirIdExist(mcDirItem.getDirId())) {//已存在
					if (dirItemManager.listMcDirItemsById(mcDirItem.getDirId()).getIsRead()) {//原来是已读
						boolean isHasDirNeedVisableRed = false;
						for (int j = 0; j < fetchedItems.size(); j++) {
							if (mcDirItem.getDirId().equals(fetchedItems.get(j).getDirId())) {
								isHasDirNeedVisableRed = true;
								break;
							}
						}
						if (isHasDirNeedVisableRed) {
							dirItemManager.insertOrReplaceMcDirItem(mcDirItem);
						}
					} else {
						dirItemManager.insertOrReplaceMcDirItem(mcDirItem);
					}
				} else {
					dirItemManager.insertOrReplaceMcDirItem(mcDirItem);
				}
				
				// Only root directories, with an empty parentDirId, get a header row; child
				// directories are stored but not shown here.
				if (mcDirItem.getParentDirId().equals("")) {
					final McDirItem infoDirItem;
					McInfoItem infoInfoItem;
					LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_msg_header_dir,null);
					// 设置头像，红点，名称，时间，描述，显示最近一条的信息
					ImageView iv_avr = (ImageView) layout.findViewById(R.id.iv_avr);
					final View red_view = layout.findViewById(R.id.red_view);
					TextView name = (TextView) layout.findViewById(R.id.name);
					TimeSinceTextView time = (TimeSinceTextView) layout.findViewById(R.id.time);
					TextView desc = (TextView) layout.findViewById(R.id.desc);

					// 设置头像
					if (!mcDirItem.getLogoUrl().equals("") && mcDirItem.getLogoUrl() != null) {
						Picasso.with(this).load(mcDirItem.getLogoUrl()).placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head).into(iv_avr);
					}
					// 设置红点
					if (!dirItemManager.listMcDirItemsById(mcDirItem.getDirId()).getIsRead() && infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).size() != 0) {
						red_view.setVisibility(View.VISIBLE);
					} else {
						red_view.setVisibility(View.INVISIBLE);
					}
					// 设置名称
					name.setText(mcDirItem.getDirName());
					// 根据普通列表，设置时间，及描述情况
					if (infoItems != null && infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).size() > 0) {
						infoInfoItem = infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).get(0);
						desc.setText(infoInfoItem.getInfoDesc());
						time.setText(DateUtil.formatDateToMessageCenter(infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).get(0).getCreateTime()));

					} else if (dirItemManager.listMcDirItemsByParentDirId(mcDirItem.getDirId()).size() > 0) {
						infoDirItem = dirItemManager.listMcDirItemsByParentDirId(mcDirItem.getDirId()).get(0);
						desc.setText(infoDirItem.getDirName());
						time.setVisibility(View.INVISIBLE);
					} else {
						desc.setText("无新消息");
						time.setVisibility(View.INVISIBLE);
					}

					layout.setOnClickListener(new View.OnClickListener() { //点击后跳转到相应的页面
						@Override
						public void onClick(View v) {
							// Marks the copy built from the reply as read and writes it back, so
							// the next rebuild sees it as read.
							mcDirItem.setIsRead(true);
							dirItemManager.updateMcDirItem(mcDirItem);
							red_view.setVisibility(View.INVISIBLE);
							// 目录点击1.存在只有空目录的情况，提示暂无消息， 2.进入消息详情界面
							if (infoItemManager.listMcInfoItemsByDirId(mcDirItem.getDirId()).size() == 0 && dirItemManager.listMcDirItemsByParentDirId(mcDirItem.getDirId()).size() == 0) {
								Toast.makeText(MessageCenterActivity.this, "暂无消息", Toast.LENGTH_SHORT).show();
							} else {
								Bundle bundle = new Bundle();
								bundle.putString("title", mcDirItem.getDirName());
								bundle.putString("dirParentId", mcDirItem.getDirId());
								startActivity(new Intent().setClass(MessageCenterActivity.this, MessageInfoActivity.class).putExtras(bundle));
							}
						}
					});
					headerView.addView(layout); //将这个目录放入头部区
				}
			}
			// Here the header is attached even when the reply has no root directory, unlike in
			// refreshHeader.
			listView.addHeaderView(headerView);
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Scales by the screen density and truncates; for example, 90 dp at density 2.0 gives 180 px,
	 * and at 1.5 gives 135.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Runs after onCreate and each time the screen comes back, so the header reflects the tables
	 * after visits to the pages opened from here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshHeader();
	}
	
	/**
	 * Reads the activity's infoItems field on every call, so replacing that list and calling
	 * notifyDataSetChanged is enough to show new rows.
	 */
	class MessageAdapter extends BaseAdapter {

		@Override
		public Object getItem(int i) {
			return this.getInfoItem(i);
		}

		@Override
		public int getCount() {
			return infoItems.size();
		}

		public McInfoItem getInfoItem(int position) {
			return infoItems.get(position);
		}

		/**
		 * Ids are plain positions, so they change when a row is deleted.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		/**
		 * Always 0, matching the single view type.
		 */
		@Override
		public int getItemViewType(int position) {
			return position % 1;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.item_msg_info, null);
				// the holder stores itself as the view's tag
				new ViewHolder(convertView);
			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			final McInfoItem item = getInfoItem(position);
			// The red dot follows the message's read flag, which the swipe menu and the row tap
			// set.
			if (!item.getIsRead()) {
				holder.redView.setVisibility(View.VISIBLE);
			} else {
				holder.redView.setVisibility(View.INVISIBLE);
			}
			holder.nameView.setText(item.getInfoTitle());
			holder.timeView.setText(DateUtil.formatDateToMessageCenter(item.getCreateTime()));
			// List rows show infoContent, while header rows use infoDesc.
			holder.descView.setText(item.getInfoContent());
			// The avatar is requested only for a non-empty logo url; Picasso shows the default
			// head while loading and on failure.
			if (!item.getLogoUrl().equals("") && item.getLogoUrl() != null) {
				Picasso.with(MessageCenterActivity.this).load(item.getLogoUrl()).placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head).into(holder.avatarView);
			}
			return convertView;
		}
		
		/**
		 * Caches the five child views of one row, so the lookups happen once per inflated view.
		 */
		class ViewHolder {
			View redView;
			TextView nameView;
			TextView descView;
			TimeSinceTextView timeView;
			SelectableRoundedImageView avatarView;

			public ViewHolder(View view) {
				redView = view.findViewById(R.id.red_view);
				nameView = (TextView) view.findViewById(R.id.name);
				timeView = (TimeSinceTextView) view.findViewById(R.id.time);
				avatarView = (SelectableRoundedImageView) view.findViewById(R.id.iv_avr);
				descView = (TextView) view.findViewById(R.id.desc);
				view.setTag(this);
			}
		}
	}
}
