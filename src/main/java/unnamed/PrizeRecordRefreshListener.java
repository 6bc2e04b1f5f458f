/*
 * Runs on pull-to-refresh for PrizeRecordFragment. It stamps the last-updated label with the
 * current date and time, then resets paging to page 1 in replace mode and requests it.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

class PrizeRecordRefreshListener implements OnRefreshListener<ListView> {

    final PrizeRecordFragment fragment;

    PrizeRecordRefreshListener(PrizeRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> view) {
        // Without an Activity there is no Context for the date formatting or the request, so
        // nothing is done.
        if (fragment.getActivity() == null) {
            return;
        }
        String label = DateUtils.formatDateTime(fragment.getActivity(),
                                                System.currentTimeMillis(),
                                                DateUtils.FORMAT_SHOW_TIME
                                                        | DateUtils.FORMAT_SHOW_DATE
                                                        | DateUtils.FORMAT_ABBREV_ALL);

        // 更新上次刷新的时间
        view.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // The reset comes before the call because requestRecords sends pageIndex. Clearing
        // noMoreData lets load-more work again.
        fragment.pageIndex = 1;
        fragment.noMoreData = false;
        fragment.pageMode = 1;
        fragment.requestRecords();
    }
}
