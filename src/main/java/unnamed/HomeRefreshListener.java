/*
 * Connects the pull-to-refresh layout to HomeFragment. Both a pull-down refresh and a load-more
 * gesture fire the bill, flow and account queries in that order; each sends its own request, and a
 * separate callback handles each reply.
 */
package unnamed;

import com.jx.cmcc.ict.ibelieve.widget.pulltorefreshlayout.PullToRefreshLayout;

class HomeRefreshListener implements RefreshCallback {

    /**
     * Field homeFragment
     */
    final HomeFragment homeFragment;

    /**
     * Constructor HomeRefreshListener creates a new HomeRefreshListener instance.
     *
     * @param homeFragment of type HomeFragment
     */
    HomeRefreshListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        homeFragment.queryBillInfo();
        homeFragment.queryFlowInfo();
        homeFragment.queryAccountInfo();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        homeFragment.queryBillInfo();
        homeFragment.queryFlowInfo();
        homeFragment.queryAccountInfo();
    }
}
