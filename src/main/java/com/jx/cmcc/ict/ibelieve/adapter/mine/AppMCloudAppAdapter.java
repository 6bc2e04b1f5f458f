/*
 * Shows apps stored in the cloud as checkable rows with a thumbnail, name, size in megabytes and
 * version, all read from each item's file node. Checked state lives in a map keyed by list
 * position. configCheckMap fills keys 0 to size-1, add and remove keep them matched to the list,
 * and the checked-item getters index the list with those keys. The list is shared with the caller
 * and must be non-null, because the constructor reads its size. Labels come from string resources
 * through StringUtils.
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
import com.jx.cmcc.ict.ibelieve.model.mine.MCloudAppInfo;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMCloudAppAdapter extends BaseAdapter {
	private Context context = null;
	private List<MCloudAppInfo> datas;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();
	private DecimalFormat sizeFormat = new DecimalFormat("0.00");
	
	public AppMCloudAppAdapter(Context context, List<MCloudAppInfo> coll) {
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
		final MCloudAppInfo model = datas.get(position);
		
		ImageView img_icon = (ImageView) layout.findViewById(R.id.img_icon);
		// Picasso shows the default icon while the thumbnail loads and if it fails, and binds the
		// load to this recycled image view.
		Picasso.with(context).load(model.getFileNode().thumbnailURL).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(img_icon);
		TextView tv_name = (TextView) layout.findViewById(R.id.tv_name);
		TextView tv_size = (TextView) layout.findViewById(R.id.tv_size);
		TextView tv_version = (TextView) layout.findViewById(R.id.tv_version);
		
		tv_name.setText(model.getFileNode().name);
		// The numeric size is divided by 1024F twice and shown with two decimals after the size
		// label, so 5242880 displays as 5.00M.
		tv_size.setText(StringUtils.getString(R.string.size_) + sizeFormat.format(model.getFileNode().size/1024F/1024F) + "M");
		tv_version.setText(StringUtils.getString(R.string.version_code) + model.getFileNode().version);
		
		CheckBox cbCheck = (CheckBox) layout.findViewById(R.id.checkbox);
		// The listener is replaced before setChecked, so the programmatic check on a recycled box
		// is stored under this position and not under the box's previous position.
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
		
		McloudViewHolder holder = new McloudViewHolder();
		holder.checkbox = cbCheck;
		holder.img_icon = img_icon;
		holder.tv_name = tv_name;
		holder.tv_size = tv_size;
		holder.tv_version = tv_version;
		layout.setTag(holder);
		
		return layout;
	}
	
	public void add(MCloudAppInfo  model ) {
		// The new item goes to the top, which shifts every position, so all flags are reset to
		// false instead of being remapped.
		datas.add(0, model);
		configCheckMap(false);
	}
	
	public void remove(int  position ) {
		datas.remove(position);
		// Each flag after the removed row moves down one slot, with a missing next key read as
		// false. For four items and remove(1): slot 1 takes slot 2, slot 2 takes slot 3, and key 3
		// is dropped.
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
    
    public List<MCloudAppInfo> getDatas() {
        return datas;
    }
    
    /**
     * Collects items in list order whose flag is true; an empty map gives an empty list.
     */
    public List<MCloudAppInfo> getCheckedDatas() {
        List<MCloudAppInfo> checkedData = new ArrayList<MCloudAppInfo>();
        for (int i=0; i < checkMap.size(); i++) {
            if (checkMap.get(i)) {
            	checkedData.add(datas.get(i));
            }
        }
        return checkedData;
    }

    public class McloudViewHolder {
        public ImageView img_icon;
        public TextView tv_name;
        public TextView tv_size;
        public TextView tv_version;
        public CheckBox checkbox;
    }
}
