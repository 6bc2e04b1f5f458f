/*
 * Lays out map entries as a three-column grid. It creates or reuses a row, caches its child views
 * in a View array tag matching the `to` ids, and then binds each child from the `from` keys. Each
 * cell gets a corner or plain background depending on where it sits in the grid. Text views get
 * the value's string, and image views are shown only when the value is the Integer 1.
 */
package com.zalritix.istouch.client.screenmoving.window.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zalritix.istouch.client.screenmoving.R;

import java.util.List;
import java.util.Map;

/**
 * 查询出的资源显示管理的Adapter
 */

public class TextAdapter extends SimpleAdapter {
    private static final String TAG = "TextAdapter";
    private int[] mTo = null;
    private String[] mFrom = null;
    private ViewBinder mViewBinder = null;

    /**
     * The constructor arguments are kept here because the private binding methods read them
     * directly instead of going through SimpleAdapter.
     */
    private List<? extends Map<String, ?>> mData = null;

    private int mResource = -1;
    private LayoutInflater mInflater = null;

    public TextAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from,
            int[] to) {
        super(context, data, resource, from, to);
        mData = data;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void _bindView(int position, View view) {
        Log.d(TAG, "_bindView() start " + "position = " + position);
        final Map<String, ?> dataSet = mData.get(position);
        if (dataSet == null) {
            return;
        }

        // Number of rows, rounded up: 7 items give 2 full rows plus a remainder of 1, so countLine
        // is 3.
        int count = mData.size();
        int countLine = count / 3;
        boolean bLast = (count % 3) != 0;
        if (bLast) {
            countLine++;
        }

        // The branch order decides ties. With 7 items, position 6 is the first cell of row 3 and
        // gets the bottom-left background. No bottom-right is used because 7 is not a multiple of
        // 3. With 3 items, position 0 matches top-left before bottom-left.
        if (position == 0) {
            view.setBackgroundResource(R.drawable.zalritix_item_detail_playinfo_lt);
        } else if (position == 2) {
            view.setBackgroundResource(R.drawable.zalritix_item_detail_playinfo_rt);
        } else if (position == ((countLine - 1) * 3)) {
            view.setBackgroundResource(R.drawable.zalritix_item_detail_playinfo_lb);
        } else if (((count % 3) == 0) && (position == (count - 1))) {
            view.setBackgroundResource(R.drawable.zalritix_item_detail_playinfo_rb);
        } else {
            view.setBackgroundResource(R.drawable.zalritix_item_detail_playinfo);
        }
        final ViewBinder binder = mViewBinder;
        // The tag must be the View array built in _createViewFromResource, in the same order as
        // mTo, so convertView has to come from this adapter.
        View[] holder = (View[]) view.getTag();
        String[] from = mFrom;

        for (int i = 0, len = mTo.length; i < len; i++) {
            View v = holder[i];
            if (v == null) {
                continue;
            }
            // A missing key yields null data and empty text.
            final Object data = dataSet.get(from[i]);
            String text = data == null ? "" : data.toString();

            boolean bound = false;
            if (binder != null) {
                bound = binder.setViewValue(v, data, text);
            }
            if (!bound) {
                if (v instanceof TextView) {
                    setViewText((TextView) v, text);
                } else if (v instanceof ImageView) {

                    // Only an Integer equal to 1 shows the image; a Long, a String "1" or null
                    // hide it. INVISIBLE keeps the image's space in the layout.
                    if (data instanceof Integer && (Integer) data == 1) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        v.setVisibility(View.INVISIBLE);
                    }

                } else {
                    Log.e(TAG, "_bindView(): unknow v instance");

                }
            }
        }

        Log.d(TAG, "_bindView() end");
    }

    private View _createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        Log.d(TAG, "_createViewFromResource() start = position =" + position);

        View v;
        // Child lookups happen once per new view; reused views keep their cached array.
        if (convertView == null) {
            v = mInflater.inflate(resource, parent, false);
            final int[] to = mTo;
            final int count = to.length;
            final View[] holder = new View[count];

            for (int i = 0; i < count; i++) {
                // An id that is not in the layout leaves a null slot, which _bindView skips.
                holder[i] = v.findViewById(to[i]);
            }
            v.setTag(holder);
        } else {
            v = convertView;
        }
        _bindView(position, v);

        Log.d(TAG, "_createViewFromResource() end");
        return v;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d(TAG, "getView() start");

        Log.d(TAG, "getView() end");
        // Always builds from the layout id given to the constructor.
        return _createViewFromResource(position, convertView, parent, mResource);
    }
}
