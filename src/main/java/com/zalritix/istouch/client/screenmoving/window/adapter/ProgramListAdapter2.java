/*
 * Shows a list of episode labels, one string per row, using one of two row layouts chosen once by
 * isTop at construction. The row at selectPos gets blue text, and the others get white or black
 * depending on the layout. setDataList must be called before the list asks for its count, and
 * setSelection changes which row is highlighted on the next redraw.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;

import java.util.ArrayList;
import java.util.List;

public class ProgramListAdapter2 extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Stays null until setDataList runs; getCount and getView read it directly.
     */
    private List<String> programSeriesList;
    private boolean isTop = false;
    /**
     * Defaults to 0, so the first row is highlighted before any setSelection call.
     */
    private int selectPos = 0;

    private Context mContext;

    public ProgramListAdapter2(Context context, boolean isTop) {
        this.mContext = context;
        this.isTop = isTop;
         mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return programSeriesList.size();
    }

    @Override
    public Object getItem(int position) {
        return programSeriesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String value = programSeriesList.get(position);
        // An empty or "0" label is shown as "1"; the stored list keeps its original value.
        if(TextUtils.isEmpty(value)||value.equals("0")){
            value = "1";
        }
        // Recycled rows keep the layout they were inflated with; this is consistent because isTop
        // never changes after construction.
        if (convertView == null) {
            holder = new ViewHolder();
            if (isTop) {
                convertView = mInflater.inflate(R.layout.zalritix_fragment_movie_details_jujilist_item_2, null);
            } else {
                convertView = mInflater.inflate(R.layout.zalritix_fragment_movie_details_jujilist_item, null);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The child views are looked up again on every call, even when the holder is reused.
        holder.mSeries = (TextView) convertView.findViewById(R.id.fragment_jujilist_item_num);
        holder.mPlay = (ImageView) convertView.findViewById(R.id.fragment_jujilist_item_img_playing);
        // The selected colour is the same for both layouts; only the unselected colour depends on
        // isTop.
        if (selectPos == position) {
            holder.mSeries.setTextColor(mContext.getResources().getColor(R.color.zalritix_blue));
        } else {
            if (isTop) {
                holder.mSeries.setTextColor(mContext.getResources().getColor(R.color.white));

            } else {
                holder.mSeries.setTextColor(mContext.getResources().getColor(R.color.font_color_black));
            }
        }
        holder.mSeries.setText(value);
        return convertView;
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 instead of failing; no redraw is
     * requested here.
     */
    public void setDataList(List<String> list) {
        if (list != null) {
            this.programSeriesList = list;
        } else {
            this.programSeriesList = new ArrayList<String>();
        }
    }

    public void setSelection(int value) {
        this.selectPos = value;
    }

    class ViewHolder {
        private TextView mSeries; // 集数名字
        private ImageView mPlay; // 播放显示
    }

}
