/*
 * Parses a tip list reply with code "0" into TipModule objects, keeping native tips only when
 * their module is enabled. A non-empty reply replaces the contents of the fragment's tipModules.
 * The list is then shown and the raw response saved in prefs. A missing required key throws before
 * any of this, so the previous tips stay and nothing is saved.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.model.life.TipModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class TipModuleResponseHandler implements StringTripleListener {
   final LifeModuleFragment owner;

   TipModuleResponseHandler(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onInfo(String response, String code, String message) {
      try {
         if("0".equals(code)) {
            JSONObject root = new JSONObject(response);
            JSONArray items = root.getJSONArray("itemList");
            ArrayList parsed = new ArrayList();
            for(int index = 0; index < items.length(); ++index) {
               JSONObject item = items.getJSONObject(index);
               TipModule module = new TipModule();
               module.id = item.getString("lifeModuleId");
               module.content = item.getString("tips");
               module.imageUrl = item.getString("imgUrl");
               module.type = item.getString("clickType");
               module.webUrl = item.getString("h5Url");
               // lifeModuleName is optional and defaults to empty, while every other key is
               // required.
               if(item.has("lifeModuleName")) {
                  module.lifeModuleName = item.getString("lifeModuleName");
               } else {
                  module.lifeModuleName = "";
               }

               if(!module.type.equals("native") || this.owner.isModuleEnabled(module.id)) {
                  parsed.add(module);
               }
            }

            // The check uses items, not parsed. A reply whose tips were all filtered out still
            // clears the list, while an empty itemList leaves the old tips in place.
            if(items != null && items.length() > 0) {
               if(this.owner.tipModules != null) {
                  this.owner.tipModules.clear();
               } else {
                  // tipModules is created here on first use. If the first reply is empty it stays
                  // null, and showTips receives null.
                  this.owner.tipModules = new ArrayList();
               }
               this.owner.tipModules.addAll(parsed);
            }

            this.owner.showTips(this.owner.tipModules);
            this.owner.prefs.saveTipModules(response);
         }
      } catch (Exception e) {
         ;
      }

   }
}
