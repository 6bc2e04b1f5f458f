/*
 * Listens to PrimarySweetSheet's layout animation and lets the children of freeGrowLayout draw
 * outside its bounds while the items animate, turning clipping back on at the end.
 */
package unnamed;

import android.view.animation.Animation;

class SheetAnimationListener implements Animation.AnimationListener {
    final PrimarySweetSheet sheet;

    SheetAnimationListener(PrimarySweetSheet primarySweetSheet) {
        this.sheet = primarySweetSheet;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Items that overshoot during the animation would otherwise be cut off at the layout's
        // edge.
        this.sheet.freeGrowLayout.setClipChildren(false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.sheet.freeGrowLayout.setClipChildren(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
