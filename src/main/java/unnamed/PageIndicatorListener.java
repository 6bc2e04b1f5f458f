/*
 * Keeps the two carousel dots in HomeFragment in step with the ViewPager. On each page selection
 * it lights the dot for index modulo 2 and dims the other, and it ignores scroll callbacks.
 * setupPager must fill pageIndicators first, since this indexes that array directly.
 */
package unnamed;

import android.support.v4.view.ViewPager;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    /**
     * Field homeFragment
     */
    final HomeFragment homeFragment;

    /**
     * Constructor PageIndicatorListener creates a new PageIndicatorListener instance.
     *
     * @param homeFragment of type HomeFragment
     */
    PageIndicatorListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // Modulo 2 maps any page index to a dot, e.g. page 5 lights dot 1. The 2 must match the
        // pageIndicators length set in setupPager.
        int position = index % 2;
        for (int i = 0; i < 2; i++) {
            if (i == position) {
                homeFragment.pageIndicators[i].setImageDrawable(homeFragment.getResources().getDrawable(
                        R.drawable.icon_pager_indicator_on));
            } else {
                homeFragment.pageIndicators[i].setImageDrawable(homeFragment.getResources().getDrawable(
                        R.drawable.icon_pager_indicator_off));
            }
        }
    }
}
