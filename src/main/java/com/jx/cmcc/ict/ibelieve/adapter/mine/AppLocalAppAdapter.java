/*
 * Shows locally installed apps as checkable rows with icon, name, size in megabytes and version,
 * and keeps each row's checked state in a map keyed by list position. The map and the list must
 * stay aligned. configCheckMap fills keys 0 to size-1, and add and remove keep the keys matched to
 * the list. The checked-item getters walk keys 0 to map size-1 and index the list with them. The
 * list is shared, not copied, and must be non-null, because the constructor reads its size.
 */
package com.jx.cmcc.ict.ibelieve.adapter.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.AppLocalMcloudModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLocalAppAdapter extends BaseAdapter {
	private Context context = null;
	private List<AppLocalMcloudModel> datas;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private DecimalFormat sizeFormat = new DecimalFormat("0.00");
	
	public AppLocalAppAdapter(Context context, List<AppLocalMcloudModel> coll) {
		this.context = context;
		this.datas = coll;
		configCheckMap(false);
	}
	
    /**
     * Sets every position now in the list to the same flag; any keys at or beyond the list's size
     * keep their old value.
     */
    public void configCheckMap(boolean checked) {
        for (int i = 0; i < datas.size(); i++) {
            checkMap.put(i, checked);
        }
    }

	@Override
	public int getCount() {
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewGroup layout;
		if (convertView == null) {
			layout = (ViewGroup) LayoutInflater.from(context)
					.inflate(R.layout.list_item_app_local_mcloud, parent, false);
		} else {
			layout = (ViewGroup) convertView;
		}		
		final AppLocalMcloudModel model = datas.get(position);
		
		ImageView img_icon = (ImageView) layout.findViewById(R.id.img_icon);
		img_icon.setImageDrawable(model.appIcon);
		TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
		TextView tv_size = (TextView) layout.findViewById(R.id.tv_size);
		TextView tv_version = (TextView) layout.findViewById(R.id.tv_version);
		
		tv_name.setText(model.name);
		// The size string is parsed as a float, divided by 1024 twice and shown with two decimals,
		// so "2097152" displays as 2.00M; a non-numeric string throws NumberFormatException.
		tv_size.setText("大小:" + sizeFormat.format(Float.parseFloat(model.size)/1024/1024) + "M");
		tv_version.setText("版本号:" + model.version);
		
		CheckBox cbCheck = (CheckBox) layout.findViewById(R.id.checkbox);
		// The new listener is bound before setChecked, so the programmatic check on a recycled box
		// is recorded under this position and not under the position the box showed before.
		cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkMap.put(position, isChecked);
			}
		});
		// A position with no entry yet starts unchecked, so the unboxing in setChecked never sees
		// null.
		if (checkMap.get(position) == null) {
			checkMap.put(position, false);
		}
		cbCheck.setChecked(checkMap.get(position));
		
		LocalViewHolder holder = new LocalViewHolder();
		holder.checkbox = cbCheck;
		holder.img_icon = img_icon;
		holder.tv_name = tv_name;
		holder.tv_size = tv_size;
		holder.tv_version = tv_version;
		layout.setTag(holder);
		
		return layout;
	}
	
	public void add(AppLocalMcloudModel  model ) {
		// Inserting at the top shifts every position, so all flags are reset to false instead of
		// being remapped.
		datas.add(0, model);
		configCheckMap(false);
	}
	
	public void remove(int  position ) {
		datas.remove(position);
		// Each flag after the removed row moves down one slot. For four items and remove(1): slot
		// 1 takes slot 2, slot 2 takes slot 3, then key 3 is dropped. A missing next key counts as
		// unchecked.
		for (int i = position; i < datas.size(); i++) {
			checkMap.put(i, Boolean.TRUE.equals(checkMap.get(i + 1)));
		}
		checkMap.remove(datas.size());
	}

	public Map<Integer, Boolean> getCheckMap() {
        return checkMap;
    }

    @SuppressLint("UseSparseArrays")
	public Map<Integer, Boolean> getIsCheckedMap() {
        Map<Integer, Boolean> isCheckedMap = new HashMap<Integer, Boolean>();
        // Requires keys 0 to size-1 all present, as configCheckMap and remove keep them; only true
        // entries are copied.
        for (int i = 0; i < checkMap.size(); i++) {
            if (checkMap.get(i)) {
            	isCheckedMap.put(i, checkMap.get(i));
            }
        }
        return isCheckedMap;
    }
    
    public List<AppLocalMcloudModel> getDatas() {
        return datas;
    }
    
    /**
     * Collects items in list order whose flag is true; an empty map gives an empty list.
     */
    public List<AppLocalMcloudModel> getCheckedDatas() {
        List<AppLocalMcloudModel> checkedData = new ArrayList<AppLocalMcloudModel>();
        for (int i=0; i < checkMap.size(); i++) {
            if (checkMap.get(i)) {
            	checkedData.add(datas.get(i));
            }
        }
        return checkedData;
    }

    public class LocalViewHolder {
        public ImageView img_icon;
        public TextView tv_name;
        public TextView tv_size;
        public TextView tv_version;
        public CheckBox checkbox;
    }
}
