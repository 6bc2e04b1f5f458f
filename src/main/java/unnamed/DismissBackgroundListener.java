/*
 * When the background fade-out ends, removes the background view from the sheet's parent.
 */
package unnamed;

class DismissBackgroundListener extends SimpleAnimatorListener {
    final BaseSweetSheet sheet;

    DismissBackgroundListener(BaseSweetSheet baseSweetSheet) {
        this.sheet = baseSweetSheet;
    }

    @Override
    public void onEnd(Animator2 animation) {
        this.sheet.parent.removeView(this.sheet.background);
    }
}
