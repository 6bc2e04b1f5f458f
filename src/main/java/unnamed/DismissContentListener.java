/*
 * Follows the dismiss slide: the state becomes DISMISSING when it starts, then DISMISS with the
 * content view removed when it ends, which lets show run again.
 */
package unnamed;

class DismissContentListener extends SimpleAnimatorListener {
    final BaseSweetSheet sheet;

    DismissContentListener(BaseSweetSheet baseSweetSheet) {
        this.sheet = baseSweetSheet;
    }

    @Override
    public void onStart(Animator2 animation) {
        this.sheet.state = SheetState.DISMISSING;
    }

    @Override
    public void onEnd(Animator2 animation) {
        this.sheet.state = SheetState.DISMISS;
        this.sheet.parent.removeView(this.sheet.contentView);
    }
}
