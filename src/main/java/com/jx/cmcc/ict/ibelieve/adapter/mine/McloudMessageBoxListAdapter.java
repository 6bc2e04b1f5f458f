/*
 * Shows message-box entries as chat bubbles, each with text, a date and a checkbox. Outbox and
 * inbox entries use different row layouts. Checked state lives in a map keyed by list position:
 * the constructor seeds every position with the given flag, listeners update it, and the getters
 * walk keys 0 to map size-1 against the list. getView builds a brand-new row on every call and
 * never reuses convertView.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.model.mine.McloudMsgNodePar;
import com.jx.cmcc.ict.ibelieve.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class McloudMessageBoxListAdapter extends BaseAdapter {
	private Context context;
	private List<McloudMsgNodePar> datas;
	/**
	 * Overwritten on every getView call, so these fields hold only the views of the most recently
	 * built row.
	 */
	private LinearLayout itemView;
	private LayoutInflater inflater;
	private LinearLayout bubbleLayout;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Boolean> checkMap = new HashMap<Integer, Boolean>();

	/**
	 * coll must be non-null, because configCheckMap reads its size; isChecked becomes the starting
	 * flag for every current position.
	 */
	public McloudMessageBoxListAdapter(Context context,List<McloudMsgNodePar> coll,boolean isChecked) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.datas = coll;
		configCheckMap(isChecked);
	}
	
	/**
	 * Sets every position now in the list to the same flag; any keys beyond the list's size keep
	 * their old value.
	 */
	public void configCheckMap(boolean checked) {
        for (int i = 0; i < datas.size(); i++) {
            checkMap.put(i, checked);
        }
    }

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;

	}
	
	public Map<Integer, Boolean> getCheckMap() {
	    return checkMap;
	}

	@SuppressLint("UseSparseArrays")
	public Map<Integer, Boolean> getIsCheckedMap() {
	    Map<Integer, Boolean> isCheckedMap = new HashMap<Integer, Boolean>();
	    // Requires keys 0 to size-1 all present, as configCheckMap seeds them; only true entries
	    // are copied.
	    for (int i = 0; i < checkMap.size(); i++) {
	        if (checkMap.get(i)) {
	            isCheckedMap.put(i, checkMap.get(i));
	        }
	    }
	    return isCheckedMap;
	}
	
	public List<McloudMsgNodePar> getDatas() {
	    return datas;
	}
	
	/**
	 * Collects messages in list order whose flag is true; an empty map gives an empty list.
	 */
	public List<McloudMsgNodePar> getCheckedDatas() {
	    List<McloudMsgNodePar> checkedData = new ArrayList<McloudMsgNodePar>();
	    for (int i=0 ; i< checkMap.size() ; i++) {
	        if (checkMap.get(i)) {
	            checkedData.add(datas.get(i));
	        }
	    }
	    return checkedData;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final McloudMsgNodePar mb = datas.get(position);
		int itemLayout = 0;
		// The string form of boxType picks the layout: "outbox" uses the say_me row and "inbox"
		// uses the say_he row.
		if((mb.boxType).toString().equals("outbox")){
			itemLayout = R.layout.list_item_message_say_me;
		}else if((mb.boxType).toString().equals("inbox")){
			itemLayout = R.layout.list_item_message_say_he;
		}
		// The layout is inflated into a new LinearLayout with attachToRoot true, so its child
		// views are found through the wrapper.
		itemView = new LinearLayout(context);
		inflater.inflate(itemLayout, itemView,true);
		// Colour 0 makes the wrapper transparent, so only the bubble layout's own background
		// shows.
		itemView.setBackgroundColor(0);
		bubbleLayout = (LinearLayout)itemView.findViewById(R.id.layout_bj);
		TextView tvText = (TextView)itemView.findViewById(R.id.messagedetail_row_text);
		TextView tvDate = (TextView)itemView.findViewById(R.id.messagedetail_row_date);
		CheckBox checkbox=(CheckBox) itemView.findViewById(R.id.checkbox);	
		tvText.setText(mb.content);
		tvDate.setText(DateUtil.toString(mb.time));
		
		// The checkbox is newly inflated, so this is its only listener, and the setChecked below
		// just records the stored flag again under the same position.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
		checkbox.setChecked(checkMap.get(position));
		
		MessageBoxViewHolder holder = new MessageBoxViewHolder();
		holder.tvText = tvText;
		holder.tvDate = tvDate;
		holder.checkbox = checkbox;
		itemView.setTag(holder);
		
		return itemView;
	}
	
	public final class MessageBoxViewHolder {
	    public TextView tvText;
	    public TextView tvDate;
	    public CheckBox checkbox;
	}
}
