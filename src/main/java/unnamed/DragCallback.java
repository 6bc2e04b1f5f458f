/*
 * Handles drag-to-reorder events from the module grid. Moves are passed to
 * ModuleAdapter2.moveItem, and the start of a drag gives a 50 ms vibration. When the drag ends,
 * the current list positions are written back as sort orders, the visible modules are reloaded
 * from storage and the adapter is refreshed.
 */
package unnamed;

import android.os.Vibrator;

class DragCallback implements DragListener {
   final LifeModuleFragment owner;

   DragCallback(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onItemMoved(int from, int to) {
      if(this.owner.moduleGrid != null) {
         ((ModuleAdapter2)this.owner.moduleGrid.getAdapter()).moveItem(from, to);
      }

   }

   @Override
   public void onDragStarted() {
      try {
         ((Vibrator)this.owner.getActivity().getSystemService("vibrator")).vibrate(50L);
      } catch (Exception e) {
         ;
      }

   }

   @Override
   public void onDragFinished() {
      try {
         // persist the new order of the modules
         for(int index = 0; index < this.owner.modules.size(); ++index) {
            LifeModule module = (LifeModule)this.owner.modules.get(index);
            // The index in the reordered list becomes the sort order. After moving the item at 0
            // to 2 in four items, the items get 0, 1, 2, 3 in their new order.
            module.setSortOrder(Integer.valueOf(index));
            this.owner.moduleDao.updateModule(module);
         }

         this.owner.modules.clear();
         // After reloading, the grid shows what getVisibleModules returns rather than the
         // in-memory order.
         this.owner.modules = this.owner.getVisibleModules();
         this.owner.moduleAdapter.notifyDataSetChanged();
      } catch (Exception e) {
         ;
      }

   }
}
