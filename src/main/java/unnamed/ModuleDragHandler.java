/*
 * Handles drag callbacks for the module grid. Moves go to the grid's ModuleAdapter, and vibrate2
 * gives a short vibration. commitChanges writes each module's list index as its sort order, saves
 * it, then reloads the list from fetchEnabledModules and refreshes the grid adapter.
 */
package unnamed;

import android.content.Context;
import android.os.Vibrator;

import com.jx.cmcc.ict.ibelieve.activity.life.LifeMoreModuleActivity;

public class ModuleDragHandler implements DragListener{
	final LifeMoreModuleActivity activity;

	public ModuleDragHandler(LifeMoreModuleActivity moreModuleActivity) {
		activity=moreModuleActivity;
	}
	@Override
	public void onMove(int fromPosition, int toPosition) {
		// The grid's adapter is cast to ModuleAdapter, so the grid must hold one. With no grid,
		// the move is ignored.
		if(LifeMoreModuleActivity.getGridView(activity) != null)
			((ModuleAdapter)LifeMoreModuleActivity.getGridView(activity).getAdapter()).moveItem(fromPosition, toPosition);
	}

	@Override
	public void vibrate2() {
		try{ 
			Vibrator  vibrator = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 50 milliseconds. A missing service or a refused permission throws, and
			// the exception is ignored.
			vibrator.vibrate(50);
		}catch(Exception e)	{}
	}

	@Override
	//提交父菜单改动
	public void commitChanges() {
		try{
			// Sort order equals list position. For example, a list [X,Y] saves X with 0 and Y with
			// 1.
			for(int n=0;n<LifeMoreModuleActivity.getMyModules(activity).size();n++){
				LifeModule module = LifeMoreModuleActivity.getMyModules(activity).get(n);
				module.setSortOrder(n);
				LifeMoreModuleActivity.getModuleService(activity).saveModule(module);
			}
			LifeMoreModuleActivity.getMyModules(activity).clear();
			LifeMoreModuleActivity.setMyModules(activity, LifeMoreModuleActivity.fetchEnabledModules(activity));
			LifeMoreModuleActivity.getGridAdapter(activity).notifyDataSetChanged();
		}catch (Exception ex) {}
	}
}
