/*
 * Holds the icon, title and subtitle views of one grid cell. ModuleAdapter2 looks them up once per
 * inflated view and reuses them through the view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ModuleViewHolder2 {
   ImageView icon;
   final LifeModuleFragment owner;
   TextView subtitle;
   TextView title;

   ModuleViewHolder2(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }
}
