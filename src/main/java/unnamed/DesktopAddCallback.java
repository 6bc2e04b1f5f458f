/*
 * Moves the module at a given position out of the activity's "my modules" list and appends it to
 * the "other modules" list, provided that list holds fewer than 11 entries. The moved module and
 * each remaining module are saved through the module service, the "my" list is then reloaded from
 * the enabled modules, and the grid and hints are refreshed. When the limit is reached, a dialog
 * is shown and nothing moves.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.life.LifeMoreModuleActivity;

/**
 * 添加应用到首页
 */
public class DesktopAddCallback implements ItemRemoveCallback {
	final LifeMoreModuleActivity activity;

	public DesktopAddCallback(LifeMoreModuleActivity paramLifeMoreModuleActivity) {
		this.activity = paramLifeMoreModuleActivity;
	}

	@Override
	public void onRemove(int position) {
		try {
			AlertDialog.Builder dialog;
			
			// With 10 other modules the move goes ahead and leaves 11; with 11 the dialog is
			// shown.
			if (LifeMoreModuleActivity.getOtherModules(activity).size() < 11) {
				LifeModule newModule = (LifeModule) LifeMoreModuleActivity.getMyModules(activity).remove(position);
				// The sort order is the list size before the append, which puts the module last,
				// e.g. 4 existing entries give order 4.
				newModule.setSortOrder(LifeMoreModuleActivity.getOtherModules(activity).size());
				newModule.setStatus("0");
				if (newModule.getVisible().equals("1")) {
					newModule.setVisible("0");
				}
				LifeMoreModuleActivity.getOtherModules(activity).add(newModule);
				LifeMoreModuleActivity.getModuleService(activity).saveModule(newModule);
				// Renumbers the remaining modules 0..n-1 and saves each one, closing the gap left
				// by the removal.
				for (int i = 0; i < LifeMoreModuleActivity.getMyModules(activity).size(); i++) {
					LifeMoreModuleActivity.getMyModules(activity).get(i).setSortOrder(i);
					LifeMoreModuleActivity.getModuleService(activity).saveModule(LifeMoreModuleActivity.getMyModules(activity).get(i));
				}
				LifeMoreModuleActivity.getMyModules(activity).clear();
				// Reloads the list from enabled modules rather than keeping the edited one, so the
				// grid shows the stored state.
				LifeMoreModuleActivity.setMyModules(activity, LifeMoreModuleActivity.fetchEnabledModules(activity));
				LifeMoreModuleActivity.getGridAdapter(activity).notifyDataSetChanged();
				LifeMoreModuleActivity.refreshHints(activity);
				Toast.makeText(activity, newModule.getTitle() + "添加到了桌面上", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The themed constructor exists only from Honeycomb on; older devices get the
				// default dialog.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					dialog = new AlertDialog.Builder(activity, ProgressDialog.THEME_HOLO_LIGHT);
				} else {
					dialog = new AlertDialog.Builder(activity);
				}
				dialog.setTitle("提示");
				dialog.setPositiveButton("确定", new DialogDismissListener2(this));
				dialog.setMessage("首页应用已满，请移除首页某个应用后添加。");
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
