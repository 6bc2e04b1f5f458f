/*
 * Applies a page of prize records to the list. After calling the list view's k() and hiding the
 * empty view, it checks resultCode: on "0" it clears the list when the refresh path set the page
 * count to 1, advances the page and appends the itemList entries as PrizeRecordBean objects. An
 * empty page, an empty result, an error code or a parse failure shows the no-data toast and sets
 * the loading flag, which stops PrizeLoadMoreListener from asking for more until
 * PrizeRefreshListener clears the flag.
 */
package unnamed;

import android.widget.Toast;

import com.jx.cmcc.ict.ibelieve.activity.mine.PrizeRecordActivity;
import com.jx.cmcc.ict.ibelieve.model.mine.PrizeRecordBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrizeRecordResponseHandler implements StringTripleListener {

    final PrizeRecordActivity activity;

    public PrizeRecordResponseHandler(PrizeRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String result, String code, String message) {
        PrizeRecordActivity.getListView(activity).k();
        PrizeRecordActivity.hideEmptyView(activity);
        try {
            if (!"".equals(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // Success is read from the JSON body's resultCode, while the logout checks below
                // read the callback's code argument.
                if ("0".equals(jsonObject.getString("resultCode"))) {
                    // PrizeRefreshListener sets this count to 1 and PrizeLoadMoreListener sets it
                    // to 0, so only a refresh replaces the list; the clear is skipped when the
                    // list is null.
                    if (PrizeRecordActivity.getTotalPages(activity) == 1 &&
                            PrizeRecordActivity.getPrizeRecords(activity) != null) {
                        PrizeRecordActivity.getPrizeRecords(activity).clear();
                        PrizeRecordActivity.getAdapter(activity).notifyDataSetChanged();
                    }
                    // The page advances before the item count is known, so it moves even when the
                    // page comes back empty.
                    PrizeRecordActivity.nextPage(activity);
                    JSONArray jsonArray = jsonObject.getJSONArray("itemList");
                    if (jsonArray.length() == 0) {
                        Toast.makeText(activity
                                , StringResources.getString(R.string.ibelieve_prize_nojobinfo)
                                , Toast.LENGTH_SHORT)
                                .show();
                        // An empty page marks the end of the data; the flag stays set until
                        // PrizeRefreshListener resets it.
                        PrizeRecordActivity.setLoading(activity, true);
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            PrizeRecordBean prizeBean = new PrizeRecordBean();
                            prizeBean.activity = object.getString("activity");
                            prizeBean.name = object.getString("prizeContent");
                            prizeBean.createTime = object.getString("createTime");
                            prizeBean.expireTime = object.getString("expireTime");
                            PrizeRecordActivity.getPrizeRecords(activity).add(prizeBean);
                        }
                        // The adapter is notified once, after the whole page has been added.
                        PrizeRecordActivity.getAdapter(activity).notifyDataSetChanged();
                    }
                } else if ("1".equals(code)) {
                    AppUtils au = new AppUtils(activity);
                    au.logoutToLogin();
                } else if ("2".equals(code)) {
                    AppUtils au = new AppUtils(activity);
                    au.logoutToLogin();
                } else {
                    Toast.makeText(activity
                            , StringResources.getString(R.string.ibelieve_prize_nojobinfo)
                            , Toast.LENGTH_SHORT)
                            .show();
                    PrizeRecordActivity.setLoading(activity, true);
                }
            } else {
                Toast.makeText(activity
                        , StringResources.getString(R.string.ibelieve_prize_nojobinfo)
                        , Toast.LENGTH_SHORT)
                        .show();
                PrizeRecordActivity.setLoading(activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity
                    , StringResources.getString(R.string.ibelieve_prize_nojobinfo)
                    , Toast.LENGTH_SHORT).show();
            PrizeRecordActivity.setLoading(activity, true);
        }
    }
}
