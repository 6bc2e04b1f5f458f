/*
 * Reacts to the PrimarySweetSheet's SweetView animation. At the start it resets the grow layout,
 * marks the sheet SHOWING and hides the icon and content. When content may appear it shows the
 * content and plays the chosen entrance animation, and at the end it marks the sheet SHOW and may
 * reveal the icon.
 */
package unnamed;

class ContentSheetListener implements SheetStateListener {
    final PrimarySweetSheet sheet;

    ContentSheetListener(PrimarySweetSheet primarySweetSheet) {
        this.sheet = primarySweetSheet;
    }

    @Override
    public void onStart() {
        // INVISIBLE keeps the icon's size for the later reveal, while GONE removes the content
        // from layout until onContentShow.
        this.sheet.freeGrowLayout.reset();
        this.sheet.state = SheetState.SHOWING;
        this.sheet.imageView.setVisibility(4);
        this.sheet.contentLayout.setVisibility(8);
    }

    @Override
    public void onEnd() {
        // Skipped if the state changed during the animation, for example when a dismiss has
        // already begun.
        if (this.sheet.state == SheetState.SHOWING) {
            this.sheet.state = SheetState.SHOW;
            if (this.sheet.animateImage) {
                this.sheet.imageView.setVisibility(0);
                // The arguments are the icon's centre, 0 and the icon's width, so a 120 px icon is
                // revealed from (60, 60).
                this.sheet.imageView.startReveal(this.sheet.imageView.getWidth() / 2, this.sheet.imageView.getHeight() / 2, 0.0f, this.sheet.imageView.getWidth());
            }
        }
    }

    @Override
    public void onContentShow() {
        this.sheet.contentLayout.setVisibility(0);
        this.sheet.playAnimation();
        this.sheet.contentLayout.scheduleLayoutAnimation();
    }
}
