/*
 * Handles the reply to a preferential-page request according to its result code. Code "0" with a
 * non-empty body parses three JSON arrays into models, swaps them into the owner's top, middle and
 * bottom lists, caches the raw body in settings and redraws the page. Codes "1" and "2" send the
 * user back to login. Any other code, or a body that fails to parse, shows the empty image and
 * retry area, but only when the owner has no cached JSON to fall back on.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialBottomModel;
import com.jx.cmcc.ict.ibelieve.model.preferential.PreferentialModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class PreferentialResponseHandler implements ResponseCallback {
    final PreferentialHomeFragment owner;

    PreferentialResponseHandler(PreferentialHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(String response, String code, String message) {
        // A code of "0" with an empty body changes nothing on screen.
        if("0".equals(code)) {
            try {
                if(!"".equals(response)) {
                    // Items are parsed into local lists first. The shared lists and the cache are
                    // replaced only after the whole body has parsed.
                    ArrayList<PreferentialModel> newTop = new ArrayList<PreferentialModel>();
                    ArrayList<PreferentialModel> newMid = new ArrayList<PreferentialModel>();
                    ArrayList<PreferentialBottomModel> newBottom = new ArrayList<PreferentialBottomModel>();
                    // getJSONArray and getString throw when a key is missing, so all three arrays
                    // and every field of each item are required. A single bad item sends control
                    // to the catch below.
                    JSONObject root = new JSONObject(response);
                    JSONArray topList = root.getJSONArray("topList");
                    JSONArray midList = root.getJSONArray("midList");
                    JSONArray tailList = root.getJSONArray("tailList");

                    for(int i = 0; i < topList.length(); ++i) {
                        JSONObject item = topList.getJSONObject(i);
                        PreferentialModel model = new PreferentialModel();
                        model.name = item.getString("name");
                        model.Img = item.getString("img");
                        model.address = item.getString("address");
                        model.type = item.getString("type");
                        model.sort = item.getString("sort");
                        newTop.add(model);
                    }

                    for(int i = 0; i < midList.length(); ++i) {
                        JSONObject item = midList.getJSONObject(i);
                        PreferentialModel model = new PreferentialModel();
                        model.name = item.getString("name");
                        model.Img = item.getString("img");
                        model.address = item.getString("address");
                        model.type = item.getString("type");
                        model.sort = item.getString("sort");
                        newMid.add(model);
                    }

                    for(int i = 0; i < tailList.length(); ++i) {
                        JSONObject item = tailList.getJSONObject(i);
                        PreferentialBottomModel model = new PreferentialBottomModel();
                        model.typeName = item.getString("typeName");
                        model.typeImg = item.getString("typeImg");
                        model.typeAddress = item.getString("typeAddress");
                        model.goodName1 = item.getString("goodName1");
                        model.goodImg1 = item.getString("goodImg1");
                        model.goodAddress1 = item.getString("goodAddress1");
                        model.goodName2 = item.getString("goodName2");
                        model.goodImg2 = item.getString("goodImg2");
                        model.goodAddress2 = item.getString("goodAddress2");
                        newBottom.add(model);
                    }

                    // Clearing before addAll replaces the contents rather than appending. For
                    // example, if two top items are parsed, topItems ends up holding exactly those
                    // two, whatever it held before.
                    this.owner.topItems.clear();
                    this.owner.midItems.clear();
                    this.owner.bottomItems.clear();
                    this.owner.topItems.addAll(newTop);
                    this.owner.midItems.addAll(newMid);
                    this.owner.bottomItems.addAll(newBottom);
                    // The body is cached only after a full parse, so a reply that fails to parse
                    // is not written to the cache here.
                    this.owner.settings.setPreferentialJson(response);
                    this.owner.showBanner(this.owner.topItems);
                    this.owner.loadTopImages(this.owner.midItems);
                    this.owner.showBottomItems(this.owner.bottomItems);
                    // 0 is View.VISIBLE and 8 is View.GONE, so the content shows and the error
                    // views hide.
                    this.owner.mainContent.setVisibility(0);
                    this.owner.contentLayout.setVisibility(0);
                    this.owner.emptyImage.setVisibility(8);
                    this.owner.retryLayout.setVisibility(8);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If cached JSON is present, the error is only logged and the content already on
                // screen stays. The lists also keep their old items, because they are refilled
                // only after parsing succeeds.
                if(this.owner.cachedJson == null || "".equals(this.owner.cachedJson)) {
                    this.owner.mainContent.setVisibility(8);
                    this.owner.emptyImage.setVisibility(0);
                    this.owner.retryLayout.setVisibility(0);
                }
            }
        } else if("1".equals(code)) {
            try {
                // The activity check skips building a helper when the fragment is detached. Any
                // exception thrown by the logout is ignored.
                if(this.owner.getActivity() != null) {
                    (new ActivityHelper(this.owner.getActivity())).logoutToLogin();
                }
            } catch (Exception e) {
                ;
            }
        } else if("2".equals(code)) {
            try {
                if(this.owner.getActivity() != null) {
                    (new ActivityHelper(this.owner.getActivity())).logoutToLogin();
                }
            } catch (Exception e) {
                ;
            }
        } else if(this.owner.cachedJson == null || "".equals(this.owner.cachedJson)) {
            // Unlike the parse-failure path, this branch leaves mainContent as it is.
            this.owner.emptyImage.setVisibility(0);
            this.owner.retryLayout.setVisibility(0);
        }

    }
}
