/*
 * List adapter that shows inspection stations, one row per station. Each row gets the station's
 * name and address, an optional morning and afternoon round line, and an image loaded through
 * ImageLoader. Rows are recycled: the first getView for a row inflates the layout and stores a
 * ViewHolder4 in the view's tag, and later calls reuse those cached child views.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionStation;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.RoundInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class InspectionStationAdapter extends BaseAdapter {

    /**
     * The constructor keeps the caller's list as given, and getCount and getView read it on every
     * call.
     */
    private ArrayList<InspectionStation> stations;
    private LayoutInflater inflater;
    private Context context;
    private DisplayImageOptions imageOptions;

    public InspectionStationAdapter(Context context,
                                    ArrayList<InspectionStation> stations) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.stations = stations;
        // Empty or failing image URLs show the default station picture. RGB_565 uses two bytes per
        // pixel, half of ARGB_8888, and NONE keeps the decoded image unscaled.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.inspection_station_default)
                .showImageOnFail(R.drawable.inspection_station_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE).build();

    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder4 holder = null;
        if (convertView == null) {
            // Inflated without a parent, hence the SuppressLint. The layout params on the item's
            // root are dropped.
            convertView = inflater.inflate(R.layout.inspection_station_item0, null);
            holder = new ViewHolder4(this);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.station_name);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.station_address);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.station_image);

            holder.amLabelView = (TextView) convertView
                    .findViewById(R.id.station_round_am_label);
            holder.amTimeView = (TextView) convertView
                    .findViewById(R.id.station_round_am_time);
            holder.pmLabelView = (TextView) convertView
                    .findViewById(R.id.station_round_pm_label);
            holder.pmTimeView = (TextView) convertView
                    .findViewById(R.id.station_round_pm_time);

            holder.roundLayout = (LinearLayout) convertView
                    .findViewById(R.id.station_round_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder4) convertView.getTag();
        }
        InspectionStation station = stations.get(position);
        holder.nameView.setText(station.name);
        holder.addressView.setText(station.address);
        // A station with a null or empty round list hides the whole round section.
        if (station.rounds == null || station.rounds.size() == 0) {
            holder.roundLayout.setVisibility(View.GONE);
        } else {
            holder.roundLayout.setVisibility(View.VISIBLE);
            // The four round texts are cleared first because recycled rows still hold the previous
            // station's text. Without this, a station with only an AM round would show the last
            // row's PM round.
            holder.amLabelView.setText("");
            holder.amTimeView.setText("");
            holder.pmLabelView.setText("");
            holder.pmTimeView.setText("");
            // Periods other than exactly "AM" or "PM" are skipped. Later rounds overwrite earlier
            // ones with the same period. Example: one AM round labelled "Morning" with time "8:00"
            // gives "Morning/" and "8:00", while the PM fields stay blank.
            for (RoundInfo round : station.rounds) {
                if ("AM".equals(round.period)) {
                    holder.amLabelView.setText(round.label + "/");
                    holder.amTimeView.setText(round.time);
                } else if ("PM".equals(round.period)) {
                    holder.pmLabelView.setText(round.label + "/");
                    holder.pmTimeView.setText(round.time);
                }
            }
        }
        // The image request is issued on every bind, so a recycled row gets the current station's
        // image.
        ImageLoader.getInstance().displayImage(station.imageUrl, holder.imageView,
                imageOptions);
        return convertView;
    }

}
