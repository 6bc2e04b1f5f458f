/*
 * Merges the server's module list into local module storage and refreshes the grid. On code "0"
 * with a non-empty itemList, each entry becomes a LifeModule marked as server-supplied. Native
 * modules are kept only if enabled, and the kept ids are collected in moduleIds. If storage
 * already holds modules, stored ones missing from the reply are deleted, new ones are added, and
 * ones whose update time changed are rewritten with the user's placement. Otherwise all received
 * modules are saved as a first load. Any other code, an empty list or any exception falls back to
 * loadDefaultModules.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ModuleListResponseHandler implements StringTripleListener {
   final LifeModuleFragment owner;

   ModuleListResponseHandler(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onInfo(String response, String code, String message) {
      try {
         if("0".equals(code)) {
            try {
               JSONArray items = (new JSONObject(response)).getJSONArray("itemList");
               if(items != null && items.length() > 0) {
                  ArrayList received = new ArrayList();
                  this.owner.moduleIds.clear();

                  int index;
                  for(index = 0; index < items.length(); ++index) {
                     JSONObject item = items.getJSONObject(index);
                     LifeModule module = new LifeModule();
                     // JSON keys go to setters by position, not by name: lifeModuleId is kept as
                     // account, imgUrl as tag and lifeModuleType as color. Later steps read the id
                     // back through getAccount and the type through getColor.
                     module.setAccount(item.getString("lifeModuleId"));
                     module.setTag(item.getString("imgUrl"));
                     module.setTitle(item.getString("lifeModuleName"));
                     module.setColor(item.getString("lifeModuleType"));
                     module.setIcon(item.getString("lifeModuleDesc"));
                     module.setDescription(item.getString("discount"));
                     module.setUrl(item.getString("lifeModuleStatus"));
                     // Every received module starts with status "0", visible "0" and extra1 "1".
                     // The merge below may change status, sort order and visible before saving.
                     module.setStatus("0");
                     // getInt throws if sequence is not a number, which sends the whole reply to
                     // loadDefaultModules.
                     module.setSortOrder(Integer.valueOf(item.getInt("sequence")));
                     module.setBadge(item.getString("h5Url"));
                     module.setSubtitle(item.getString("updateTime"));
                     module.setVisible("0");
                     module.setExtra1("1");
                     // Native modules pass only when enabled. Only passing ids go into moduleIds,
                     // which the cleanup below uses. The set is cleared before this loop, so it
                     // holds only ids from this response.
                     if(!module.getColor().equals("native") || this.owner.isModuleEnabled(module.getAccount())) {
                        received.add(module);
                        this.owner.moduleIds.add(module.getAccount());
                     }
                  }

                  // received goes through sortModules before the merge, and the index-based rules
                  // below use its order afterwards.
                  this.owner.sortModules(received);
                  if(this.owner.getSavedModules().size() != 0) {
                     List saved = this.owner.getSavedModules();

                     // drop stored modules the server no longer returns
                     for(index = 0; index < saved.size(); ++index) {
                        LifeModule stored = (LifeModule)saved.get(index);
                        // moduleIds holds only the ids that passed in this reply, so a native
                        // module that is now disabled is deleted as well.
                        if(!this.owner.moduleIds.contains(stored.getAccount())) {
                           this.owner.moduleDao.deleteModule(stored.getAccount());
                        }
                     }

                     for(index = 0; index < received.size(); ++index) {
                        LifeModule module = (LifeModule)received.get(index);
                        LifeModule existing = this.owner.moduleDao.findModule(module.getAccount());
                        // The visible and hidden lists are fetched again for each new module. With
                        // 5 visible, the module gets status "0" and sort order 4. With 12 or more,
                        // it gets status "1" and a sort order equal to the hidden count.
                        if(existing == null) {
                           List visible = this.owner.getVisibleModules();
                           List hidden = this.owner.getHiddenModules();
                           if(visible.size() < 12) {
                              module.setStatus("0");
                              module.setSortOrder(Integer.valueOf(visible.size() - 1));
                           } else {
                              module.setStatus("1");
                              module.setSortOrder(Integer.valueOf(hidden.size()));
                           }

                           // New modules get visible "1" here, which turns on their badge in
                           // ModuleAdapter2. Updated modules keep the value they had.
                           module.setVisible("1");
                           this.owner.moduleDao.addModule(module);
                        } else if(existing.getSubtitle() != null && module.getSubtitle() != null && !existing.getSubtitle().equals(module.getSubtitle())) {
                           // updated on the server: keep the user's placement
                           module.setStatus(existing.getStatus() != null?existing.getStatus():"1");
                           // A stored module with no sort order gives 0. Missing status gives "1",
                           // and a missing visible flag gives "0". Modules with an unchanged
                           // update time, or a null on either side, are left as stored.
                           module.setSortOrder(Integer.valueOf(existing.getSortOrder() != null?existing.getSortOrder().intValue():0));
                           module.setVisible(existing.getVisible() != null?existing.getVisible():"0");
                           this.owner.moduleDao.updateModule(module);
                        }
                     }
                  } else {
                     // first load: modules beyond the first eleven start hidden
                     for(index = 0; index < received.size(); ++index) {
                        LifeModule module = (LifeModule)received.get(index);
                        List hidden = this.owner.getHiddenModules();
                        // The first eleven modules (index 0 to 10) keep status "0" and their
                        // server sequence. From the twelfth on, status is "1" and the sort order
                        // is the hidden count at that moment.
                        if(index >= 11) {
                           module.setSortOrder(Integer.valueOf(hidden.size()));
                           module.setStatus("1");
                        }

                        this.owner.moduleDao.saveModule(module);
                     }
                  }

                  // modules is replaced by a fresh list from storage, so the grid shows the merged
                  // result rather than received.
                  this.owner.modules = this.owner.getVisibleModules();
                  this.owner.moduleAdapter.notifyDataSetChanged();
                  return;
               }

               // Reached only when itemList is empty. A missing itemList throws instead and ends
               // in the catch, with the same fallback.
               this.owner.loadDefaultModules();
            } catch (Exception e) {
               this.owner.loadDefaultModules();
               return;
            }
         } else {
            this.owner.loadDefaultModules();
         }
      } catch (Exception e) {
         this.owner.loadDefaultModules();
         return;
      }

   }
}
