/*
 * Holds the icon, badge and title views of one grid cell. ModuleAdapter stores it as the cell's
 * tag, so recycled cells skip the findViewById lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.jx.cmcc.ict.ibelieve.activity.life.LifeMoreModuleActivity;

public class ModuleViewHolder {
	final LifeMoreModuleActivity activity;
	ImageView icon,badge;
	TextView title;

	ModuleViewHolder(LifeMoreModuleActivity lifeModuleActivity) {
		activity=lifeModuleActivity;
	}
}
