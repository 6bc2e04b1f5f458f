/*
 * Binds a list of InspectionStation records to list rows inflated from item_inspection_place. Each
 * row shows the station's name and address, a picture loaded through Universal Image Loader, and
 * morning and afternoon slot counts taken from the station's RoundInfo entries. The constructor
 * keeps the caller's list itself, not a copy, and builds one set of image display options that
 * every row shares. getCount, getItem and getView all read that list by position, and getView
 * reuses recycled rows through a ViewHolder kept in the view's tag.
 */
package com.jx.cmcc.ict.ibelieve.activity.life.illegal;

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

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.InspectionStation;
import com.jx.cmcc.ict.ibelieve.activity.life.illegal.model.RoundInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class InspectionStationAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private ArrayList<InspectionStation> stations;
	private DisplayImageOptions displayOptions;

	public InspectionStationAdapter(Context context,
			ArrayList<InspectionStation> places) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.stations = places;
		// Empty or failed image URIs fall back to the gray shape drawable. RGB_565 uses 2 bytes
		// per pixel instead of ARGB_8888's 4, and scale type NONE leaves the image at its original
		// size.
		displayOptions =
	 			 new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_shape_gray).
	 	                 showImageOnFail(R.drawable.bg_shape_gray).
	 			                 bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.NONE).build();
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
		// The position doubles as the id, so an id stays tied to a station only while the list
		// order is unchanged.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// A null convertView means no recycled row is available, so one is inflated and its child
		// views are looked up once; otherwise the holder saved in the tag skips every
		// findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_inspection_place, null);
			mHolder = new ViewHolder();
			mHolder.nameView = (TextView) convertView.findViewById(R.id.place_name);
			mHolder.addressView = (TextView) convertView.findViewById(R.id.place_address);
			mHolder.picView = (ImageView) convertView.findViewById(R.id.place_img);
			mHolder.amAvailableChanceView = (TextView) convertView
					.findViewById(R.id.am_available_chance);
			mHolder.amMaxChanceView = (TextView) convertView.findViewById(R.id.am_max_chance);
			mHolder.pmAvailableChanceView = (TextView) convertView
					.findViewById(R.id.pm_available_chance);
			mHolder.pmMaxChanceView = (TextView) convertView.findViewById(R.id.pm_max_chance);
			mHolder.placeLayout = (LinearLayout) convertView.findViewById(R.id.place_layout);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		InspectionStation station = stations.get(position);
		mHolder.nameView.setText(station.stationName);
		mHolder.addressView.setText(station.address);
		// With no round data the whole slot section is hidden rather than left showing blank
		// counts.
		if (station.roundInfos == null || station.roundInfos.size() == 0) {
			mHolder.placeLayout.setVisibility(View.GONE);
		} else {
			mHolder.placeLayout.setVisibility(View.VISIBLE);
			// Rows are recycled, so the counts must be cleared first; without this, a station with
			// only an AM round would still show the previous station's PM numbers.
			mHolder.amAvailableChanceView.setText("");
			mHolder.amMaxChanceView.setText("");
			mHolder.pmAvailableChanceView.setText("");
			mHolder.pmMaxChanceView.setText("");
			// Each round fills the AM or PM pair by its timeType, and any other value is ignored;
			// if two rounds share a type, the later one wins. For example, placesRset "3" and
			// places "10" render as "3/" next to "10", which reads 3/10.
			for (RoundInfo roundInfo : station.roundInfos) {
				if ("AM".equals(roundInfo.timeType)) {
					mHolder.amAvailableChanceView.setText(roundInfo.placesRset + "/");
					mHolder.amMaxChanceView.setText(roundInfo.places);
				} else if ("PM".equals(roundInfo.timeType)) {
					mHolder.pmAvailableChanceView.setText(roundInfo.placesRset + "/");
					mHolder.pmMaxChanceView.setText(roundInfo.places);
				}
			}
		}
		// The picture is requested on every bind, including recycled rows, so the loader replaces
		// whatever image the reused view held before.
		ImageLoader.getInstance().displayImage(station.pics, mHolder.picView, displayOptions);
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView addressView;
		ImageView picView;
		TextView amMaxChanceView;
		TextView amAvailableChanceView;
		TextView pmMaxChanceView;
		TextView pmAvailableChanceView;
		LinearLayout placeLayout;

		private ViewHolder() {
		}
	}
}
