/*
 * On pull-to-refresh, stamps the current date and time as the last-updated label and reloads from
 * page 1, replacing the records.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

class RecordRefreshListener3 implements PullRefreshListener<ListView> {
    final RedPacketRecordFragment host;

    RecordRefreshListener3(RedPacketRecordFragment host) {
        this.host = host;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (host.getActivity() != null) {
            String label = DateUtils.formatDateTime(host.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            // Clearing noMoreData lets load-more run again after an earlier empty page; nothing
            // happens while detached.
            host.page = 1;
            host.noMoreData = false;
            host.requestMode = 1;
            host.requestRecords();
        }
    }
}
