/*
 * Switches the record list to refreshing; RedPacketRecordFragment.refreshDelayed posts it with a
 * 500 ms delay.
 */
package unnamed;

class DelayedRefreshRunnable implements Runnable {
    final RedPacketRecordFragment host;

    DelayedRefreshRunnable(RedPacketRecordFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.listView.setRefreshing(true);
    }
}
