/*
 * Opens the tip module whose list index is stored in the clicked view's tag. A null index, an
 * index outside tipModules, a null list or a null entry does nothing. Otherwise the module's id,
 * type, web URL and name are passed to openModule.
 */
package unnamed;

import android.view.View;

import com.jx.cmcc.ict.ibelieve.model.life.TipModule;

class TipClickListener implements View.OnClickListener {
   final LifeModuleFragment owner;

   TipClickListener(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onClick(View view) {
      Integer position = (Integer)view.getTag();
      if(this.owner.tipModules != null && position != null && position.intValue() < this.owner.tipModules.size() && position.intValue() >= 0) {
         TipModule module = (TipModule)this.owner.tipModules.get(position);
         if(module != null) {
            this.owner.openModule(module.id, module.type, module.webUrl, module.lifeModuleName);
         }
      }

   }
}
