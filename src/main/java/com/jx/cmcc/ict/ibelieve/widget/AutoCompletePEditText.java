/*
 * Shows the saved inputs for one history key as a dropdown under the field, followed by one extra
 * entry that clears that history after a confirmation dialog. initHistoryDatas (also reached
 * through setType and refresh) must run first: it stores the key, reads the saved inputs through
 * SharePreferenceUtil and installs a fresh HistoryAdapter. Until a key is set, getHistoryDatas
 * returns an empty list and saving or clearing does nothing. The clearing flag links onItemClick's
 * dialog to afterTextChanged, so emptying the field for the clear action does not pop the dropdown
 * open again.
 */
package com.jx.cmcc.ict.ibelieve.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.global.SharePreferenceUtil;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoCompletePEditText extends PEditText implements View.OnTouchListener, AdapterView.OnItemClickListener {
    private Context context;
    private HistoryAdapter historyAdapter;
    private SharePreferenceUtil sharePrefs;
	private String historyKey;
	private int startIndex = -1;
    private int endIndex = -1;
    /**
     * True from the moment the clear entry is picked until the confirmation dialog is answered or
     * cancelled; afterTextChanged checks it to skip showing the dropdown.
     */
    private boolean clearing;

	public AutoCompletePEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public AutoCompletePEditText(Context context) {
		this(context, null);
		this.context = context;
	}
	
	// attrs contains the xml attributes you set for your custom view in your
	// xml code.
	public AutoCompletePEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
		this.context = context;
	}
	
	/**
	 * Replaces the adapter rather than updating it, so every call rebuilds the dropdown from
	 * storage for the given key. Passing null leaves an empty adapter.
	 */
	public void initHistoryDatas(String historyKey) {
	    this.historyKey = historyKey;
	    List<String> historyDatas = getHistoryDatas();
	    historyAdapter = new HistoryAdapter(context, historyDatas);
	    setAdapter(historyAdapter);
	}
	
	/** Keeps the history of this kind of entry (the screen's type) apart from the others. */
	public void setType(String type) {
	    initHistoryDatas(type);
	}

	/** Reloads the history, e.g. after another screen saved to it. */
	public void refresh() {
	    initHistoryDatas(historyKey);
	}

	/**
	 * Sets up storage and listeners here rather than in the constructors, because the constructors
	 * only store the context.
	 */
	@Override
	protected void init(Context context) {
        super.init(context);
        sharePrefs = new SharePreferenceUtil(context);
        // Suggestions start after a single typed character.
        setThreshold(1);
        this.setOnTouchListener(this);
        this.setOnItemClickListener(this);
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only an empty field opens the list on touch. Returning false leaves normal touch
        // handling, such as focus and cursor, untouched.
        if(getText().toString().equals("")) {
            // With history, the list always ends with the clear entry, so a count above 1 means
            // there is at least one real entry. For example, one saved input gives a count of 2.
            if(getAdapter() != null && getAdapter().getCount() > 1) {
                // 弹出提示框
                postDelayed(new Runnable() {
                    public void run() {
                        showDropDown();
                    }
                }, 500);
            }
        }
        return false;
    }
    
    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        if(editable.toString().equals("")) {
            // Unlike onTouch, no size check is made, so even a list holding only the clear entry
            // is shown.
            if(getAdapter() != null && !clearing) {
                // 弹出提示框
                postDelayed(new Runnable() {
                    public void run() {
                        showDropDown();
                    }
                }, 500);
            }
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Items are compared by their text, so a saved input that equals the clear label would
        // also trigger the dialog.
        String item = (String)((getAdapter()).getItem(index));
        if(item.equals(StringUtils.getString(R.string.dialog_auto_complete_clear))) {
            // Set before setText("") so the afterTextChanged call it triggers does not post
            // showDropDown.
            clearing = true;
            setText("");
            AlertDialog.Builder builder;
            // The Holo light theme constructor exists only from Honeycomb on; older devices use
            // the default theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);  
            } else {
                builder = new AlertDialog.Builder(context);
            }
            builder.setTitle(StringUtils.getString(R.string.dialog_tip));
            builder.setPositiveButton(StringUtils.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int id) {
                    dlg.dismiss();
                    // Clearing rebuilds the adapter before the flag drops, so later edits see the
                    // new list.
                    clearHistoryDatas();
                    clearing = false;
                }
            });
            builder.setMessage(StringUtils.getString(R.string.dialog_auto_complete_is_clear));
            builder.setNegativeButton(StringUtils.getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int id) {
                    dlg.dismiss();
                    clearing = false;
                }
            });
            // Back-button or outside-touch dismissal goes through here, so the flag is reset on
            // every way out of the dialog.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dlg) {
                    clearing = false;
                }
            });
            builder.show();
        } 
    }
    
    /**
     * Returns a new list each call; the clear label is appended only when storage returned at
     * least one entry, so an empty history shows no clear option.
     */
    public List<String> getHistoryDatas() {
        List<String> historyDatas;
        if (historyKey != null) {
            historyDatas = sharePrefs.getHistoryInputs(historyKey);
            if(historyDatas.size() > 0) {
                historyDatas.add(StringUtils.getString(R.string.dialog_auto_complete_clear));
            }
        } else {
            historyDatas = new ArrayList<String>();
        }
		return historyDatas;
    }
    
    /**
     * Blank or whitespace-only text is not saved. The trimmed text goes into a one-element list of
     * maps under the key "1", which is the form saveArrayListInfo receives.
     */
    public void saveHistoryDatas() {
        if (historyKey != null && !this.getText().toString().trim().equals("")) {
            List<Map<String, String>> historyList = new ArrayList<Map<String, String>>();
            Map<String, String> map = new HashMap<String, String>();
            map.put("1", this.getText().toString().trim());
            historyList.add(map);
            sharePrefs.saveArrayListInfo(historyKey, historyList);
            // Reloads from storage rather than adding the text locally, so the dropdown shows
            // whatever the stored list now holds.
            List<String> historyDatas = getHistoryDatas();
    	    historyAdapter = new HistoryAdapter(context, historyDatas);
    	    setAdapter(historyAdapter);
        }
		
    }
    
    public void clearHistoryDatas() {
        if (historyKey != null) {
            sharePrefs.clearArrayList(historyKey);
            List<String> historyDatas = getHistoryDatas();
            historyAdapter = new HistoryAdapter(context, historyDatas);
            setAdapter(historyAdapter);
        }
    }
    
    /**
     * Holds two lists: allItems is a private copy that filtering always starts from, and
     * visibleItems is what the dropdown displays.
     */
    class HistoryAdapter extends BaseAdapter implements Filterable {
        private List<String> visibleItems = new ArrayList<String>();
        private List<String> allItems = new ArrayList<String>();
        private Context context;

        public HistoryAdapter(Context context, List<String> objects) {
            this.allItems.addAll(objects);
            // visibleItems is the caller's list itself, not a copy, so publishResults rewrites the
            // list that getHistoryDatas returned.
            this.visibleItems = objects;
            this.context = context;
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int position) {
            return visibleItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are told apart only by position and text.
            return 0;
        }

        class HistoryViewHolder {
            public TextView label;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryViewHolder holder = null;
            // Reuses a recycled row only when it is a LinearLayout, which is assumed to carry a
            // HistoryViewHolder tag; otherwise it inflates a new row and attaches a holder.
            if (convertView == null || !(convertView instanceof LinearLayout)) {
                convertView = View.inflate(context, R.layout.item_auto_complete_text, null);
                holder = new HistoryViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (HistoryViewHolder) convertView.getTag();
            }
            String item = visibleItems.get(position);
            // The clear entry is drawn smaller and grey (14 versus 16, gray versus black), so it
            // stands apart from saved inputs.
            if (item.equals(StringUtils.getString(R.string.dialog_auto_complete_clear))) {
                holder.label.setTextSize(14);
                holder.label.setTextColor(Color.GRAY);
            } else {
                holder.label.setTextSize(16);
                holder.label.setTextColor(Color.BLACK);
            }
            String matchText = item;
            holder.label.setText(matchText);
            return convertView;
        }

        private Filter filter = new Filter() {
            private List<String> matchedItems = new ArrayList<String>();

            protected void publishResults(CharSequence constraint, Filter.FilterResults result) {
                ArrayList<String> filteredList = (ArrayList<String>) result.values;
                // When nothing matches, visibleItems is left as it was, so the dropdown keeps its
                // previous entries instead of going empty.
                if (result != null && result.count > 0) {
                    visibleItems.clear();
                    for (String item : filteredList) {
                        visibleItems.add(item);
                    }
                    notifyDataSetChanged();
                }
            }

            // 刷选出符合条件的item
            protected FilterResults performFiltering(CharSequence constraint) {
                // This is a case-sensitive substring match, and a null constraint keeps every
                // entry. matchedItems is replaced on each pass, so a list already handed to
                // publishResults is never changed while it is being read.
                if (constraint != null) {
                    matchedItems = new ArrayList<String>();
                    for (String item : allItems) {
                        if (item.contains(constraint.toString())) {
                            matchedItems.add(item);
                        }
                    }
                } else {
                    matchedItems = new ArrayList<String>();
                    matchedItems.addAll(allItems);
                }
                Filter.FilterResults filterResult = new Filter.FilterResults();
                filterResult.values = matchedItems;
                filterResult.count = matchedItems.size();
                return filterResult;
            }
        };

        @Override
        public Filter getFilter() {
            return filter;
        }
    }
}
