/*
 * Applies one reply to PagedRecordFragment. It first ends the pull spinner and hides the panels,
 * and clears records when totalPages is 1. On resultCode "0" it advances page and appends a
 * SendGoldRecordModel for each itemList entry. An empty body, a non-zero code, an empty itemList
 * or a parse error shows a toast and sets loading, which stops RecordLoadMoreListener2 until a
 * refresh clears it.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.model.mine.SendGoldRecordModel;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordResponseHandler2 implements StringTripleListener {
    final PagedRecordFragment fragment;

    RecordResponseHandler2(PagedRecordFragment pagedrecordfragment) {
        fragment = pagedrecordfragment;
    }

    @Override
    public void onInfo(String s, String s1, String s2) {
        fragment.listView.onRefreshComplete();
        fragment.hidePanels();
        try {
            // totalPages works as the mode flag here: RecordRefreshListener2 sets it to 1 to
            // replace, and RecordLoadMoreListener2 sets it to 0 to append.
            if(fragment.totalPages == 1 && fragment.records != null)
                fragment.records.clear();
            if(!"".equals(s)) {
                JSONObject obj = new JSONObject(s);
                if("0".equals(obj.getString("resultCode"))) {
                    // page rises before the empty check. For example, a refresh requests page 1
                    // and a filled reply makes it 2; an empty page 2 still makes it 3 while also
                    // setting loading.
                    fragment.page = 1 + fragment.page;
                    JSONArray array = obj.getJSONArray("itemList");
                    if(array.length() == 0) {
                        if(fragment.getActivity() != null)
                            Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e033e), 0).show();
                        fragment.loading = true;
                        return;
                    }
                    for(int i = 0; i < array.length(); i++) {
                        JSONObject jsonobject = array.getJSONObject(i);
                        SendGoldRecordModel sendgoldrecordmodel = new SendGoldRecordModel();
                        // The donor field fills cellphone and donatarius fills donatedPhone. A
                        // missing key throws into the catch after earlier rows have been added.
                        sendgoldrecordmodel.cellphone = jsonobject.getString("donor");
                        sendgoldrecordmodel.donatedPhone = jsonobject.getString("donatarius");
                        sendgoldrecordmodel.count = jsonobject.getString("count");
                        sendgoldrecordmodel.createTime = jsonobject.getString("createTime");
                        fragment.records.add(sendgoldrecordmodel);
                    }
                } else {
                    if(fragment.getActivity() != null)
                        Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e033e), 0).show();
                    fragment.loading = true;
                }
            } else {
                if(fragment.getActivity() != null)
                    Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e033e), 0).show();
                fragment.loading = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
            if(fragment.getActivity() != null)
                Toast.makeText(fragment.getActivity(), StringResources.getString(0x7f0e033e), 0).show();
            fragment.loading = true;
            return;
        } finally {
            // Runs after both returns above as well, so an empty or failed refresh still shows
            // bottomBar in place of the list. It also notifies the adapter and sets loaded.
            if(fragment.records != null) {
                if(fragment.records.size() == 0) {
                    fragment.bottomBar.setVisibility(0);
                    fragment.listView.setVisibility(8);
                } else {
                    fragment.bottomBar.setVisibility(8);
                    fragment.listView.setVisibility(0);
                }
            } else {
                fragment.bottomBar.setVisibility(0);
                fragment.listView.setVisibility(8);
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.loaded = true;
        }
    }
}
