/*
 * Manages the grid of modules stored with the "1" flag on the "more" screen. Users can drag to
 * reorder them, press a cell's iv_add view to move a module to the "0" group, or tap a cell to
 * open it. Both groups are read from LifeModuleDBManager in ascending order. After each move or
 * drag, the positions are written back and desktopModules is reloaded from the database, so the
 * grid follows the stored order. Leaving through the back button or the back key sets result code
 * 2.
 */
package com.jx.cmcc.ict.ibelieve.activity.life;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.BaseActivity;
import com.jx.cmcc.ict.ibelieve.db.dao.LifeModule;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeModuleDBManager;
import com.jx.cmcc.ict.ibelieve.db.manager.LifeModuleDBManagerImpl;
import com.jx.cmcc.ict.ibelieve.listener.LifeModuleClickObserver;
import com.jx.cmcc.ict.ibelieve.util.StringUtils;
import com.jx.cmcc.ict.ibelieve.view.dragablegrid.DragReorderGridView;
import com.jx.cmcc.ict.ibelieve.view.dragablegrid.DragReorderListAdapter;
import com.jx.cmcc.ict.ibelieve.view.dragablegrid.DragReorderListener;
import com.jx.cmcc.ict.ibelieve.view.dragablegrid.EditActionListener;
import com.jx.cmcc.ict.ibelieve.widget.LabelView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * @category 更多模块管理
 * @description com.jx.cmcc.ict.ibelieve.activity.life.LifeMoreModuleActivity.java
 * 
 */
public class LifeMoreModuleActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private DragReorderGridView gridView;
	private ModuleAdapter adapter;
	/**
	 * Holds the modules with flag "1" shown in the grid; moveItem reorders it in place, and it is
	 * replaced by a fresh database list after each save.
	 */
	private List<LifeModule> desktopModules = new ArrayList<LifeModule>();
	/**
	 * Holds the flag "0" modules; only its size and appends are used here, and its size caps moves
	 * into it at 15.
	 */
	private List<LifeModule> moreModules = new ArrayList<LifeModule>();

	private RelativeLayout backButton;
	private TextView titleText;

	private LifeModuleDBManager moduleManager;

	private Dialog dialog;
	
	private TextView noticeText,noRecordText;
	private LinearLayout noRecordLayout,modulesLayout;
	/**
	 * densityDpi decides the offset of the discount label in getView.
	 */
	private int screenDensity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_life_more_module);

		moduleManager = new LifeModuleDBManagerImpl(this);

		screenDensity = this.getResources().getDisplayMetrics().densityDpi;
		// Both lists are loaded before initViews because the adapter and refreshNotice read
		// desktopModules.
		desktopModules = loadDesktopModules();
		moreModules = loadMoreModules();
		initViews();
	}

	private void initViews() {

		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.titleName);
		titleText.setText("更多");

		gridView = (DragReorderGridView) findViewById(R.id.gridview);
		adapter = new ModuleAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		
		// The listener fires when the R.id.iv_add view of the cell at a grid position is pressed
		// in edit mode.
		gridView.enableEditMode(R.id.iv_add, new EditActionListener() {

			@Override
			public void onEditAction(int position) {
				try {
					// A move is allowed only while moreModules has fewer than 15 entries. For
					// example, with 14 entries the moved module gets order 14, the size becomes
					// 15, and the next attempt shows the dialog instead.
					if (moreModules.size() < 15) {
						// 从desktopModules中移除 并增加到moreModules中
						int pos = position;
						// position indexes desktopModules because that is the list the adapter
						// renders.
						LifeModule m = desktopModules.remove(pos);
						m.setOrder(moreModules.size());
						m.setIsDesktop("0");

						if (m.getIsNew().equals("1")) {
							m.setIsNew("0");
						}

						moreModules.add(m);

						// Saved with flag "0", so the module drops out of the next
						// loadDesktopModules result.
						moduleManager.insertOrReplaceModule(m);

						// 重新按新的顺序再保存一遍
						for (int i = 0; i < desktopModules.size(); i++) {
							desktopModules.get(i).setOrder(i);
							moduleManager
									.insertOrReplaceModule(desktopModules.get(i));
						}

						// 重新刷新界面
						desktopModules.clear();
						// Reloading from the database keeps the grid in stored order;
						// refreshNotice may then switch to the empty layout if the last module was
						// moved.
						desktopModules = loadDesktopModules();
						adapter.notifyDataSetChanged();
						// 刷新上面的提示
						refreshNotice();
						Toast.makeText(LifeMoreModuleActivity.this,
								m.getName() + "添加到了桌面上",
								Toast.LENGTH_SHORT).show();
					}else{

						AlertDialog.Builder builder;
						// The Holo light dialog theme is used only on API level 11 or higher.
						if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {
							builder= new AlertDialog.Builder(LifeMoreModuleActivity.this, AlertDialog.THEME_HOLO_LIGHT);
						}else{
							builder= new AlertDialog.Builder(LifeMoreModuleActivity.this);
						}
						builder.setTitle("提示");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.setMessage("首页应用已满，请移除首页某个应用后添加。");
						builder.show();
						//首页应用已满
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		gridView.setDragReorderListener(new DragReorderListener() {

			@Override
			public void onReorder(int fromPosition, int toPosition) {
				// moveItem only changes the list in memory; the new order is saved in onDragEnded.
				if (gridView != null) {
					((ModuleAdapter) gridView.getAdapter()).moveItem(
							fromPosition, toPosition);
				}
			}

			@Override
			public void onItemLongClicked() {
				Vibrator vibrator = null;
				try {
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					// Buzzes for 50 ms on a long press; any exception, such as a missing vibrator
					// service, is ignored.
					vibrator.vibrate(50);
				} catch (Exception e) {
				}
			}

			@Override
			public void onDragEnded() {

				try {
					// Each module's list position becomes its stored order through updateModule,
					// and the list is then reloaded so memory and the database agree.
					for (int i = 0; i < desktopModules.size(); i++) {
						LifeModule module = desktopModules.get(i);
						module.setOrder(i);
						
						moduleManager.updateModule(module);
					}
					
					desktopModules.clear();
					desktopModules = loadDesktopModules();
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}

			}
		});

		noticeText = (TextView) findViewById(R.id.tv_notice);
		noRecordText = (TextView) findViewById(R.id.tv_no_record_notice);
		noRecordLayout = (LinearLayout) findViewById(R.id.ll_no_record);
		modulesLayout = (LinearLayout) findViewById(R.id.ll_modules);
		refreshNotice();
	}
	
	/**
	 * With modules present, the modules layout is shown with a notice holding two inline icons.
	 * With none, the modules layout is hidden and the no-record layout is shown with one icon.
	 */
	private void refreshNotice(){
		if (desktopModules != null
				&& desktopModules.size() >0) {
			
			modulesLayout.setVisibility(View.VISIBLE);
			
			noticeText.setText(
				textWithTwoImages(
					StringUtils.getString(R.string.life_module_more_notice1),
					StringUtils.getString(R.string.life_module_more_notice2),
					StringUtils.getString(R.string.life_module_more_notice3),
					R.drawable.ic_add_module,R.drawable.ic_delete));
		}else{
			modulesLayout.setVisibility(View.GONE);
			noRecordLayout.setVisibility(View.VISIBLE);
			
			noRecordText.setText(textWithOneImage(
					StringUtils.getString(R.string.life_module_more_notice4),
					StringUtils.getString(R.string.life_module_more_notice5),
					R.drawable.ic_delete));
		}
	}

	/**
	 * Asks for flag "1" modules in ascending order; an exception or a null result gives an empty
	 * list, so callers never receive null.
	 */
	private List<LifeModule> loadDesktopModules() {
		
		List<LifeModule> modules = null;
		
		try {
			modules = moduleManager
					.listAllModulesOrderByASC("1");
		} catch (Exception e) {
		}
		
		if (modules == null) {
			modules = new ArrayList<LifeModule>();
		}
		return modules;
	}

	/**
	 * Same as loadDesktopModules but for flag "0" modules.
	 */
	private List<LifeModule> loadMoreModules() {
		List<LifeModule> modules = null;
		
		try {
			modules = moduleManager
					.listAllModulesOrderByASC("0");
		} catch (Exception e) {
		}
		
		if (modules == null) {
			modules = new ArrayList<LifeModule>();
		}
		return modules;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Result code 2 is set on every exit, as onKeyUp also does.
			setResult(2);
			finish();
			break;
		default:
			break;
		}
	}

	class ModuleAdapter extends BaseAdapter implements DragReorderListAdapter {

		private ModuleAdapter() {
		}

		/**
		 * Moves one item in memory; for example, from 0 to 2 in [A,B,C] removes A to get [B,C] and
		 * inserts it at 2 to get [B,C,A]. Out-of-range indexes are ignored through the catch.
		 */
		public void moveItem(int from, int to) {
			if (from != to) {
				try {
					LifeModule m = desktopModules.remove(from);
					desktopModules.add(to, m);
					notifyDataSetChanged();
				} catch (Exception e) {
				}
			}
		}

		@Override
		public int getCount() {
			return desktopModules.size();
		}

		@Override
		public Object getItem(int position) {
			return desktopModules.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ModuleViewHolder {
			ImageView iconView;
			TextView nameView;
			ImageView newBadgeView;
			LabelView labelView;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ModuleViewHolder holder;
			// A recycled view is reused only if it is a LinearLayout whose tag holds the
			// ModuleViewHolder set below.
			if (convertView == null
					|| !(convertView instanceof LinearLayout)) {
				convertView = View.inflate(LifeMoreModuleActivity.this, R.layout.item_life_more, null);
				holder = new ModuleViewHolder();
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_image);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.newBadgeView = (ImageView) convertView
						.findViewById(R.id.iv_new);
				convertView.setTag(holder);
			} else {
				holder = (ModuleViewHolder) convertView.getTag();
			}

			// A non-empty imageurl is loaded through Picasso with the default image as placeholder
			// and error image. Otherwise any pending request on the view is cancelled, so a
			// recycled cell does not later receive an earlier row's image, and the default image
			// is set.
			try {
				if(desktopModules
						.get(position).getImageurl()!=null&&!"".equals(desktopModules
						.get(position).getImageurl())) {
					Picasso.with(LifeMoreModuleActivity.this).load(desktopModules
							.get(position).getImageurl()).placeholder(R.drawable.icon_photo_default).error(R.drawable.icon_photo_default).into(holder.iconView);
				}else{
					Picasso.with(LifeMoreModuleActivity.this).cancelRequest(holder.iconView);
					holder.iconView
							.setImageResource(R.drawable.icon_photo_default);
				}
				if (desktopModules.get(position).getIsNew().equals("1")) {
					holder.newBadgeView.setVisibility(View.VISIBLE);
				} else {
					holder.newBadgeView.setVisibility(View.GONE);
				}
				// A label from the view's previous binding is removed first, so recycled cells do
				// not keep another row's discount label.
				if (holder.labelView != null) {
					holder.labelView.remove();
					holder.labelView = null;
				}
				if (desktopModules.get(position).getDiscount() != null && !"".equals(desktopModules.get(position).getDiscount())) {
					LinearLayout module_item_layout = (LinearLayout) convertView.findViewById(R.id.module_item_layout);
					if (module_item_layout != null) {
						LabelView label = new LabelView(LifeMoreModuleActivity.this);
						label.setText(desktopModules.get(position).getDiscount());
						label.setBackgroundColor(0xffe91e63);
						// The label is attached at the top right with offset 4 at 320 dpi or more
						// and 6 below that.
						if(screenDensity>=320){
							   label.setTargetView(module_item_layout, 4, LabelView.Gravity.RIGHT_TOP);
						}else{
							   label.setTargetView(module_item_layout, 6, LabelView.Gravity.RIGHT_TOP);
						}
						holder.labelView = label;

					}
				}
				holder.nameView.setText(desktopModules.get(position).getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return convertView;
		}

		@Override
		public boolean isReorderableItem(int itemIndex) {
			return true;
		}

	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// In drag edit mode a tap only leaves edit mode and opens nothing.
		if (gridView.isDragEditMode()) {
			gridView.quitEditMode();
		} else {
			if (desktopModules != null) {
				
				LifeModule m = desktopModules.get(position);
				
				// The new flag is cleared and saved before the module is handed to
				// LifeModuleClickObserver, so the badge disappears on redraw.
				if (m.getIsNew().equals("1")) {
					m.setIsNew("0");
					moduleManager.insertOrReplaceModule(m);
					adapter.notifyDataSetChanged();
				}
				
				LifeModuleClickObserver.getInstance()
						.processOnClickEvent(m);
			}
		}
		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(2);
			finish();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	/**
	 * Each img tag's src is the decimal resource id, which Html.fromHtml hands to imageGetter to
	 * turn into an inline drawable between the text parts.
	 */
	public CharSequence textWithTwoImages(String textBefore,String textBetween,String textAfter,int firstImageId,int secondImageId) {

		String summary = textBefore + "<img src=\"" + firstImageId + "\">"+textBetween+"<img src=\"" + secondImageId+"\">"+textAfter;
		return Html.fromHtml(summary, imageGetter, null);

	}

	public CharSequence textWithOneImage(String textBefore,String textAfter,int imageId) {

		String summary = textBefore + "<img src=\"" + imageId+ "\">"+textAfter;
		return Html.fromHtml(summary, imageGetter, null);

	}

	/**
	 * 获取图片
	 */
	private Html.ImageGetter imageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			// source must be a numeric resource id, as textWithTwoImages and textWithOneImage write it.
			// Any other src throws NumberFormatException.
			int id = Integer.parseInt(source);
			Drawable d = getApplicationContext().getResources().getDrawable(id);
			d.setState(new int[] { id });
			// Scales the drawable to two thirds of its intrinsic size, using integer division; for
			// example, 48 by 48 becomes 32 by 32.
			d.setBounds(0, 0, d.getIntrinsicWidth() * 2 / 3,
                    d.getIntrinsicHeight() * 2 / 3);
			return d;
		}

	};
}
