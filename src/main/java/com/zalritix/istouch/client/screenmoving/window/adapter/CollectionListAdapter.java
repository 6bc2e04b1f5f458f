/*
 * Feeds a list view of collected channels. Each row shows one CollectionNewData entry with its
 * first scheduled program's name, its shifted start time, the channel logo and a click target for
 * collection state. Rows come in through addData, which drops any entry whose channel name is
 * already present, so the list holds at most one row per name. getView moves program times earlier
 * by the player delay and compares them with server time through getScheduleIcon to pick the row's
 * text colours. The icon's click handler and isCollected both read the CollectionChannels table
 * through the ORMLite DAO, and the click handler also deletes from it.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.db.DatabaseHelper;
import com.zalritix.istouch.client.screenmoving.entity.CollectionChannels;
import com.zalritix.istouch.client.screenmoving.entity.CollectionNewData;
import com.zalritix.istouch.client.screenmoving.network.HttpGetAsyncChannelList;
import com.zalritix.istouch.client.screenmoving.utils.ServerTime;
import com.zalritix.istouch.client.screenmoving.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import com.jx.cmcc.ict.ibelieve.network.ServerUrl;

public class CollectionListAdapter extends BaseAdapter {
    private final static String TAG = CollectionListAdapter.class.getSimpleName();
    private Context mContext = null;
    private List<CollectionNewData> data = new ArrayList<CollectionNewData>();
    private ImageLoader imageLoader;
    /**
     * Base address for channel logos. getView appends only the logo's file name to it, so any path
     * prefix in mChannelLogo is dropped.
     */
    private String trueUrl=ServerUrl.get("tv.epg.url", "http://epg.example:8080") + "/logoHwx/"
;
    private LayoutInflater inflater;

    public CollectionListAdapter(Context mContext) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        imageLoader = VideoSDK.ImageLoaderGetInstance();
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    // Picks the progress icon for a program from the current time within its schedule
    private int getScheduleIcon(long currentTime, long beginTime, long endTime,String urlType) {
          // All three times are epoch milliseconds. resId stays 0 when no band matches, for
          // example when elapsed time truncates to 0 percent.
          int resId = 0;
          // Replay programs, and programs whose end time has passed, fall to the else branch and
          // get the full icon.
          if (currentTime < endTime && !urlType.equalsIgnoreCase("replay")) {
	             if (currentTime <= beginTime) {
	                 resId = R.drawable.lb_index_play_percent_0;
	
	             } else {
	                 // This is the integer percentage of elapsed time, truncated. With begin 1000,
	                 // end 2000 and current 1500 it gives 100*500/1000 = 50, which lands in the
	                 // 42–56 band and picks percent_50. The divisor can't be zero because begin <
	                 // current < end here.
	                 long percent = 100 * (currentTime - beginTime) / (endTime - beginTime);
	                 if (percent > 0 && percent <= 14) {
	                     resId = R.drawable.lb_index_play_percent_12;
	                 } else if (percent > 14 && percent <= 28) {
	                     resId = R.drawable.lb_index_play_percent_25;
	                 } else if (percent > 28 && percent <= 42) {
	                     resId = R.drawable.lb_index_play_percent_37;
	                 } else if (percent > 42 && percent <= 56) {
	                     resId = R.drawable.lb_index_play_percent_50;
	                 } else if (percent > 56 && percent <= 70) {
	                     resId = R.drawable.lb_index_play_percent_62;
	                 } else if (percent > 70 && percent <= 84) {
	                     resId = R.drawable.lb_index_play_percent_75;
	                 } else if (percent > 84 && percent < 100) {
	                     resId = R.drawable.lb_index_play_percent_87;
	                 }
	                 
	             }
         
          } else {
              resId = R.drawable.lb_index_play_percent_100;
          }
          return resId;
      }

    /**
     * Formats an epoch-millisecond value as 24-hour HH:mm in the device's default time zone, e.g.
     * 13:05.
     */
    private String TimeMillisToDate(long currentTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(currentTime);
        return simpleDateFormat.format(date);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused. The tag records the
        // row's position.
        View view = inflater.inflate(R.layout.zalritix_collection_program_item, null);
        view.setTag(position);
        ImageView scheduleIcon = (ImageView) view.findViewById(R.id.play_state);
        TextView programNameView = (TextView) view.findViewById(R.id.program_name);
        TextView programPlayTime = (TextView) view.findViewById(R.id.play_time);

        CollectionNewData cns = data.get(position);
        // Only the first program of the entry is shown. An empty programList throws here.
        Map<String, Object> e = cns.programList.get(0);

        // startTime and endTime are stored as epoch seconds in strings, and multiplying by 1000
        // gives milliseconds, e.g. "3600" becomes 3,600,000.
        long programStartTime = 1000 * Long.parseLong(e.get("startTime").toString().trim());
        long programEndTime = 1000 * Long.parseLong(e.get("endTime").toString().trim());
        String urlType=cns.programList.get(0).get("urlType").toString();

        long ahead = VideoSDK.getDelayTimeMillis();
        long serverTime  = ServerTime.getServerPlayTimeMillis();
        // Both bounds move earlier by the player delay, so with a 30,000 ms delay a start of
        // 3,600,000 becomes 3,570,000. The shifted start is what the row displays and what is
        // compared with server time.
        long startTime = (programStartTime - ahead);
        long endTime = (programEndTime - ahead);

        String startTimeText = TimeMillisToDate(startTime);
        String programName = e.get("programName").toString();
        programNameView.setText(programName);
        programPlayTime.setText(startTimeText);
        
        
      

        HttpGetAsyncChannelList.ChannelData d = cns.data;
        String name = d.mChannelName;
        String channelLogo = d.mChannelLogo;
        // lastIndexOf returns -1 when there is no slash, so substring(0) keeps the whole string.
        // "a/b/c.png" yields "c.png".
        int pos = channelLogo.lastIndexOf("/");
        String filename = channelLogo.substring(pos + 1, channelLogo.length());
        String imageUrl = trueUrl+filename;
        Log.i("channelLogo", "channelLogo=" + filename);
        
        // A logo path ending in a slash gives an empty file name, and then no image load is
        // started.
        if (!StringUtil.isEmpty(filename)) {
	             ImageView channelLogoImage = (ImageView) view.findViewById(R.id.channel_item_icon);
	             imageLoader.displayImage(imageUrl, channelLogoImage);
        }
        
        // Rows whose program has not started yet (icon percent_0) are drawn light blue, and all
        // others use the prom_name colour.
        if (getScheduleIcon(serverTime, startTime, endTime,urlType) == R.drawable.lb_index_play_percent_0) {
            programNameView.setTextColor(mContext.getResources().getColor(R.color.lightblue));
            programPlayTime.setTextColor(mContext.getResources().getColor(R.color.lightblue));
        } else {
            programNameView.setTextColor(mContext.getResources().getColor(R.color.prom_name));
            programPlayTime.setTextColor(mContext.getResources().getColor(R.color.prom_name));
        }
        // An urlType of "none" forces the program name light blue, overriding the choice above.
        // The time keeps its colour.
        if(urlType.equalsIgnoreCase("none")){
       	  programNameView.setTextColor(mContext.getResources().getColor(R.color.lightblue));
        } else {
            int collectionId = (Integer) e.get("channelId");
        }
        
        // The handler captures this program map, so its channelId decides the collection lookup on
        // click.
        scheduleIcon.setOnClickListener(new MyClick(e));
        return view;
    }
    
    
    public class MyClick implements View.OnClickListener {

        private Map<String, Object> data;

        public MyClick(Map<String, Object> data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // channelId must hold an Integer, or this cast throws ClassCastException.
            int collectionId = (Integer) data.get("channelId");
          
            // A collected channel is switched to the default background and every stored row with
            // that id is removed. An uncollected one only gets the success background, and nothing
            // is written.
            if (isCollected(collectionId)) {
                v.setBackgroundResource(R.drawable.collection_default);
                try {
                    Dao<CollectionChannels, String> collectionDaos = DatabaseHelper.getHelper(mContext)
                                    .getDao(CollectionChannels.class);
                    // Loads the whole table and filters in memory instead of querying by id.
                    List<CollectionChannels> list = collectionDaos.queryForAll();
                    // delete 

                    for (int i = 0; i < list.size(); i++) {
                    	CollectionChannels cl = list.get(i);
                        if ((collectionId == cl.collectionId) ) {
                        	collectionDaos.delete(cl);
                        }

                    }
                } catch (Exception ex) {
                	// DAO failures are printed and swallowed after the background has already
                	// changed.
                	ex.printStackTrace();
                }
            } else {
               v.setBackgroundResource(R.drawable.collection_success);
            }
        }

    }
    
    

    /**
     * Scans the full table linearly. Any database error is swallowed and reported as not
     * collected.
     */
    public boolean isCollected(int channelId) {
        try {
            Dao<CollectionChannels, String> collectionDaos = DatabaseHelper.getHelper(mContext)
                            .getDao(CollectionChannels.class);
            List<CollectionChannels> list = collectionDaos.queryForAll();
            if (list != null && list.size() > 0) {
                CollectionChannels cl;
                for (int i = 0; i < list.size(); i++) {
                    cl = list.get(i);
                    if ((channelId == cl.collectionId) ) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Matches by channel name only. A null name on the argument throws inside the try and yields
     * false.
     */
    public boolean isHave(HttpGetAsyncChannelList.ChannelData channelData) {
        try {
            String name = channelData.mChannelName;
            for (int i = 0; i < data.size(); i++) {
                if (name.equals(data.get(i).getData().mChannelName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Applies the same name test to a whole entry. addData relies on it to keep names unique.
     */
    public boolean isHave(CollectionNewData cnd) {
        try {
            String name = cnd.data.mChannelName;
            for (int i = 0; i < data.size(); i++) {
                if (name.equals(data.get(i).getData().mChannelName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clear() {
        data.clear();
    }

    /**
     * Returns the backing list itself, so changes made by the caller alter what the adapter shows.
     */
    public List<CollectionNewData> getData() {
        return data;
    }

    /**
     * Duplicates by name are silently ignored. The caller must call notifyDataSetChanged to
     * redraw.
     */
    public void addData(CollectionNewData item) {
        if (!isHave(item)) {
            data.add(item);
        }
    }
}
