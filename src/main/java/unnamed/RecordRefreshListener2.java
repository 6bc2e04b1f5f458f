/*
 * Handles a pull on the paged record list. It updates the last-updated label, then resets page to
 * 1, clears loading and sets totalPages to 1, which RecordResponseHandler2 reads as the signal to
 * replace the records.
 */
package unnamed;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.jx.cmcc.ict.ibelieve.widget.handmark.pulltorefresh.PullToRefreshBase;

class RecordRefreshListener2 implements PullToRefreshListener<ListView> {
    final PagedRecordFragment fragment;

    RecordRefreshListener2(PagedRecordFragment pagedrecordfragment) {
        fragment = pagedrecordfragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        // Nothing happens while the fragment is detached.
        if(fragment.getActivity() != null) {
            String s = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), 0x80011);
            (pulltorefreshbase.getLoadingLayoutProxy()).setLastUpdatedLabel(s);
            fragment.page = 1;
            fragment.loading = false;
            fragment.totalPages = 1;
            fragment.requestRecords(fragment.monthLabel, fragment.page, fragment.pageSize);
        }
    }
}
