/*
 * Grid adapter over the activity's module list, which it reads through getMyModules on every call.
 * moveItem reorders that list and refreshes the grid. getView fills a recycled or newly inflated
 * cell with the module's icon image, badge, corner label and title. Every position is reported as
 * enabled.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.R;
import com.jx.cmcc.ict.ibelieve.activity.life.LifeMoreModuleActivity;
import com.jx.cmcc.ict.ibelieve.widget.LabelView;

public class ModuleAdapter extends BaseAdapter implements ItemStateProvider {
	final LifeMoreModuleActivity activity;

	private ModuleAdapter(LifeMoreModuleActivity lifeMoreModuleActivity) {
		activity=lifeMoreModuleActivity;
	}

	public ModuleAdapter(LifeMoreModuleActivity lifeMoreModuleActivity,
			DesktopAddCallback desktopAddCallback) {
		this(lifeMoreModuleActivity);
	}

	/**
	 * Moves the module by removing it and then inserting it. For example, moving 0 to 2 in
	 * [A,B,C,D] gives [B,C,A,D]. Equal positions return without a refresh.
	 */
	public void moveItem(int oldPosition, int newPosition) {
		if (oldPosition == newPosition) {
			return;
		}else{
			// Any exception from remove or add is swallowed, and notifyDataSetChanged is then
			// skipped.
			try{
				LifeModule module = LifeMoreModuleActivity.getMyModules(activity).remove(oldPosition);
				LifeMoreModuleActivity.getMyModules(activity).add(newPosition, module);
				this.notifyDataSetChanged();
			}catch (Exception ex) {}
		}
	}

	@Override
	public int getCount() {
		return LifeMoreModuleActivity.getMyModules(activity).size();
	}
	@Override
	public Object getItem(int position) {
		return LifeMoreModuleActivity.getMyModules(activity).get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so a module's id changes when it is moved.
		return position;
	}
	
	@Override
	public boolean isItemEnabled(int position) {
		return true;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ModuleViewHolder moduleHolder;
		// A recycled view is reused only when it is a LinearLayout, and its tag is then taken as
		// the holder stored at inflation. Otherwise a new cell is inflated, and a holder keeps its
		// icon, title and badge views.
		if (convertView != null && convertView instanceof LinearLayout) {
			moduleHolder = (ModuleViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(activity, R.layout.life_more_module_desktop_item, null);
			moduleHolder = new ModuleViewHolder(activity);
			moduleHolder.icon = (ImageView) convertView.findViewById(R.id.serviceButton_item_icon);
			moduleHolder.title = (TextView) convertView.findViewById(R.id.serviceButton_item_title);
			moduleHolder.badge = (ImageView) convertView.findViewById(R.id.serviceButton_item_hot);
			
			convertView.setTag(moduleHolder);
		}
		try{
			// A non-empty tag is loaded as the icon, with the default background as both
			// placeholder and error image. Otherwise cancelRequest is called on the view and the
			// image is cleared to the default background, so a recycled cell keeps no icon from
			// its previous module.
			if(LifeMoreModuleActivity.getMyModules(activity).get(position).getTag() != null && !"".equals(LifeMoreModuleActivity.getMyModules(activity).get(position).getTag())){
				ImageLoader3.with(activity).load(LifeMoreModuleActivity.getMyModules(activity).get(position).getTag()).placeholder(R.drawable.icon_default_bg).error(R.drawable.icon_default_bg)
				.into(moduleHolder.icon);			
			}else{
				ImageLoader3.with(activity).cancelRequest(moduleHolder.icon);
				moduleHolder.icon.setImageDrawable(null);
				moduleHolder.icon.setBackgroundResource(R.drawable.icon_default_bg);
			}
			
			// The badge shows only when getVisible equals "1". A null getVisible throws, the
			// exception is caught below, and the title for this cell is never set.
			if(LifeMoreModuleActivity.getMyModules(activity).get(position).getVisible().equals("1")){
				moduleHolder.badge.setVisibility(View.VISIBLE);
			}else{
				moduleHolder.badge.setVisibility(View.GONE);
			}
			
			// A non-empty description becomes a LabelView in the cell's corner layout, attached
			// through setTargetView with 4 and RIGHT_TOP. This is skipped when the layout has no
			// corner view.
			if(LifeMoreModuleActivity.getMyModules(activity).get(position).getDescription() !=null &&
					!LifeMoreModuleActivity.getMyModules(activity).get(position).getDescription().equals("")){
				LinearLayout linearCorner=(LinearLayout) convertView.findViewById(R.id.corner);
				if (linearCorner!=null) {
					LabelView label=new LabelView(activity);
					label.setText(LifeMoreModuleActivity.getMyModules(activity).get(position).getDescription());
					label.setBackgroundColor(0xFFE91E63);
					
					label.setTargetView(linearCorner, 4, CornerPosition.RIGHT_TOP);
				}
			}
			moduleHolder.title.setText(LifeMoreModuleActivity.getMyModules(activity).get(position).getTitle());
		}catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
