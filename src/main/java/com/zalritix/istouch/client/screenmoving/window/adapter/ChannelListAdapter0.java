/*
 * Works like ChannelListAdapter for an expandable channel list with a pinned header, with four
 * differences. Child logos are used directly as image URLs. The selected row is read from the
 * preference keys "mGroupPosition0"/"mChildPosition0", so its highlight is independent of the
 * other adapter's. The header also gets the alpha passed in. More children can be appended to the
 * first group. setImageLoader must run before any row with a logo is drawn, because imageLoader is
 * not assigned anywhere else. Click status per group is kept in a map for the adapter's lifetime.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.utils.SharedPreferencesUtil;
import com.zalritix.istouch.client.screenmoving.utils.StringUtil;
import com.zalritix.istouch.client.screenmoving.window.view.IndexChannelListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class ChannelListAdapter0 extends SimpleExpandableListAdapter
        implements IndexChannelListView.QQHeaderAdapter{

	private ImageLoader imageLoader;
	
    private IndexChannelListView listView;
    private List<Map<String, Object>> groupData;
    private List<List<Map<String, Object>>> childData;
    private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
    private Context context;

    public ChannelListAdapter0(Context context, IndexChannelListView lvChannel,
            List<? extends Map<String, ?>> groupData, int groupLayout,
            String[] groupFrom, int[] groupTo,
            List<? extends List<? extends Map<String, ?>>> childData,
            int childLayout, String[] childFrom, int[] childTo) {
        super(context, groupData, groupLayout, groupFrom, groupTo, childData,
                childLayout, childFrom, childTo);
        this.context = context;
        this.listView = lvChannel;
        this.groupData = (List<Map<String, Object>>) groupData;
        this.childData = (List<List<Map<String, Object>>>) childData;
    }

	/**
	 * Appends only to group 0's child list. At least one group must exist or get(0) throws. No
	 * change notification is sent here, so the caller must refresh the list to show the new rows.
	 */
	public void addChildData(List<Map<String,Object>> dataList){
		if(childData != null){
			childData.get(0).addAll(dataList);
		}
	}
    
    @Override
    public void configureQQHeader(View header, int groupPosition, int childPosition,
            int alpha) {
        CharSequence title = (CharSequence) ((Map<String, Object>) getGroup(groupPosition)).get("channelTitle");
    	// The alpha received from the list view is applied to the header before its title is
    	// updated.
    	header.setAlpha(alpha);
        ((TextView) header.findViewById(R.id.channel_title)).setText(title);
    }

    @Override
    public int getQQHeaderState(int groupPosition, int childPosition) {
        // Returns 2 when showing the last child so the next group pushes the header up, 0 for a
        // collapsed group's own row (-1), and 1 otherwise. For an empty group the first test
        // already matches -1.
        final int childCount = getChildrenCount(groupPosition);
        // 2: pushed up, 0: gone, 1: visible
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void setGroupClickStatus(int groupPosition, int status) {
        groupStatusMap.put(groupPosition, status);
    }

    @Override
    public int getGroupClickStatus(int groupPosition) {
        // Unknown groups report 0 instead of unboxing a null value.
        if (groupStatusMap.containsKey(groupPosition)) {
            return groupStatusMap.get(groupPosition);
        } else {
            return 0;
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Map<String, Object> item = childData.get(groupPosition).get(childPosition);
        View view = layoutInflater.inflate(R.layout.zalritix_index_channel_child, null);
        // Tag example: group 1, child 4 gives (1+1)*10+4 = 24.
        view.setTag((groupPosition + 1) * 10 + childPosition);
        // Starts as null rather than empty, so an item with no logo goes to the isEmpty check
        // unchanged.
        String channelLogo = null;
        if (item != null) {
            if (item.get("channelName") != null) {
                item.get("channelName").toString();
            }
            if (item.get("channelLogo") != null) {
                channelLogo = item.get("channelLogo").toString();
            }
        }
        // The stored logo string is passed to the loader as a full URL, with no prefix or
        // file-name trimming.
        if (!StringUtil.isEmpty(channelLogo)) {
            ImageView iv = (ImageView) view.findViewById(R.id.channel_item_icon);
            imageLoader.displayImage(channelLogo, iv);
        }
        // These keys differ from those read by ChannelListAdapter, so each list keeps its own
        // selected row.
        int mGroupPosition = SharedPreferencesUtil.getIntValue(context, "mGroupPosition0");
        int mChildPosition = SharedPreferencesUtil.getIntValue(context, "mChildPosition0");
        if (mGroupPosition == groupPosition && mChildPosition == childPosition) {
            view.setBackgroundResource(R.color.white);
        } else {
            view.setBackgroundResource(R.color.channel_background);
        }
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.zalritix_index_channel_group, null);
        String title = groupData.get(groupPosition).get("channelTitle").toString();
        TextView txtCategory = (TextView) view.findViewById(R.id.channel_title);
        txtCategory.setText(title);
        return super.getGroupView(groupPosition, isExpanded, view, parent);
    }
    private String trueUrl=ServerUrl.get("tv.epg.url", "http://epg.example:8080") + "/logoHwx/";
    private String mUrl;
    public void setImageLoader(ImageLoader imageLoader)
    {
        this.imageLoader = imageLoader;
    }
}
