/*
 * Feeds an expandable channel list and drives the pinned group header of IndexChannelListView
 * through the QQHeaderAdapter callbacks. Group rows show each group's "channelTitle". Child rows
 * get a logo URL chosen by the item's "type" and a white background when their positions match
 * those stored in shared preferences under "mGroupPosition"/"mChildPosition". setImageLoader must
 * be called before any child row with a logo is drawn, because imageLoader is not set anywhere
 * else. Per-group click status lives in a map for the adapter's lifetime.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.util.Log;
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

public class ChannelListAdapter extends SimpleExpandableListAdapter
        implements IndexChannelListView.QQHeaderAdapter {

	/**
	 * Null until setImageLoader is called; getChildView uses it without a check.
	 */
	private ImageLoader imageLoader;

    private IndexChannelListView listView;
    private List<Map<String, Object>> groupData;
    private List<List<Map<String, Object>>> childData;
    /**
     * Maps group position to the click status the list view stores; positions never set read back
     * as 0.
     */
    private HashMap<Integer, Integer> groupStatusMap = new HashMap<Integer, Integer>();
    private Context context;

    public ChannelListAdapter(Context context, IndexChannelListView lvChannel,
            List<? extends Map<String, ?>> groupData, int groupLayout,
            String[] groupFrom, int[] groupTo,
            List<? extends List<? extends Map<String, ?>>> childData,
            int childLayout, String[] childFrom, int[] childTo) {
        super(context, groupData, groupLayout, groupFrom, groupTo, childData,
                childLayout, childFrom, childTo);
        this.context = context;
        this.listView = lvChannel;
        // The casts keep the caller's own lists, so getChildView and getGroupView read later
        // changes the caller makes to them.
        this.groupData = (List<Map<String, Object>>) groupData;
        this.childData = (List<List<Map<String, Object>>>) childData;
    }

    @Override
    public void configureQQHeader(View header, int groupPosition, int childPosition,
            int alpha) {
        CharSequence title = (CharSequence) ((Map<String, Object>) getGroup(groupPosition)).get("channelTitle");
        ((TextView) header.findViewById(R.id.channel_title)).setText(title);
    }

    @Override
    public int getQQHeaderState(int groupPosition, int childPosition) {
        // With 3 children, childPosition 2 gives 2 (header pushed up), -1 on a collapsed group
        // gives 0 (gone), and any other case gives 1. An empty group has childCount - 1 == -1, so
        // -1 returns 2 before the collapsed check runs.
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
        // The key check returns 0 for unknown groups instead of unboxing a null Integer.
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
        // A new row is inflated on every call and convertView is ignored. The tag packs both
        // positions: group 2, child 3 gives (2+1)*10+3 = 33. It stays distinct only while
        // childPosition is below 10.
        View view = layoutInflater.inflate(R.layout.zalritix_index_channel_child, null);
        view.setTag((groupPosition + 1) * 10 + childPosition);
        String channelLogo = "";
        if (item != null) {
            if (item.get("channelName") != null) {
                item.get("channelName").toString();
            }
            if (item.get("channelLogo") != null) {
                channelLogo = item.get("channelLogo").toString();
            }
        }
        String type = null;
        if (item.get("type") != null) {
            type = item.get("type").toString();
        }
        // Type "1" keeps only the file name after the last "/" and prefixes trueUrl, so
        // "a/b/cctv.png" becomes trueUrl + "cctv.png". A row without a logo shows none.
        // Type "2" uses the logo as a complete URL.
        mUrl = null;
        if (type!=null&&type.equals("1")) {
            channelLogo = channelLogo.substring(channelLogo.lastIndexOf("/") + 1,
                    channelLogo.length());
            mUrl = trueUrl + channelLogo;
        }else if(type!=null&&type.equals("2")){
            mUrl=channelLogo;
        }
        Log.i("channelLogo", "channelLogo=" + channelLogo);
        // Both a non-empty logo and a resolved URL are needed, so rows with no type or another
        // type keep the layout's default icon.
        if (!StringUtil.isEmpty(channelLogo) && mUrl != null) {
            ImageView iv = (ImageView) view.findViewById(R.id.channel_item_icon);
            imageLoader.displayImage(mUrl, iv);
        }
        // The selection is read again on every child draw, so storing new positions and refreshing
        // the list moves the white highlight.
        int mGroupPosition = SharedPreferencesUtil.getIntValue(context, "mGroupPosition");
        int mChildPosition = SharedPreferencesUtil.getIntValue(context, "mChildPosition");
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
        // The title is set on a fresh view, which is then passed to the superclass as convertView,
        // so the superclass binds groupFrom to groupTo on that same view.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.zalritix_index_channel_group, null);
        String title = groupData.get(groupPosition).get("channelTitle").toString();
        TextView txtCategory = (TextView) view.findViewById(R.id.channel_title);
        txtCategory.setText(title);
        return super.getGroupView(groupPosition, isExpanded, view, parent);
    }
    /**
     * Base for type "1" logos: the server URL from the "tv.epg.url" setting, or its default, plus
     * "/logoHwx/".
     */
    private String trueUrl=ServerUrl.get("tv.epg.url", "http://epg.example:8080") + "/logoHwx/";
    private String mUrl;
    public void setImageLoader(ImageLoader imageLoader)
    {
        this.imageLoader = imageLoader;
    }
}
