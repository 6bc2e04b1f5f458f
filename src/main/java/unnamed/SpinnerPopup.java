/*
 * Popup dropdown for a custom spinner. A vertical container holds a list with transparent
 * dividers. The list's adapter maps each item's "spinner_dropdown_item_textview" entry to a text
 * row. The popup owns its item list: the constructor and setItems copy entries into it and notify
 * the adapter, so later changes to a caller's list are not shown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jx.cmcc.ict.ibelieve.widget.IBelieveSpinner;

import java.util.ArrayList;
import java.util.HashMap;

//添加SuppressLint注解消除构造函数错误提示
@SuppressLint("ViewConstructor")
public class SpinnerPopup extends PopupWindow {
	private Context context;
	
	private IBelieveSpinner spinner;
	
	// container中包含listView
	private LinearLayout container;
	private ListView listView;
    private MapListAdapter adapter;
	
	 // 要展示的列表的items
	private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String,String>>();
	
	public SpinnerPopup(Context context, IBelieveSpinner spinner, ArrayList<HashMap<String, String>> initItems) {
		super(context);
		
		this.context = context;
		this.spinner = spinner;
		// 设置点击外部消失
        this.setBackgroundDrawable(this.context.getResources().getDrawable(
                R.drawable.popup_bg));
        
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        listView = new ListView(context);
        // Set to half the spinner's width at construction time; a spinner that has not been laid
        // out yet reports 0 here.
        listView.setLayoutParams(new ViewGroup.LayoutParams(this.spinner.getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setCacheColorHint(Color.TRANSPARENT);
        
        for(int i = 0; i < initItems.size(); i ++) {
        	this.items.add(initItems.get(i));
        }
        
        // Every item map must contain the "spinner_dropdown_item_textview" key, which the adapter
        // reads for each row.
        adapter = new MapListAdapter(this, context, items, R.layout.spinner_dropdown_item, 
        		new String[] {"spinner_dropdown_item_textview"}, new int[] {R.id.spinner_dropdown_item_textview});
        adapter.notifyDataSetChanged();
        
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        container.addView(listView);
        
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(container);
        // 设置PopupWindow获取焦点,其他view获取不到焦点
        this.setFocusable(true);
        // 实现点击popwindow以外的地方就消失，需要添加背景资源
        container.setFocusableInTouchMode(true);
	}
	
	public ListView getListView() {
		return this.listView;
	}
	
	/**
	 * Refills the list object that the adapter already holds. An empty newItems empties the
	 * dropdown.
	 */
	public void setItems(ArrayList<HashMap<String, String>> newItems) {
		this.items.clear();
		
		for(int i = 0; i < newItems.size(); i ++) {
			this.items.add(newItems.get(i));
		}
		
		adapter.notifyDataSetChanged();
	}
}
