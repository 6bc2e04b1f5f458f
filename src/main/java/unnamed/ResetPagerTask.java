package unnamed;

/**
 * Posted 500 ms after setupPager selects page 1. Moving back to page 0 fires onPageSelected, which
 * draws the dots.
 */
class ResetPagerTask implements Runnable {

    /**
     * Field homeFragment
     */
    final HomeFragment homeFragment;

    /**
     * Constructor ResetPagerTask creates a new ResetPagerTask instance.
     *
     * @param homeFragment of type HomeFragment
     */
    ResetPagerTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        homeFragment.viewPager
                .setCurrentItem(0);
    }
}
