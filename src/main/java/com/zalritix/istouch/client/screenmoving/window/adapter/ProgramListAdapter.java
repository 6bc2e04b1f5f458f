/*
 * Renders one row per program from a list of maps: the program name, its start time as HH:mm, and
 * an icon showing how far a shared server clock has got through the program. Start and end times
 * are read as seconds, turned into milliseconds and shifted back by the delay from VideoSDK before
 * being compared with ServerTime's play time. A selected position, set from outside, switches that
 * row to a focus background. The inner click listener stores the row's channelId as a
 * CollectionChannels record through DatabaseHelper.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;
import com.zalritix.istouch.client.screenmoving.application.VideoSDK;
import com.zalritix.istouch.client.screenmoving.db.DatabaseHelper;
import com.zalritix.istouch.client.screenmoving.entity.CollectionChannels;
import com.zalritix.istouch.client.screenmoving.utils.ServerTime;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

public class ProgramListAdapter extends SimpleAdapter {
    private static final String TAG = ProgramListAdapter.class.getSimpleName();

    // 定义当前选中的位置
    private int selectItem = -1;

    private Context mContext;
    private LayoutInflater inflater;
    private List<Map<String, Object>> programList;

    @SuppressWarnings("unchecked")
    public ProgramListAdapter(Context context,
            List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.mContext = context;
        // The cast is unchecked and erased at runtime, so getView relies on each entry answering
        // get() for the keys it reads.
        this.programList = (List<Map<String, Object>>) data;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Uses the device's default time zone and a 24-hour clock, building a new formatter on each
     * call.
     */
    private String TimeMillisToDate(long timeMillis) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(timeMillis);
    }

    /**
     * Picks a progress drawable: full when the program is over or urlType is "replay", empty when
     * it has not started, otherwise one of seven buckets.
     */
    private int getScheduleIcon(long serverPlayTime, long programStartTime, long programEndTime, String urlType) {
        int image = 0;

        if (serverPlayTime >= programEndTime  || urlType.equalsIgnoreCase("replay")) {
            image = R.drawable.lb_index_play_percent_100;
        } else if (serverPlayTime <= programStartTime) {
            image = R.drawable.lb_index_play_percent_0;
        } else if (serverPlayTime > programStartTime && serverPlayTime < programEndTime) {
            // Integer percentage, truncated; for a program from 0 to 3,600,000 ms with play time
            // 1,800,000 ms this gives 50, which falls in (42,56] and selects the 50 icon. Since
            // play time is strictly inside the interval, the result is always 0 to 99.
            long percentage = ((serverPlayTime - programStartTime) * 100)
                    / (programEndTime - programStartTime);

            if (percentage >= 0 && percentage <= 14) {
                image = R.drawable.lb_index_play_percent_12;
            } else if (percentage > 14 && percentage <= 28) {
                image = R.drawable.lb_index_play_percent_25;
            } else if (percentage > 28 && percentage <= 42) {
                image = R.drawable.lb_index_play_percent_37;
            } else if (percentage > 42 && percentage <= 56) {
                image = R.drawable.lb_index_play_percent_50;
            } else if (percentage > 56 && percentage <= 70) {
                image = R.drawable.lb_index_play_percent_62;
            } else if (percentage > 70 && percentage <= 84) {
                image = R.drawable.lb_index_play_percent_75;
            } else if (percentage > 84 && percentage < 100) {
                image = R.drawable.lb_index_play_percent_87;
            }
        }

        return image;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public int getSelectItem() {
        return selectItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so no state carries over
        // from a recycled row.
        View view = inflater.inflate(R.layout.zalritix_index_program_item, null);
        view.setTag(position);

        ImageView playState = (ImageView) view.findViewById(R.id.play_state);
        TextView programName = (TextView) view.findViewById(R.id.program_name);
        TextView playTime = (TextView) view.findViewById(R.id.play_time);
        Map<String, Object> map = programList.get(position);
        // Values may be numbers or strings; they are trimmed, parsed as seconds and scaled to
        // milliseconds. A missing key throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        long programStartTime = Long.parseLong(map.get("startTime").toString().trim()) * 1000;
        long programEndTime = Long.parseLong(map.get("endTime").toString().trim()) * 1000;
        String urlType = programList.get(position).get("urlType").toString();
        String programType = (String) map.get("type");
        long delayTime = VideoSDK.getDelayTimeMillis();
        long serverPlayTime = ServerTime.getServerPlayTimeMillis();
        // Both bounds are shifted by the same delay, so the displayed start time and the progress
        // icon both use the delayed schedule.
        programStartTime -= delayTime;
        programEndTime -= delayTime;
        programName.setText(map.get("programName").toString());
        playTime.setText(TimeMillisToDate(programStartTime));
        int icon = getScheduleIcon(serverPlayTime, programStartTime, programEndTime, urlType);

        // Only programs that have not started yet (empty icon) get light blue text for both name
        // and time.
        if (icon == R.drawable.lb_index_play_percent_0) {
            programName.setTextColor(mContext.getResources().getColor(R.color.lightblue));
            playTime.setTextColor(mContext.getResources().getColor(R.color.lightblue));
        } else {
            programName.setTextColor(mContext.getResources().getColor(R.color.prom_name));
            playTime.setTextColor(mContext.getResources().getColor(R.color.prom_name));
        }

        // For "none" the play_state background is left unset and the name is recoloured light
        // blue, overriding the colour chosen above.
        if (urlType.equalsIgnoreCase("none")) {
            programName.setTextColor(mContext.getResources().getColor(R.color.lightblue));
        } else {
            playState.setBackgroundResource(icon);
        }

        // The highlight follows selectItem; a row only changes once the list redraws it.
        if (position == selectItem) {
            view.setBackgroundResource(R.drawable.lb_index_channel_bg_focus);
        } else {
            view.setBackgroundResource(R.drawable.zalritix_lb_index_channel_item_bg);
        }

        return view;
    }

    /**
     * Declared as an inner class so it can reach mContext for the database helper.
     */
    public class MyClick implements View.OnClickListener {
        private Map<String, Object> data;

        public MyClick(Map<String, Object> data) {
            this.data = data;
        }

        /**
         * channelId must be stored as an Integer; a missing value fails on unboxing and a
         * different type throws ClassCastException, both before the try block.
         */
        @Override
        public void onClick(View v) {
            // The background changes only after the insert succeeds. SQL errors are only printed.
            int channelId = (Integer) data.get("channelId");
            CollectionChannels channels;
            try {
                channels = new CollectionChannels();
                channels.setCollectionId(channelId);
                // Inserts one collection row per click; clicking the same row again makes another
                // insert attempt.
                DatabaseHelper.getHelper(mContext).getDao(CollectionChannels.class)
                        .create(channels);
                v.setBackgroundResource(R.drawable.collection_success);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does not refresh the list itself, so the caller has to trigger a redraw for the new
     * highlight to appear.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
}
