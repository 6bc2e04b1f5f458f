/*
 * Applies a notice reply to the module screen. On code "0" it shows totalNotice, then stores each
 * entry's notice and discount text in the fragment's maps, keyed by type. The grid is refreshed
 * once every entry has been read. A missing key throws and stops the loop, which skips the
 * refresh, but entries read before the error stay in the maps.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.widget.LabelView;

import org.json.JSONArray;
import org.json.JSONObject;

class NoticeResponseHandler implements StringTripleListener {
   final LifeModuleFragment owner;

   NoticeResponseHandler(LifeModuleFragment owner) {
      super();
      this.owner = owner;
   }

   @Override
   public void onInfo(String response, String code, String message) {
      try {
         if("0".equals(code)) {
            JSONObject root = new JSONObject(response);
            JSONArray items = root.getJSONArray("itemList");
            String totalNotice = root.getString("totalNotice");
            this.owner.totalNoticeText.setText(totalNotice);
            int index = 0;

            while(true) {
               if(index >= items.length()) {
                  this.owner.moduleAdapter.notifyDataSetChanged();
                  break;
               }

               JSONObject item = items.getJSONObject(index);
               // noticeMap is checked for null. When it is null, only discountMap receives the
               // entry.
               if(this.owner.noticeMap != null) {
                  this.owner.noticeMap.put(item.getString("type"), item.getString("notice"));
               }

               LabelView label = new LabelView(this.owner.getActivity());
               label.setText(item.getString("discount"));
               label.setBackgroundColor(-1499549);
               // A repeated type overwrites the earlier entry, so the last one in itemList wins.
               this.owner.discountMap.put(item.getString("type"), item.getString("discount"));
               switch(item.getString("type")) {
               case "water":
               case "electronic":
               case "gas":
               case "call":
               case "movie":
               default:
               }

               ++index;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
