/*
 * Shows the current user's rights screen: cached points and star level, the avatar with its
 * decoration frame, and a grid of right items fetched from the server. onCreate sends the rights
 * request and the avatar request, then fills the header from values cached in SharePreferenceUtil.
 * Each response callback writes into the shared rightsData or the cached avatar URLs and then
 * redraws. RightGridAdapter reads rightsData.itemList directly, so the list is cleared, refilled
 * and sorted by sequence before the adapter is notified. Tapping an available item opens a detail
 * screen, an in-app activity found by name suffix, or a web page, and a result code of 2 from the
 * detail screen triggers a reload without a dialog.
 */
package com.jx.cmcc.ict.ibelieve.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cmcc.ict.woxin.protocol.content.GetMyHeadAndDecorate;
import com.cmcc.ict.woxin.protocol.content.GetMyRightInfo;
import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.activity.WebViewActivity;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.interfaces.IsLoadAsyncTaskOverListener;
import com.jx.cmcc.ict.ibelieve.network.HttpsProtocalRequest;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.util.Util;
import com.jx.cmcc.ict.ibelieve.widget.LabelView;
import com.jx.cmcc.ict.ibelieve.widget.MyCustomGridView;
import com.jx.cmcc.ict.ibelieve.widget.apngview.ApngDrawable;
import com.jx.cmcc.ict.ibelieve.widget.apngview.ApngImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the back button and the points text, and as the grid's item
 * click listener.
 */
public class MyRightsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private RelativeLayout backButton;
	private TextView titleView;
	private ImageView headImage;
    private ImageView decorateImage;
    private ImageView starImage;
    private TextView starNameView;
    private TextView jifenView;
    private TextView useNumView;
    private MyCustomGridView rightsGrid;
    /**
     * Read once in onCreate; getView uses it to pick the label text size and offset, with 320 dpi
     * as the threshold.
     */
    private int densityDpi;
    private RightGridAdapter adapter;
    private LinearLayout noDataLayout;
    
    private SharePreferenceUtil prefs;
    /**
     * Holds the cached points value wrapped in <u> tags so that Html.fromHtml renders it
     * underlined; it stays null when no points are cached.
     */
    private String pointText;
    /**
     * Created with the activity so that bindRightsInfo and the adapter can read it before any
     * response arrives; useNums starts at "0".
     */
    private RightsData rightsData = new RightsData();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_my_rights);
    	prefs = new SharePreferenceUtil(MyRightsActivity.this);
    	densityDpi = getResources().getDisplayMetrics().densityDpi;
    	// The rights request goes out with a progress dialog; its reply is handled later in the
    	// load-complete callback, which refills the list and rebinds the header.
    	requestRights(true);
    	pointText = prefs.getPoint();
        // Markup is added only when a value exists, so that bindRightsInfo can show an empty
        // string for null.
        if(pointText != null){
            pointText = "<u>"+pointText+"</u>";
        }
    	// initViews must run before bindRightsInfo and loadAvatars, because it assigns the views
    	// they write into.
    	initViews();
    	bindRightsInfo();
    	// Shows the avatar and decoration already cached, before fetchHeadAndDecorate refreshes
    	// them from the server.
    	loadAvatars();
    	fetchHeadAndDecorate();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The decoration is displayed as an animated PNG; stopping its drawable here ends the
        // animation when the screen is destroyed, and any failure is swallowed since the screen is
        // closing anyway.
        try {
            ApngDrawable apngDrawable = ApngDrawable.getFromView(decorateImage);
            if (apngDrawable != null) {
                apngDrawable.stop();
            }
        } catch (Exception e) {

        }
    }
    
    /**
     * Looks up every view, sets the title and the empty-state hint, and attaches a new
     * RightGridAdapter that holds no data of its own and reads rightsData.
     */
    private void initViews(){
    	backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.titleName);
		titleView.setText(StringUtils.getString(R.string.mine_right_woxin_fans));
		
		headImage = (ImageView)findViewById(R.id.iv_head);
        decorateImage = (ImageView)findViewById(R.id.iv_decorate);
        starImage = (ImageView)findViewById(R.id.img_star);
        starNameView = (TextView)findViewById(R.id.tv_star_name);
        jifenView = (TextView)findViewById(R.id.tv_my_jifen);
        useNumView = (TextView)findViewById(R.id.tv_use_num);
        noDataLayout = (LinearLayout)findViewById(R.id.no_data);
        TextView no_data_hint = (TextView)findViewById(R.id.no_data_hint);
		no_data_hint.setText(StringUtils.getString(R.string.mine_no_data_hint));
        rightsGrid = (MyCustomGridView)findViewById(R.id.gridview);
        adapter = new RightGridAdapter();
        rightsGrid.setAdapter(adapter);
        rightsGrid.setOnItemClickListener(this);
    }
    
	/**
	 * Fills the header from cached preferences and rightsData; it runs once at startup and again
	 * after each successful rights reply, so it has to be safe to repeat.
	 */
	private void bindRightsInfo(){
    	jifenView.setText(pointText == null ? "" : Html.fromHtml(pointText));
    	jifenView.setOnClickListener(this);
        // Maps the cached star level to a badge: levels "0" to "2" share star name 1, levels "3"
        // to "5" get names 2 to 4, and any other value falls back to the level 0 badge. For
        // example, "4" gives shoulder_flash_4 with star name 3.
        switch(prefs.getStar()){
        case "0":
            starImage.setImageResource(R.drawable.shoulder_flash_0);
            starNameView.setText(StringUtils.getString(R.string.mine_right_star_name_1));
            break;
        case "1":
            starImage.setImageResource(R.drawable.shoulder_flash_1);
            starNameView.setText(StringUtils.getString(R.string.mine_right_star_name_1));
            break;
        case "2":
            starImage.setImageResource(R.drawable.shoulder_flash_2);
            starNameView.setText(StringUtils.getString(R.string.mine_right_star_name_1));
            break;
        case "3":
            starImage.setImageResource(R.drawable.shoulder_flash_3);
            starNameView.setText(StringUtils.getString(R.string.mine_right_star_name_2));
            break;
        case "4":
            starImage.setImageResource(R.drawable.shoulder_flash_4);
            starNameView.setText(StringUtils.getString(R.string.mine_right_star_name_3));
            break;
        case "5":
            starImage.setImageResource(R.drawable.shoulder_flash_5);
            starNameView.setText(StringUtils.getString(R.string.mine_right_star_name_4));
            break;
        default:	
            starImage.setImageResource(R.drawable.shoulder_flash_0);
            starNameView.setText(StringUtils.getString(R.string.mine_right_star_name_1));
            break;
        }
        
        // Builds the usage sentence as HTML: the first localized part formatted with the user's
        // name, the use count in orange, then the second part. Until a reply arrives the count
        // shows the default "0".
        String useNumStr = getResources().getString(R.string.mine_right_use_number1, prefs.getName());
        useNumStr += ("<font color=#ff9000>"+rightsData.useNums+"</font>");
        useNumStr += getResources().getString(R.string.mine_right_use_number2);
        useNumView.setText(Html.fromHtml(useNumStr));
    }
    
    /**
     * Sends the rights request and, on result code "0", rebuilds rightsData from the JSON reply.
     * showDialog is true on first load and false for the reload after the detail screen returns.
     */
    private void requestRights(boolean showDialog) {
		try {
			GetMyRightInfo.Builder builder = new GetMyRightInfo.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			GetMyRightInfo content = builder.build();
			// The serialized protocol message goes through Util.getTString and is then wrapped in
			// a header carrying the interface code "1.37.1", the same code passed to
			// HttpsProtocalRequest.
			String contentString = Util.getTString(MyRightsActivity.this,
					new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(MyRightsActivity.this,
					"1.37.1", contentString);
			final HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(
					MyRightsActivity.this, msgString, "1.37.1",
					new SharePreferenceUtil(MyRightsActivity.this).getTelephone(),
					new SharePreferenceUtil(MyRightsActivity.this).getCity());
			if(showDialog){
				httpProtocalRequest.showDialog();
			}
			httpProtocalRequest.setIsTestZ(false);
			httpProtocalRequest.run();
			httpProtocalRequest
					.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
						@Override
						public void loadComplete(String strRet, String resultCode,
								String resultMsg) {
							try {
								if ("0".equals(resultCode)) {
									try {
										// The old items are cleared first so that a reload
										// replaces the list instead of adding to it.
										if (rightsData.itemList != null) {
								            rightsData.itemList.clear();
								        }
										JSONObject content = new JSONObject(strRet);
										// JSONObject.getString throws when a key is missing, so
										// any absent required field drops into the catch below,
										// which shows a toast and the empty state.
										rightsData.imgUrl = content.getString("imgUrl");
										rightsData.useNums = content.getString("useNums");
										JSONArray jsonArray = content
												.getJSONArray("itemList");
										for (int i = 0; i < jsonArray.length(); i++) {
											JSONObject itemJson = jsonArray
													.getJSONObject(i);
											RightItem item = new RightItem();
											item.rightId = itemJson
													.getString("rightId");
											item.sequence = itemJson
													.getString("sequence");
											item.itemName = itemJson
													.getString("itemName");
											item.iconUrl = itemJson
													.getString("iconUrl");
											item.type = itemJson
													.getString("type");
											item.actionAndroid = itemJson.getString("action_android");
											item.bannerUrl = itemJson.getString("bannerUrl");
											item.description = itemJson.getString("description");
											item.linkDesc = itemJson.getString("linkDesc");
											// Optional fields get defaults: status "2" means no
											// label is shown, available "1" makes the item
											// clickable, and availableDesc becomes an empty
											// string.
											if(itemJson.has("status")){
												item.status = itemJson.getString("status");
											}else{
												item.status = "2";
											}
											if(itemJson.has("available")){
												item.available = itemJson.getString("available");
											}else{
												item.available = "1";
											}
											if(itemJson.has("availableDesc")){
											    item.availableDesc = itemJson.getString("availableDesc");
                                            }else{
                                                item.availableDesc = "";
                                            }
											rightsData.itemList.add(item);
										}
										// Sorting comes before the notify so that the grid draws
										// the items in sequence order.
										sortItems(rightsData.itemList);
										if (adapter != null) {
								            adapter.notifyDataSetChanged();
								        }
										bindRightsInfo();
										// Only an empty list changes visibility, swapping the grid
										// for the no-data layout; a non-empty reply leaves both
										// views as they are.
										if (rightsData.itemList.size() == 0) {
								            noDataLayout.setVisibility(View.VISIBLE);
								            rightsGrid.setVisibility(View.GONE);
								        }
									} catch (Exception e) {
										Toast toast = Toast.makeText(MyRightsActivity.this.getApplicationContext(), StringUtils.getString(R.string.mine_no_data_hint), Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
										noDataLayout.setVisibility(View.VISIBLE);
										rightsGrid.setVisibility(View.GONE);
									}
								} else if ("1".equals(resultCode)) {
									Util util = new Util(MyRightsActivity.this);
									util.clearDataAndStartLogin();
								} else if ("2".equals(resultCode)) {
									Util util = new Util(MyRightsActivity.this);
									util.clearDataAndStartLogin();
								} else if ("-98".equals(resultCode)) {
									Toast toast = Toast.makeText(MyRightsActivity.this.getApplicationContext(),resultMsg, Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									noDataLayout.setVisibility(View.VISIBLE);
									rightsGrid.setVisibility(View.GONE);
								} else {
									Toast toast = Toast.makeText(MyRightsActivity.this.getApplicationContext(),StringUtils.getString(R.string.mine_no_data_hint), Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									noDataLayout.setVisibility(View.VISIBLE);
									rightsGrid.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								Toast toast = Toast.makeText(MyRightsActivity.this.getApplicationContext(), StringUtils.getString(R.string.mine_no_data_hint), Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								noDataLayout.setVisibility(View.VISIBLE);
								rightsGrid.setVisibility(View.GONE);
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Displays the cached head and decoration URLs through ApngImageLoader, passing false as the
     * config flag for the head and true for the decoration. A null URL leaves that image
     * unchanged, and the call does nothing before initViews has assigned both views.
     */
    private void loadAvatars() {
        try{
            if(headImage != null && decorateImage != null){
            	if(prefs.getHeadUrl()!=null){
            		ApngImageLoader.getInstance().displayApng(prefs.getHeadUrl(), headImage,
				            new ApngImageLoader.ApngConfig(0, false));
            	}
            	if(prefs.getDecorateUrl()!=null){
                    ApngImageLoader.getInstance().displayApng(prefs.getDecorateUrl(), decorateImage,
                            new ApngImageLoader.ApngConfig(0, true));
            	}
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the current head and decoration with interface code "1.40.1". On code "0" it stores
     * each URL with its id and animation flag in preferences, then calls loadAvatars to show them.
     * Other codes and any exception are ignored, which leaves the cached images in place.
     */
    private void fetchHeadAndDecorate(){
		try{
			GetMyHeadAndDecorate.Builder builder = new GetMyHeadAndDecorate.Builder();
			builder.cellphone(prefs.getTelephone());
			builder.accessToken(prefs.getToken());
			GetMyHeadAndDecorate content = builder.build();
			String contentString = Util.getTString(MyRightsActivity.this, new String(content.toByteArray()));
			String msgString = Util.addProtocolHeader(MyRightsActivity.this, "1.40.1", contentString);
			HttpsProtocalRequest httpProtocalRequest = new HttpsProtocalRequest(MyRightsActivity.this, msgString, "1.40.1",
					new SharePreferenceUtil(MyRightsActivity.this).getTelephone(),
					new SharePreferenceUtil(MyRightsActivity.this).getCity());
            httpProtocalRequest.setIsTestEnvironment(false);
			httpProtocalRequest.run();
			httpProtocalRequest.setLoadDataComplete(new IsLoadAsyncTaskOverListener() {
				@Override
				public void loadComplete(String strRet, String resultCode, String resultMsg) {
					try{
						if("0".equals(resultCode)){
							JSONObject content = new JSONObject(strRet);
							String headUrl = content.getString("headUrl");
							String headId = content.getString("headId");
							String isAnimHead = content.getString("isAnimHead");
							String decorateUrl = content.getString("decorateUrl");
							String decorateId = content.getString("decorateId");
							String isAnimDecorate = content.getString("isAnimDecorate");

							// An empty URL is replaced by a bundled default asset with id "0" and
							// flag "0", so loadAvatars has a non-empty URL to show after a
							// successful reply.
							if(headUrl == null || TextUtils.isEmpty(headUrl)){
								prefs.saveHeadUrl("assets://apng/ic_default_head.png", "0", "0");
							}else{
								prefs.saveHeadUrl(headUrl, headId, isAnimHead);
							}

							if(decorateUrl == null || TextUtils.isEmpty(decorateUrl)){
								prefs.saveDecorateUrl("assets://apng/ic_default_decorate.png", "0", "0");
							}else{
								prefs.saveDecorateUrl(decorateUrl, decorateId, isAnimDecorate);
							}

							loadAvatars();
						}
				}catch(Exception e) {
					}
				}
			});
		}catch(Exception e){
			
		}
	}
    
    /**
     * Sorts the list in place by sequence, parsed as an integer, in ascending order. For sequences
     * "3" and "10" the comparator returns 3 - 10 = -7, so "3" comes first. If either sequence is
     * null or not a number, the pair compares as equal.
     */
    private void sortItems(List<RightItem> list){
        //升序排列  
        Collections.sort(list, new Comparator(){
            @Override
            public int compare(Object lhs, Object rhs){
                return compareSequence((RightItem)lhs, (RightItem)rhs);
            }
            
            public int compareSequence(RightItem lhs, RightItem rhs){
                int ret = 0;
                try{
                    if(lhs.sequence != null && rhs.sequence != null){
                        int lv = Integer.valueOf(lhs.sequence);
                        int rv = Integer.valueOf(rhs.sequence);
                        ret = lv - rv;
                    }
                }catch(Exception e){
                    
                }
                return ret;
            }
        });
    }
    
    /**
     * Holds the parsed reply that the callback, the header and the adapter share; itemList is
     * created once and afterwards only cleared and refilled.
     */
    class RightsData{
        public String imgUrl;
        public String useNums = "0";
        public List<RightItem> itemList = new ArrayList<RightItem>();
    }
    
    /**
     * One grid entry, with every field kept as the server's string; status, available and
     * availableDesc receive defaults when the reply leaves them out.
     */
    class RightItem{
        public String rightId;
        public String sequence;
        public String itemName;
        public String iconUrl;
        public String type;
        public String actionAndroid;
        public String bannerUrl;//广告大图
        public String description;
        public String linkDesc;
        public String status;//领取状态0：未领取；1：已领取；2：不能领取，不显示领取状态标签
        public String available;//可用状态 0:不可用 1:可用
        public String availableDesc;//不可用描述
    }
	
	/**
	 * Reads items straight from rightsData.itemList; getItemId returns 0 for every position, so
	 * the id passed to onItemClick carries no meaning.
	 */
	public class RightGridAdapter extends BaseAdapter{
		
		 
		@Override
		public int getCount() {
			return (rightsData != null && rightsData.itemList != null) ? rightsData.itemList.size() : 0;
		}
 
		@Override
		public Object getItem(int position) {
			return (rightsData != null && rightsData.itemList != null) ? rightsData.itemList.get(position) : null;
		}
 
		@Override
		public long getItemId(int position) {
			return 0;
		}
 
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            GridItemHolder holder;
            // A recycled view is reused only when it is a LinearLayout; otherwise the item layout
            // is inflated and a new holder, with its own LabelView, is stored as the view's tag.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(MyRightsActivity.this, R.layout.item_my_right, null);
                holder = new GridItemHolder();
                holder.iconView = (ImageView)convertView.findViewById(R.id.iv_img);
                holder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
                holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.itemLayout);
                holder.labelView = new LabelView(MyRightsActivity.this);
                convertView.setTag(holder);
            } else {
                holder = (GridItemHolder)convertView.getTag();
                // A reused row may still carry the label of its previous item, so the label is
                // removed before this item decides whether to show one.
                if(holder.labelView != null){
                    holder.labelView.remove();
                }
            }

            RightItem item = rightsData.itemList.get(position);
            holder.nameView.setText(item.itemName);
            if(item.iconUrl == null || "".equals(item.iconUrl)){
                holder.iconView.setImageResource(R.drawable.icon_photo_default);
            }else{
                Picasso.with(MyRightsActivity.this).load(item.iconUrl).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(holder.iconView);
            }
            
            // Screens of 320 dpi or more get text size 13 and offset 6; lower densities get 11 and
            // 9.
            float labelTextSize = 0;
            int labelgravityOffset = 0;
            if(densityDpi >= 320){
                labelTextSize = 13;
                labelgravityOffset = 6;
            }else{
                labelTextSize = 11;
                labelgravityOffset = 9;
            }
            // Status "0" shows the unclaimed label in pink and status "1" the claimed label in
            // grey, each only when the item is available; any other status removes the label. An
            // unavailable item with status "0" or "1" therefore shows no label.
            if(item.status.equals("0")){
                if(item.available.equals("1")){
                    holder.labelView.setText("未领取");
                    holder.labelView.setTextSize(labelTextSize);
                    holder.labelView.setBackgroundColor(0xFFE91E63);
                    holder.labelView.setTargetView(holder.itemLayout, labelgravityOffset, LabelView.Gravity.RIGHT_TOP);
                }
            }else if(item.status.equals("1")){
                if(item.available.equals("1")){
                    holder.labelView.setText("已领取");
                    holder.labelView.setTextSize(labelTextSize);
                    holder.labelView.setBackgroundColor(0xFFc0c0c0);
                    holder.labelView.setTargetView(holder.itemLayout, labelgravityOffset, LabelView.Gravity.RIGHT_TOP);
                }
            }else{
                holder.labelView.remove();
            }
            
            return convertView;
		}
		
		class GridItemHolder{
		    public ImageView iconView;
	        public TextView nameView;
	        public LabelView labelView;
	        public LinearLayout itemLayout;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: {
			finish();
			break;
		}
		case R.id.tv_my_jifen:
	        Bundle bundle = new Bundle();
	        bundle.putString("title", StringUtils.getString(R.string.title_jifen_service));
			bundle.putString("url", "http://203.0.113.34/jump/13.do");
			startActivity(new Intent(MyRightsActivity.this, WebViewActivity.class).putExtras(bundle));
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RightItem item = rightsData.itemList.get(position);
		if(item.available.equals("1")){
			Util.uploadLog(this, "ClickEvent", "6", "12", item.rightId);
			// The "cztq" item opens MyRightDetailActivity with all of its fields and request code
			// 1; onActivityResult reloads the list when that screen returns result 2.
			if(item.rightId.equals("cztq")){
	            Bundle itemBundle = new Bundle();
	            itemBundle.putString("id",item.rightId);
	            itemBundle.putString("itemName",item.itemName);
	            itemBundle.putString("bannerUrl",item.bannerUrl);
	            itemBundle.putString("action_android",item.actionAndroid);
	            itemBundle.putString("description",item.description);
	            itemBundle.putString("linkDesc", item.linkDesc);
	            itemBundle.putString("type", item.type);

	            Intent intent = new Intent();
	            intent.setClass(MyRightsActivity.this, MyRightDetailActivity.class);
	            intent.putExtras(itemBundle);
	            startActivityForResult(intent, 1);
	        }else if(item.type.equals("native")){
				String activityName = findActivityName(this,item.actionAndroid);
				Intent i = new Intent();
				if(activityName != null && !activityName.equals("")){
				    i.setClassName("com.jx.cmcc.ict.ibelieve", activityName);
					i.putExtra("title",item.itemName);
					startActivity(i);
				}
				
			}else if(item.type.equals("h5")){
	            String url = item.actionAndroid;
	            if(url != null){
	                Bundle bundle = new Bundle();
	                bundle.putString("url", url);
	                bundle.putString("title", item.itemName);
	                startActivity(new Intent().setClass(MyRightsActivity.this, WebViewActivity.class).putExtras(bundle));
	            }
			}
		}else{
		    if(item.availableDesc != null){
		        Toast.makeText(this, item.availableDesc, Toast.LENGTH_SHORT).show();
		    }
		}
	}
	
	/**
	 * Scans the app's declared activities and returns the first full class name that contains "."
	 * followed by the given name, so "Foo" matches "com.x.ui.FooActivity" as well as "com.x.Foo".
	 * It returns null for null or empty input and when nothing matches.
	 */
	private String findActivityName(Context context,String activityName){
		try {
			if(activityName != null && !activityName.equals("")){
				PackageInfo packageInfos = context.getPackageManager().getPackageInfo("com.jx.cmcc.ict.ibelieve", PackageManager.GET_ACTIVITIES); 
				ActivityInfo[] activityInfos = packageInfos.activities; 
				String tempName = "."+activityName;
				for (int i = 0; i < activityInfos.length; i++) {  
					String name = activityInfos[i].name;
					int index = name.lastIndexOf(tempName);
					if(index != -1){
						return name;
					}
				}  
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// Only result code 2 triggers a reload, without a dialog; the request code is not checked.
		if(resultCode == 2){
			requestRights(false);
		}
	}
}
